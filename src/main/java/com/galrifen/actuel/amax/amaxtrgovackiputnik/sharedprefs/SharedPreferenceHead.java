/*
 * Persists a list of PreInvoiceDTO as one Gson JSON string under a single key in a private
 * preferences file. loadFavorites parses it back into a resizable list or returns null when
 * nothing is stored. addFavorite and removeFavorite each load the whole list, change it in memory
 * and save it again through storeFavorites. The two clear methods both wipe the whole file.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferenceHead {


    public SharedPreferenceHead() {
        super();
    }


    @SuppressWarnings("deprecation")
    public void storeFavorites(Context context, List<PreInvoiceDTO> favorites) {
        SharedPreferences settings = context.getSharedPreferences(
                MainActivity.PREFS_NAME_HEAD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(MainActivity.FAVORITES_HEAD, jsonFavorites);
        // commit is synchronous, so the list is on disk before the method returns and the next
        // load reads it.
        editor.commit();
    }


    public void clearFavorites(Context context, List<PreInvoiceDTO> favorites) {
        SharedPreferences settings = context.getSharedPreferences(
                MainActivity.PREFS_NAME_HEAD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Empties every key in the head preferences file; the list argument does not affect what
        // is cleared.
        editor.clear();
        editor.commit();
    }

    public void clearFavoritesAll(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                MainActivity.PREFS_NAME_HEAD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    public ArrayList<PreInvoiceDTO> loadFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                MainActivity.PREFS_NAME_HEAD, Context.MODE_PRIVATE);
        List<PreInvoiceDTO> favorites;
        // Returns null when nothing has been stored yet, so callers must handle null.
        if (settings.contains(MainActivity.FAVORITES_HEAD)) {
            String jsonFavorites = settings.getString(MainActivity.FAVORITES_HEAD, null);
            Gson gson = new Gson();
            PreInvoiceDTO[] favoriteItems = gson.fromJson(jsonFavorites, PreInvoiceDTO[].class);
            favorites = Arrays.asList(favoriteItems);
            // The copy makes the fixed-size Arrays.asList result resizable for addFavorite and
            // removeFavorite.
            favorites = new ArrayList<PreInvoiceDTO>(favorites);
        } else
            return null;

        return (ArrayList<PreInvoiceDTO>) favorites;
    }

    public void addFavorite(Context context, PreInvoiceDTO shopListadd) {
        List<PreInvoiceDTO> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<PreInvoiceDTO>();
        favorites.add(shopListadd);
        storeFavorites(context, favorites);
    }

    public void removeFavorite(Context context, PreInvoiceDTO shopListrem, int i) {
        ArrayList<PreInvoiceDTO> favorites = loadFavorites(context);
        if (favorites != null) {
            // Removes the entry at index i; an out-of-range index throws
            // IndexOutOfBoundsException, and with no stored list nothing happens.
            favorites.remove(i);
            storeFavorites(context, favorites);
        }
    }

}
