/*
 * Downloads the customers belonging to one line from the backend's /customer/line/ endpoint and
 * delivers them as a list of CustomerLinesDTO. doInBackground fetches with the stored user token,
 * parses the JSON array with Jackson and reports the outcome as a string code. onPostExecute turns
 * that code into a listener call or a toast. The parsed list is kept in a field between the two
 * steps, because the background result carries only the code.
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
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParserGet;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;

import java.net.Socket;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerLinesAsync extends AsyncTask<String, String, String> {

	private Activity activity;
	private AsyncTaskCompleteListener callback;
	public Socket socket;
	public ProgressDialog dialog_login;
	double van_valute;
	String tezina;
	String linija;
	CustomerLinesDTO obj;

	SharedPreferences sharedPrefs;


	/**
	 * Filled in doInBackground and read in onPostExecute; after a successful parse both fields
	 * hold the same fixed-size list from Arrays.asList.
	 */
	private List<CustomerLinesDTO> lines = new ArrayList<>();
	private List<CustomerLinesDTO> linesall = new ArrayList<>();

	public CustomerLinesAsync(Activity activity, AsyncTaskCompleteListener listener) {
		this.activity = activity;
		callback = listener;
	}

	protected void onPreExecute() {
		dialog_login = ProgressDialog.show(activity, "Preuzimanje kolicine po liniji",
				"...Molimo vas sačekajte", true);
		dialog_login.setCancelable(false);
		dialog_login.show();

		super.onPreExecute();
	}

	protected String doInBackground(String... params) {

		// Codes: 1 parsed, 2 null response (kept from this start value), 3 any exception while
		// fetching or parsing.
		int rez=2;


		try{


			String token = "";

			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

			try {
				token = sharedPrefs.getString(SettingItems.user_token_key,"");
			}catch (Exception e){
				e.printStackTrace();
			}

			JsonParserGet jParser2 = new JsonParserGet();
			// Only params[1] is read, as the line id appended to the path, so execute needs at
			// least two arguments.
			String json2 = jParser2.getJSONFromUrl("http://" + MainActivity.host_r + ":"+ MainActivity.port +
					"/customer/line/"+params[1], "", token);

			if (json2 != null) {

				lines = new ArrayList<>();
				ObjectMapper objectMapper=new ObjectMapper();
				// JSON properties that CustomerLinesDTO lacks are ignored instead of failing the
				// parse.
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				linesall = Arrays.asList(objectMapper.readValue(json2,CustomerLinesDTO[].class));
				lines = linesall;
				rez = 1;
			}
		} catch (Exception e) {
			Log.e("ServerSock", "Reading the customers of the line failed", e);
			rez = 3;
		}

		return String.valueOf(rez);
	}

	protected void onPostExecute(String message) {
		dialog_login.dismiss();
		super.onPostExecute(message);
		if (message.compareTo("1") == 0) {

			// Only code "1" reaches the listener, with -1 as the float argument.
			callback.onTaskComplete(lines, (float) -1);
		} else if ("2".equals(message)) {
			Toast text = Toast.makeText(activity, "Server trenutno nije dostupan", Toast.LENGTH_LONG);
			text.setGravity(Gravity.CENTER, 0, 0);
			text.show();
		} else {
			Toast text = Toast.makeText(activity, "Greška prilikom provere zaduženja.", Toast.LENGTH_LONG);
			text.setGravity(Gravity.CENTER, 0, 0);
			text.show();
		}

	}

	/**
	 * Parses yyyyMMdd text into a java.sql.Date at the same instant; on ParseException it prints
	 * the trace and returns null. A new formatter per call means no SimpleDateFormat state is
	 * shared between threads.
	 */
	public Date pareseStringToDate(String dat) {
		java.util.Date date1;
		Date rez = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		try {
			date1 = formatter.parse(dat);
			rez = new Date(date1.getTime());
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return rez;
	}

}
