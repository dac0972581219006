/*
 * Persists CustomerItems lists as a Gson JSON string under one key in a private preferences file.
 * storeFavoritesJson accepts raw JSON, parses it with Jackson and stores it again with Gson.
 * loadFavorites turns the string back into a mutable list. The add, remove and change methods each
 * do a full load, edit and store cycle, so every change rewrites the whole list.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.CustomerItems;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferenceCustomer {


    public SharedPreferenceCustomer() {
        super();
    }


    @SuppressWarnings("deprecation")
    public void storeFavorites(Context context, List<CustomerItems> favorites) {
        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_CUSTOMER,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(MainActivity.FAVORITES_CUSTOMER, jsonFavorites);

        // commit is synchronous, so the next load reads this value.
        editor.commit();
    }

    public void storeFavoritesJson(Context context, String json) {

        ObjectMapper objectMapper = new ObjectMapper();
        List<CustomerItems> favorites = null;

        try {
            // If Jackson cannot parse the text as a CustomerItems array, the IOException is
            // printed and nothing is written, leaving the old list in place.
            favorites = Arrays.asList(objectMapper.readValue(json, CustomerItems[] .class));

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_CUSTOMER,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        // Stored through Gson so the saved format matches what loadFavorites expects.
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(MainActivity.FAVORITES_CUSTOMER, jsonFavorites);

        editor.commit();
    }

    public void clearFavorites(Context context) {
        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_CUSTOMER,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        // Removes all keys in the customer preferences file.
        editor.clear();
        editor.commit();
    }


    public ArrayList<CustomerItems> loadFavorites(Context context) {
        SharedPreferences settings;
        List<CustomerItems> favorites;

        settings = context.getSharedPreferences(MainActivity.PREFS_NAME_CUSTOMER,
                Context.MODE_PRIVATE);

        // A missing key makes the method return null.
        if (settings.contains(MainActivity.FAVORITES_CUSTOMER)) {
            String jsonFavorites = settings.getString(MainActivity.FAVORITES_CUSTOMER,
                    null);
            Gson gson = new Gson();
            CustomerItems[] favoriteItems = gson.fromJson(jsonFavorites,
                    CustomerItems[].class);
            // Gson parses the stored text null as a null array, for example after storeFavorites
            // was given a null list; that case also returns null.
            if(favoriteItems != null) {
                favorites = Arrays.asList(favoriteItems);
                // Copying into an ArrayList makes the result resizable, which addFavorite relies
                // on.
                favorites = new ArrayList<CustomerItems>(favorites);
            } else
                return null;
        } else
            return null;

        return (ArrayList<CustomerItems>) favorites;
    }

    public void addFavorite(Context context, CustomerItems shopListadd) {
        List<CustomerItems> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<CustomerItems>();
        favorites.add(shopListadd);
        storeFavorites(context, favorites);
    }

    public void removeFavorite(Context context, CustomerItems shopListrem, int i) {
        ArrayList<CustomerItems> favorites = loadFavorites(context);
        if (favorites != null) {
            // Removes the entry at position i; an out-of-range i throws IndexOutOfBoundsException.
            favorites.remove(i);
            storeFavorites(context, favorites);
        }
    }

    public void changeFavorite(Context context, CustomerItems newObj, int old) {
        removeFavorite(context, newObj, old);
        // The replacement lands at the end, so [A, B, C] with old 2 becomes [A, B, newObj].
        addFavorite(context, newObj);
    }

    public CustomerItems findSameObject(Long id , ArrayList<CustomerItems> list) {
        // With no list to search, the result is null, the same as when nothing matches.
        if(list == null)
            return null;
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).getId() == id)
                return list.get(i);
        }
        return null;
    }

}
