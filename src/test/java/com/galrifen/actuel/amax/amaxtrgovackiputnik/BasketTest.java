/*
 * Drives the basket and sent-orders screens end to end against the server AppTest starts, through
 * helpers shared with OrderTest: log in, pick a customer, add products, open the basket from the
 * action bar, then act on its rows. The basket list puts a header at position 0, then one row per
 * product, then the totals-and-send footer last, so two products give four rows and an empty
 * basket gives two. Several tests check both the screen and the stored basket, which
 * SharedPreference.loadFavorites returns as null once it is emptied.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik;

import static com.galrifen.actuel.amax.amaxtrgovackiputnik.OrderTest.add;
import static com.galrifen.actuel.amax.amaxtrgovackiputnik.OrderTest.openProducts;
import static com.galrifen.actuel.amax.amaxtrgovackiputnik.OrderTest.pickCustomer;
import static com.galrifen.actuel.amax.amaxtrgovackiputnik.OrderTest.products;
import static com.galrifen.actuel.amax.amaxtrgovackiputnik.OrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.PreviewAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceItemDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments.KorpaFV;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments.LagerFV;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments.PreviewFV;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.json.JsonParser2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.requests.Reqest;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreference;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BasketTest extends AppTest {

    static RecyclerView openBasket(MainActivity activity) {
        // MainActivity pushes a new basket only when none is shown, so this assertion also proves
        // the click was handled.
        shadowOf(activity).clickMenuItem(R.id.action_korpa);
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof KorpaFV);
        return activity.findViewById(R.id.lager_rv);
    }

    /** Mleko (111.72, 10% VAT) three times and Sok (142.50, 20% VAT) twice, for Market Jovanović. */
    static MainActivity twoProducts() {
        MainActivity activity = openProducts("jovan", 1);
        // Positions are rows in the product list: 0 is the first product and 2 the second one
        // added, with quantities typed as text.
        add(activity, 0, "3");
        add(activity, 2, "2");
        return activity;
    }

    @Test
    public void theBasketIsSentToTheServer() {
        MainActivity activity = twoProducts();
        RecyclerView basket = openBasket(activity);
        // Four rows: the header, the two products and the footer.
        assertEquals(4, basket.getAdapter().getItemCount());
        assertEquals("Mleko 2.8% 1L", text(row(basket, 1), R.id.txtBucketName));
        View footer = row(basket, 3);
        // Net is 3 × 111.72 = 335.16 plus 2 × 142.50 = 285.00, giving 620.16. VAT is 33.516 +
        // 57.00 = 90.516, shown as 90.52, and 620.16 + 90.52 = 710.68.
        assertEquals("BEZ PDV-a : 620.16", text(footer, R.id.txtSum));
        assertEquals("PDV : 90.52", text(footer, R.id.txtPdv));
        assertEquals("UKUPNO : 710.68", text(footer, R.id.txtSumPdv));
        ((EditText) footer.findViewById(R.id.brojpredracuna2)).setText("T-15");

        footer.findViewById(R.id.btnSend).performClick();
        idle();
        assertEquals("Porudžbina je poslat na server.", ShadowToast.getTextOfLatestToast());
        // After a successful send, the stored basket is gone, the title count is back to zero and
        // the main menu dialog is shown.
        assertNull(new SharedPreference().loadFavorites(activity));
        assertEquals("Korpa (0)", shadowOf(activity).getOptionsMenu().findItem(R.id.action_korpa).getTitle().toString());
        assertNotNull(menu());

        String today = LocalDate.now().toString();
        // Asks the server directly, through the same JsonParser2 and request path the app uses and
        // with the token saved at login, for today's pre-invoices of user 101. This proves the
        // order arrived with its number, the second product and a quantity of 3.0.
        String sent = new JsonParser2().getJSONFromUrl(new Reqest(MainActivity.host_r, String.valueOf(MainActivity.port)).PreInvoiceGet(),
                "{\"dateFrom\":\"" + today + "\",\"dateTo\":\"" + today + "\",\"userId\":101}",
                PreferenceManager.getDefaultSharedPreferences(activity).getString(SettingItems.user_token_key, ""));
        assertTrue(sent, sent.contains("\"preInvoiceNumber\":\"T-15\"") && sent.contains("Sok od jabuke 1L") && sent.contains("\"quantity\":3.0"));
    }

    @Test
    public void oneItemIsDeletedOrAllAreEmptied() {
        MainActivity activity = twoProducts();
        RecyclerView basket = openBasket(activity);
        // Tapping a product's name asks for confirmation before the product is removed.
        row(basket, 1).findViewById(R.id.txtBucketName).performClick();
        idle();
        // the footer drawn again behind the question sums the basket once
        assertEquals("UKUPNO : 710.68", text(row(basket, 3), R.id.txtSumPdv));
        AlertDialog confirm = latestAlert();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Three rows remain: the header, the other product and the footer. The title count drops
        // to 1 with them.
        assertEquals(3, basket.getAdapter().getItemCount());
        assertEquals("Sok od jabuke 1L", text(row(basket, 1), R.id.txtBucketName));
        assertEquals("Korpa (1)", shadowOf(activity).getOptionsMenu().findItem(R.id.action_korpa).getTitle().toString());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        ((KorpaFV) activity.getFragmentManager().findFragmentById(R.id.container)).onRefresh();
        assertFalse(refresh.isRefreshing());
        assertEquals(3, basket.getAdapter().getItemCount());

        // The empty button sits on the header row. Confirming clears the store and leaves the
        // basket for the product list.
        row(basket, 0).findViewById(R.id.btnEmpy).performClick();
        idle();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Korpa je ispražnjena.", ShadowToast.getTextOfLatestToast());
        assertNull(new SharedPreference().loadFavorites(activity));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof LagerFV);
    }

    @Test
    public void anEmptyBasketHasNothingToSend() {
        MainActivity activity = openProducts("jovan", 1);
        RecyclerView basket = openBasket(activity);
        // An empty basket still shows its header and footer.
        assertEquals(2, basket.getAdapter().getItemCount());
        row(basket, 1).findViewById(R.id.btnSend).performClick();
        idle();
        // Sending nothing raises no toast and stays on the basket.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof KorpaFV);
    }

    @Test
    public void anOrderWhoseItemsDoNotReachTheServerStaysInTheBasket() throws Exception {
        MainActivity activity = twoProducts();
        View footer = row(openBasket(activity), 3);
        // takes the header, then drops the connection of the items
        HttpServer halfway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers any path with a header id, but closes the items request without a response, so
        // the app's reader ends with an IOException after the header was accepted.
        halfway.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/items")) {
                exchange.close();
                return;
            }
            byte[] header = "{\"preInvoiceId\":7}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, header.length);
            exchange.getResponseBody().write(header);
            exchange.close();
        });
        halfway.start();
        // Setting the static port points the app's later requests at this server. The next test's
        // onCreate reads the port from the setting again.
        MainActivity.port = halfway.getAddress().getPort();
        // finally stops the server even when the click throws.
        try {
            footer.findViewById(R.id.btnSend).performClick();
            idle();
        } finally {
            halfway.stop(0);
        }
        assertEquals("Greška prilikom preuzimanja lagera.", ShadowToast.getTextOfLatestToast());
        // Both products stay stored, so the order can be sent again.
        assertEquals(2, new SharedPreference().loadFavorites(activity).size());
    }

    @Test
    public void aGoodsReturnIsSentAsAReturn() {
        // This customer offers exactly one document, a goods return. Choosing it stores -1 as the
        // document code.
        MainActivity activity = pickCustomer(1, "jovan");
        AlertDialog documents = latestAlert();
        assertEquals(1, documents.getListView().getAdapter().getCount());
        assertEquals("POVRAT GP", documents.getListView().getAdapter().getItem(0).toString());
        chooseItem(documents, 0);
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(activity).getInt(SettingItems.sifra_dokumenta_key, 0));
        View milk = row(products(activity), 0);
        // In a return, product rows have no date view and hide the stock quantity.
        assertNull(milk.findViewById(R.id.txtDatum));
        assertEquals(View.GONE, milk.findViewById(R.id.txtQuantity).getVisibility());
        add(activity, 0, "2");
        // One product gives three rows, so the footer is at position 2; its button is labelled for
        // a return.
        View footer = row(openBasket(activity), 2);
        assertEquals("POŠALJI POVRAĆAJ ROBE", text(footer, R.id.btnSend));
        footer.findViewById(R.id.btnSend).performClick();
        idle();
        assertEquals("Povrat robe je poslat na server.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * updateDate takes a zero-based month, as DatePicker does, so 10 is the eleventh month.
     */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void sentOrdersOfAPeriodAndTheirItems() {
        MainActivity activity = openProducts("jovan", 1);
        shadowOf(activity).clickMenuItem(R.id.action_preview);
        idle();
        // listOf returns the RecyclerView as the fragment's whole view, so getView is the list
        // itself.
        RecyclerView preview = (RecyclerView) activity.getFragmentManager().findFragmentById(R.id.container).getView();
        View header = row(preview, 0);
        header.findViewById(R.id.btnPreview).performClick();
        idle();
        // Previewing without a period only shows a toast.
        assertEquals("Morate izabrati period za koji zelite da izvrsite pregled.", ShadowToast.getTextOfLatestToast());

        pickDate(header.findViewById(R.id.fromDate), 2026, 10, 1);
        pickDate(header.findViewById(R.id.toDate), 2026, 11, 5);
        header.findViewById(R.id.btnPreview).performClick();
        idle();
        // Read again because the preview put a new fragment in the container.
        preview = (RecyclerView) activity.getFragmentManager().findFragmentById(R.id.container).getView();
        // Five rows: the header and four pre-invoices in the picked period.
        assertEquals(5, preview.getAdapter().getItemCount());
        View verified = row(preview, 3);
        assertEquals("20.11.2026", text(verified, R.id.txtDate));
        // The fourth row's name is coloured with colorStatusFinish, and its date lies inside the
        // picked range.
        assertEquals(activity.getResources().getColor(R.color.colorStatusFinish),
                ((ColorDrawable) verified.findViewById(R.id.txtBucketName).getBackground()).getColor());

        verified.findViewById(R.id.txtBucketName).performClick();
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof PreviewFV);
        RecyclerView items = (RecyclerView) activity.getFragmentManager().findFragmentById(R.id.container).getView();
        // The items screen shows the header, two items and a footer; the footer's back button
        // returns to the five-row list.
        assertEquals(4, items.getAdapter().getItemCount());
        assertEquals("Mleko 2.8% 1L", text(row(items, 1), R.id.txtBucketName));
        row(items, 3).findViewById(R.id.btnBack).performClick();
        idle();
        assertEquals(5, ((RecyclerView) activity.getFragmentManager().findFragmentById(R.id.container).getView()).getAdapter().getItemCount());
    }

    @Test
    public void aPricelistIsListedByItsId() {
        MainActivity activity = logIn("marko", "marko123", false);
        List<List<PreInvoiceItemDTO>> listed = new ArrayList<>();
        // AppTest runs the task at once, and idling the looper delivers the result to the
        // listener. The two-argument callback is not used here.
        new PreviewAsync(activity, 2, new AsyncTaskCompleteListener<List<PreInvoiceItemDTO>>() {
            @Override
            public void onTaskComplete(List<PreInvoiceItemDTO> items) {
                listed.add(items);
            }

            @Override
            public void onTaskComplete(List<PreInvoiceItemDTO> items, Float value) {
            }
        }).execute();
        idle();
        // pricelist 2 holds the chocolate and lacks the yoghurt and the rolls of marko's pricelist 1
        assertEquals(4, listed.get(0).size());
        // The fourth item's price is read with no tolerance, so it must be exactly 140.
        assertEquals(140f, listed.get(0).get(3).getPrice(), 0f);
    }
}
