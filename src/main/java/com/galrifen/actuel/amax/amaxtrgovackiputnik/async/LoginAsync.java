/*
 * Logs a user in on a background thread and caches what the app needs afterwards. onPreExecute
 * shows a blocking progress dialog. doInBackground clears the cached documents, customers and
 * categories, then posts the credentials. When a token comes back it fetches categories,
 * customers, lines and documents into their preference stores and returns a status code as a
 * string. onPostExecute runs on the UI thread with that code: on success it writes the session
 * into the given SharedPreferences and opens the menu, otherwise it shows a toast. The fields
 * filled in the background (token, name, id, flags) are read only after doInBackground has
 * finished.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dialogs.DialogLogin;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dialogs.MyMenuDialog;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.CategoryDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.auth.LoginDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.auth.UserTokenDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.CustomerItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.DokumentiItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParser2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParserGet;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.requests.Reqest;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceCategory;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceCustomer;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceDocuments;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceLines;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceUser;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class LoginAsync extends AsyncTask<String,String,String> {
    private ProgressDialog dialog_login = null;
    private EditText usr,pwd;
    private Button btlogin;
    private SharedPreferences sharedPreferences;
    private String user,pw,pwhashed,putanja_slike;
    private int counter,sifra_mesta;
    private boolean auto_login;
    private SharedPreferences.Editor editor;
    SharedPreferenceUser sharedPreferenceUser;
    SharedPreferenceCustomer sharedPreferenceCustomer;
    SharedPreferenceDocuments sharedPreferenceDocuments;
    SharedPreferenceCategory sharedPreferenceCategory;
    SharedPreferenceLines sharedPreferenceLines;
    List<CategoryDTO> alCategory;
    CustomerItems[] customerItemse;
    List<CustomerItems> alCustomer;
    DokumentiItems[] dokumentiItemse;
    List<DokumentiItems> dokumentiList;
    private DialogLogin dialogLogin;
    Activity activity;

    /**
     * Filled from the login response in doInBackground and written to preferences in onPostExecute
     * only when the result is "1".
     */
    String user_token;
    String name;
    int id;
    boolean customerNeedStatus;
    boolean checkWeight;

    /**
     * Used from the login form: the user name and password are read from the fields here, so the
     * task must be built after the user has typed them. The form views and dialog stay referenced
     * so onPostExecute can reset or close them.
     */
    public LoginAsync(Activity activity, EditText pwd, EditText usr, Button btlogin, DialogLogin dialogLogin,
                      boolean auto_login, SharedPreferences sharedPreferences) {
        this.activity=activity;
        this.usr=usr;
        this.pwd=pwd;
        this.btlogin=btlogin;
        user=usr.getText().toString();
        this.dialogLogin = dialogLogin;
        this.auto_login = auto_login;
        this.sharedPreferences = sharedPreferences;
        pw=pwd.getText().toString();
        sifra_mesta=-21;
    }


    /**
     * Used for automatic login: the credentials come from the saved preferences, and the view
     * fields and dialogLogin stay null, so every view step in onPostExecute is skipped.
     */
    public LoginAsync(Activity activity, SharedPreferences sharedPreferences){
        this.activity=activity;
        this.auto_login = true;
        this.sharedPreferences = sharedPreferences;
        user = sharedPreferences.getString(SettingItems.user_key,"");
        pw = sharedPreferences.getString(SettingItems.pw_key,"");
        sifra_mesta = sharedPreferences.getInt(SettingItems.sifra_mesta_key,-21);
    }



    @Override
    protected void onPreExecute() {
        // Not cancelable, so the user cannot interact until onPostExecute dismisses it.
        dialog_login = ProgressDialog.show(activity, "Logovanje..", "Molim vas sačekajte...", true,false);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
        // 1 = logged in, 2 = server unreachable, 3 = wrong credentials
        int success=0;
        sharedPreferenceUser = new SharedPreferenceUser();
        sharedPreferenceCustomer = new SharedPreferenceCustomer();
        sharedPreferenceDocuments = new SharedPreferenceDocuments();
        sharedPreferenceCategory = new SharedPreferenceCategory();
        sharedPreferenceLines = new SharedPreferenceLines();
        alCustomer =new ArrayList<>();
        dokumentiList=new ArrayList<>();
        Reqest reqest = new Reqest(MainActivity.host_r, String.valueOf(MainActivity.port));
        // These stores are emptied before any request is sent. If a later fetch returns an empty
        // body, or the login fails, they stay empty.
        sharedPreferenceDocuments.clearFavorites(activity);
        sharedPreferenceCustomer.clearFavorites(activity);
        sharedPreferenceCategory.clearFavorites(activity);
        try {

            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();

            LoginDTO loginDTO = new LoginDTO();
            loginDTO.setUsername(user);
            loginDTO.setPassword(pw);
            loginDTO.setDeviceId("");
            loginDTO.setPlatform("android");

            JsonParser2 jParser=new JsonParser2();

            // The third argument is an empty token because no session exists yet. A null result is
            // read as an unreachable server and an empty one as rejected credentials.
            String jsonStr = jParser.getJSONFromUrl(reqest.login(), ow.writeValueAsString(loginDTO), "");

            if (jsonStr != null) {

                if ("".equals(jsonStr)) {
                    success=3;
                }else{

                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
                    // Jackson parse errors are IOExceptions, so a malformed response ends in the
                    // catch blocks below with code 2, not 3.
                    UserTokenDTO obj = objectMapper.readValue(jsonStr, UserTokenDTO.class);

                    // Appends the user name to the static names held by MainActivity before the
                    // user store is cleared and written with the new response.
                    MainActivity.PREFS_NAME_USER = MainActivity.PREFS_NAME_USER + user;
                    MainActivity.FAVORITES_USER = MainActivity.FAVORITES_USER + user;
                    sharedPreferenceUser.clearFavorites(activity,null);

                    sharedPreferenceUser.addFavorite(activity, obj);

                    user_token = obj.getToken();

                    name = obj.getUser().getFirstAndLastName();
                    id = obj.getUser().getId();
                    customerNeedStatus = obj.isCustomerNeedStatus();
                    checkWeight = obj.isCheckWeight();

                    // Each follow-up GET carries the new token. A fetch that returns an empty
                    // string is skipped without failing the login, but one that throws still turns
                    // the whole result into 2, even though the user store was already written.
                    JsonParserGet jsonParserGet=new JsonParserGet();
                    String jsonStr_Category = jsonParserGet.getJSONFromUrl(reqest.categories(),"GET", user_token);

                    if (!"".equals(jsonStr_Category)){

                        sharedPreferenceCategory.storeFavoritesJson(activity, jsonStr_Category);

                    }


                    JsonParserGet jsonParserGet1=new JsonParserGet();
                    String jsonStr_Customer = jsonParserGet1.getJSONFromUrl(reqest.customer(),"GET", user_token);


                    if (!"".equals(jsonStr_Customer)){

                        sharedPreferenceCustomer.storeFavoritesJson(activity, jsonStr_Customer);

                    }

                    // Reuses the customer parser instance. Each call is a separate GET.
                    String jsonStr_Lines = jsonParserGet1.getJSONFromUrl(reqest.lines(),"GET", user_token);

                    if (!"".equals(jsonStr_Lines)){

                        sharedPreferenceLines.storeFavoritesJson(activity, jsonStr_Lines);

                    }


                    JsonParserGet jsonParserGet2=new JsonParserGet();
                    String jsonStr_Doc = jsonParserGet2.getJSONFromUrl(reqest.document(),"GET", user_token);

                    if (!"".equals(jsonStr_Doc)){

                        sharedPreferenceDocuments.storeFavoritesJson(activity, jsonStr_Doc);

                    }

                    // Reached only after all four fetches have returned without throwing, whether
                    // or not they stored anything.
                    success=1;



                }

            } else {
                success = 2;
            }


        }  catch (UnknownHostException e) {
            Log.e("ServerSock", "I couldn't resolve the host you've provided!");
            success = 2;
        } catch (SocketTimeoutException e) {
            Log.e("ServerSock", "After a reasonable amount of time, I'm not able to connect, Server is probably down!");
            success = 2;
        } catch (IOException e) {
            // Also catches everything else from the IOException family, including JSON parse
            // failures, and maps it to "server unreachable".
            Log.e("ServerSock", "Hmmm... Sudden disconnection, probably you should start again!");
            success = 2;
        }
        return String.valueOf(success);
    }

    @Override
    protected void onPostExecute(String result) {
        dialog_login.dismiss();
        super.onPostExecute(result);
        // Equivalent to "1".equals(result). The other codes follow the mapping in doInBackground.
        if (result.compareTo("1")==0){
            if (pwd!=null){
                // Reread only in the form case. In the auto-login case pw keeps the value loaded
                // from preferences.
                pw=pwd.getText().toString();
            }
            editor=sharedPreferences.edit();
            editor.putString(SettingItems.user_key,user);
            // kept only for the automatic login of a saved user
            editor.putString(SettingItems.pw_key,auto_login ? pw : "");
            editor.putBoolean(SettingItems.auto_key,auto_login);
            editor.putString(SettingItems.user_token_key,user_token);
            editor.putString(SettingItems.name_key,name);
            editor.putInt(SettingItems.sifra_ranika_key,id);
            editor.putBoolean(SettingItems.customer_need_status_key,customerNeedStatus);
            editor.putBoolean(SettingItems.check_weight,checkWeight);
            editor.apply();

            // Null in the auto-login case, where no login dialog exists.
            if (dialogLogin!=null){
                dialogLogin.dialog.dismiss();
            }
            // Opened only after the session values are in preferences.
            new MyMenuDialog(activity,sharedPreferences);
        }else if ("2".equals(result)){
            Toast toast= Toast.makeText(activity,"Server trenutno nije dostupan", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }else if ("3".equals(result)){
            // Skipped in the auto-login case, where the view fields are null. The toast below is
            // still shown.
            if (usr!=null && pwd!=null){
                usr.setText("");
                pwd.setText("");
                counter--;
                if (counter==0){
                    btlogin.setEnabled(false);
                }
            }
            Toast toast= Toast.makeText(activity,"Username ili password nije ispravno unesen", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();

        }

    }
}
