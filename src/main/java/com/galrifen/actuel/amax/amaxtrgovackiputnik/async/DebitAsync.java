/*
 * Asks the backend for a customer's account state over a date range and reports its sum to the
 * listener. doInBackground builds a CustomerStateRequestDTO from the execute arguments and
 * serialises it with Jackson. It sends the result with JsonParser2 to /customer/state along with
 * the stored token, then parses the reply into obj. The string code it returns is mapped by
 * onPostExecute to the listener call or one of two toasts, and obj is read only on success.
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

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.CustomerStateDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.CustomerStateRequestDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParser2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteL;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Provera zaduženja komitenta na Web Servisu
 */
public class DebitAsync extends AsyncTask<String, String, String> {

	private Activity activity;
	private AsyncTaskCompleteL callback;
	public Socket socket;
	public ProgressDialog dialog_login;
	double van_valute;
	double stanje;

	/**
	 * Set only after a successful parse; onPostExecute reads it only for code "1".
	 */
	CustomerStateDTO obj;

	SharedPreferences sharedPrefs;


	public DebitAsync(Activity activity,AsyncTaskCompleteL listener) {
		this.activity = activity;
		callback = listener;
	}

	protected void onPreExecute() {
		dialog_login = ProgressDialog.show(activity, "Provera zaduženja",
				"...Molimo vas sačekajte", true);
		dialog_login.setCancelable(false);
		dialog_login.show();

		super.onPreExecute();
	}

	protected String doInBackground(String... params) {
		// 0 stays when the response is null, 1 means parsed, 2 means a network or Jackson
		// IOException; 0 falls through to the generic error toast.
		int rez=0;


		try{


			String token = "";

			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

			try {
				token = sharedPrefs.getString(SettingItems.user_token_key,"");
			}catch (Exception e){
				e.printStackTrace();
			}


			ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();

			CustomerStateRequestDTO customerStateRequestDTO = new CustomerStateRequestDTO();
			// Arguments are expected as customer id, end date, start date, with dates in yyyyMMdd;
			// note dateTo is params[1] and dateFrom is params[2]. A date that fails to parse is
			// sent as null.
			customerStateRequestDTO.setCustomerId(Integer.valueOf(params[0]));
			customerStateRequestDTO.setDateTo(pareseStringToDate(params[1]));
			customerStateRequestDTO.setDateFrom(pareseStringToDate(params[2]));
			// The conto is fixed here rather than taken from the arguments.
			customerStateRequestDTO.setConto(204000);
			String json = ow.writeValueAsString(customerStateRequestDTO);


			JsonParser2 jParser = new JsonParser2();
			// The serialised request goes through JsonParser2 as its second argument, unlike the
			// GET parser used by the other tasks.
			String json2 = jParser.getJSONFromUrl("http://" + MainActivity.host_r + ":"+ MainActivity.port +
					"/customer/state", json, token);

			if (json2 != null) {
				ObjectMapper objectMapper=new ObjectMapper();
				// Tells Jackson to close the input it reads once parsing ends.
				objectMapper.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
				obj =objectMapper.readValue(json2,CustomerStateDTO.class);
				rez = 1;
			}

		}catch (UnknownHostException e) {
			// Catches run narrowest first because both specific exceptions are IOException
			// subclasses; all three give code 2, so the user sees the same "server unavailable"
			// toast.
			rez=2;
			Log.e("ServerSock", "I couldn't resolve the host you've provided!");
		} catch (SocketTimeoutException e) {
			rez=2;
			Log.e("ServerSock","After a reasonable amount of time, I'm not able to connect, Server is probably down!");
		} catch (IOException e) {
			rez=2;
			Log.e("ServerSock","Hmmm... Sudden disconnection, probably you should start again!");
		}
		return String.valueOf(rez);
	}

	protected void onPostExecute(String message) {
		dialog_login.dismiss();
		super.onPostExecute(message);
		if (message.compareTo("1") == 0) {
			// The same sum is passed as both numeric arguments, with an empty string as the third.
			callback.onTaskComplete(obj.getSum(), obj.getSum(), "");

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
	 * Converts yyyyMMdd text to java.sql.Date, returning null after printing the trace when
	 * parsing fails, which leaves that date null in the request.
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
