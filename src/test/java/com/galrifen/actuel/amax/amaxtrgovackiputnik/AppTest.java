package com.galrifen.actuel.amax.amaxtrgovackiputnik;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;

import companyserver.CompanyServer;

import java.nio.file.Paths;
import java.util.List;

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

    protected static void clickRow(RecyclerView list, int position, int viewId) {
        idle();
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }
}
