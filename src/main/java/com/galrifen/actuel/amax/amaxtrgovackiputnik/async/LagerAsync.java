/*
 * Loads a product stock list from the server and gives it to a typed callback. doInBackground
 * reads the stored token, and param[2] chooses the request: the return-products request when it is
 * 2, otherwise the regular product request. The JSON array is parsed into ProductDTO objects. The
 * result is "1" for a non-empty reply that parses, and "2" for a null or empty reply or any IO,
 * network or parse error. onPostExecute dismisses the dialog and either calls onTaskComplete with
 * the list or shows a toast. getTodayDateAndTime is a separate date-formatting helper.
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
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParserGet;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.requests.Reqest;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LagerAsync extends AsyncTask<String, String, String>{
    public Socket socket;
    private Activity activity;
    /**
     * Typed listener, so onTaskComplete receives the List<ProductDTO> directly.
     */
    private AsyncTaskCompleteListener<List<ProductDTO>> callback;
    public ProgressDialog dialog_login;
    private List<ProductDTO> alLager = new ArrayList<>();
    private List<ProductDTO> alLagerAll = new ArrayList<>();
    SharedPreferences sharedPrefs;
    private int id_cenovnika;
    private Long articalType;
    public LagerAsync(Activity activity,int id_cenovnika, Long articalType, AsyncTaskCompleteListener<List<ProductDTO>> callback)
    {
        this.activity=activity;
        this.id_cenovnika = id_cenovnika;
        this.callback=callback;
        this.articalType=articalType;
    }


    protected void onPreExecute() {
        dialog_login= ProgressDialog.show(activity, "Povlačenje lagera...", "...Molimo vas sačekajte", true);
        dialog_login.setCancelable(false);
        dialog_login.show();
        super.onPreExecute();
    }

    protected String doInBackground(String... param)
    {
        String result = "";
        // Fixed at 2 and sent as text in both request variants.
        Integer docType = 2;
        Reqest reqest = new Reqest(MainActivity.host_r,String.valueOf(MainActivity.port));
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        String token = "";
        try{
            token = sharedPrefs.getString(SettingItems.user_token_key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JsonParserGet  jsonParserGet = new JsonParserGet();
            String jsonStr;
            // param[2] and param[3] must be numeric strings, because a NumberFormatException is
            // not among the caught exceptions. Every call needs at least four parameters.
            if(Integer.parseInt(param[2]) == 2)
            {
                // param[3] becomes a boolean by comparing it with 1: "1" gives true, and "0" or
                // any other number gives false.
                jsonStr = jsonParserGet.getJSONFromUrl(reqest.productReturn(param[1],articalType,Integer.parseInt(param[3]) ==1,String.valueOf(docType)),"GET",token);
            }
            else {
                // Only this branch reads param[4], so the regular request needs at least five
                // parameters.
                jsonStr = jsonParserGet.getJSONFromUrl(reqest.product(param[1],articalType,Integer.parseInt(param[3]) ==1,String.valueOf(docType),param[4]),"GET",token);
            }
            // An empty string is treated like null and gives "2", so an empty reply is shown as
            // server unavailable.
            if (jsonStr != null && !"".equals(jsonStr)) {

                alLager = new ArrayList<>();

                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // Arrays.asList returns a fixed-size list backed by the array, and both fields
                // share it. Callers must not add to or remove from the list they receive.
                alLager = alLagerAll = java.util.Arrays.asList(objectMapper.readValue(jsonStr, ProductDTO[].class));

                result="1";
            }else result="2";
        }catch (UnknownHostException ex) {
                Log.e("ServerSock", "I couldn't resolve the host you've provided!");
                result="2";
        } catch (SocketTimeoutException ex) {
                Log.e("ServerSock", "After a reasonable amount of time, I'm not able to connect, Server is probably down!");
                result="2";
        } catch (IOException ex) {
                Log.e("ServerSock", "Hmmm... Sudden disconnection, probably you should start again!");
                result="2";
        }

        return result;
    }
    protected void onPostExecute(String result) {

        // Dismissed before any branch, so the dialog closes on both success and failure.
        dialog_login.dismiss();
        super.onPostExecute(result);

        if(result.compareTo("1")==0)
        {
                callback.onTaskComplete(alLager);
        }
        else if("2".equals(result))
        {
            Toast toast = Toast.makeText(activity, "Server trenutno nije dostupan",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else {

            {
                Toast toast = Toast.makeText(activity, "Greška prilikom preuzimanja lagera.",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * An empty pattern falls back to dd.MM.yyyy HH:mm:ss. The current time is formatted in the
     * default time zone, and a null argument throws at equals.
     */
    public String getTodayDateAndTime(String date){
        if(date.equals(""))  date = "dd.MM.yyyy HH:mm:ss";
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat(date);
        String datum = dateFormat.format(calendar.getTime());
        return datum;
    }



}
