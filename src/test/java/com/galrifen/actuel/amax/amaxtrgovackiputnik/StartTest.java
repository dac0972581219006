package com.galrifen.actuel.amax.amaxtrgovackiputnik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsTheLoginDialog() {
        launch();
        Dialog login = dialogWith(R.id.bLogin);
        assertNotNull(login);
        assertTrue(login.findViewById(R.id.eUser) instanceof EditText);
        assertTrue(login.findViewById(R.id.ePassword) instanceof EditText);
        assertTrue(login.findViewById(R.id.cbSaveUser) instanceof CheckBox);
        assertTrue(login.findViewById(R.id.bLogin) instanceof Button);
    }
}
