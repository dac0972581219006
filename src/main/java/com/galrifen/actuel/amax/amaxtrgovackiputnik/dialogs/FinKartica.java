/*
 * Shows a full-screen, non-cancelable dialog listing FinCard entries for one customer code,
 * sif_kom, which FinCardAsync fetches. The constructor does all the work: it starts the fetch,
 * builds the dialog around a RecyclerView bound to finCardAdapterGlobal, and shows it. When the
 * fetch reports back, the result goes into the shared adapter and into alDugovanja, and the
 * progress bar is hidden. A text watcher on editKom filters the adapter and copies its list back
 * into alDugovanja, and taps on a row name record their position in globalPosition.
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

import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.FinCardAdapter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.FinCardAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.FinCard;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteL;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FinKartica implements AsyncTaskCompleteL {

    private Context context;
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Dialog dialog;
    /**
     * Holds the latest list: the fetch result, then the adapter's list after each search pass; it
     * starts empty until the fetch returns.
     */
    private List<FinCard> alDugovanja = new ArrayList<>();
    private int sif_kom;
    /**
     * This is the adapter attached to the RecyclerView; it starts on an empty list and is filled
     * by updateList when the fetch finishes.
     */
    FinCardAdapter finCardAdapterGlobal = new FinCardAdapter(new ArrayList<FinCard>());
    /**
     * Index of the last row whose name was tapped; it stays 0 until the first tap.
     */
    int globalPosition;

    private ProgressBar progressBar;

    public void setFinCard(List<FinCard> alDugovanja) {
        this.alDugovanja = alDugovanja;
    }

    /**
     * The context must be an Activity because it is cast on the next line, so any other context
     * throws ClassCastException. The dialog is built and shown here, so creating the object is
     * enough to display it.
     */
    public FinKartica(Context context, int sif_kom) {
        this.context = context;
        activity = (Activity) context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        this.sif_kom = sif_kom;

        InitializationDialog();
    }

    private void InitializationDialog() {
        // Only the two-argument callback does work. It reads progressBar, which is assigned
        // further down in this method, so the callback must not run before this method returns.
        FinCardAsync finCardAsync = new FinCardAsync(activity, sif_kom, new AsyncTaskCompleteListener<List<FinCard>>() {
            @Override
            public void onTaskComplete(List<FinCard> result) {
            }

            @Override
            public void onTaskComplete(List<FinCard> result, Float tezina) {
                finCardAdapterGlobal.updateList(result);
                alDugovanja = result;
                progressBar.setVisibility(View.GONE);
            }
        });
        finCardAsync.execute("0");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dugovanja_dialog);

        RecyclerView recyclerView = dialog.findViewById(R.id.dugovanja_dialog_rv);
        FinCardAdapter finCardAdapter = new FinCardAdapter(alDugovanja);

        EditText editKom = dialog.findViewById(R.id.editKom);
        // While the field is GONE the user cannot type into it, so the search watcher below does
        // not run from user input.
        editKom.setVisibility(View.GONE);
        EditText editKol = dialog.findViewById(R.id.editKol);
        progressBar = dialog.findViewById(R.id.progress_bar);
        // The spinner is visible from the start and is hidden only by the fetch callback.
        progressBar.setVisibility(View.VISIBLE);

        Button btn_preg = dialog.findViewById(R.id.btnPregled);
        btn_preg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The dialog is not cancelable, so Back would otherwise be ignored; this listener cancels
        // the dialog itself and consumes the key.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    return true;
                }
                return false; // pass on to be processed as normal
            }
        });


        editKom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the adapter by the current text, then copies the adapter's list back so
                // that alDugovanja matches what the adapter holds.
                finCardAdapterGlobal.customSearch(s);
                setFinCard(finCardAdapterGlobal.getAllDugovanja());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(finCardAdapterGlobal);
        finCardAdapterGlobal.setOnTapListener2(new OnTapListener2() {
            @Override
            public void onTapView(int position) {

            }

            @Override
            public void onTapName(int position) {
                globalPosition = position;
            }
        });
        // Blocks outside-touch and default Back dismissal, which leaves the btnPregled button and
        // the key listener above as the ways to close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        // The window size is set after show() and stretched to the full display width and height
        // in pixels; getWindow can return null, hence the check.
        Window window = dialog.getWindow();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        if (window != null) {
            window.setLayout(width, height);
        }
    }

    @Override
    public void onTaskComplete(BigDecimal reklamacije, BigDecimal manjkovi, String valuta) {

    }

    @Override
    public void onTaskComplete(Float dozvoljra_vrednost, Float utroseno_vrednost, String valuta) {

    }

    @Override
    public void onTaskComplete(String message) {

    }
}
