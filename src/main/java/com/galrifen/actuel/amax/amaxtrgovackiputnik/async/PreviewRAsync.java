/*
 * Runs one server call off the UI thread, behind a modal progress dialog, and passes the raw
 * response text to a completion callback. The first execute argument selects the call. The FINISH
 * constant posts one customer record as JSON, FINISH_ALL posts the whole list, and any other
 * string is sent as a preview argument in a GET. The constructor must match the command: FINISH
 * serializes the field set by the single-customer constructor, and FINISH_ALL serializes the one
 * set by the list constructor.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.PreviewRAdapter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.NotVerifiedCustomers;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.auth.UserTokenDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParser2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParserGet;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.requests.Reqest;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceUser;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteL;

import java.util.List;

public class PreviewRAsync extends AsyncTask<String, String, String> {

    /**
     * Sentinel that doInBackground returns when the parser yields null; onPostExecute compares
     * against it to choose between the callback and the error toast, so a server reply equal to
     * this text would also count as failure.
     */
    private static final String STATE_ERROR = "WRONG!!!";
    private Activity activity;
    private ProgressDialog dialog_login;
    private AsyncTaskCompleteL callback;
    SharedPreferences sharedPrefs;
    NotVerifiedCustomers customers;
    List<NotVerifiedCustomers> list;


    private Integer workerId;
    String articalId;

    public PreviewRAsync(Activity context, Integer workerId, String articalId, AsyncTaskCompleteL cb) {
        activity = context;
        callback = cb;
        this.articalId = articalId;
        this.workerId = workerId;
    }

    public PreviewRAsync(Activity context,Integer workerId, AsyncTaskCompleteL cb) {
        activity = context;
        callback = cb;
        this.workerId = workerId;
    }

    public PreviewRAsync(Activity context,List<NotVerifiedCustomers> list, AsyncTaskCompleteL cb) {
        activity = context;
        callback = cb;
        this.list = list;
    }

    public PreviewRAsync(Activity context,NotVerifiedCustomers customers, AsyncTaskCompleteL cb) {
        activity = context;
        callback = cb;
        this.customers = customers;
    }


    @Override
    protected void onPreExecute() {
        // Blocks the UI with a non-cancelable indeterminate dialog, which onPostExecute dismisses
        // on both outcomes.
        dialog_login = ProgressDialog.show(activity, "Pregled. . .", "...Molimo vas sačekajte", true);
        dialog_login.setCancelable(false);
        dialog_login.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        String path_login = "";
        Reqest reqest = new Reqest(MainActivity.host_r, String.valueOf(MainActivity.port));
        SharedPreferenceUser sharedPreferenceUser;
        sharedPreferenceUser = new SharedPreferenceUser();

        // Reads the session token from the default shared preferences; a missing key gives "", and
        // a read error is printed and also leaves "".
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String token = "";

        try {
            token = sharedPrefs.getString(SettingItems.user_token_key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json_login = "";

        JsonParserGet jsonParserGet = new JsonParserGet();
        JsonParser2 jParser2 = new JsonParser2();


        ObjectMapper mapper = new ObjectMapper();
        // Request bodies are serialized by Jackson as indented JSON.
        ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();


        String jsonString =null;


        // In every branch the user id comes from the first stored user entry loaded through
        // SharedPreferenceUser; the branch only decides the endpoint suffix, the body and the HTTP
        // method.
        if (strings[0].equals(PreviewRAdapter.FINISH)) {
            try {
                path_login = reqest.update(sharedPreferenceUser.loadFavorites(MainActivity.MainActivityINS).get(0).getUser().getId(), "finish");
                jsonString = ow.writeValueAsString(customers);
                json_login = jParser2.getJSONFromUrl(path_login, jsonString , token);
            } catch (JsonProcessingException e) {
                // A serialization failure returns the exception text instead of STATE_ERROR, so it
                // reaches the callback rather than the toast.
                return e.toString();
            }
        } else  if (strings[0].equals(PreviewRAdapter.FINISH_ALL)) {
            try {
                path_login = reqest.update(sharedPreferenceUser.loadFavorites(MainActivity.MainActivityINS).get(0).getUser().getId(), "updateAll");
                jsonString = ow.writeValueAsString(list);
                json_login = jParser2.getJSONFromUrl(path_login, jsonString , token);
            } catch (JsonProcessingException e) {
                return e.toString();
            }
        } else {
            // Here strings[0] is not a command but a value placed in the preview URL, which is
            // fetched with GET and no body.
            path_login = reqest.preview(sharedPreferenceUser.loadFavorites(MainActivity.MainActivityINS).get(0).getUser().getId(), strings[0]);
            json_login = jsonParserGet.getJSONFromUrl(path_login, "GET", token);
        }

        if (json_login != null) {
            return json_login;
        } else {
            return STATE_ERROR;
        }
    }

    @Override
    protected void onPostExecute(String aboutProgram) {
        dialog_login.dismiss();
        super.onPostExecute(aboutProgram);
        // Only the exact STATE_ERROR text shows the "server unavailable" toast; any other result,
        // including an empty reply, goes to the callback after the progress dialog is closed.
        if (!aboutProgram.equals(STATE_ERROR)) {
            callback.onTaskComplete(aboutProgram);
        } else {
            Toast toast = Toast.makeText(activity, "Server trenutno nije dostupan", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }




}
