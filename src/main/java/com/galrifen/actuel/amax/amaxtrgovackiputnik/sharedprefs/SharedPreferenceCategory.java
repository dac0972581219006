/*
 * Persists CategoryDTO lists as a Gson JSON string under one key in a private preferences file.
 * storeFavorites saves a list the app already holds. storeFavoritesJson takes raw JSON, parses it
 * with Jackson and re-serializes it with Gson, so both paths leave the format that loadFavorites
 * reads. Add, remove and change each reload the full list, edit it and write it back.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.CategoryDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SharedPreferenceCategory {


    public SharedPreferenceCategory() {
        super();
    }


    @SuppressWarnings("deprecation")
    public void storeFavorites(Context context, List<CategoryDTO> favorites) {
        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_CATEGORY,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(MainActivity.FAVORITES_CATEGORY, jsonFavorites);

        // The synchronous commit means a following loadFavorites sees this list.
        editor.commit();
    }

    public void storeFavoritesJson(Context context, String json) {

        ObjectMapper objectMapper = new ObjectMapper();
        List<CategoryDTO> favorites = null;

        try {
            // The text must parse as a CategoryDTO array. On an IOException the method returns
            // before touching preferences, so the previously stored list stays.
            favorites = Arrays.asList(objectMapper.readValue(json, CategoryDTO[] .class));

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_CATEGORY,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        // Re-serializing through Gson keeps the stored text in the shape loadFavorites parses with
        // Gson.
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(MainActivity.FAVORITES_CATEGORY, jsonFavorites);

        editor.commit();
    }

    public void clearFavorites(Context context) {
        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_CATEGORY,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        // clear empties the whole category preferences file.
        editor.clear();
        editor.commit();
    }


    public ArrayList<CategoryDTO> loadFavorites(Context context) {
        SharedPreferences settings;
        List<CategoryDTO> favorites;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_CATEGORY,
                Context.MODE_PRIVATE);

        // With no stored key this returns null, not an empty list.
        if (settings.contains(MainActivity.FAVORITES_CATEGORY)) {
            String jsonFavorites = settings.getString(MainActivity.FAVORITES_CATEGORY,
                    null);
            Gson gson = new Gson();
            CategoryDTO[] favoriteItems = gson.fromJson(jsonFavorites,
                    CategoryDTO[].class);

            favorites = Arrays.asList(favoriteItems);
            // The copy turns the fixed-size Arrays.asList view into a resizable list that
            // addFavorite and removeFavorite can modify.
            favorites = new ArrayList<CategoryDTO>(favorites);
        } else
            return null;

        return (ArrayList<CategoryDTO>) favorites;
    }

    public void addFavorite(Context context, CategoryDTO shopListadd) {
        List<CategoryDTO> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<CategoryDTO>();
        favorites.add(shopListadd);
        storeFavorites(context, favorites);
    }

    public void removeFavorite(Context context, CategoryDTO shopListrem, int i) {
        ArrayList<CategoryDTO> favorites = loadFavorites(context);
        if (favorites != null) {
            // Index-based removal; an index outside 0..size-1 throws IndexOutOfBoundsException,
            // while an absent list makes this a no-op.
            favorites.remove(i);
            storeFavorites(context, favorites);
        }
    }

    public void changeFavorite(Context context, CategoryDTO newObj, int old) {
        // The new object goes to the end: for [A, B, C] and old 1 the result is [A, C, newObj].
        removeFavorite(context, newObj, old);
        addFavorite(context, newObj);
    }

    public CategoryDTO findSameObject(Long id , ArrayList<CategoryDTO> list) {
        if(list == null)
            return null;
        for(int i = 0; i < list.size(); i++) {
            // Objects.equals matches Long ids by value, and a null id matches an entry with a null
            // id; the first hit is returned.
            if(Objects.equals(list.get(i).getId(), id))
                return list.get(i);
        }
        return null;
    }

}
