/*
 * Shows a single-column list of not-verified customers and lets the user verify them all or close
 * the screen. onCreate reads the argument string into param, onCreateView builds the adapter and
 * buttons, and onViewCreated starts a PreviewRAsync load with param. The load's JSON text comes
 * back through onTaskComplete(String), which parses it and fills both the notVerifiedCustomers
 * field and the adapter. The verify button runs a PreviewRAsync with FINISH_ALL over that same
 * field. A string handed to onItemClick either reloads the list directly or first shows an error
 * dialog and then reloads.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.PreviewRAdapter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.PreviewRAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.NotVerifiedCustomers;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnRecycleViewClickString;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteL;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreviewRFV extends Fragment implements AsyncTaskCompleteL, OnRecycleViewClickString {
    /**
     * Bundle key under which newInstance stores the string that onCreate reads back into param.
     */
    private static final String ARG_PARAM = "param_key_preview";
    private static final String ARG_PARAM_ADAPTER = "getArt";
    private static final String ARG_WORKER_ID = "worker_id_key";
    /**
     * Always reassigned together with the adapter's list in onTaskComplete, so the verify button
     * sends exactly the rows on screen.
     */
    List<NotVerifiedCustomers> notVerifiedCustomers = new ArrayList<>();
    private RecyclerView recyclerView;
    private Button verify;
    private Button close;
    private PreviewRAdapter previewAdapter;
    private String param;
    private Integer workerId;

    public PreviewRFV() {
    }

    /**
     * The value travels in the arguments bundle rather than a constructor, because the framework
     * rebuilds fragments with the empty constructor and restores only the arguments.
     */
    public static PreviewRFV newInstance(String param) {
        PreviewRFV fragment = new PreviewRFV();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_preview_fv, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.preview_rv);
        verify = (Button) rootView.findViewById(R.id.verify_all);
        close = (Button) rootView.findViewById(R.id.close);
        GridLayoutManager gridLayoutManager;
        // A grid with one span lays each customer out as a full-width row.
        gridLayoutManager = new GridLayoutManager(MainActivity.MainActivityINS, 1);
        // The adapter starts empty; rows appear only after the load started in onViewCreated
        // reports back.
        previewAdapter = new PreviewRAdapter(getActivity(), new ArrayList<NotVerifiedCustomers>(), this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(previewAdapter);

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built on every click, passing the current field and the adapter so
                // the task can act on every listed row at once.
                new PreviewRAsync(getActivity(), notVerifiedCustomers, previewAdapter).execute(PreviewRAdapter.FINISH_ALL);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is popped off the back stack before the main menu is reloaded.
                getActivity().getFragmentManager().popBackStack();
                ((MainActivity) MainActivity.MainActivityINS).loadMyMenu();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts here, after onCreateView, so previewAdapter already exists when the
        // result arrives.
        new PreviewRAsync(getActivity(), workerId, this).execute(param);
    }

    /**
     * This and the next overload of the shared task callback get empty bodies; this screen reacts
     * only to the string result.
     */
    @Override
    public void onTaskComplete(BigDecimal izlazna_cena, BigDecimal vpc, String barKod) {

    }

    @Override
    public void onTaskComplete(Float tezina, Float max_tezina, String linija_ime) {

    }


    @Override
    public void onTaskComplete(String items) {
        ObjectMapper objectMapper = new ObjectMapper();
        // Properties in the JSON that NotVerifiedCustomers lacks are skipped instead of failing
        // the whole parse.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Date fields are read as year-month-day with no time part.
        objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));

        try {
            // The field and the adapter share one fixed-size list backed by the array. If parsing
            // fails, the stack trace is printed and no rows are left to verify.
            List<NotVerifiedCustomers> list = notVerifiedCustomers = Arrays.asList(objectMapper.readValue(items, NotVerifiedCustomers[].class));
            previewAdapter.updateList(list);
        } catch (IOException e) {
            e.printStackTrace();
            previewAdapter.updateList(notVerifiedCustomers = new ArrayList<>());
        }
    }

    @Override
    public void onItemClick(String str) {
        // The match is exact and includes the trailing newline, so a plain "OK" or "ok\n" takes
        // the error branch.
        if (str.equals("OK\n")) {
            // The list is emptied before the reload so stale rows are not shown while the task
            // runs.
            previewAdapter.updateList(new ArrayList<NotVerifiedCustomers>());
            new PreviewRAsync(getActivity(), workerId, this).execute(param);
        } else {
            // setCancelable(false) leaves the OK button as the only way out, so the reload in its
            // handler always runs.
            new AlertDialog.Builder(getActivity()).setCancelable(false)
                    .setTitle("Obavestenje.")
                    .setMessage("Nalog nije verifikovan!! Greska > \n" + str)
                    .setPositiveButton("   OK   ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            previewAdapter.updateList(new ArrayList<NotVerifiedCustomers>());
                            // PreviewRFV.this is needed because a bare this here would be the
                            // dialog listener, not the callback.
                            new PreviewRAsync(getActivity(), workerId, PreviewRFV.this).execute(param);
                        }
                    }).setIcon(android.R.drawable.stat_sys_warning).show();
        }
    }
}
