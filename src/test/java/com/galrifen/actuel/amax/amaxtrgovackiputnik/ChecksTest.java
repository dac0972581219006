/*
 * Robolectric tests, built on AppTest, for the screens reached from the main menu after one user
 * logs in. They cover verifying orders one by one or all at once, the debts list with one
 * customer's open items, the payments of a chosen date, and the toast shown once the server stops.
 * Each test logs in fresh, opens a menu row, drives buttons and dialogs, and calls idle() after
 * clicks so queued work ends before it asserts. The counts and texts expected assume the data this
 * user is served.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik;

import static com.galrifen.actuel.amax.amaxtrgovackiputnik.BasketTest.pickDate;
import static com.galrifen.actuel.amax.amaxtrgovackiputnik.OrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.LineWeightAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.CustomerLinesDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChecksTest extends AppTest {

    /**
     * Logs in without saving the user and opens menu row 2, whose screen holds preview_rv; the
     * list is returned so callers can read rows and count what is left.
     */
    static RecyclerView openOrdersToVerify() {
        logIn("marko", "marko123", false);
        clickRow(menu(), 2, 0);
        return MainActivity.MainActivityINS.findViewById(R.id.preview_rv);
    }

    /**
     * Presses verify on whichever row is first at the time, so repeated calls work down the list;
     * idle() lets the answer arrive and the adapter shrink before the next assertion.
     */
    static void verifyFirst(RecyclerView orders) {
        row(orders, 0).findViewById(R.id.verify).performClick();
        idle();
    }

    @Test
    public void anOrderIsVerifiedAndLeavesTheList() {
        RecyclerView orders = openOrdersToVerify();
        // Three orders wait; the first row joins customer, date and both amounts in one text, so
        // each part is checked with contains and the whole text serves as the failure message.
        assertEquals(3, orders.getAdapter().getItemCount());
        String first = text(row(orders, 0), R.id.txtName);
        assertTrue(first, first.contains("Market Jovanović") && first.contains("Datum : 01.12.2026")
                && first.contains("Iznos GP proizvodi : 4655.0") && first.contains("Ukupan iznos : 5772.2"));
        verifyFirst(orders);
        // A verified order is removed, so the former second row moves up to index 0.
        assertEquals(2, orders.getAdapter().getItemCount());
        assertTrue(text(row(orders, 0), R.id.txtName).contains("Prodavnica Milić"));

        MainActivity.MainActivityINS.findViewById(R.id.close).performClick();
        idle();
        // Closing takes the list out of the view tree instead of hiding it, and the menu comes
        // back.
        assertNull(MainActivity.MainActivityINS.findViewById(R.id.preview_rv));
        assertNotNull(menu());
    }

    @Test
    public void anOrderUnderTheMinimumIsRefusedAndVerifyAllDoesTheRest() {
        RecyclerView orders = openOrdersToVerify();
        // The first call verifies the order above the minimum; the second reaches the order whose
        // GP amount, 0.00, is below the minimum of 2000.00, so a refusal alert appears instead.
        verifyFirst(orders);
        verifyFirst(orders);
        AlertDialog refusal = latestAlert();
        assertEquals("Nalog nije verifikovan!! Greska > \nProdavnica Milić 02.12.2026: iznos GP proizvoda 0.00 je manji od minimalnog 2000.00.\n",
                message(refusal));
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A refused order stays, so after the alert is dismissed the two rows from before the
        // refusal remain.
        assertEquals(2, orders.getAdapter().getItemCount());

        // Verify all tries every remaining row: the one it can verify leaves, Milić is refused
        // again with the same alert, and only Milić is left.
        MainActivity.MainActivityINS.findViewById(R.id.verify_all).performClick();
        idle();
        assertTrue(message(latestAlert()).startsWith("Nalog nije verifikovan!! Greska > \nProdavnica Milić"));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, orders.getAdapter().getItemCount());
        assertTrue(text(row(orders, 0), R.id.txtName).contains("Prodavnica Milić"));
    }

    @Test
    public void debtsBiggestFirstAndACustomersOpenItems() {
        logIn("marko", "marko123", false);
        clickRow(menu(), 3, 0);
        // Menu row 3 opens a dialog holding the debts list; the Maxi Centar row above the Milić
        // row checks the order of the list.
        Dialog debts = dialogWith(R.id.dugovanja_dialog_rv);
        RecyclerView list = debts.findViewById(R.id.dugovanja_dialog_rv);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Maxi Centar", text(row(list, 0), R.id.txtKomitent));
        assertEquals("40000.00", text(row(list, 0), R.id.txtVV));
        assertEquals("Prodavnica Milić", text(row(list, 1), R.id.txtKomitent));
        assertEquals("22000.00", text(row(list, 1), R.id.txtUkupno));

        ((EditText) debts.findViewById(R.id.editKom)).setText("milić");
        // Typing filters at once, without idle(), and the lower-case search still matches the
        // capitalised name.
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the customer name opens a second dialog that reuses the same list id, here
        // holding that customer's open items.
        clickRow(list, 0, R.id.txtKomitent);
        Dialog card = dialogWith(R.id.dugovanja_dialog_rv);
        RecyclerView items = card.findViewById(R.id.dugovanja_dialog_rv);
        assertEquals(3, items.getAdapter().getItemCount());
        // Days late depend on today, so the expected count is computed the same way rather than
        // fixed.
        long late = ChronoUnit.DAYS.between(LocalDate.of(2026, 10, 1), LocalDate.now());
        assertEquals("1. Datum valute:01.10.2026\nIznos:15000.0\n\nDana kasnjenja: " + late, text(row(items, 0), R.id.txtName));
        assertTrue(text(row(items, 2), R.id.txtName).endsWith("Dana kasnjenja: 0"));
    }

    @Test
    public void anUnreachableServerIsReportedAndNotShownAsAnEmptyList() {
        MainActivity activity = logIn("marko", "marko123", false);
        // The server stops after login, so the login itself succeeds and only later requests fail.
        server.stop();
        clickRow(menu(), 3, 0);
        assertEquals("Server trenutno nije dostupan", ShadowToast.getTextOfLatestToast());

        // The debts dialog still opens despite the failure; the toast is reset after its button is
        // pressed, so the next check sees only what the payments dialog raises.
        dialogWith(R.id.dugovanja_dialog_rv).findViewById(R.id.btnPregled).performClick();
        idle();
        ShadowToast.reset();
        clickRow(menu(), 4, 0);
        dialogWith(R.id.izvod_dialog_rv).findViewById(R.id.btnPregled).performClick();
        idle();
        assertEquals("Server trenutno nije dostupan", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The task is run directly with a listener whose callbacks do nothing, so the toast is the
        // only trace of the failure.
        new LineWeightAsync(activity, new AsyncTaskCompleteListener<List<CustomerLinesDTO>>() {
            @Override
            public void onTaskComplete(List<CustomerLinesDTO> lines) {
            }

            @Override
            public void onTaskComplete(List<CustomerLinesDTO> lines, Float weight) {
            }
        }).execute("20261201", "1");
        idle();
        assertEquals("Server trenutno nije dostupan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentsOfAChosenDate() {
        logIn("marko", "marko123", false);
        clickRow(menu(), 4, 0);
        Dialog payments = dialogWith(R.id.izvod_dialog_rv);
        // The month argument counts from zero, so 11 shows as month 12 in the field.
        pickDate(payments.findViewById(R.id.izDate), 2026, 11, 10);
        assertEquals("10.12.2026", text(payments.findViewById(R.id.izDate).getRootView(), R.id.izDate));
        payments.findViewById(R.id.btnPregled).performClick();
        idle();
        RecyclerView list = payments.findViewById(R.id.izvod_dialog_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 0), R.id.txtName).startsWith("1. Market Jovanović\nIznos :12500.5"));

        // btnIzlaz dismisses the payments dialog and leaves the menu in place.
        payments.findViewById(R.id.btnIzlaz).performClick();
        idle();
        assertTrue(!payments.isShowing());
        assertNotNull(menu());
    }
}
