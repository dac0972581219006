/*
 * Shows the items of one pre-invoice. newInstance stores the JSON text in the fragment's
 * arguments, and onCreateView reads it back, parses it into PreInvoiceItemDTO objects and hands
 * them to a PreviewAdapter inside a RecyclerView built in code. The RecyclerView is the fragment's
 * whole view. listOf and readList are package-visible, so PreviewHFV builds its list the same way
 * under the shared ARG_JSON key.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.PreviewAdapter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceItemDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the items of one sent pre-invoice, given as a JSON array.
 */
public class PreviewFV extends Fragment {
    static final String ARG_JSON = "json_key";

    /**
     * The JSON is kept in the arguments rather than in a field, so the platform recreates the
     * fragment with the same list.
     */
    public static PreviewFV newInstance(String json) {
        PreviewFV fragment = new PreviewFV();
        Bundle args = new Bundle();
        args.putString(ARG_JSON, json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listOf(getActivity(), new PreviewAdapter(getActivity(), readList(getArguments().getString(ARG_JSON), PreInvoiceItemDTO[].class)));
    }

    static RecyclerView listOf(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * An array the server or the app wrote; unknown fields are skipped, and what can't be read
     * gives an empty list.
     */
    static <T> List<T> readList(String json, Class<T[]> type) {
        ObjectMapper objectMapper = new ObjectMapper();
        // With unknown properties allowed, a field the DTO lacks is skipped instead of failing the
        // whole array.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            T[] items = objectMapper.readValue(json, type);
            // A JSON null parses to a null array, which falls through to the empty list below.
            if (items != null) {
                // Copied into an ArrayList because Arrays.asList is fixed-size; callers get a list
                // that can grow or shrink.
                return new ArrayList<>(Arrays.asList(items));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
