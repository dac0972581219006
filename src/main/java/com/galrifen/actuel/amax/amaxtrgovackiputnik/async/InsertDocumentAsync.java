/*
 * Sends one order or return document to the server on a background thread: the header first, then
 * all its item lines, and clears the locally stored basket when both succeed. onPreExecute shows a
 * blocking progress dialog. doInBackground posts the serialized header, reads back the server's
 * copy to get its id, and writes that id and header into every item before posting the items as
 * one array. It returns "1" when both replies arrive, "2" on a network or parse error, or "" when
 * a reply is missing or empty. onPostExecute picks the toast and screen changes from that code and
 * the msg field filled in the background.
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
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceItemDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParser2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.requests.Reqest;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreference;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceHead;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class InsertDocumentAsync extends AsyncTask<String, String, String>{
    public Socket socket;
    private Activity activity;
    public ProgressDialog dialog_login;
    SharedPreferences sharedPrefs;
    /**
     * Empty lists that are only handed to the clearFavorites calls in onPostExecute; nothing in
     * this class adds to them.
     */
    private ArrayList<PreInvoiceDTO> alHead = new ArrayList<>();
    private ArrayList<ProductDTO> alItems = new ArrayList<>();
    private PreInvoiceDTO preInvoiceDTO = new PreInvoiceDTO();
    private List<PreInvoiceItemDTO> preInvoiceItemDTO = new ArrayList<>();
    /**
     * Set in doInBackground from the document type and read in onPostExecute, so it is only
     * meaningful after the background step has run.
     */
    private String msg;
    /**
     * The item list is kept by reference, so doInBackground changes the caller's item objects: id,
     * header and delivery quantity.
     */
    public InsertDocumentAsync(Activity activity, PreInvoiceDTO preInvoiceDTO, List<PreInvoiceItemDTO> preInvoiceItemDTO)
    {
        this.activity=activity;
        this.preInvoiceDTO = preInvoiceDTO;
        this.preInvoiceItemDTO = preInvoiceItemDTO;
    }


    protected void onPreExecute() {
        dialog_login= ProgressDialog.show(activity, "", "...Molimo vas sačekajte", true);
        // Not cancelable, so the user cannot dismiss the dialog while the requests are still
        // running.
        dialog_login.setCancelable(false);
        dialog_login.show();
        super.onPreExecute();

    }

    protected String doInBackground(String... param)
    {
        // Stays "" when the header reply is null or the items reply is null or empty, and
        // onPostExecute sends that to its final error branch.
        String result = "";
        Reqest reqest = new Reqest(MainActivity.host_r,String.valueOf(MainActivity.port));
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        String token = "";
        try{
            // Falls back to an empty token when none is stored, and the same token is sent with
            // both requests.
            token = sharedPrefs.getString(SettingItems.user_token_key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One pretty-printing writer serializes both the header object and the item list.
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        try {
            JsonParser2 jParser = new JsonParser2();

            // Type 2 picks the goods-return message and any other type picks the order message.
            if(preInvoiceDTO.getDocumentType() == 2)
                msg = "Povrat robe je poslat na server.";
            else
                msg = "Porudžbina je poslat na server.";

            // The header must be saved first because the items need the id the server gives it.
            String jsonStr = jParser.getJSONFromUrl(reqest.I_pre_invoice(),ow.writeValueAsString(preInvoiceDTO),token);
            if (jsonStr != null) {

                ObjectMapper objectMapper = new ObjectMapper();
                // Unknown JSON fields are ignored, so extra fields in the server's reply do not
                // make the parse throw.
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                PreInvoiceDTO obj = objectMapper.readValue(jsonStr, PreInvoiceDTO.class);

                // Copies the server id onto every item; for example, if the reply carries id 57,
                // every item gets preInvoiceId 57.
                for (int i=0; i<preInvoiceItemDTO.size();i++) {
                    preInvoiceItemDTO.get(i).setPreInvoiceId(obj.getPreInvoiceId());
                }

                for(int i =0; i<preInvoiceItemDTO.size();i++)
                {
                    // All items share the one parsed header object, whose type is forced to 1 even
                    // when a return (type 2) was sent. Delivery quantity is copied from the
                    // ordered quantity.
                    obj.setDocumentType(1);
                    preInvoiceItemDTO.get(i).setPreInvoice(obj);
                    preInvoiceItemDTO.get(i).setDeliveryQuantity(preInvoiceItemDTO.get(i).getQuantity());
                }

                jParser = new JsonParser2();

                // All items go in a single request, serialized as a JSON array.
                String rez = jParser.getJSONFromUrl(reqest.I_pre_invoice_items(),ow.writeValueAsString(preInvoiceItemDTO),token);
                if(rez != null && !"".equals(rez))
                {
                    objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // The parsed array is discarded; the call only checks the reply. A malformed
                    // reply throws a Jackson exception, which is an IOException, and so yields
                    // "2".
                    objectMapper.readValue(rez, PreInvoiceItemDTO[].class);
                    result="1";
                }
            }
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

        // Dismissed first, whatever the outcome, so no branch below leaves the dialog on screen.
        dialog_login.dismiss();
        super.onPostExecute(result);

        if(result.compareTo("1")==0)
        {

            // Clears both stored favourites sets, the items and the header, then resets the basket
            // badge to 0 and pops the current fragment.
            SharedPreference sharedPreference = new SharedPreference();
            SharedPreferenceHead sharedPreferenceHead = new SharedPreferenceHead();
            sharedPreference.clearFavorites(activity, alItems);
            sharedPreferenceHead.clearFavorites(activity, alHead);
            ((MainActivity) MainActivity.MainActivityINS).onIncrementBucketCount(0);
            activity.getFragmentManager().popBackStack();

            Toast toast = Toast.makeText(activity, msg,Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            ((MainActivity)MainActivity.MainActivityINS).loadMyMenu();

        }
        else if("2".equals(result))
        {
            Toast toast = Toast.makeText(activity, "Server trenutno nije dostupan",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else {
            {
                // Reached for the "" result, where the server answered but a reply was missing or
                // empty.
                Toast toast = Toast.makeText(activity, "Greška prilikom preuzimanja lagera.",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
