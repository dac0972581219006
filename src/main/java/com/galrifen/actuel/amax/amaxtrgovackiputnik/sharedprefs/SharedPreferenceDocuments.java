/*
 * Persists DokumentiItems lists as a Gson JSON string under one key in a private preferences file.
 * Lists come in either directly through storeFavorites or as raw JSON through storeFavoritesJson.
 * The raw JSON is parsed with Jackson and re-stored with Gson. loadFavorites rebuilds a mutable
 * list from the stored string, and the add, remove and change methods load it, edit it and save it
 * whole.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.DokumentiItems;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferenceDocuments {


    public SharedPreferenceDocuments() {
        super();
    }


    @SuppressWarnings("deprecation")
    public void storeFavorites(Context context, List<DokumentiItems> favorites) {
        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_DOC,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(MainActivity.FAVORITES_DOC, jsonFavorites);

        // Synchronous commit, so a following loadFavorites sees this list.
        editor.commit();
    }

    public void storeFavoritesJson(Context context, String json) {

        ObjectMapper objectMapper = new ObjectMapper();
        List<DokumentiItems> favorites = null;

        try {
            // On a Jackson parse failure the method returns early, and the stored document list is
            // left unchanged.
            favorites = Arrays.asList(objectMapper.readValue(json, DokumentiItems[] .class));

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_DOC,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        // Writing through Gson keeps one stored format for both store methods.
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(MainActivity.FAVORITES_DOC, jsonFavorites);

        editor.commit();
    }

    public void clearFavorites(Context context) {
        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_DOC,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        // Clears the whole documents preferences file, not only this key.
        editor.clear();
        editor.commit();
    }


    public ArrayList<DokumentiItems> loadFavorites(Context context) {
        SharedPreferences settings;
        List<DokumentiItems> favorites;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_DOC,
                Context.MODE_PRIVATE);

        // No stored key means a null result rather than an empty list.
        if (settings.contains(MainActivity.FAVORITES_DOC)) {
            String jsonFavorites = settings.getString(MainActivity.FAVORITES_DOC,
                    null);
            Gson gson = new Gson();
            DokumentiItems[] favoriteItems = gson.fromJson(jsonFavorites,
                    DokumentiItems[].class);

            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList is fixed-size; the ArrayList copy allows the add and remove calls
            // below.
            favorites = new ArrayList<DokumentiItems>(favorites);
        } else
            return null;

        return (ArrayList<DokumentiItems>) favorites;
    }

    public void addFavorite(Context context, DokumentiItems shopListadd) {
        List<DokumentiItems> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<DokumentiItems>();
        favorites.add(shopListadd);
        storeFavorites(context, favorites);
    }

    public void removeFavorite(Context context, DokumentiItems shopListrem, int i) {
        ArrayList<DokumentiItems> favorites = loadFavorites(context);
        if (favorites != null) {
            // Removal is by index; an index outside 0..size-1 throws IndexOutOfBoundsException.
            favorites.remove(i);
            storeFavorites(context, favorites);
        }
    }

    public void changeFavorite(Context context, DokumentiItems newObj, int old) {
        removeFavorite(context, newObj, old);
        // The new entry is appended, so [A, B, C] with old 0 becomes [B, C, newObj].
        addFavorite(context, newObj);
    }

    public DokumentiItems findSameObject(Long id , ArrayList<DokumentiItems> list) {
        // With no list, the result is null, the same as when no entry matches.
        if(list == null)
            return null;
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).getId() == id)
                return list.get(i);
        }
        return null;
    }

}
