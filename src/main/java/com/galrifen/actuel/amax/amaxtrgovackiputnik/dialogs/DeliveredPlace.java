/*
 * Shows a full-screen list of a customer's delivery places with a search box, then leads from a
 * tapped place to a document choice and on to the stock screen. The constructor stores the
 * customer, places and document type, and builds the dialog at once. A tap fills documentsNames
 * and id_delivery_place. Type 2 goes straight to the chooser; other types first run CustomerAsync
 * and reach the chooser through onTaskComplete(String). Picking a document writes the document,
 * customer and place codes to the default SharedPreferences and hands off to
 * MainActivity.startFLager, so the tap fields must be set before either chooser path runs.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.DeliveryPlacesAdapter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.CustomerAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.CategoryDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.DeliveredPlaceDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductPricelistRequestDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.CustomerItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.DokumentiItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.SettingItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceCategory;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceCustomer;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceDocuments;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener passed to CustomerAsync; only the single-String callback has a body.
 */
public class DeliveredPlace implements AsyncTaskCompleteL {

    /**
     * Position of the last tapped place, recorded by onTapName and passed on to
     * ShowDialogCustomerCondition.
     */
    int globalPosition;
    /**
     * Places given to the adapter; replaced by the adapter's list after every search keystroke.
     */
    private List<DeliveredPlaceDTO> alDeliveryPlaces = new ArrayList<DeliveredPlaceDTO>();
    /**
     * Stored documents offered for type 1; index i here matches index i in documentsNames.
     */
    private List<DokumentiItems> dokumentiList = new ArrayList<DokumentiItems>();
    private CharSequence[] articalsType;
    /**
     * Chooser labels, rebuilt on each tap: a single "POVRAT GP" entry for type 2, otherwise one
     * name per stored document.
     */
    CharSequence[] documentsNames;
    private int id_active_customer;
    /**
     * Type 2 is the return flow, which skips CustomerAsync and stores -1 as the document code;
     * type 1 lists the stored documents.
     */
    private int documetType;
    private Dialog dialog;
    private SharedPreferences sharedPreferences;
    private SharedPreferenceCustomer sharedPreferenceCustomer;
    private SharedPreferenceDocuments sharedPreferenceDocuments;
    private SharedPreferenceCategory sharedPreferenceCategory;
    private SharedPreferences.Editor editor;
    private String active_customer;
    private DokumentiItems[] dokumentiItemse;
    private CustomerItems[] customerItemse;
    private String phone;
    /**
     * Starts empty and becomes "POVRAT GP" on a type 2 tap or the picked document's name; it keeps
     * its value between taps.
     */
    private String documentName;
    /**
     * Code of the tapped place, taken from the adapter and later stored under sifra_mesta_key.
     */
    private int id_delivery_place;
    private Activity activity;
    private Context context;
    List<CategoryDTO> alCategory = new ArrayList<>();

    public void setAlDeliveryPlaces(List<DeliveredPlaceDTO> alKomitent) {
        this.alDeliveryPlaces = alKomitent;
    }

    /**
     * Replaced by the dialog's own adapter on each tap.
     */
    DeliveryPlacesAdapter customerAdapterGlobal = new DeliveryPlacesAdapter(new ArrayList<DeliveredPlaceDTO>());

    /**
     * Builds and shows the dialog immediately, so context must be an Activity for the cast below.
     */
    public DeliveredPlace(Context context, int id_customer, List<DeliveredPlaceDTO> alDelivered, int documentType, String active_customer) {
        this.context = context;
        this.active_customer = active_customer; // partner ime
        activity = (Activity) context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        sharedPreferenceCustomer = new SharedPreferenceCustomer();
        sharedPreferenceDocuments = new SharedPreferenceDocuments();
        sharedPreferenceCategory = new SharedPreferenceCategory();
        documentName="";

        this.alDeliveryPlaces = alDelivered;
        this.id_active_customer = id_customer;
        this.documetType = documentType;
        InitializationDialog();
    }

