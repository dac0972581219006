/*
 * Requests pre-invoices for a date range and returns the raw JSON response to a callback.
 * doInBackground reads the token, customer id and delivery place id from the default
 * SharedPreferences. It converts the two date strings with pareDate, posts the request, and stores
 * the response in jsonStr, which onPostExecute reads afterwards. The result code is "1" for a
 * non-empty body, "2" for an I/O failure, "3" for an empty or null body, and "0" when a date
 * cannot be parsed. Any code but "1" or "2" shows the generic error toast.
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
import com.fasterxml.jackson.databind.ObjectWriter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceRequestDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParser2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.requests.Reqest;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListenerNew;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PreviewAsyncH extends AsyncTask<String, String, String> {
    private Activity activity;
    private ProgressDialog progressDialog;
    private AsyncTaskCompleteListenerNew<List<PreInvoiceDTO>, String> callback;
    private List<PreInvoiceDTO> preInvoiceDTOs=new ArrayList<>();
    private List<PreInvoiceDTO> preInvoiceDTOsAll=new ArrayList<>();
    SharedPreferences sharedPrefs;
    String token ="";
    private String jsonStr;
    private String fromDate,toDate;
    /**
     * Defaults that apply only when reading preferences throws. Missing keys instead get the
     * getInt defaults below.
     */
    private int id_customer = 0;
    private int deliveryPlaceId = 0;

    /**
     * Both dates must be in the yyyyMMdd form that pareDate parses.
     */
    public PreviewAsyncH(Activity activity, String fromDate,String toDate, AsyncTaskCompleteListenerNew<List<PreInvoiceDTO>, String> cb) {
        this.activity=activity;
        this.fromDate=fromDate;
        this.toDate=toDate;
        callback = cb;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity,"Učitavanje pregleda...", "...Molimo vas sačekajte", true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
        int success=0;
        Reqest reqest = new Reqest(MainActivity.host_r, String.valueOf(MainActivity.port));
        JsonParser2 Parser = new JsonParser2();
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON fields would be ignored, but the response itself is not mapped here.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        try
        {
            token =sharedPrefs.getString(SettingItems.user_token_key,"");
            // A missing customer key gives -1, which is cast to the long -1 for the request.
            id_customer =sharedPrefs.getInt(SettingItems.sifra_komitenta_key,-1);
            deliveryPlaceId = sharedPrefs.getInt(SettingItems.sifra_mesta_key, 0);

        } catch (Exception e)
        {

            e.printStackTrace();
        }
        try {
            PreInvoiceRequestDTO preInvoiceRequestDTO=new PreInvoiceRequestDTO();
            // A ParseException here skips the request, leaving success at 0 and jsonStr unchanged.
            preInvoiceRequestDTO.setDateFrom(pareDate(fromDate));
            preInvoiceRequestDTO.setDateTo(pareDate(toDate));
            preInvoiceRequestDTO.setUserId((long) id_customer);
            preInvoiceRequestDTO.setDeliveryPlaceId(deliveryPlaceId);

            jsonStr="";
            // Reset first so a stale body is not reused. The assignment then replaces it with the
            // response, which may be null.
            jsonStr = Parser.getJSONFromUrl(reqest.PreInvoiceGet(), ow.writeValueAsString(preInvoiceRequestDTO), token);

            // the raw JSON is handed to the callback unparsed
            if (jsonStr != null && !"".equals(jsonStr)) {
                success=1;
            } else {
                success=3;
            }

        }  catch (IOException e) {
            Log.e("ServerSock", "Hmmm... Sudden disconnection, probably you should start again!");
            success = 2;
        } catch (ParseException e) {
            // Leaves success at 0, which onPostExecute reports through the generic error toast.
            e.printStackTrace();
        }
        return String.valueOf(success);
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        super.onPostExecute(result);
        // The callback receives the list field as it stands, with the raw response as its second
        // argument.
        if (result.compareTo("1")==0){
            callback.onTaskComplete(preInvoiceDTOs,jsonStr);
        }else if ("2".equals(result)) {
            Toast toast= Toast.makeText(activity,"Server trenutno nije dostupan", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }else {
            Toast toast= Toast.makeText(activity,"Greška prilikom preuzimanja pregleda.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }

    }

    /**
     * Parses an eight-digit string of year, month and day with a strict pattern and no time part.
     * The result is midnight of that day in the default time zone.
     */
    public java.sql.Date pareDate(String date) throws ParseException {
        SimpleDateFormat formatfrom=new SimpleDateFormat("yyyyMMdd");
        java.util.Date date1f= null;
        date1f = formatfrom.parse(date);
        // Wraps the same millisecond value as a java.sql.Date, which the request DTO setters
        // accept.
        java.sql.Date sdf = new java.sql.Date(date1f.getTime());
        return sdf;
    }
}
