/*
 * Shows a full-screen, searchable list of stored customers and leads the user from picking a
 * customer to opening the article screen for a new document. Tapping a customer stores its id,
 * name, phone, line, check flag and delivery place in fields; customers with several delivery
 * places are handed to DeliveredPlace instead. Document type 2 goes straight to a one-entry
 * document chooser, while other types first run CustomerAsync and continue in
 * onTaskComplete(String), which reads the fields the tap stored, so the tap must come first. The
 * chosen ids are written to default shared preferences before MainActivity.startFLager is called.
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
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.CustomerAdapter;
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

public class CustomerDialog implements AsyncTaskCompleteL {
    /**
     * Labels for the document chooser, rebuilt on each tap: one slot for type 2, otherwise one per
     * stored document.
     */
    CharSequence[] documentsNames;

    private Dialog dialog;
    private Activity activity;
    private Context context;
    /**
     * Id of the tapped customer; sent to CustomerAsync and passed on to startFLager.
     */
    private int id_active_customer;
    private List<CustomerItems> alCustomer;
    private CustomerItems[] customerItemse;
    private DokumentiItems[] dokumentiItemse;


    private List<DokumentiItems> dokumentiList;
    private CharSequence[] articalsType;
    private String active_customer;

    private String documentName;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private SharedPreferenceCustomer sharedPreferenceCustomer;
    private SharedPreferenceDocuments sharedPreferenceDocuments;
    private SharedPreferenceCategory sharedPreferenceCategory;
    List<CategoryDTO> alCategory;
    /**
     * The adapter and position of the last tap are kept so that onTaskComplete(String), which
     * receives only the server text, can resume for that customer.
     */
    CustomerAdapter customerAdapterGlobal;
    int globalPosition;
    private int newCheck;
    private String phone;
    private int lineId;
    /**
     * Id of the customer's single delivery place, or null when it has none; passed to startFLager
     * and stored under sifra_mesta_key.
     */
    private Integer deliveryPlace;
    /**
     * Selects the flow: 2 is the POVRAT GP return path with no server check, and 1 lists every
     * stored document after a server check.
     */
    private int documetType;

    /**
     * Casts the context to Activity, so it must be one. Constructing the object also builds and
     * shows the dialog; nothing else has to be called.
     */
    public CustomerDialog(Context context, int documetType) {
        dokumentiList = new ArrayList<>();
        alCategory = new ArrayList<>();
        alCustomer = new ArrayList<>();
        customerAdapterGlobal = new CustomerAdapter(new ArrayList<>());
        this.context = context;
        activity = (Activity) context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        sharedPreferenceCustomer = new SharedPreferenceCustomer();
        sharedPreferenceDocuments = new SharedPreferenceDocuments();
        sharedPreferenceCategory = new SharedPreferenceCategory();
        documentName = "";
        this.documetType = documetType;
        InitializationDialog();
    }

    private void InitializationDialog() {


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

        //Create the Dialog here
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
        dialog.setContentView(R.layout.dialog_customer_rv);

        RecyclerView recyclerView = dialog.findViewById(R.id.customer_dialog_rv);
        // When called from the constructor both lists are still empty, so customers and documents
        // are always loaded from storage here.
        if (alCustomer.isEmpty()) {
            alCustomer = sharedPreferenceCustomer.loadFavorites(context);
        }
        if (dokumentiList.isEmpty()) {
            dokumentiList = sharedPreferenceDocuments.loadFavorites(context);
        }


        // Positions given to the tap callback are resolved through this same adapter, which the
        // search field filters.
        final CustomerAdapter customerAdapter = new CustomerAdapter(alCustomer);
        EditText editText = dialog.findViewById(R.id.editText4);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // Because the dialog is non-cancelable, this listener is the only way Back closes
                // it; it then reloads the main menu and returns true to consume the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dialogInterface.cancel();
                    ((MainActivity) MainActivity.MainActivityINS).loadMyMenu();
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each keystroke filters the adapter and copies its resulting list into
                // alCustomer.
                customerAdapter.customSearch(charSequence);

                setAlCustomer(customerAdapter.getAlCustomer());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(customerAdapter);

        customerAdapter.setOnTapListener2(new OnTapListener2() {
            @Override
            public void onTapView(int position) {

            }

            @Override
            public void onTapName(int position) {

                // Type 2 needs one fixed label, while other types need one label per stored
                // document.
                if (documetType == 2) {
                    documentsNames = new CharSequence[1];
                } else {
                    documentsNames = new CharSequence[dokumentiList.size()];
                }
                active_customer = customerAdapter.getFirstAndLastName(position);
                id_active_customer = customerAdapter.getId(position);
                phone = customerAdapter.getPhone(position);

                // Errors from these getters are swallowed, so lineId and newCheck keep their
                // values from the previous tap, or 0 on the first tap.
                try {
                    lineId = customerAdapter.getLineID(position);
                } catch (Exception e) {
                }
                try {
                    newCheck = customerAdapter.getNewCheck(position);
                } catch (Exception e) {
                }
                List<DeliveredPlaceDTO> alDeliveryPlaces = new ArrayList<>();
                Integer deliveryPlaces = customerAdapter.getDeliveryPlacesNumber(position);

                // Example: with 3 places, DeliveredPlace gets the full list and this dialog
                // closes; with 1 place, that place's id is stored; with 0, null is stored. A
                // negative count matches neither branch, and the tap ends here.
                if (deliveryPlaces > 1) {
                    alDeliveryPlaces = customerAdapter.getDeliveryPlaces(position);
                    new DeliveredPlace(context, id_active_customer, alDeliveryPlaces, documetType, active_customer);
                    dialog.dismiss();
                } else if (deliveryPlaces == 1 || deliveryPlaces == 0) {
                    if (deliveryPlaces == 1){
                        deliveryPlace = customerAdapter.getDeliveryPlaces(position).get(0).getId().intValue();
                    }
                    if (deliveryPlaces == 0){
                        deliveryPlace = null;
                    }

                    // Type 1 fills the labels in the same order as dokumentiList, because
                    // showDialog maps the tapped index back into that list.
                    if (documetType == 1) {
                        for (int i = 0; i < dokumentiList.size(); i++) {
                            documentsNames[i] = dokumentiList.get(i).getName();
                        }
                    } else {
                        // Type 2 also sets documentName, so the check in showDialog keeps it
                        // instead of reading a stored document at the tapped index.
                        documentsNames[0] = "POVRAT GP";
                        documentName = "POVRAT GP";
                    }

                    // Saved for onTaskComplete(String), which resumes this tap once CustomerAsync
                    // returns.
                    customerAdapterGlobal = customerAdapter;
                    globalPosition = position;

                    if (documetType == 2) {
                        // The return path skips the server check by passing the same "allow\n"
                        // text that ShowDialogCustomerCondition accepts as approval.
                        ShowDialogCustomerCondition("allow\n", active_customer, documentsNames, customerAdapterGlobal, globalPosition);
                    } else {
                        // This instance is the callback, so the server reply arrives in
                        // onTaskComplete(String).
                        CustomerAsync customerAsync = new CustomerAsync(activity, String.valueOf(id_active_customer), CustomerDialog.this);
                        customerAsync.execute("all");
                    }

                }


            }
        });


        dialog.setCancelable(false);
        dialog.show(); //Display the Dialog.
        Window window = dialog.getWindow();
        // Make the dialog take up the full screen width and height
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        if (window != null) {
            window.setLayout(width, height);
        }
    }

    /**
     * Lets the user pick a document. The tapped index selects from alDokumetn, so the items must
     * list the same documents in the same order. The method stores the document, customer and
     * place ids in preferences, then opens the article screen, directly for type 2 and through
     * ShowDialogType otherwise, closing both the chooser and the customer list.
     */
    private void showDialog(Context context, CharSequence[] items, List<DokumentiItems> alDokumetn, Dialog thisdialog, int sifra_komitenta) {
        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle(active_customer + " ( način plaćanja ).")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                        if (!documentName.equals("POVRAT GP")) {
                            documentName = alDokumetn.get(which).getName();
                        }

                        alCategory = new ArrayList<>();
                        // Category names are reloaded from storage on each pick and passed to
                        // ShowDialogType.
                        alCategory = sharedPreferenceCategory.loadFavorites(context);

                        articalsType = new CharSequence[alCategory.size()];
                        for (int k = 0; k < alCategory.size(); k++) {
                            articalsType[k] = alCategory.get(k).getName();
                        }

                        editor = sharedPreferences.edit();
                        // The stored document id comes from alDokumetn at the tapped index. The
                        // return is none of the stored documents, so it stores -1, "no document".
                        editor.putInt(SettingItems.sifra_dokumenta_key, documetType == 2 ? -1 : alDokumetn.get(which).getId());
                        editor.putInt(SettingItems.sifra_komitenta_key, sifra_komitenta);
                        try {
                            // putInt takes an int, so a null deliveryPlace throws on unboxing and
                            // the catch stores -1 instead. For example, a customer with no
                            // delivery place ends up with -1.
                            editor.putInt(SettingItems.sifra_mesta_key, deliveryPlace);
                        } catch (Exception e) {
                            editor.putInt(SettingItems.sifra_mesta_key, -1);
                        }
                        editor.apply();

                        // Type 2 always opens the article screen with the RPZ flag true; other
                        // types pass true only when the chosen document's name is "Otpremnica
                        // RPZ".
                        if (documetType == 2) {
                            ((MainActivity) MainActivity.MainActivityINS).startFLager(id_active_customer, ProductPricelistRequestDTO.KEY_STOCK, active_customer, documentName, (long) 0, true,documetType,phone,newCheck,lineId,deliveryPlace);


                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (thisdialog != null) {
                                thisdialog.dismiss();
                            }
                        } else {
                            ShowDialogType(articalsType, thisdialog, dialog, documentName.equals("Otpremnica RPZ"));
                        }
                    }

                }).setPositiveButton("Nazad", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Opens the article screen through MainActivity with the state stored by the last tap, then
     * closes whichever of the two given dialogs is present.
     */
    private void ShowDialogType(final CharSequence[] articalsType, final Dialog thisdialog, final DialogInterface dialog, boolean isOdpremnicaRPZ) {


        ((MainActivity) MainActivity.MainActivityINS).startFLager(id_active_customer, ProductPricelistRequestDTO.KEY_STOCK, active_customer, documentName, (long) 0, isOdpremnicaRPZ,documetType,phone,newCheck,lineId,deliveryPlace);


        if (thisdialog != null) {
            thisdialog.dismiss();
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * The numeric callback forms of AsyncTaskCompleteL do no work here; only the String form
     * continues the flow.
     */
    @Override
    public void onTaskComplete(BigDecimal summ, BigDecimal incoming, String array) {

    }

    @Override
    public void onTaskComplete(Float kolicina, Float dgr, String nazivlineaje) {

    }

    /**
     * Routes the CustomerAsync reply. Exactly "allow\n" or DONT_CHECK_CUSTOMER opens the document
     * chooser. Text containing NO_LINE only shows the customer's status with an OK button. Any
     * other text shows the status and offers to continue with the first stored document as an RPZ
     * delivery note.
     */
    private void ShowDialogCustomerCondition(String data, String komitent, final CharSequence[] documentsNames, final CustomerAdapter customerAdapter, final int position) {

        if (data.equals("allow\n")) {
            showDialog(activity, documentsNames, dokumentiList, dialog, customerAdapter.getId(position));
        } else if (!data.equals(CustomerAsync.DONT_CHECK_CUSTOMER)) {

            if (data.contains(CustomerAsync.NO_LINE)) {
                new AlertDialog.Builder(context).setCancelable(false)
                        .setTitle("Stanje za komitenta :\n" + komitent).setMessage(data)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogs, int which) {
                                dialogs.dismiss();
                            }
                        }).show();
            } else {
                new AlertDialog.Builder(context).setCancelable(false)
                        .setTitle("Stanje za komitenta :\n" + komitent).setMessage(data)
                        .setPositiveButton("Nastavi sa placanjem(Otpremnica RPZ)", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogs, int which) {
                                dialogs.dismiss();
                                // Continuing uses the first stored document, so dokumentiList must
                                // not be empty here; that document's id and the customer id are
                                // written before the article screen opens.
                                documentName = dokumentiList.get(0).getName();

                                alCategory = new ArrayList<>();
                                alCategory = sharedPreferenceCategory.loadFavorites(context);

                                articalsType = new CharSequence[alCategory.size()];

                                for (int k = 0; k < alCategory.size(); k++) {
                                    articalsType[k] = alCategory.get(k).getName();
                                }
                                editor = sharedPreferences.edit();
                                editor.putInt(SettingItems.sifra_dokumenta_key, dokumentiList.get(0).getId());
                                editor.putInt(SettingItems.sifra_komitenta_key, customerAdapter.getId(position));
                                editor.apply();

                                // Here dialog is the customer list field, passed in both slots so
                                // the list closes; the status alert was already dismissed above.
                                ShowDialogType(articalsType, dialog, dialog, true);
                            }

                        }).setNegativeButton("Odustani", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();


            }
        } else {
            showDialog(activity, documentsNames, dokumentiList, dialog, customerAdapter.getId(position));
        }
    }

    /**
     * Resumes the flow after CustomerAsync, using the name, adapter and position saved by the last
     * tap.
     */
    @Override
    public void onTaskComplete(String string) {
        ShowDialogCustomerCondition(string, active_customer, documentsNames, customerAdapterGlobal, globalPosition);
    }

    /**
     * Called on each search keystroke with the adapter's current list.
     */
    public void setAlCustomer(List<CustomerItems> alCustomer) {
        this.alCustomer = alCustomer;
    }
}
