/*
 * Shows a customer's product list (stock) and lets the user add chosen quantities to a basket kept
 * in SharedPreference storage. onCreate reads the arguments that newInstance packed. onCreateView
 * then builds the list and starts a LagerAsync load, whose callback hands the products to
 * LagerAdapter. It also starts a CustomerAsync request, whose text result comes back through
 * onTaskComplete(String). A tap on a product's button stores that product in productDTO and calls
 * addQuanti. addQuanti first creates a PreInvoiceDTO header in SharedPreferenceHead if none is
 * stored, then merges or appends the line after a stock check. The document number text moves
 * between this fragment and MainActivity in onDestroyView and onResume.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.LagerAdapter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.getAsyncs;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.CustomerAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.LagerAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductPricelistDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductPricelistRequestDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListenerButton;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.CustomerItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.KomitentItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreference;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceHead;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceUser;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteL;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteListener;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.weightEvent;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements AsyncTaskCompleteL so that CustomerAsync, created with this fragment as its listener,
 * reports back through the onTaskComplete overloads below.
 */
public class LagerFV extends Fragment implements AsyncTaskCompleteL {

    SharedPreference sharedPreference;
    SharedPreferenceHead sharedPreferenceHead;
    /**
     * Bundle keys shared by newInstance (writer) and onCreate (reader). Both sides must use the
     * same constant for each value.
     */
    private static final String ARG_SIFRA_KOMITENTA = "sifra_komitenta_key";
    private static final String ARG_TYPE = "type_key";
    private static final String ARG_DOCUMENT_NAME = "document_name_key";
    private static final String ARG_ARTICAL_TYPE = "articaltype_key";
    private static final String ARG_ALLOWSELLING = "allowselling_key";
    private static final String ARG_DOCUMENT_TYPE = "documetyype_key";
    private static final String ARG_PHONE = "phone_key";
    private static final String ARG_NEW_CHECK = "newCheck_key";
    private static final String ARG_LINE = "line_key";
    private static final String ARG_MEST_ISP = "mest_isp";

    private String phone;
    private int sifra_komitenta;
    /**
     * Filled with Bundle.getInt, so it holds 0, never null, when no delivery place was passed to
     * newInstance.
     */
    private Integer deliveryPlace;

    private String type;
    private String docName;
    private int documetType;
    private Long articalType;
    private ProductDTO productDTO;
    /**
     * Read only in add_head, where a value of 1 together with articalType 22 marks the new header
     * as not finished.
     */
    private int newCheck;
    private int lineId;
    ArrayList<KomitentItems> alKomitent;
    ArrayList<ProductPricelistDTO> alKorpa;
    TextView maxTezina, linija;
    private CharSequence[] lines;
    private EditText predracunNm;
    /**
     * Reset to zero on every onCreateView.
     */
    private Float tren_tezina_lok, tren_tezina_ser, max_tezina;

    /**
     * Loaded from the default shared preferences each time the view is built, with false when the
     * setting is absent.
     */
    private boolean checkWeight;
    private boolean allowSelling;
    private Button filter;

    TextView noData, contact, iznos;

    View rootview;
    TextView documentName;
    SharedPreferences sharedPrefs;
    /**
     * The list currently shown. Every load callback replaces it with the list it received. The
     * filter button replaces it with an empty list before reloading.
     */
    private List<ProductDTO> alLager;

    private RecyclerView recyclerView;

    LagerAdapter lagerAdapter;
    getAsyncs getAsyncsm;

