/*
 * Shows a full-screen, non-cancelable dialog in which the user picks a date and loads
 * IzvodKomintenti records for it through IzvodAsync. Tapping the date field opens a
 * DatePickerDialog. Its callback writes a dd.MM.yyyy label into the field and stores the
 * yyyy-MM-dd form in dateFrom. The btnPregled button passes dateFrom to IzvodAsync, whose result
 * goes into izvodAdapterGlobal, the adapter bound to the RecyclerView, and into alPlacanja. The
 * btnIzlaz button closes the dialog and asks MainActivity to reload its menu.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.IzvodAdapter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.IzvodAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.IzvodKomintenti;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteL;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IzvodDialog implements AsyncTaskCompleteL {

    private Context context;
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Dialog dialog;
    private List<IzvodKomintenti> alPlacanja = new ArrayList<>();
    IzvodAdapter izvodAdapterGlobal = new IzvodAdapter(new ArrayList<IzvodKomintenti>());
    int globalPosition;

    private ProgressBar progressBar;

    public void setPlacanja(List<IzvodKomintenti> alPlacanja) {
        this.alPlacanja = alPlacanja;
    }

    /**
     * The date sent to IzvodAsync, in yyyy-MM-dd form. It stays null until a date is picked, so
     * pressing btnPregled first passes null to execute.
     */
    private String dateFrom;

    /**
     * The context must be an Activity because of the cast. The dialog is built and shown from the
     * constructor.
     */
    public IzvodDialog(Context context, int documetType) {
        this.context = context;
        activity = (Activity) context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        InitializationDialog();
    }

    private void InitializationDialog() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.izvod_dialog);

        RecyclerView recyclerView = dialog.findViewById(R.id.izvod_dialog_rv);
        IzvodAdapter izvodAdapter = new IzvodAdapter(alPlacanja);
        progressBar = dialog.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        EditText editKom = dialog.findViewById(R.id.editKom);
        TextView edtDatum = dialog.findViewById(R.id.izDate);
        edtDatum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date preselects the picker; Calendar.MONTH is 0-based, which is what
                // DatePickerDialog expects.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is 0-based, hence the +1, and month and day are
                                // left-padded to two digits. For example, monthOfYear 2 and
                                // dayOfMonth 5 become "03" and "05".
                                String m = String.valueOf(monthOfYear + 1);
                                String d = String.valueOf(dayOfMonth);
                                if (m.length() == 1) {
                                    m = "0" + m;
                                }
                                if (d.length() == 1) {
                                    d = "0" + d;
                                }

                                // The label reads day.month.year while dateFrom reads
                                // year-month-day. With the example above, the screen shows
                                // "05.03." followed by the year, and the fetch gets the year
                                // followed by "-03-05".
                                edtDatum.setText(d + "." + m + "." + year);
                                // yyyy-MM-dd
                                dateFrom = year + "-" + m + "-" + d;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        Button btn_preg = dialog.findViewById(R.id.btnPregled);
        Button btn_izlaz = dialog.findViewById(R.id.btnIzlaz);
        btn_izlaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After dismissing, control goes back to the menu through the static
                // MainActivityINS, which must hold a MainActivity or the cast throws.
                dialog.dismiss();
                ((MainActivity) MainActivity.MainActivityINS).loadMyMenu();
            }
        });

        btn_preg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dat = edtDatum.getText().toString();
                // A new IzvodAsync is created on every press, so repeated presses start separate
                // fetches, and each one calls updateList on completion.
                IzvodAsync izvodAsync = new IzvodAsync(activity, new AsyncTaskCompleteListener<List<IzvodKomintenti>>() {
                    @Override
                    public void onTaskComplete(List<IzvodKomintenti> result) {
                    }

                    @Override
                    public void onTaskComplete(List<IzvodKomintenti> result, Float tezina) {
                        // Only the two-argument callback does work: it hands the result to the
                        // adapter bound to the RecyclerView and keeps it in alPlacanja.
                        izvodAdapterGlobal.updateList(result);
                        alPlacanja = result;
                        progressBar.setVisibility(View.GONE);
                    }
                });
                izvodAsync.execute(dateFrom);
            }
        });

        // Back would otherwise be ignored because the dialog is not cancelable. This listener
        // cancels the dialog and consumes the key, without the loadMyMenu call that btnIzlaz
        // makes.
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

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(izvodAdapterGlobal);
        izvodAdapterGlobal.setOnTapListener2(new OnTapListener2() {
            @Override
            public void onTapView(int position) {

            }

            @Override
            public void onTapName(int position) {
                // Remembers the index of the last row whose name was tapped; onTapView does
                // nothing.
                globalPosition = position;
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        // The window is stretched to the full display size in pixels after show(); the null check
        // covers a dialog without a window.
        Window window = dialog.getWindow();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        if (window != null) {
            window.setLayout(width, height);
        }
    }


    /**
     * Formats the current time with the given SimpleDateFormat pattern; an empty pattern falls
     * back to day.month.year with 24-hour time. A null argument throws NullPointerException at
     * equals, and an invalid pattern makes the SimpleDateFormat constructor throw
     * IllegalArgumentException.
     */
    public String getTodayDateAndTime(String date) {

        if (date.equals("")) {
            date = "dd.MM.yyyy HH:mm:ss";
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(date);
        String datum = sdf.format(calendar.getTime());
        return datum;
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
