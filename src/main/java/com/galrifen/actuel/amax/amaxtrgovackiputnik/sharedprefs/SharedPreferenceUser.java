/*
 * Keeps a list of UserTokenDTO objects as one Gson JSON string under MainActivity.FAVORITES_USER
 * in the private preferences file MainActivity.PREFS_NAME_USER, using the same pattern as
 * SharedPreferenceLines. Each add or remove loads the whole list, changes it, and writes it back
 * with a synchronous commit.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.auth.UserTokenDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferenceUser {


    public void storeFavorites(Context context, List<UserTokenDTO> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_USER,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(MainActivity.FAVORITES_USER, jsonFavorites);
        editor.commit();
    }

    public void clearFavorites(Context context, List<UserTokenDTO> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_USER,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        // Removes every key in this preferences file, whatever list is passed in.
        editor.clear();
        editor.commit();
    }

    public ArrayList<UserTokenDTO> loadFavorites(Context context) {
        SharedPreferences settings;
        List<UserTokenDTO> favorites;
        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_USER,
                Context.MODE_PRIVATE);
        // Returns null when nothing is stored, which addFavorite treats as an empty list and
        // removeFavorite treats as nothing to do.
        if (settings.contains(MainActivity.FAVORITES_USER)) {
            String jsonFavorites = settings.getString(MainActivity.FAVORITES_USER, null);
            Gson gson = new Gson();
            UserTokenDTO[] favoriteItems = gson.fromJson(jsonFavorites,
                    UserTokenDTO[].class);

            favorites = Arrays.asList(favoriteItems);
            // The copy makes the fixed-size Arrays.asList view mutable, so callers can add or
            // remove items.
            favorites = new ArrayList<UserTokenDTO>(favorites);
        } else
            return null;
        return (ArrayList<UserTokenDTO>) favorites;
    }

    public void addFavorite(Context context, UserTokenDTO shopListadd) {
        ArrayList<UserTokenDTO> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<UserTokenDTO>();
        favorites.add(shopListadd);
        storeFavorites(context, favorites);
    }

    public void removeFavorite(Context context, UserTokenDTO shopListrem, int old) {
        ArrayList<UserTokenDTO> favorites = loadFavorites(context);
        if (favorites != null) {
            // The removal is by position, so an index of 0 drops the oldest stored token, and an
            // out-of-range index throws before anything is saved.
            favorites.remove(old);
            storeFavorites(context, favorites);
        }
    }
}
