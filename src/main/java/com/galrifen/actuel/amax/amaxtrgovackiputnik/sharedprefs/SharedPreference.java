/*
 * Persists a list of ProductDTO as one Gson JSON string under a single key in a private
 * preferences file. loadFavorites parses that string back into a mutable list. addFavorite,
 * removeFavorite and changeFavorite each load the whole list, edit it in memory and write all of
 * it back through storeFavorites. findSameObject searches a list the caller already holds.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SharedPreference {


    public SharedPreference() {
        super();
    }


    @SuppressWarnings("deprecation")
    public void storeFavorites(Context context, List<ProductDTO> favorites) {
        SharedPreferences settings = context.getSharedPreferences(
                MainActivity.PREFS_NAME_ITEM, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(MainActivity.FAVORITES_ITEM, jsonFavorites);
        // commit writes synchronously, so a loadFavorites right after this reads the new JSON.
        editor.commit();
    }


    public void clearFavorites(Context context, List<ProductDTO> favorites) {
        SharedPreferences settings = context.getSharedPreferences(
                MainActivity.PREFS_NAME_ITEM, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Clears every key in this preferences file, not only the product list.
        editor.clear();
        editor.commit();
    }

    public void clearFavoritesAll(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                MainActivity.PREFS_NAME_ITEM, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    public ArrayList<ProductDTO> loadFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                MainActivity.PREFS_NAME_ITEM, Context.MODE_PRIVATE);
        List<ProductDTO> favorites;
        // A missing key yields null rather than an empty list, so callers must check for null.
        if (settings.contains(MainActivity.FAVORITES_ITEM)) {
            String jsonFavorites = settings.getString(MainActivity.FAVORITES_ITEM, null);
            Gson gson = new Gson();
            ProductDTO[] favoriteItems = gson.fromJson(jsonFavorites, ProductDTO[].class);
            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList returns a fixed-size list; copying it into an ArrayList lets add and
            // remove change its size.
            favorites = new ArrayList<ProductDTO>(favorites);
        } else
            return null;

        return (ArrayList<ProductDTO>) favorites;
    }

    public void addFavorite(Context context, ProductDTO shopListadd) {
        List<ProductDTO> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<ProductDTO>();
        favorites.add(shopListadd);
        storeFavorites(context, favorites);
    }

    public void removeFavorite(Context context, ProductDTO shopListrem, int i) {
        ArrayList<ProductDTO> favorites = loadFavorites(context);
        if (favorites != null) {
            // Removes by position, not by matching the object, and an index outside 0..size-1
            // throws IndexOutOfBoundsException.
            favorites.remove(i);
            storeFavorites(context, favorites);
        }
    }

    public void changeFavorite(Context context, ProductDTO newObj, int old) {
        // The replacement is appended at the end, so it moves: [A, B, C] with old 0 becomes [B, C,
        // newObj].
        removeFavorite(context, newObj, old);
        addFavorite(context, newObj);
    }


    public ProductDTO findSameObject(Long id , ArrayList<ProductDTO> list ) {
        if(list == null)
            return null;
        for(int i = 0; i < list.size(); i++) {
            // Objects.equals compares the Long ids by value and treats two null ids as equal; the
            // first match wins.
            if(Objects.equals(list.get(i).getId(), id))
                return list.get(i);
        }
        return null;
    }



}
