/*
 * Runs one customer check against the backend off the UI thread, picking the request from the
 * first execute argument and handing the raw response text to the listener. onPreExecute shows a
 * non-cancelable progress dialog. doInBackground reads the user token and the customer_need_status
 * flag from default shared preferences, builds the URL through Reqest and fetches it with a GET.
 * onPostExecute dismisses the dialog, then either calls onTaskComplete or shows a "server
 * unavailable" toast. The sentinel strings returned by doInBackground tell onPostExecute which
 * branch to take.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.CustomerItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParserGet;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.requests.Reqest;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteL;

/**
    Class for getting information about customer from backend server
 */
public class CustomerAsync extends AsyncTask<String, String, String> {

	private Activity activity;
	String komitentId;
    String articalId;
	private AsyncTaskCompleteL callback;

    SharedPreferences sharedPrefs;

	public static final String NO_LINE = "Nema definisanu liniju.";
	/**
	 * Sentinel for a null response; onPostExecute compares with equals, so only this exact text
	 * leads to the toast.
	 */
	private static final String STATE_ERROR = "WRONG!!!";
    /**
     * Returned with no network call when checking is switched off; it differs from STATE_ERROR, so
     * the listener receives this text instead of JSON.
     */
    public static final String DONT_CHECK_CUSTOMER = "Customer dont need checking!!!";
	private ProgressDialog dialog_login;



	public CustomerAsync(Activity activity, String komitentId, String articalId,AsyncTaskCompleteL listener) {
		this.activity = activity;
		callback = listener;
        this.articalId = articalId;
		this.komitentId = komitentId;        //id komitenta proverava

	}


	/**
	 * Leaves articalId null; the article used by the HASCONDITIONPLU request comes from params[1]
	 * instead.
	 */
	public CustomerAsync(Activity activity, String komitentId, AsyncTaskCompleteL listener) {
		this.activity = activity;
		callback = listener;
		this.komitentId = komitentId;

	}

	protected void onPreExecute() {
		dialog_login = ProgressDialog.show(activity, "Provera stanje komitenta",
				"...Molimo vas sačekajte", true);
		dialog_login.setCancelable(false);
		dialog_login.show();

		super.onPreExecute();
	}

	protected String doInBackground(String... params) {

        String token = "";
        boolean customerNeedStatus = false;

        Reqest reqest = new Reqest(MainActivity.host_r, String.valueOf(MainActivity.port));
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);


        try {
            // A missing token gives an empty string, which is still sent; a missing flag gives
            // false, which skips every request type except HASCONDITIONPLU.
            token = sharedPrefs.getString(SettingItems.user_token_key,"");
            customerNeedStatus = sharedPrefs.getBoolean(SettingItems.customer_need_status_key, false);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // params[0] must be non-null; for example, flag false with KGETDEBT returns
        // DONT_CHECK_CUSTOMER at once, while HASCONDITIONPLU always goes to the server.
        if(!customerNeedStatus && !params[0].equals(CustomerItems.HASCONDITIONPLU)){
            return DONT_CHECK_CUSTOMER;
        }


		String json;

        if(params[0].equals(CustomerItems.HASCONDITIONPLU)){
            JsonParserGet jsonParserGet = new JsonParserGet();
            // This branch reads params[1], so execute needs at least two arguments for
            // HASCONDITIONPLU.
            json = jsonParserGet.getJSONFromUrl(reqest.customerConditionForArtical(komitentId, params[0], params[1]), "GET",

					token);
        }else if(params[0].equals(CustomerItems.KGETDEBT)) {             //stanje konta komitenta
            JsonParserGet jsonParserGet = new JsonParserGet();
            json = jsonParserGet.getJSONFromUrl(reqest.KGetDebt(komitentId), "GET",

                    token);
        }else if(params[0].equals(CustomerItems.KISBLOCKED)) {             //da li je komitent blokiran
            JsonParserGet jsonParserGet = new JsonParserGet();
            json = jsonParserGet.getJSONFromUrl(reqest.KGetBlocked(komitentId, params[0], ""), "GET",

                    token);
        }else{
            // Any other type string is passed unchanged to customerCondition as the condition to
            // check.
            JsonParserGet jsonParserGet = new JsonParserGet();
            json = jsonParserGet.getJSONFromUrl(reqest.customerCondition(komitentId, params[0]), "GET",

                    token);
        }
        // Only null is mapped to STATE_ERROR; any non-null text goes to the listener unchanged.
        if(json!=null){
            return json;
        }else{
            return STATE_ERROR;
        }

	}

	protected void onPostExecute(String message) {
		// Dismissed before branching so the dialog closes on both success and error.
		dialog_login.dismiss();
		super.onPostExecute(message);
		if (!message.equals(STATE_ERROR)) {
			callback.onTaskComplete(message);
		} else {
			Toast text = Toast.makeText(activity, "Server trenutno nije dostupan", Toast.LENGTH_LONG);
			text.setGravity(Gravity.CENTER, 0, 0);
			text.show();
		}

	}
}
