/*
 * Fetches a list of customer payment records from the server and gives it to a callback.
 * doInBackground builds the URL from MainActivity's static host and port plus the first task
 * parameter, then parses the JSON array into IzvodKomintenti objects. It returns "1" on success,
 * "2" when the response is null and "3" on any exception. onPostExecute dismisses the progress
 * dialog and either calls onTaskComplete or shows a toast. pareseStringToDate is a separate helper
 * that the task flow does not call.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.CustomerLinesDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.IzvodKomintenti;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParserGet;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;

import java.net.Socket;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class IzvodAsync extends AsyncTask<String, String, String>{
    public Socket socket;
    private Activity activity;
    /**
     * Raw listener type; it receives the parsed list and a float, which here is always -1.
     */
    private AsyncTaskCompleteListener callback;
    public ProgressDialog dialog_login;
    private List<IzvodKomintenti> dugovanja = new ArrayList<>();
    private List<IzvodKomintenti> dugovanjasve = new ArrayList<>();
    String tezina, linija;
    double van_valute;
    SharedPreferences sharedPrefs;
    CustomerLinesDTO obj;

    public IzvodAsync(Activity activity, AsyncTaskCompleteListener callback)
    {
        this.activity=activity;
        this.callback=callback;
    }

    protected void onPreExecute() {
        dialog_login= ProgressDialog.show(activity, "Preuzimanje uplata komitenata", "...Molimo vas sačekajte", true);
        dialog_login.setCancelable(false);
        dialog_login.show();
        super.onPreExecute();
    }

    protected String doInBackground(String... param)
    {
        // Starts at "2" so that a null response, with no exception, is reported as server
        // unavailable.
        String result = "2";

        try {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            String token = "";
            try{
                token = sharedPrefs.getString(SettingItems.user_token_key, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JsonParserGet  jParser2 = new JsonParserGet();

            String jsonStr2 = jParser2.getJSONFromUrl("http://"+ MainActivity.host_r+":"+ MainActivity.port +"/customer/placeno/"+param[0],"GET", token);

            if (jsonStr2 != null)
            {
                dugovanja = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                // Arrays.asList gives a fixed-size list backed by the array, so adding to or
                // removing from it throws. Both fields point to the same list.
                dugovanja = dugovanjasve = java.util.Arrays.asList(objectMapper.readValue(jsonStr2, IzvodKomintenti[].class));
                result = "1";
            }
        }
        catch (Exception ex)
        {
            // Catches everything, including parse errors and a missing param[0], and turns it into
            // "3".
            Log.e("ServerSock", "Reading the payments failed", ex);
            result = "3";
        }

        return result;
    }

    protected void onPostExecute(String result) {

        dialog_login.dismiss();
        super.onPostExecute(result);

        if(result.compareTo("1")==0)
        {

            // -1 fills the listener's float argument, which LineWeightAsync uses for a parsed
            // quantity.
            callback.onTaskComplete(dugovanja, Float.valueOf(-1));

        }
        else if("2".equals(result))
        {
            Toast toast = Toast.makeText(activity, "Server trenutno nije dostupan",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else {

            {
                Toast toast = Toast.makeText(activity, "Greška prilikom provere zaduženja.",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Parses text in the yyyyMMdd pattern into a java.sql.Date. On a ParseException it prints the
     * stack trace and returns null.
     */
    public java.sql.Date pareseStringToDate(String date) {
        DateFormat formatter;
        java.sql.Date date1 = null;
        formatter = new SimpleDateFormat("yyyyMMdd");

        try {

            java.util.Date date2 = formatter.parse(date);
            date1 = new java.sql.Date(date2.getTime());

        } catch (ParseException e) {

            e.printStackTrace();
        }

        return date1;
    }



}
