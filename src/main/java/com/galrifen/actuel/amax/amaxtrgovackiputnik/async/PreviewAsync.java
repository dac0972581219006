/*
 * Loads the items of one pricelist and hands them to a callback on the UI thread. The pricelist id
 * is posted as JSON with the token stored in the default SharedPreferences, and the response array
 * is mapped to PreInvoiceItemDTO objects. doInBackground returns "1" on success, "2" on any I/O or
 * parse failure and "3" on an empty or null body. onPostExecute dismisses the progress dialog,
 * then either calls the callback or shows one of two toasts.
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

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceItemDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductPricelistRequestDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParser2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.requests.Reqest;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreviewAsync extends AsyncTask<String, String, String> {


    private Activity activity;
    private int id;
    public ProgressDialog dialog_login = null;
    private AsyncTaskCompleteListener<List<PreInvoiceItemDTO>> callback;
    SharedPreferences sharedPrefs;
    /**
     * Replaced with the parsed list on success. The callback receives it only when the result is
     * "1".
     */
    private List<PreInvoiceItemDTO> preInvoiceItemDTOs=new ArrayList<>();

    /**
     * The id is sent as pricelistId, and cb is invoked only on success.
     */
    public PreviewAsync(Activity activity, int id, AsyncTaskCompleteListener<List<PreInvoiceItemDTO>> cb) {
        this.activity=activity;
        this.id=id;
        callback = cb;
    }

    @Override
    protected void onPreExecute() {
        // The dialog stays up, non-cancelable, until onPostExecute dismisses it.
        dialog_login = ProgressDialog.show(activity,"Učitavanje pregleda...", "...Molimo vas sačekajte", true);
        dialog_login.setCancelable(false);
        dialog_login.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
        int success=0;
        String token ="";
            Reqest reqest = new Reqest(MainActivity.host_r, String.valueOf(MainActivity.port));
            JsonParser2 jParser = new JsonParser2();
            ObjectMapper objectMapper = new ObjectMapper();
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            // A missing token key yields an empty string, and the request is still sent with it.
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            try {
                token = sharedPrefs.getString(SettingItems.user_token_key, "");
            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                ProductPricelistRequestDTO productPricelistRequestDTO = new ProductPricelistRequestDTO();
                productPricelistRequestDTO.setPricelistId(id);
                // Posts a body containing only the pricelist id to the pricelist endpoint.
                String jsonStr = jParser.getJSONFromUrl(reqest.PrcelistGet(), ow.writeValueAsString(productPricelistRequestDTO), token);

                if (jsonStr != null && !"".equals(jsonStr)) {


                    // The mapper keeps Jackson's default of failing on unknown properties, so an
                    // unexpected field in the response throws and ends as code 2. Arrays.asList
                    // returns a fixed-size list backed by the parsed array.
                    preInvoiceItemDTOs = Arrays.asList(objectMapper.readValue(jsonStr, PreInvoiceItemDTO[].class));
                    success=1;
                } else {
                    success=3;
                }

            } catch (UnknownHostException e) {
                Log.e("ServerSock", "I couldn't resolve the host you've provided!");
                success = 2;
            } catch (SocketTimeoutException e) {
                Log.e("ServerSock", "After a reasonable amount of time, I'm not able to connect, Server is probably down!");
                success = 2;
            } catch (IOException e) {
                // Catches the remaining IOExceptions, including Jackson mapping errors, so the
                // user sees "server unavailable" for them too.
                Log.e("ServerSock", "Hmmm... Sudden disconnection, probably you should start again!");
                success = 2;
            }
        return String.valueOf(success);
    }

    @Override
    protected void onPostExecute(String result) {
        dialog_login.dismiss();
        super.onPostExecute(result);
        if (result.compareTo("1")==0){
            callback.onTaskComplete(preInvoiceItemDTOs);
        }else if ("2".equals(result)) {
            Toast toast= Toast.makeText(activity,"Server trenutno nije dostupan", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }else {
            // Covers "3" (empty or null body) and any other code.
            Toast toast= Toast.makeText(activity,"Greška prilikom preuzimanja pregleda.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }

    }
}
