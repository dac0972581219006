/*
 * Shows the main menu as a non-cancelable dialog with six fixed entries and routes a tapped entry
 * to the matching screen. The constructor first calls setBrojTrebovanja with an empty string on
 * MainActivity, then builds the dialog. The dialog's adapter reports taps back to onItemClick
 * through the OnRecycleViewClickMM interface. onItemClick dismisses the menu and opens the screen
 * chosen by the entry's id.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.MyMenuAdapter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnRecycleViewClickMM;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.MyMenuItems;

import java.util.ArrayList;
import java.util.List;

public class MyMenuDialog implements OnRecycleViewClickMM {

  private Context context;
  private Dialog dialog;
  private Activity activity;
 SharedPreferences sharedPreferences;

  /**
   * The context must be an Activity, and the static MainActivityINS must hold a MainActivity for
   * the first call to succeed.
   */
  public MyMenuDialog(Context context, SharedPreferences sharedPreferences) {
      ((MainActivity) MainActivity.MainActivityINS).setBrojTrebovanja("");
    this.context = context;
    activity = (Activity) context;
    this.sharedPreferences = sharedPreferences;
    InitializationDialog(sharedPreferences);
  }

  private void InitializationDialog(SharedPreferences sharedPreferences) {
   this.sharedPreferences = sharedPreferences;

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
    // Dismisses an earlier dialog if one exists. When called from the constructor, dialog is still
    // null, so this matters only if the method runs again.
    if (dialog != null) {
      dialog.dismiss();
    }
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_mymenu_rv);

    RecyclerView recyclerView = dialog.findViewById(R.id.mymenu_dialog_rv);
    MyMenuAdapter myMenuAdapter = new MyMenuAdapter(InitializationItems(), this);

    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(myMenuAdapter);
    dialog.setCancelable(false);
    dialog.show();



    // Consumes every key, Back included, so together with setCancelable(false) the dialog closes
    // only through onItemClick.
    dialog.setOnKeyListener((dialog, keyCode, event) -> true);
  }

  /**
   * onItemClick dispatches on these ids, 1 to 6, so changing an entry's id changes which screen it
   * opens.
   */
  List<MyMenuItems> InitializationItems() {
    List<MyMenuItems> newItems = new ArrayList<>();
    MyMenuItems my1 = new MyMenuItems();
    my1.setId(1);
    my1.setName("PRODAJA");
    my1.setDescription("Za prodaju");
    my1.setImage(R.drawable.new_product);
    MyMenuItems my2 = new MyMenuItems();
    my2.setId(2);
    my2.setName("POVRAĆAJ");
    my2.setDescription("Za povrat robe kupcu");
    my2.setImage(R.drawable.logout);
      MyMenuItems my3 = new MyMenuItems();
      my3.setId(3);
      my3.setName("PROVERA RAČUNA");
      my3.setDescription("Provera limita – kada objekat ima vise trebovanja");
      my3.setImage(R.drawable.logout);
      MyMenuItems my4 = new MyMenuItems();
      my4.setId(4);
      my4.setName("PROVERA DUGOVANJA");
      my4.setDescription("Prikaz svih komitentata koji su duzni");
      my4.setImage(R.drawable.logout);

      MyMenuItems my5 = new MyMenuItems();
      my5.setId(5);
      my5.setName("PROVERA UPLATA");
      my5.setDescription("Prikaz izvoda");
      my5.setImage(R.drawable.logout);

      MyMenuItems my6 = new MyMenuItems();
      my6.setId(6);
      my6.setName("Izloguj se");
      my6.setDescription("Odjava korisnika");
      my6.setImage(R.drawable.logout);

      newItems.add(my1);
    newItems.add(my2);
      newItems.add(my3);
      newItems.add(my4);
      newItems.add(my5);
      newItems.add(my6);

    return newItems;
  }

  @Override
  public void onItemClick(MyMenuItems mainMenu, int position) {

    // The menu is dismissed first, whatever the id.
    dialog.dismiss();
  // Id 3 calls startFragmentRPreview with "getCustomers", 4 opens DugovanjeDialog, 5 opens
  // IzvodDialog, and 6 opens a DialogLogin given the stored preferences. The chosen id is passed
  // on to DugovanjeDialog and IzvodDialog.
  if(mainMenu.getId()==3){
      ((MainActivity) MainActivity.MainActivityINS).startFragmentRPreview(activity, "getCustomers");
  }else if(mainMenu.getId()==4){
      DugovanjeDialog dugovanjeDialog= new DugovanjeDialog(activity, mainMenu.getId());
  }else if(mainMenu.getId()==5){
      IzvodDialog izvodDialog = new IzvodDialog(activity, mainMenu.getId());

  } else if(mainMenu.getId()==6){
      DialogLogin dialogLogin= new DialogLogin(activity, false);
      dialogLogin.customDialog(sharedPreferences);
  }

  else{
      // Any other id, which here means 1 and 2, opens CustomerDialog with that id.
      CustomerDialog customerDialog = new CustomerDialog(activity, mainMenu.getId());
  }

  }

}