    /**
     * Registration lasts from the first onStart until onDestroy. The isRegistered guard matters
     * because EventBus throws if the same subscriber registers twice, and onStart can run many
     * times in one lifetime.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(weightEvent message) {
    }

    /**
     * Hands the typed document number to MainActivity before the view is gone. onResume writes it
     * back into the new EditText when the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) MainActivity.MainActivityINS).setBrojTrebovanja(predracunNm.getText().toString());
    }

    /**
     * newCheck, line and articalType are unboxed into the Bundle, so passing null for any of them
     * throws NullPointerException. Only mesto may be null.
     */
    public static LagerFV newInstance(int sifra_komitenta, String type, String documentName, Long articalType, boolean allowSelling, int documetType, String phone, Integer newCheck, Integer line, Integer mesto) {
        LagerFV fragment = new LagerFV();
        Bundle args = new Bundle();
        args.putInt(ARG_SIFRA_KOMITENTA, sifra_komitenta);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_DOCUMENT_NAME, documentName);
        args.putLong(ARG_ARTICAL_TYPE, articalType);
        args.putBoolean(ARG_ALLOWSELLING, allowSelling);
        args.putInt(ARG_DOCUMENT_TYPE, documetType);
        args.putString(ARG_PHONE, phone);
        args.putInt(ARG_NEW_CHECK, newCheck);
        args.putInt(ARG_LINE, line);
        // With no delivery place the key is simply absent, and onCreate then reads 0.
        if (mesto!=null)
        args.putInt(ARG_MEST_ISP, mesto);
        fragment.setArguments(args);
        return fragment;
    }

    public LagerFV() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            sifra_komitenta = getArguments().getInt(ARG_SIFRA_KOMITENTA);
            type = getArguments().getString(ARG_TYPE);
            docName = getArguments().getString(ARG_DOCUMENT_NAME);
            articalType = getArguments().getLong(ARG_ARTICAL_TYPE);
            allowSelling = getArguments().getBoolean(ARG_ALLOWSELLING);
            documetType = getArguments().getInt(ARG_DOCUMENT_TYPE);
            phone = getArguments().getString(ARG_PHONE);
            newCheck = getArguments().getInt(ARG_NEW_CHECK);
            lineId = getArguments().getInt(ARG_LINE);
            // Bundle.getInt returns 0 for a missing key, so a null mesto becomes 0. Later loads
            // then send "0" as the delivery place.
            deliveryPlace = getArguments().getInt(ARG_MEST_ISP);
        }

        sharedPreference = new SharedPreference();
        sharedPreferenceHead = new SharedPreferenceHead();
        // getAsyncsm is created here but not read by any method in this class.
        getAsyncsm = new getAsyncs(getActivity());
    }

    /**
     * Runs after onCreateView, so predracunNm is already bound when the saved number is restored.
     */
    @Override
    public void onResume() {
        super.onResume();
        predracunNm.setText(((MainActivity) MainActivity.MainActivityINS).getBrojTrebovanja());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The setting is read per view creation, so a change made in settings takes effect the
        // next time this view is built.
        checkWeight = sharedPrefs.getBoolean(SettingItems.check_weight, false);

        final View rootView = inflater.inflate(R.layout.fragment_lager_fv, container, false);
        this.rootview = rootView;
        documentName = (TextView) rootView.findViewById(R.id.txtDokument);
        maxTezina = (TextView) rootView.findViewById(R.id.txtMaxTezina);
        linija = (TextView) rootView.findViewById(R.id.txtLinija);
        contact = (TextView) rootView.findViewById(R.id.contact);
        iznos = (TextView) rootView.findViewById(R.id.iznos);
        predracunNm = (EditText) rootView.findViewById(R.id.brojpredracuna2);
        this.alKomitent = new ArrayList<>();
        this.alKorpa = new ArrayList<>();
        // Passing null keeps the empty list created just above.
        updateList(null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.lager_rv);
        noData = (TextView) rootView.findViewById(R.id.txt_data);
        filter = (Button) rootView.findViewById(R.id.filter);

        tren_tezina_lok = 0.0f;
        tren_tezina_ser = 0.0f;
        max_tezina = 0.0f;

        // alLager is null only the first time a view is built. When the view is recreated, the
        // previous list is kept and handed to the new adapter.
        if (alLager == null) {
            alLager = new ArrayList<>();
        }
        documentName.setText(docName);
        if (phone != null)
            contact.setText("Kontakt: " + phone);
        else
            contact.setText("Kontakt: nema kontakt");
        // Asks for customer data with the KGETDEBT operation. The text result arrives later in
        // onTaskComplete(String) and may go into iznos.
        new CustomerAsync(getActivity(), String.valueOf(sifra_komitenta), this).execute(CustomerItems.KGETDEBT);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a phone number the label reads "nema kontakt", so no call is attempted.
                if (phone == null) {
                    return;
                }
                // API 23 and above need the runtime CALL_PHONE grant. The tap that triggers the
                // request (code 101) does not place a call, so the user must tap again once the
                // permission is granted.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 101);
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // The number is taken from the label text. For example, "Kontakt: (011)
                        // 123-45/6" loses "-", then "/", then "Kontakt: ", then the parentheses,
                        // giving "011 123456" with its inner space kept.
                        callIntent.setData(Uri.parse("tel:" + contact.getText().toString().trim().replace("-", "").replace("/", "").replace("Kontakt: ", "").replace("(", "").replace(")", "")));
                        startActivity(callIntent);
                    }
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + contact.getText().toString().trim().replace("-", "").replace("/", "").replace("Kontakt: ", "").replace("(", "").replace(")", "")));
                    startActivity(callIntent);
                }
            }
        });
        // A one-column grid lays the products out as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.MainActivityINS, 1);
        lagerAdapter = new LagerAdapter(alLager, this.documetType);

        this.recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(lagerAdapter);

        // If loadFavorites returns null, size() throws. The exception is only logged, and the
        // basket badge is left unchanged.
        try {
            ((MainActivity) MainActivity.MainActivityINS).onIncrementBucketCount(sharedPreference.loadFavorites(getActivity()).size());
        } catch (NullPointerException e) {
            Log.d("onIncrementBucketCount", " : " + e.toString());
        }

        // Loads when there is nothing to show or the type is not KEY_STOCK. So a recreated view of
        // type KEY_STOCK with a kept non-empty list skips the reload.
        if (this.alLager == null || this.alLager.size() == 0 || !ProductPricelistRequestDTO.KEY_STOCK.equals(this.type)) {
            LagerAsync la = new LagerAsync(getActivity(), 1, (long)0, new AsyncTaskCompleteListener<List<ProductDTO>>() {
                @Override
                public void onTaskComplete(List<ProductDTO> list) {
                    // noData shows only while the loaded list is empty.
                    lagerAdapter.updateList(list);
                    // The adapter is updated first, then alLager is pointed at the same received
                    // list.
                    alLager = list;
                    noData.setVisibility(list.size() <= 0 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onTaskComplete(List<ProductDTO> list, Float tezina) {
                }
            });
            // Parameters in order: type, customer code, document type, filter flag ("0" here,
            // meaning the unfiltered load) and the delivery place, which is "0" when none was
            // given.
            la.execute(this.type, String.valueOf(this.sifra_komitenta), String.valueOf(this.documetType), "0", String.valueOf(this.deliveryPlace));
        }

        // Both tap callbacks are empty, so taps on a row or a name do nothing.
        lagerAdapter.setOnTapListener2(new OnTapListener2() {
            @Override
            public void onTapView(int word_id) {
            }

            @Override
            public void onTapName(int word_id) {
            }
        });

        // Stores the tapped item first, because addQuanti reads it through getProductDTO. A zero
        // quantity only shows a message. The inputs are cleared and the keyboard hidden in both
        // cases.
        lagerAdapter.setOnTapButton(new OnTapListenerButton() {
            @Override
            public void onTapButton(int word_id, float add_stock, EditText et, ProductDTO item, EditText number) {
                setProductDTO(item);
                if (add_stock == 0) {
                    Snackbar.make(rootView,
                            "Morate uneti količinu da bi ste dodali artikal u korpu.",
                            Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                } else {
                    addQuanti();
                }

                if (et != null) {
                    et.setText("");
                }
                if (number != null) {
                    number.setText("");
                }
                // Hides the soft keyboard of the focused view after each button tap, whether or
                // not the add succeeded.
                View v = MainActivity.MainActivityINS.getCurrentFocus();
                if (v != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.MainActivityINS.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // Toggles the button tag and sends the new tag value as the filter flag: tag "1" becomes
        // "0" and loads with "0", otherwise it becomes "1" and loads with "1". The list is emptied
        // first so old rows vanish while loading. The button must start with a tag, or equals
        // throws.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lagerAdapter.updateList(new ArrayList<ProductDTO>());
                alLager = new ArrayList<>();
                if (filter.getTag().equals("1")) {
                    filter.setTag("0");
                    filter.setTextColor(ContextCompat.getColor(getActivity(), R.color.FILTER_OFF));
                    LagerAsync la = new LagerAsync(getActivity(), 1, (long)0, new AsyncTaskCompleteListener<List<ProductDTO>>() {
                        @Override
                        public void onTaskComplete(List<ProductDTO> list) {
                            lagerAdapter.updateList(list);
                            alLager = list;
                            noData.setVisibility(list.size() <= 0 ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onTaskComplete(List<ProductDTO> list, Float tezina) {
                        }
                    });
                    la.execute(type, String.valueOf(sifra_komitenta), String.valueOf(documetType), "0", String.valueOf(deliveryPlace));
                } else {
                    filter.setTag("1");
                    filter.setTextColor(ContextCompat.getColor(getActivity(), R.color.FILTER_ON));
                    LagerAsync la = new LagerAsync(getActivity(), 1, (long)0, new AsyncTaskCompleteListener<List<ProductDTO>>() {
                        @Override
                        public void onTaskComplete(List<ProductDTO> list) {
                            lagerAdapter.updateList(list);
                            alLager = list;
                            noData.setVisibility(list.size() <= 0 ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onTaskComplete(List<ProductDTO> list, Float tezina) {
                        }
                    });
                    la.execute(type, String.valueOf(sifra_komitenta), String.valueOf(documetType), "1", String.valueOf(deliveryPlace));
                }
            }
        });
        return rootView;
    }

    /**
     * Works on the product set by the tap handler. The header is created before the stock check,
     * so it is saved even when the add is rejected. Example: basket holds 5, the new quantity is 4
     * and stock is 8; since 9 > 8, the message offers 3.0 and nothing is stored.
     */
    public void addQuanti() {
        Float zalihe = getProductDTO().getStocQuantity();

        // The header is created only when none is stored. A ParseException is just printed, and
        // the line is still added without a header.
        if (sharedPreferenceHead.loadFavorites(getActivity()) == null || sharedPreferenceHead.loadFavorites(getActivity()).size() == 0) {
            try {
                sharedPreferenceHead.addFavorite(getActivity(), add_head());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        ArrayList<ProductDTO> list = new ArrayList<>();
        // Lines are matched by product id. An index of -1 means the product is not yet in the
        // basket.
        int ind = findSameObject(getProductDTO().getId().intValue(), sharedPreference.loadFavorites(getActivity()));
        if (ind >= 0) {

            // Reloads the stored list, changes line ind in place, and writes that line back at the
            // same index with changeFavorite.
            list = sharedPreference.loadFavorites(getActivity());
            // A null stock quantity means no limit is checked.
            if (zalihe != null) {
                if (list.get(ind).getQuantity() + getProductDTO().getQuantity() > zalihe) {
                    Snackbar.make(rootview,
                            "Količina je veća od lager količine.Možete dodati još "
                                    + (zalihe - list.get(ind).getQuantity()) + ".",
                            Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                    return;
                }
            }
            list.get(ind).setQuantity(list.get(ind).getQuantity() + getProductDTO().getQuantity());
            // The user-entered quantity is summed along with the quantity, so both totals stay in
            // step for the merged line.
            list.get(ind).setUserEnteredQuantity(list.get(ind).getUserEnteredQuantity() + getProductDTO().getUserEnteredQuantity());
            sharedPreference.changeFavorite(getActivity(), list.get(ind), ind);

        } else {
            if (zalihe != null) {
                // A new line is checked against the whole stock, so the message offers the full
                // stock figure.
                if (getProductDTO().getQuantity() > zalihe) {
                    Snackbar.make(rootview,
                            "Količina je veća od lager količine.Možete dodati još " + zalihe + ".",
                            Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                    return;
                }
            }

            // Appends the tapped product object itself as a new basket line.
            sharedPreference.addFavorite(getActivity(), getProductDTO());
        }
        ((MainActivity) MainActivity.MainActivityINS).onIncrementBucketCount(sharedPreference.loadFavorites(getActivity()).size());

    }

    /**
     * A null argument keeps the current customer list rather than clearing it.
     */
    public void updateList(ArrayList<KomitentItems> alKomitent) {
        if (alKomitent != null) {
            this.alKomitent = alKomitent;
        }
    }

    /**
     * Text search is done by the adapter's Filter. The list object held here is not changed.
     */
    public void filterAdapter(String newText) {
        lagerAdapter.getFilter().filter(newText);
    }

    public void filterCategory(int id) {
        lagerAdapter.filterCategory(id);
    }

    /**
     * Undoes a category filter by asking the adapter for all of its items.
     */
    public void clearFilterCategory() {
        lagerAdapter.getAll();
    }

    /**
     * Builds the basket header. The user id and document id default to -1 when missing from
     * preferences. Currency and worker come from the first stored user, so get(0) throws if no
     * user is saved. All three dates are today as yyyy-MM-dd.
     */
    private PreInvoiceDTO add_head() throws ParseException {
        PreInvoiceDTO item_head_add = new PreInvoiceDTO();
        SharedPreferenceUser sharedPreferenceUser = new SharedPreferenceUser();
        item_head_add.setCurrentAccount("111-1111111111111-11");

        item_head_add.setUserId(sharedPrefs.getInt(SettingItems.sifra_komitenta_key, -1));
        item_head_add.setCurrencyId(sharedPreferenceUser.loadFavorites(MainActivity.MainActivityINS).get(0).getUser().getPricelistId());
        item_head_add.setDocumentId(sharedPrefs.getInt(SettingItems.sifra_dokumenta_key, -1));
        item_head_add.setDocumentType(documetType);
        item_head_add.setWorkerId(sharedPreferenceUser.loadFavorites(MainActivity.MainActivityINS).get(0).getUser().getId());
        item_head_add.setDate(getTodayDateAndTime("yyyy-MM-dd"));
        item_head_add.setShippingDate(getTodayDateAndTime("yyyy-MM-dd"));
        item_head_add.setChangeDate(getTodayDateAndTime("yyyy-MM-dd"));
        item_head_add.setExchangeRate(1.0f);
        // Finished is 0 only when newCheck is 1 and articalType is 22. Every other combination
        // gives 1.
        if (newCheck == 1) {
            if (articalType == 22) {
                item_head_add.setFinished(0);
            } else {
                item_head_add.setFinished(1);
            }
        } else {
            item_head_add.setFinished(1);
        }
        item_head_add.setStatus(0);
        item_head_add.setDeliveryPlaceId(this.deliveryPlace);
        item_head_add.setVersion("VERZIJA-" + MainActivity.port);

        return item_head_add;
    }

    /**
     * An empty pattern falls back to day, month, year and time, for example "05.03.2024 14:07:09".
     * Formatting uses the default time zone and locale.
     */
    public String getTodayDateAndTime(String pattern) {

        if (pattern.equals(""))
            pattern = "dd.MM.yyyy HH:mm:ss";
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        String datum = dateFormat.format(calendar.getTime());
        return datum;
    }

    /**
     * Formats the current moment exactly as getTodayDateAndTime does, since the calendar is set to
     * new Date() with no added day, and it applies the same empty-pattern fallback.
     */
    public String getTomorowDateAndTime(String pattern) {

        if (pattern.equals(""))
            pattern = "dd.MM.yyyy HH:mm:ss";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        String datum = dateFormat.format(calendar.getTime());
        return datum;
    }

    /**
     * Going through Float.toString rounds the printed decimal rather than the binary value. For
     * example, round(2.345f, 2) uses "2.345", rounds half up to 2.35 and returns that as a float.
     */
    public static float round(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Calendar numbers days from Sunday as 1, so 6 is FRIDAY and 7 is SATURDAY.
     */
    public int checkWeekend() {
        int day = 1; // 3 on Friday, 2 on Saturday, 1 otherwise
        Calendar startDate = Calendar.getInstance();
        Date date = startDate.getTime();
        if (startDate.get(Calendar.DAY_OF_WEEK) == 6) {
            day = 3;
        } else if (startDate.get(Calendar.DAY_OF_WEEK) == 7) {
            day = 2;
        }
        return day;
    }

    /**
     * Scans the whole list and keeps the last matching index, so with duplicate ids the later line
     * wins. The boxed getId() is unboxed for a numeric comparison. Returns -1 for a null list or
     * no match.
     */
    public int findSameObject(int id, ArrayList<ProductDTO> listProducts) {
        int rez = -1;
        if (listProducts == null) return rez;

        for (int i = 0; i < listProducts.size(); i++)
            if (listProducts.get(i).getId() == id) {
                rez = i;
            }
        return rez;
    }

    /**
     * Ignored until onCreateView has bound documentName.
     */
    public void setDocumentName(String ime) {
        if (documentName != null) {
            documentName.setText(ime);
        }
    }

    @Override
    public void onTaskComplete(BigDecimal bigDecimal, BigDecimal bigDecimal2, String s) {

    }

    /**
     * Checks "Nema " first and shows it as a message. A debt text goes into iznos. Any other
     * result calls addQuanti, which needs productDTO to have been set by a tap.
     */
    @Override
    public void onTaskComplete(String result) {
        if (result.contains("Nema ")) {
            Snackbar.make(rootview,
                    result,
                    Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();
        } else if (result.contains("Najstarije potrazivanje: ")) {
            iznos.setText(result);
        }else{
            addQuanti();
        }

    }

    /**
     * Weight and line reports are ignored here.
     */
    @Override
    public void onTaskComplete(Float tren_tezina, Float max_tezina, String ime_linije) {
    }

    /**
     * productDTO is shared state between the tap handler, which sets it, and addQuanti, which
     * reads it. It stays null until the first tap.
     */
    public ProductDTO getProductDTO() {
        return productDTO;
    }

    public void setProductDTO(ProductDTO productDTO) {
        this.productDTO = productDTO;
    }
}
