/*
 * Keeps a list of DokumentiItems as one Gson JSON string under MainActivity.FAVORITES_LINES in the
 * private preferences file MainActivity.PREFS_NAME_LINES. Each edit is a read-modify-write:
 * loadFavorites decodes the whole list into a mutable ArrayList, the add, remove and change
 * methods alter that copy, and storeFavorites encodes it again and commits. storeFavoritesJson
 * takes an outside JSON array, parses it with Jackson and saves it in the same Gson form. The
 * class has no fields, so instances share state only through the preferences file.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.DokumentiItems;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferenceLines {


    public void storeFavorites(Context context, List<DokumentiItems> favorites) {
        SharedPreferences settings = context.getSharedPreferences(MainActivity.PREFS_NAME_LINES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(MainActivity.FAVORITES_LINES, jsonFavorites);

        // commit writes synchronously and blocks the calling thread until the write is done; its
        // boolean result is not checked.
        editor.commit();
    }

    public void storeFavoritesJson(Context context, String jsonString) {
        ObjectMapper objectMapper = new ObjectMapper();
        List<DokumentiItems> favorites = null;
        try {
            // On a parse error the stored lines are left as they were.
            favorites = Arrays.asList(objectMapper.readValue(jsonString, DokumentiItems[].class));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(MainActivity.PREFS_NAME_LINES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();

        // Encoding again with Gson means the stored text comes from the same library that
        // loadFavorites uses to read it back.
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(MainActivity.FAVORITES_LINES, jsonFavorites);

        editor.commit();
    }

    public void clearFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MainActivity.PREFS_NAME_LINES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear removes every key in this preferences file, not only FAVORITES_LINES.
        editor.clear();
        editor.commit();
    }

    public ArrayList<DokumentiItems> loadFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MainActivity.PREFS_NAME_LINES,
                Context.MODE_PRIVATE);
        List<DokumentiItems> favorites;

        // When nothing has been stored this returns null, not an empty list, so callers must check
        // for null, as addFavorite and removeFavorite do.
        if (settings.contains(MainActivity.FAVORITES_LINES)) {
            String jsonFavorites = settings.getString(MainActivity.FAVORITES_LINES, null);
            Gson gson = new Gson();
            DokumentiItems[] favoriteItems = gson.fromJson(jsonFavorites,
                    DokumentiItems[].class);

            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList to allow
            // add and remove and to make the cast on return valid.
            favorites = new ArrayList<DokumentiItems>(favorites);
        } else
            return null;
        return (ArrayList<DokumentiItems>) favorites;
    }

    public void addFavorite(Context context, DokumentiItems shopListadd) {
        ArrayList<DokumentiItems> favorites = loadFavorites(context);
        // The first add starts a new list when nothing is stored yet.
        if (favorites == null)
            favorites = new ArrayList<DokumentiItems>();
        favorites.add(shopListadd);
        storeFavorites(context, favorites);
    }

    public void removeFavorite(Context context, DokumentiItems shopListrem, int old) {
        ArrayList<DokumentiItems> favorites = loadFavorites(context);
        if (favorites != null) {
            // The index is a position in stored order; an out-of-range index throws before
            // storeFavorites runs, so the saved list stays unchanged.
            favorites.remove(old);
            storeFavorites(context, favorites);
        }
    }

    public void changeFavorite(Context context, DokumentiItems newObj, int old) {
        // The replacement is a remove followed by an append with two separate commits, so the new
        // item ends up last, not at position old.
        removeFavorite(context, newObj, old);
        addFavorite(context, newObj);
    }

    /**
     * Linear scan that returns the first item whose id matches, or null when the list is null or
     * no item matches.
     */
    public DokumentiItems findSameObject(Long id, ArrayList<DokumentiItems> favorites){
        if(favorites == null)
            return null;
        for (int j = 0; j < favorites.size(); j++) {
            if (favorites.get(j).getId() == id) {
                return favorites.get(j);
            }
        }
        return null;
    }
}
