package com.galrifen.actuel.amax.amaxtrgovackiputnik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;

import companyserver.CompanyServer;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app under Robolectric against a fresh server stand-in; the app's tasks run at once
 * and their results arrive when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected CompanyServer server;

    @Before
    public void startServer() throws Exception {
        server = CompanyServer.start(0, Paths.get("stubs/server/data.json"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SettingItems.host_r_key, "127.0.0.1:" + server.port()).commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // material's SnackbarManager outlives a test: a snackbar left by the last one would hold back the next
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The newest dialog on screen that holds the view. */
    protected static Dialog dialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    protected static MainActivity logIn(String user, String password, boolean save) {
        MainActivity activity = launch();
        Dialog login = dialogWith(R.id.bLogin);
        assertNotNull(login);
        ((EditText) login.findViewById(R.id.eUser)).setText(user);
        ((EditText) login.findViewById(R.id.ePassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbSaveUser)).setChecked(save);
        ((Button) login.findViewById(R.id.bLogin)).performClick();
        idle();
        return activity;
    }

    /** The main menu's list, or null when the menu isn't on screen. */
    protected static RecyclerView menu() {
        Dialog menu = dialogWith(R.id.mymenu_dialog_rv);
        return menu == null ? null : (RecyclerView) menu.findViewById(R.id.mymenu_dialog_rv);
    }

    /** Lays out the window that holds the list, as a frame on the device would. */
    protected static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    protected static View row(RecyclerView list, int position) {
        idle();
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void clickRow(RecyclerView list, int position, int viewId) {
        View row = row(list, position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    /** The newest dialog shown, as the app's androidx AlertDialogs are. */
    protected static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void chooseItem(AlertDialog dialog, int position) {
        shadowOf(dialog.getListView()).performItemClick(position);
        idle();
    }

    /** Idles the main looper until the condition holds, for work that runs on threads of its own. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Whether a snackbar with the text comes on screen within three seconds. */
    protected static boolean showsSnackbar(Activity activity, String text) {
        for (int i = 0; i < 60; i++) {
            if (holdsSnackbar(activity.getWindow().getDecorView(), text)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    private static boolean holdsSnackbar(View view, String text) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsSnackbar(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
