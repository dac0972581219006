/*
 * Asks the server for a summed quantity for two keys, the first and second task parameters, and
 * passes it to a callback as a float. doInBackground sends a request to
 * /pre-invoice/suma/{param0}/linija/{param1} on MainActivity's host and port, keeping the raw
 * reply text in tezina. It returns "1" when a reply arrives, "2" when it is null and "3" on any
 * exception. onPostExecute parses tezina with Float.parseFloat, so the reply must be plain numeric
 * text such as "12.5", which gives 12.5f. pareseStringToDate is a separate helper.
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

import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.CustomerLinesDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParserGet;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;

import java.net.Socket;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LineWeightAsync extends AsyncTask<String, String, String>{
    public Socket socket;
    private Activity activity;
    /**
     * Raw listener type; it receives a list and the parsed quantity.
     */
    private AsyncTaskCompleteListener callback;
    public ProgressDialog dialog_login;
    private List<CustomerLinesDTO> lines = new ArrayList<>();
    private List<CustomerLinesDTO> linesall = new ArrayList<>();
    String tezina, linija;
    double van_valute;
    SharedPreferences sharedPrefs;
    CustomerLinesDTO obj;

    public LineWeightAsync(Activity activity, AsyncTaskCompleteListener callback)
    {
        this.activity=activity;
        this.callback=callback;
    }

    protected void onPreExecute() {
        dialog_login= ProgressDialog.show(activity, "Preuzimanje kolicine po liniji", "...Molimo vas sačekajte", true);
        dialog_login.setCancelable(false);
        dialog_login.show();
        super.onPreExecute();
    }

    protected String doInBackground(String... param)
    {
        // Defaults to "2" so a null reply is reported as server unavailable.
        String result = "2";

        try {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            String token = "";
            try{
                token = sharedPrefs.getString(SettingItems.user_token_key, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JsonParserGet  jParser = new JsonParserGet();

            String jsonStr = jParser.getJSONFromUrl("http://"+ MainActivity.host_r+":"+
                    MainActivity.port +"/pre-invoice/suma/"+param[0]+"/linija/"+param[1],"",token);
            if(jsonStr!=null) {
                // The reply is kept as raw text, not parsed JSON; it is converted only later on
                // the UI thread.
                tezina = jsonStr;
                // Reset to a fresh empty list that nothing fills, so the callback always gets an
                // empty list here.
                lines = new ArrayList<>();
                result = "1";
            }
        }
        catch (Exception ex)
        {
            // Any failure, including missing parameters, becomes "3" and shows the error toast.
            Log.e("ServerSock", "Reading the line weight failed", ex);
            result = "3";
        }

        return result;
    }

    protected void onPostExecute(String result) {

        dialog_login.dismiss();
        super.onPostExecute(result);

        if(result.compareTo("1")==0)
        {

            // Float.parseFloat throws on non-numeric text, and this happens on the UI thread,
            // outside the background try block.
            callback.onTaskComplete(lines,Float.parseFloat(tezina));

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
