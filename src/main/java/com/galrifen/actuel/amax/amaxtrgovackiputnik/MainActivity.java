/*
 * Starts the app and routes between its screens. onCreate records the instance, reads the server
 * address from the settings, starts NotificationService, and then either logs in in the background
 * with the saved user or opens the login dialog. Other screens reach back through the start
 * methods, each of which replaces the fragment in R.id.container, and through
 * onIncrementBucketCount. The action bar works through whichever fragment is shown: search text
 * and category picks are passed on only to a LagerFV, and the basket opens with the articalType
 * last given to startFLager.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.LoginAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dialogs.DialogLogin;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dialogs.MyMenuDialog;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.CategoryDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments.KorpaFV;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments.LagerFV;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments.PreviewFV;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments.PreviewHFV;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments.PreviewRFV;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.notification.NotificationService;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceCategory;

import java.util.ArrayList;

/**
 * The start: logs the user in (by itself when the user was saved), hosts the screens in its
 * container, and carries the action bar with the product search, the categories, the basket and
 * the sent-orders preview.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The running instance, for the dialogs, adapters and tasks that reach the activity.
     */
    public static Activity MainActivityINS;

    public static String PREFS_NAME_ITEM = "PREFS_ITEM";
    public static String FAVORITES_ITEM = "FAVORITES_ITEM";
    public static String PREFS_NAME_HEAD = "PREFS_HEAD";
    public static String FAVORITES_HEAD = "FAVORITES_HEAD";
    public static String PREFS_NAME_USER = "PREFS_USER";
    public static String FAVORITES_USER = "FAVORITES_USER";
    public static String PREFS_NAME_CATEGORY = "PREFS_CATEGORY";
    public static String FAVORITES_CATEGORY = "FAVORITES_CATEGORY";
    public static String PREFS_NAME_CUSTOMER = "PREFS_CUSTOMER";
    public static String FAVORITES_CUSTOMER = "FAVORITES_CUSTOMER";
    public static String PREFS_NAME_DOC = "PREFS_DOC";
    public static String FAVORITES_DOC = "FAVORITES_DOC";
    public static String PREFS_NAME_LINES = "PREFS_LINES";
    public static String FAVORITES_LINES = "FAVORITES_LINES";

    /**
     * The company server, read from the setting SettingItems.host_r_key as "host" or "host:port".
     */
    public static String host_r;
    /**
     * Filled in by onCreate together with host_r. It is public and writable, so it holds whatever
     * was last assigned until the next onCreate parses the setting again.
     */
    public static int port;
    private static final String DEFAULT_HOST = "127.0.0.1";
    private static final int DEFAULT_PORT = 8085;

    private String brojTrebovanja = "";
    /**
     * Holds the last count passed to onIncrementBucketCount, which onPrepareOptionsMenu puts into
     * the basket title.
     */
    private int bucketCount;
    /**
     * Set by startFLager and handed to the basket when it is opened from the action bar, so it is
     * 0 until a product list has been opened.
     */
    private long articalType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set first, so the login task or dialog started below can already reach the activity
        // through it.
        MainActivityINS = this;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The address is split at its last colon. A saved "host:9000" gives host "host" and port
        // 9000, and a value with no colon becomes the whole host with port 8085. Any text after
        // the colon must be digits, because parseInt reads it.
        String server = sharedPreferences.getString(SettingItems.host_r_key, DEFAULT_HOST + ":" + DEFAULT_PORT);
        int colon = server.lastIndexOf(':');
        host_r = colon < 0 ? server : server.substring(0, colon);
        port = colon < 0 ? DEFAULT_PORT : Integer.parseInt(server.substring(colon + 1));

        startService(new Intent(this, NotificationService.class));

        // Background login needs both the auto-login switch and a non-empty saved user name; in
        // every other case the dialog asks for credentials.
        if (sharedPreferences.getBoolean(SettingItems.auto_key, false)
                && !sharedPreferences.getString(SettingItems.user_key, "").isEmpty()) {
            new LoginAsync(this, sharedPreferences).execute();
        } else {
            new DialogLogin(this, true).customDialog(sharedPreferences);
        }
    }

    public String getBrojTrebovanja() {
        return brojTrebovanja;
    }

    public void setBrojTrebovanja(String brojTrebovanja) {
        this.brojTrebovanja = brojTrebovanja;
    }

    /**
     * Shows the number of products in the basket on the action bar.
     */
    public void onIncrementBucketCount(int count) {
        bucketCount = count;
        // Makes onPrepareOptionsMenu run again, so the basket title picks up the new count.
        invalidateOptionsMenu();
    }

    public void loadMyMenu() {
        new MyMenuDialog(this, PreferenceManager.getDefaultSharedPreferences(this));
    }

    public void startFragmentRPreview(Activity activity, String param) {
        // The replaced screen goes on the back stack, so Back returns to it.
        activity.getFragmentManager().beginTransaction()
                .replace(R.id.container, PreviewRFV.newInstance(param))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens the product list of a customer and document.
     */
    public void startFLager(int customerId, String type, String customerName, String documentName, long articalType,
                            boolean allowSelling, int documentType, String phone, int newCheck, int lineId, Integer deliveryPlace) {
        this.articalType = articalType;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(customerName);
        }
        // the categories stored at login
        invalidateOptionsMenu();
        // Unlike showOnTop, this replace adds no back-stack entry, so Back cannot bring back the
        // screen it replaced.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, LagerFV.newInstance(customerId, type, documentName, articalType, allowSelling,
                        documentType, phone, newCheck, lineId, deliveryPlace))
                .commit();
    }

    /**
     * Lists the pre-invoices of the JSON array.
     */
    public void startPreview(String json) {
        showOnTop(PreviewHFV.newInstance(json));
    }

    /**
     * Lists the pre-invoice items of the JSON array.
     */
    public void startPreviewItem(String json) {
        showOnTop(PreviewFV.newInstance(json));
    }

    private void showOnTop(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting counts as one more text change; the list is already filtered while
                // typing, so the search key adds nothing.
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a LagerFV in the container gets the filter. On any other screen the text is
                // dropped, but true is still returned as handled.
                Fragment shown = getFragmentManager().findFragmentById(R.id.container);
                if (shown instanceof LagerFV) {
                    ((LagerFV) shown).filterAdapter(newText);
                }
                return true;
            }
        });
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Refreshes the basket count and the categories stored at login.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_korpa).setTitle("Korpa (" + bucketCount + ")");
        SubMenu categories = menu.findItem(R.id.action_category).getSubMenu();
        // Clears the entries added last time before adding the stored list again. Without this,
        // each invalidateOptionsMenu would append duplicates.
        categories.removeGroup(R.id.action_category);
        ArrayList<CategoryDTO> stored = new SharedPreferenceCategory().loadFavorites(this);
        if (stored != null) {
            for (CategoryDTO category : stored) {
                // Each category becomes an item in the action_category group whose item id is the
                // category id as an int, and onOptionsItemSelected reads that id back as the
                // filter. A null stored list leaves only the fixed items.
                categories.add(R.id.action_category, category.getId().intValue(), Menu.NONE, category.getName());
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment shown = getFragmentManager().findFragmentById(R.id.container);
        // The group is tested first, because a stored category's item id is a category id rather
        // than a resource id.
        if (item.getGroupId() == R.id.action_category) {
            if (shown instanceof LagerFV) {
                ((LagerFV) shown).filterCategory(item.getItemId());
            }
            return true;
        } else if (item.getItemId() == R.id.category_all) {
            if (shown instanceof LagerFV) {
                ((LagerFV) shown).clearFilterCategory();
            }
            return true;
        } else if (item.getItemId() == R.id.action_korpa) {
            // The basket is pushed only when it is not already shown, so repeated taps do not
            // stack copies on the back stack. The delivery place comes from sifra_mesta_key and is
            // -1 when none is saved.
            if (!(shown instanceof KorpaFV)) {
                int deliveryPlace = PreferenceManager.getDefaultSharedPreferences(this).getInt(SettingItems.sifra_mesta_key, -1);
                showOnTop(KorpaFV.newInstance(deliveryPlace, "", articalType));
            }
            return true;
        } else if (item.getItemId() == R.id.action_preview) {
            // Opens the pre-invoice screen with an empty JSON array, so no pre-invoices are listed
            // at first.
            startPreview("[]");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
