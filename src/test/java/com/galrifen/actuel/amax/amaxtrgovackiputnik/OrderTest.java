/*
 * Robolectric tests, built on AppTest, for placing orders. They cover customer and document
 * choice, product prices, stock and discounts, adding to the basket kept in shared preferences,
 * filters and search, debt and missing-line alerts, delivery places, returns and a stopped server.
 * The static helpers chain: pickCustomer logs in and picks a customer, and openProducts adds the
 * document choice and checks that LagerFV fills the container. add then types a quantity into a
 * product row and presses its add button. ChecksTest imports text.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments.LagerFV;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreference;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceHead;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends AppTest {

    /** Logs in, opens PRODAJA (menu row 0) or POVRAĆAJ (row 1) and taps the one customer the search finds. */
    static MainActivity pickCustomer(int menuRow, String search) {
        MainActivity activity = logIn("marko", "marko123", false);
        clickRow(menu(), menuRow, 0);
        Dialog customers = dialogWith(R.id.customer_dialog_rv);
        ((EditText) customers.findViewById(R.id.editText4)).setText(search);
        RecyclerView list = customers.findViewById(R.id.customer_dialog_rv);
        // The search must narrow the list to exactly one customer, since row 0 is tapped next.
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0, R.id.txtName);
        return activity;
    }

    /** The product list of a customer with the document chosen from the list offered. */
    static MainActivity openProducts(String search, int document) {
        MainActivity activity = pickCustomer(0, search);
        // The alert raised after picking the customer lists documents, and the entry at the given
        // index is chosen.
        chooseItem(latestAlert(), document);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof LagerFV);
        return activity;
    }

    static RecyclerView products(MainActivity activity) {
        return activity.findViewById(R.id.lager_rv);
    }

    static void add(MainActivity activity, int row, String quantity) {
        // a snackbar asked for while another is on screen waits, held only weakly, and a garbage
        // collection may drop it: let the last one go first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View product = row(products(activity), row);
        ((EditText) product.findViewById(R.id.edtStoc_Add)).setText(quantity);
        product.findViewById(R.id.btnAdd).performClick();
        // idle() lets the add finish, so the basket store and snackbars can be checked right
        // after.
        idle();
    }

    /**
     * The view found must be a TextView, or the cast fails.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void saleOrderPutsAPricedProductInTheBasket() {
        MainActivity activity = openProducts("jovan", 1);
        assertEquals("Faktura", ((TextView) activity.findViewById(R.id.txtDokument)).getText().toString());
        assertEquals("Kontakt: 021/555-111", ((TextView) activity.findViewById(R.id.contact)).getText().toString());
        assertEquals(5, products(activity).getAdapter().getItemCount());
        View milk = row(products(activity), 0);
        assertEquals("Mleko 2.8% 1L", text(milk, R.id.txtName));
        // 120 less the customer's 5% and the pricelist's 2%
        assertEquals("111.72 rsd", text(milk, R.id.txtPrice));
        assertEquals("Datum poslednjeg trebovanja : 2026-12-01", text(milk, R.id.txtDatum));

        // The basket then holds one entry of quantity 3, and the basket menu title shows the entry
        // count.
        add(activity, 0, "3");
        assertEquals(1, new SharedPreference().loadFavorites(activity).size());
        assertEquals(3f, new SharedPreference().loadFavorites(activity).get(0).getQuantity(), 0f);
        assertEquals("Korpa (1)", shadowOf(activity).getOptionsMenu().findItem(R.id.action_korpa).getTitle().toString());
    }

    @Test
    public void stockIsCheckedForANewAndForAMergedProduct() {
        MainActivity activity = openProducts("jovan", 1);
        // Row 1 has stock 5: asking 6 is refused with 5.0 left and nothing stored; 3 is added, a
        // second 3 merges to 6 and is refused with 5 − 3 = 2.0 left, and 2 more brings the single
        // entry to exactly 5.
        add(activity, 1, "6");
        assertTrue(showsSnackbar(activity, "Količina je veća od lager količine.Možete dodati još 5.0."));
        assertNull(new SharedPreference().loadFavorites(activity));
        add(activity, 1, "3");
        add(activity, 1, "3");
        assertTrue(showsSnackbar(activity, "Količina je veća od lager količine.Možete dodati još 2.0."));
        add(activity, 1, "2");
        assertEquals(1, new SharedPreference().loadFavorites(activity).size());
        assertEquals(5f, new SharedPreference().loadFavorites(activity).get(0).getQuantity(), 0f);
    }

    @Test
    public void aQuantityIsNeeded() {
        MainActivity activity = openProducts("jovan", 1);
        // An empty field and a lone dot both count as no quantity, and neither stores a basket.
        add(activity, 0, "");
        assertTrue(showsSnackbar(activity, "Morate uneti količinu da bi ste dodali artikal u korpu."));
        add(activity, 0, ".");
        assertTrue(showsSnackbar(activity, "Morate uneti količinu da bi ste dodali artikal u korpu."));
        assertNull(new SharedPreference().loadFavorites(activity));
    }

    @Test
    public void aReboundRowShowsItsOwnStockAndTakesItsOwnDiscount() {
        MainActivity activity = openProducts("jovan", 1);
        Menu menu = shadowOf(activity).getOptionsMenu();
        // All five prices are recorded before any rebinding, for comparison at the end.
        String[] prices = new String[5];
        for (int i = 0; i < 5; i++) {
            prices[i] = text(row(products(activity), i), R.id.txtPrice);
        }
        // Pića holds only the juice, whose stock is not known
        activity.onOptionsItemSelected(menu.findItem(R.id.action_category).getSubMenu().findItem(2));
        // The juice row hides its stock field; switching back to all products rebinds row 0 to
        // milk, whose stock field must show again.
        assertEquals(View.GONE, row(products(activity), 0).findViewById(R.id.txtQuantity).getVisibility());
        activity.onOptionsItemSelected(menu.findItem(R.id.category_all));
        View milk = row(products(activity), 0);
        assertEquals(View.VISIBLE, milk.findViewById(R.id.txtQuantity).getVisibility());
        assertEquals("lager = 100.0", text(milk, R.id.txtQuantity));

        ((EditText) milk.findViewById(R.id.edtRabat)).setText("10");
        // After a discount of 10 is typed into milk's row the list is rebound; the other four rows
        // must keep the prices recorded earlier, so the typed discount stays with milk.
        activity.onOptionsItemSelected(menu.findItem(R.id.category_all));
        for (int i = 1; i < 5; i++) {
            assertEquals(prices[i], text(row(products(activity), i), R.id.txtPrice));
        }
    }

    @Test
    public void filterShowsOnlyWhatTheCustomerOrderedBefore() {
        MainActivity activity = openProducts("jovan", 1);
        View filter = activity.findViewById(R.id.filter);
        filter.performClick();
        idle();
        // The filter's tag is "1" while it is on; one of the five products drops out, and a second
        // click brings all five back.
        assertEquals("1", filter.getTag());
        assertEquals(4, products(activity).getAdapter().getItemCount());
        filter.performClick();
        idle();
        assertEquals(5, products(activity).getAdapter().getItemCount());
    }

    @Test
    public void aCustomerInDebtCanGoOnWithTheFirstDocument() {
        MainActivity activity = pickCustomer(0, "milić");
        AlertDialog state = latestAlert();
        // A customer in debt first gets an alert with both debts; accepting it skips the document
        // choice and takes the first document.
        assertEquals("Dug van valute: 20000.00\nUkupan dug: 22000.00", message(state));
        state.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Otpremnica RPZ", ((TextView) activity.findViewById(R.id.txtDokument)).getText().toString());
        assertEquals("Najstarije potrazivanje: 01.10.2026, iznos 15000.00", ((TextView) activity.findViewById(R.id.iznos)).getText().toString());
    }

    @Test
    public void aCustomerWithoutLineCanNotOrder() {
        MainActivity activity = pickCustomer(0, "kiosk");
        AlertDialog state = latestAlert();
        assertTrue(message(state).contains("Nema definisanu liniju."));
        // Accepting this alert opens no product list and leaves the customer dialog up for another
        // choice.
        state.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
        assertNotNull(dialogWith(R.id.customer_dialog_rv));
    }

    @Test
    public void theChosenDeliveryPlaceReachesTheBasketHeader() {
        MainActivity activity = pickCustomer(0, "kralja petra");
        // This customer has delivery places, so their dialog comes before the document choice; the
        // text filter narrows three places to one.
        Dialog places = dialogWith(R.id.delivery_dialog_rv);
        RecyclerView list = places.findViewById(R.id.delivery_dialog_rv);
        assertEquals(3, list.getAdapter().getItemCount());
        ((EditText) places.findViewById(R.id.editDelivery)).setText("glavna");
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0, R.id.txtdeliveryPlace);
        chooseItem(latestAlert(), 0);
        assertEquals("Najstarije potrazivanje: 01.03.2099, iznos 7000.00", ((TextView) activity.findViewById(R.id.iznos)).getText().toString());
        add(activity, 0, "1");
        // The basket header is read back after the first add, and the delivery place and user ids
        // must be in it.
        PreInvoiceDTO header = new SharedPreferenceHead().loadFavorites(activity).get(0);
        assertEquals(Integer.valueOf(43), header.getDeliveryPlaceId());
        assertEquals(Integer.valueOf(104), header.getUserId());
    }

    @Test
    public void aReturnToADeliveryPlaceStoresNoDocument() {
        MainActivity activity = pickCustomer(1, "kralja petra");
        clickRow(dialogWith(R.id.delivery_dialog_rv).findViewById(R.id.delivery_dialog_rv), 0, R.id.txtdeliveryPlace);
        AlertDialog documents = latestAlert();
        assertEquals("POVRAT GP", documents.getListView().getAdapter().getItem(0).toString());
        chooseItem(documents, 0);
        // getInt defaults to 0 here, so -1 can only be a stored value, written when a return to a
        // delivery place is chosen.
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(activity).getInt(SettingItems.sifra_dokumenta_key, 0));
    }

    @Test
    public void theActionBarSearchesAndFiltersByCategory() throws Exception {
        MainActivity activity = openProducts("jovan", 1);
        Menu menu = shadowOf(activity).getOptionsMenu();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("jog", false);
        // The query is not submitted and the list filters later, so the test waits for one row
        // instead of asserting at once.
        waitUntil(() -> products(activity).getAdapter().getItemCount() == 1);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_category).getSubMenu().findItem(22));
        // The category gives two rows although the search had left one, so picking a category is
        // not combined with the search text.
        assertEquals(2, products(activity).getAdapter().getItemCount());
        activity.onOptionsItemSelected(menu.findItem(R.id.category_all));
        assertEquals(5, products(activity).getAdapter().getItemCount());
    }

    @Test
    public void anUnreachableServerIsReported() {
        logIn("marko", "marko123", false);
        clickRow(menu(), 0, 0);
        // The server stops after the customer list has loaded, so only the request made on tapping
        // a customer fails.
        server.stop();
        clickRow(dialogWith(R.id.customer_dialog_rv).findViewById(R.id.customer_dialog_rv), 0, R.id.txtName);
        assertEquals("Server trenutno nije dostupan", ShadowToast.getTextOfLatestToast());
        // After the failure the customer dialog stays open.
        assertNotNull(dialogWith(R.id.customer_dialog_rv));
    }
}
