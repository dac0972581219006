/*
 * Robolectric tests, built on AppTest, for starting the app and the session. They cover the login
 * dialog on a first start, what a good login stores in shared preferences, refusals for a wrong
 * password or no network, automatic login for a saved user, logging out, and the notification
 * service started at launch. Most tests go through logIn with the save-user flag off. The last
 * test builds the started service by hand from the intent the activity queued.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.notification.NotificationService;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceCategory;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceCustomer;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceDocuments;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceLines;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void firstStartShowsTheLoginDialog() {
        launch();
        Dialog login = dialogWith(R.id.bLogin);
        assertNotNull(login);
        assertTrue(login.findViewById(R.id.eUser) instanceof EditText);
        assertTrue(login.findViewById(R.id.ePassword) instanceof EditText);
        assertTrue(login.findViewById(R.id.cbSaveUser) instanceof CheckBox);
        assertTrue(login.findViewById(R.id.bLogin) instanceof Button);
        // Before login no menu is shown, only the dialog.
        assertNull(menu());
    }

    @Test
    public void goodLoginStoresTheListsAndOpensTheMenu() {
        MainActivity activity = logIn("marko", "marko123", false);
        assertNull(dialogWith(R.id.bLogin));
        RecyclerView menu = menu();
        assertNotNull(menu);
        // Six menu rows; the counts below are the lists the login stores, each read back through
        // its own preference class.
        assertEquals(6, menu.getAdapter().getItemCount());
        assertEquals(3, new SharedPreferenceCategory().loadFavorites(activity).size());
        assertEquals(5, new SharedPreferenceCustomer().loadFavorites(activity).size());
        assertEquals(2, new SharedPreferenceDocuments().loadFavorites(activity).size());
        assertEquals("Otpremnica RPZ", new SharedPreferenceDocuments().loadFavorites(activity).get(0).getName());
        assertEquals(2, new SharedPreferenceLines().loadFavorites(activity).size());
        // Even when the user is not saved, a non-empty token is kept.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getString(SettingItems.user_token_key, "").isEmpty());
        // the password is kept for a saved user alone, and never in a file's name
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString(SettingItems.pw_key, ""));
        assertFalse(MainActivity.PREFS_NAME_USER.contains("marko123"));
    }

    @Test
    public void aListThatCanNotBeReadLeavesTheStoredOne() {
        MainActivity activity = logIn("marko", "marko123", false);
        // Malformed JSON is offered for three of the lists; each load must still return the count
        // the login stored, so input that cannot be parsed does not replace what is stored.
        new SharedPreferenceLines().storeFavoritesJson(activity, "{");
        new SharedPreferenceCategory().storeFavoritesJson(activity, "{");
        new SharedPreferenceDocuments().storeFavoritesJson(activity, "{");
        assertEquals(2, new SharedPreferenceLines().loadFavorites(activity).size());
        assertEquals(3, new SharedPreferenceCategory().loadFavorites(activity).size());
        assertEquals(2, new SharedPreferenceDocuments().loadFavorites(activity).size());
    }

    @Test
    public void wrongPasswordClearsBothFields() {
        // A wrong password leaves the dialog up with both fields emptied, a toast, and no menu.
        logIn("marko", "wrong", false);
        Dialog login = dialogWith(R.id.bLogin);
        assertNotNull(login);
        assertEquals("", ((EditText) login.findViewById(R.id.eUser)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.ePassword)).getText().toString());
        assertEquals("Username ili password nije ispravno unesen", ShadowToast.getTextOfLatestToast());
        assertNull(menu());
    }

    @Test
    public void withoutNetworkTheLoginIsNotSent() {
        MainActivity activity = launch();
        // The network is cut after launch but before the click, so the check must happen when the
        // button is pressed.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog login = dialogWith(R.id.bLogin);
        ((EditText) login.findViewById(R.id.eUser)).setText("marko");
        ((EditText) login.findViewById(R.id.ePassword)).setText("marko123");
        login.findViewById(R.id.bLogin).performClick();
        idle();
        assertEquals("Morate da se konektujete na internet.", ShadowToast.getTextOfLatestToast());
        assertNull(menu());
    }

    @Test
    public void aSavedUserIsLoggedInAtTheNextStart() {
        // The user is saved here; ShadowDialog.reset drops the first run's dialogs, so dialogWith
        // can only find one from the second launch.
        logIn("marko", "marko123", true);
        ShadowDialog.reset();
        launch();
        assertNull(dialogWith(R.id.bLogin));
        assertNotNull(menu());
    }

    @Test
    public void logOutShowsTheLoginDialogAgain() {
        logIn("marko", "marko123", false);
        // Row 5, the last of the six, logs out: the menu goes and the login dialog returns.
        clickRow(menu(), 5, 0);
        assertNull(menu());
        assertNotNull(dialogWith(R.id.bLogin));
    }

    @Test
    public void notificationServiceSubscribesToNewsAndStops() {
        MainActivity activity = launch();
        // a device answers true since Android 4.0; Robolectric's default is false
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
        // Launching the activity queued a start of NotificationService; that intent is fed to a
        // service built by hand and started with flags 0 and start id 1.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        idle();
        // After idle() the service has subscribed to the topic and stopped itself.
        assertTrue(FirebaseMessaging.getInstance().isSubscribed("news"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