    /**
     * Wires search, back-key and tap handling onto the delivery_places layout, then shows the
     * dialog at the full display size in pixels, for example 1080 by 2340 on a screen of that
     * size.
     */
    private void InitializationDialog() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delivery_places);

        final RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.delivery_dialog_rv);

        // The field starts empty, so at construction the stored documents are always loaded here
        // before any tap reads them.
        if(dokumentiList.isEmpty()) {
            dokumentiList = sharedPreferenceDocuments.loadFavorites(context);
        }
        final DeliveryPlacesAdapter deliveryPlacesAdapter = new DeliveryPlacesAdapter(alDeliveryPlaces);
        final EditText editDelivery = (EditText) dialog.findViewById(R.id.editDelivery);

        // setCancelable(false) below turns off the default back handling, so this listener is what
        // closes the dialog; it also reloads MainActivity's menu through its static instance.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // To dismiss the dialog when the back-button is pressed.
                    dialog.cancel();
                    ((MainActivity)(MainActivity.MainActivityINS)).loadMyMenu();
                    return true;
                }
                // Otherwise, do nothing else
                else return false;
            }
        });

        editDelivery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the adapter by the typed text and copies its list back, so the field
                // follows what is on screen.
                deliveryPlacesAdapter.customSearch(s);
                setAlDeliveryPlaces(deliveryPlacesAdapter.getAlDeliveryPlaces());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rv.setHasFixedSize(true);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(deliveryPlacesAdapter);

        // Interface for onItemClick in delivery places
        deliveryPlacesAdapter.setOnTapListener2(new OnTapListener2() {

            @Override
            public void onTapView(int Position) {

            }

            @Override
            public void onTapName(int position) {

                // Example: type 1 with three stored documents gives a three-slot array filled in
                // stored order, so chooser row 2 maps to dokumentiList.get(2); type 2 gives a
                // single slot.
                if(documetType==2){
                    documentsNames = new CharSequence[1];
                }else{
                    documentsNames = new CharSequence[dokumentiList.size()];

                }

                // Read from the adapter by position, so it matches the row as currently filtered.
                id_delivery_place = deliveryPlacesAdapter.getId(position);

                if(documetType==1) {
                    for (int i = 0; i < dokumentiList.size(); i++) {
                        documentsNames[i] = dokumentiList.get(i).getName();
                    }
                }else{
                    documentsNames[0] = "POVRAT GP";
                    documentName = "POVRAT GP";
                }

                customerAdapterGlobal = deliveryPlacesAdapter;
                globalPosition = position;

                // Type 2 opens the chooser at once; any other type runs CustomerAsync with the
                // customer code and "all" and continues in onTaskComplete(String).
                if(documetType==2){
                    ShowDialogCustomerCondition(
                            "allow\n",
                            active_customer,
                            documentsNames,
                            id_active_customer, globalPosition, id_delivery_place);

                }else {

                    new CustomerAsync(activity, String.valueOf(id_active_customer),
                            DeliveredPlace.this).execute("all");
                }

            }
        });
        // Touching outside or pressing back does not close the dialog by default; the key listener
        // above handles back.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        int width_dialog = context.getResources().getDisplayMetrics().widthPixels;
        int height_dialog = context.getResources().getDisplayMetrics().heightPixels;
        if(window!=null){
            window.setLayout(width_dialog,height_dialog);
        }
    }

    /**
     * Chooser titled with the customer name. The tapped index "which" is also used to read
     * alDokumetn, so condition and alDokumetn must line up by index. Type 2 offers only the
     * return and reads nothing from alDokumetn.
     */
    private void showDialog(final Context context, final CharSequence[] condition, final List<DokumentiItems> alDokumetn, final Dialog thisdialog, final int sifra_komitenta, final Integer mesto) {
        // A picked row sets the document name, the stored codes and the category labels before the
        // stock screen opens; "Nazad" closes only this chooser and leaves the place list open.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(active_customer + " ( na\u010din pla\u0107anja )." )
                .setItems(condition, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // For a return the name is already "POVRAT GP" and alDokumetn is not read
                        // here; otherwise the row index selects the stored document.
                        if (!documentName.equals("POVRAT GP")) {
                            documentName = alDokumetn.get(which).getName();
                        }
                        // Category names are reloaded from storage on every pick and kept in
                        // articalsType in stored order.
                        alCategory=new ArrayList<>();
                        alCategory=sharedPreferenceCategory.loadFavorites(context);
                        articalsType = new CharSequence[alCategory.size()];
                        for (int i = 0; i < alCategory.size(); i++) {
                            articalsType[i] = alCategory.get(i).getName();
                        }
                        // apply() saves in the background. The document, customer and place codes
                        // are stored before the stock screen opens; a return is none of the stored
                        // documents and stores -1. mesto is unboxed here, so it must not be null.
                        editor = sharedPreferences.edit();
                        editor.putInt(SettingItems.sifra_dokumenta_key, documetType == 2 ? -1 : alDokumetn.get(which).getId());
                        editor.putInt(SettingItems.sifra_komitenta_key, sifra_komitenta);
                        editor.putInt(SettingItems.sifra_mesta_key, mesto);
                        editor.apply();
                        // The ima_cene flag is true for a return, because documentName is "POVRAT
                        // GP" here; for other types it is true only when the picked name equals
                        // "Otpremnica RPZ".
                        if(documetType==2){
                            ShowDialogType(articalsType,thisdialog,dialog, documentName.equals("POVRAT GP"),mesto);
                            if(dialog!=null){
                                dialog.dismiss();
                            }
                            if(thisdialog!=null){
                                thisdialog.dismiss();
                            }
                        }else
                        {
                            ShowDialogType(articalsType,thisdialog,dialog, documentName.equals("Otpremnica RPZ"),mesto);
                        }
                    }
                })
                .setPositiveButton("Nazad", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Opens the stock screen on MainActivity with this customer, document name, type, phone and
     * place, passing zero for the long and the two int arguments. It then closes the place dialog
     * and the chooser so neither stays behind it.
     */
    private void ShowDialogType(CharSequence[] articalsType,Dialog thisdialog, DialogInterface dialog, boolean ima_cene,Integer mesto) {

        ((MainActivity)(MainActivity.MainActivityINS)).startFLager(
                id_active_customer,
                ProductPricelistRequestDTO.KEY_STOCK,
                active_customer,
                documentName,
                (long) 0,
                ima_cene,
                documetType,
                phone,
                0,
                0,
                mesto
                );
        if(thisdialog!=null) {
            thisdialog.dismiss();
        }
        if(dialog!=null) {
            dialog.dismiss();
        }
    }

    /**
     * Only condition, sifra and mesto reach showDialog; the chooser always reads this object's
     * dokumentiList and closes its main dialog.
     */
    private void ShowDialogCustomerCondition(final String msg, final String title, final CharSequence[] condition, final int sifra, final int globalPosition, final Integer mesto) {
        showDialog(activity, condition, dokumentiList, dialog, sifra, mesto);
    }

    /**
     * Continues the tap begun in onTapName, reusing documentsNames, globalPosition and
     * id_delivery_place from it, so it is only meaningful after a tap.
     */
    @Override
    public void onTaskComplete(String activeCustomer) {
        ShowDialogCustomerCondition(
                activeCustomer,
                active_customer,
                documentsNames,
                id_active_customer, globalPosition, id_delivery_place);
    }

    /**
     * This AsyncTaskCompleteL overload does nothing here.
     */
    @Override
    public void onTaskComplete(BigDecimal dug, BigDecimal pot, String kom) {

    }

    /**
     * Also has no body here.
     */
    @Override
    public void onTaskComplete(Float kol, Float better_last_time_order_color, String order) {

    }



}
