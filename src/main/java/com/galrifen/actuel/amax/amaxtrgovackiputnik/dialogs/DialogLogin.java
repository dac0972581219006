/*
 * Builds a login dialog sized to a share of the screen, checks for a network connection on each
 * button press and hands the fields to LoginAsync. customDialog must be called after the
 * constructor before anything is shown; pressing back ends the whole activity.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.ConnectionDetector;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.LoginAsync;

public class DialogLogin {

    private Context context;
    private Activity activity;
    public Dialog dialog;
    private EditText editUser, editPassword;
    private Button btnLogin;
    private CheckBox checkBox_saveUser;
    private boolean auto_login;
    private boolean first_time_run;
    private double mera1;
    private double mera2;
    private ConnectionDetector connectionDetector;
    private Boolean isConnectionExist ;


    ProgressDialog pd = null;


    /**
     * Only stores state; the dialog itself is built later in customDialog.
     */
    public DialogLogin(Context context, boolean first_time_run) {
        this.context = context;
        this.activity = (Activity) context;
        this.connectionDetector = new ConnectionDetector(context);
        this.isConnectionExist = false;
        this.first_time_run = first_time_run;
    }

    /**
     * Both branches use the same layout and differ only in screen share: a 1080 by 1920 phone gets
     * 0.95 and 0.85, giving 1026 by 1632 pixels, while a tablet gets 0.8 of the width and 0.6 of
     * the height.
     */
    public void customDialog(final SharedPreferences sharedPreferences) {

        auto_login = false;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(isTablet(context)) {
            dialog.setContentView(R.layout.dialog_login);
            mera1 = 0.8;
            mera2 = 0.6;
         }else{
            dialog.setContentView(R.layout.dialog_login);
            mera1 = 0.95;
            mera2 = 0.85;
         }

        editUser = (EditText) dialog.findViewById(R.id.eUser);
        editPassword = (EditText) dialog.findViewById(R.id.ePassword);

        btnLogin = (Button) dialog.findViewById(R.id.bLogin);
        checkBox_saveUser = (CheckBox) dialog.findViewById(R.id.cbSaveUser);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again on every press, so with no connection a toast is
                // shown and no login starts.
                isConnectionExist= connectionDetector.checkInternetConn();
                if(isConnectionExist){
                    // LoginAsync gets both fields, the button, this object, the save-user checkbox
                    // state at press time and the preferences passed to customDialog.
                    new LoginAsync(activity, editPassword, editUser, btnLogin, DialogLogin.this, checkBox_saveUser.isChecked(), sharedPreferences)
                            .execute();
                }else{
                    Toast toast2 = Toast.makeText(activity, "Morate da se konektujete na internet.", Toast.LENGTH_LONG);
                    toast2.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast2.show();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        // Because setCancelable(false) turns off default back handling, this listener cancels the
        // dialog and finishes the host activity on back.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // To dismiss the dialog and close the activity when the back-button is pressed.
                    dialog.cancel();
                    activity.finish();

                    return true;
                }
                // Otherwise, do nothing else
                else return false;
            }
        });
        Window window = dialog.getWindow();
        // Display pixels are scaled by the chosen share and truncated to int, so 1080 × 0.95
        // becomes 1026.
        int width_dialog = (int) (context.getResources().getDisplayMetrics().widthPixels*mera1);
        int height_dialog = (int) (context.getResources().getDisplayMetrics().heightPixels*mera2);

        window.setLayout(width_dialog,height_dialog);

    }

    /**
     * Large and extra-large screen sizes both count as tablets, because the masked size is
     * compared with >= against SCREENLAYOUT_SIZE_LARGE.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
