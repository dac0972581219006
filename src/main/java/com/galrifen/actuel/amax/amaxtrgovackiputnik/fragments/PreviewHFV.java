/*
 * Shows the pre-invoice list screen the way PreviewFV does. newInstance keeps the JSON under
 * PreviewFV's key, and onCreateView parses it as PreInvoiceDTO objects with PreviewFV.readList and
 * wraps a PreviewAdapterH in PreviewFV.listOf. MainActivity opens it with "[]", so the screen then
 * starts with no pre-invoices.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.PreviewAdapterH;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceDTO;

/**
 * The sent-orders preview: the period to pick and the pre-invoices found, given as a JSON array.
 */
public class PreviewHFV extends Fragment {

    public static PreviewHFV newInstance(String json) {
        PreviewHFV fragment = new PreviewHFV();
        Bundle args = new Bundle();
        args.putString(PreviewFV.ARG_JSON, json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PreviewFV.listOf(getActivity(), new PreviewAdapterH(getActivity(), PreviewFV.readList(getArguments().getString(PreviewFV.ARG_JSON), PreInvoiceDTO[].class)));
    }
}
