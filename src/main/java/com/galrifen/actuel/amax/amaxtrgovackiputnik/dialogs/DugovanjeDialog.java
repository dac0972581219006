/*
 * Shows a full-screen, searchable list of customer debt rows loaded by DugovanjaAsync, and opens a
 * FinKartica for the customer of a tapped row. The task is started before the dialog is built; its
 * two-argument callback fills the attached adapter, stores the list and hides the progress bar.
 * Search and taps both work on dugovanjaAdapterGlobal and alDugovanja, which must stay in the same
 * order. The btnPregled button closes the dialog and reloads MainActivity's menu, while back only
 * closes it.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.DugovanjaAdapter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.DugovanjaAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.TDugKomitenata;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteL;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * All three AsyncTaskCompleteL callbacks are empty; the rows arrive through the separate
 * AsyncTaskCompleteListener given to DugovanjaAsync.
 */
public class DugovanjeDialog implements AsyncTaskCompleteL {

    /**
     * Position of the last tapped row, set after the attempt to open the card.
     */
    int globalPosition;
    /**
     * Rows read on tap; replaced by the task result and by the adapter's list after every search
     * keystroke.
     */
    private List<TDugKomitenata> alDugovanja = new ArrayList<TDugKomitenata>();
    private Dialog dialog;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Activity activity;
    private Context context;
    private ProgressBar progressBar;

    public void setAlCustomer(List<TDugKomitenata> alKomitent) {
        this.alDugovanja = alKomitent;
    }

    /**
     * The adapter actually attached to the list; it starts empty and is filled when the task
     * completes.
     */
    DugovanjaAdapter dugovanjaAdapterGlobal = new DugovanjaAdapter(new ArrayList<TDugKomitenata>());

    /**
     * Builds the dialog and starts loading immediately, so context must be an Activity for the
     * cast below.
     */
    public DugovanjeDialog(Context context, int documentType) {
        this.context = context;
        activity = (Activity) context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        InitializationDialog();
    }

    private void InitializationDialog() {
        //ovde da se pozove taks


        DugovanjaAsync dugovanjaAsync = new DugovanjaAsync(activity, new AsyncTaskCompleteListener<List<TDugKomitenata>>() {
            @Override
            public void onTaskComplete(List<TDugKomitenata> result) {

            }

            @Override
            public void onTaskComplete(List<TDugKomitenata> result, Float kol) {

                // progressBar is assigned further down this method, and this callback depends on
                // it being set by the time the result arrives.
                dugovanjaAdapterGlobal.updateList(result);
                alDugovanja = result;
                progressBar.setVisibility(View.GONE);
           }
        });
        // Starts loading with "0" before the views exist, so the progress bar is visible while
        // rows load.
        dugovanjaAsync.execute("0");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dugovanja_dialog);

        final RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.dugovanja_dialog_rv);

        final DugovanjaAdapter dugovanjaAdapter = new DugovanjaAdapter(alDugovanja);

        progressBar =(ProgressBar) dialog.findViewById(R.id.progress_bar);
        // Stays visible until the task's callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        final EditText editKom = (EditText) dialog.findViewById(R.id.editKom);
        final EditText editKol = (EditText) dialog.findViewById(R.id.editKol);
        final Button btnPreg = (Button) dialog.findViewById(R.id.btnPregled);
        // Closing through this button also reloads MainActivity's menu, which the back key below
        // does not do.
        btnPreg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ((MainActivity) MainActivity.MainActivityINS).loadMyMenu();
                    }
                }
        );
        // setCancelable(false) below turns off default back handling, so only this listener closes
        // the dialog on back.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // To dismiss the dialog when the back-button is pressed.
                    dialog.cancel();
                    return true;
                }
                // Otherwise, do nothing else
                else return false;
            }
        });


        editKom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the attached adapter, then copies its list back so that a tapped
                // position indexes the same rows onTapName reads from alDugovanja.
                dugovanjaAdapterGlobal.customSearch(s);
                setAlCustomer(dugovanjaAdapterGlobal.getAllDugovanja());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rv.setHasFixedSize(true);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(dugovanjaAdapterGlobal);

        // Interface for onItemClick in Customer
        dugovanjaAdapterGlobal.setOnTapListener2(new OnTapListener2() {

            @Override
            public void onTapView(int Position) {
            }

            @Override
            public void onTapName(int position) {
                //Ovo je ono sto se naisli pogledati kupca
                try {
                    // Uses the customer code of the tapped row. Any exception here, such as a
                    // position past the end of alDugovanja, is printed and the tap has no other
                    // effect.
                    new FinKartica(context, alDugovanja.get(position).getSif_kom());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Recorded even when opening the card threw.
                globalPosition = position;
            }
        });
        dialog.setCancelable(false);

        dialog.show();
        Window window = dialog.getWindow();
        // Full display size in pixels, so the dialog covers the screen.
        int width_dialog = context.getResources().getDisplayMetrics().widthPixels;
        int height_dialog = context.getResources().getDisplayMetrics().heightPixels;

        if(window!=null){
            window.setLayout(width_dialog,height_dialog);

        }
    }



    /**
     * This and the two overloads below have no body here.
     */
    @Override
    public void onTaskComplete(String documentName) {

    }

    @Override
    public void onTaskComplete(BigDecimal dug, BigDecimal pot, String kom) {

    }

    @Override
    public void onTaskComplete(Float kol, Float better_last_time_order_color, String order_color) {

    }
}
