/*
 * Shows a list of products as cards that the user can search, filter by category and add to a
 * document with a typed quantity, repricing an item when an extra discount is typed. Two lists
 * work together: filterList holds every product last supplied, and alLager holds the subset
 * currently shown. The text filter, filterCategory and getAll build alLager from filterList.
 * updateList replaces both lists. Each bound row writes user input back into its ProductDTO and
 * reports it through OnTapListener2 or OnTapListenerButton, whichever has been set. The
 * documentType given at construction changes the layout and which fields are shown.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductPricelistDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListenerButton;

import java.util.ArrayList;
import java.util.List;

public class LagerAdapter extends RecyclerView.Adapter<LagerAdapter.ViewHolder> implements Filterable {

    /**
     * Rows are bound from this list, so replacing it changes what the RecyclerView shows while
     * filterList keeps the full set for later filtering.
     */
    private List<ProductDTO> alLager;
    private List<ProductDTO> filterList;

    private OnTapListener2 onTapListener2;
    private OnTapListenerButton onTapButton;
    View rootView;

    /**
     * Value 2 picks the red layout, hides the discount text and discount editing, and hides stock
     * for category 22; every other value uses the normal layout and behaviour.
     */
    private int documentType;


    /**
     * Both fields start as the same list object, so changes made through one are seen through the
     * other until a filter replaces alLager.
     */
    public LagerAdapter(List<ProductDTO> alLager,int documentType) {
        this.alLager = alLager;
        this.filterList = alLager;
        this.documentType = documentType;
    }

    @Override
    public LagerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_product, viewGroup, false);
        if(documentType == 2){
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_product_red, viewGroup, false);
        }

        // Only the most recently created row view is kept here; earlier rows are not reachable
        // through this field.
        rootView = v;
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LagerAdapter.ViewHolder viewHolder, final int position) {
        final ProductDTO item = alLager.get(position);

        String name_product = item.getName();
                // Names longer than 81 characters are cut to their first 81 characters.
                if(name_product.length() > 81) {
                    name_product = name_product.substring(0,81);
                }
                viewHolder.name.setText(name_product);


                // The date view is null when the inflated layout has no view with that id, so the
                // date text is set only when the view exists.
                if(viewHolder.date != null){
                    if(item.getDate() != null){
                        viewHolder.date.setText("Datum poslednjeg trebovanja : "+ item.getDate());
                    }else{
                        viewHolder.date.setText("nije trebovan artikal");
                    }

                }

                viewHolder.price.setText(String.format("%.2f", item.getWholesalePrice()) + " rsd");
                // The stock line is hidden when the quantity is null or exactly 99999, and shown
                // with its value otherwise.
                if(item.getStocQuantity() == null || item.getStocQuantity() == 99999){

                    viewHolder.stockQuantity.setVisibility(View.GONE);

                }else{
                    viewHolder.stockQuantity.setVisibility(View.VISIBLE);
                    viewHolder.stockQuantity.setText("lager = " + item.getStocQuantity());
                }




                //rabati fiksni
                String rabat1 = "0.0";
                // Any failure to read the first pricelist entry, such as a null or empty
                // pricelist, leaves the discount text at "0.0".
                try {
                    rabat1 = item.getProductPricelistDTO().get(0).getCustomerDiscount().toString();


                }catch (Exception e){

                }

                String rabat2 = "0.0";
                try {
                    rabat2 = item.getProductPricelistDTO().get(0).getDiscount().toString();
                }catch (Exception e){ }

                if(documentType != 2)viewHolder.rabat.setText("Rabat1:" + rabat1 + " Rabat2:" + rabat2);




                if(documentType == 2){

                    // For type 2, products in category 22 have their stock line hidden even if it
                    // was made visible above.
                    if(item.getCategory().getId() == 22){
                        viewHolder.stockQuantity.setVisibility(View.GONE);
                    }

                }


        String jm = " n/d";
        try { jm = item.getUnit().getName(); } catch (NullPointerException e) { }

        Float odnospak;
        // A missing unit rate counts as 1, so the row then shows one whole unit.
        try { odnospak = item.getUnitRate().getRate(); } catch (NullPointerException e) { odnospak =  (float) 1.0; }

        // Shows the reciprocal of the unit rate with the unit name; for example, a rate of 4 gives
        // "0.25" and the unit name, and a missing unit gives " n/d".
        viewHolder.stock.setText(String.format("%.2f", (float) 1.0/odnospak) + " " + jm);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTapListener2 != null){
                    onTapListener2.onTapView(position);
                }
            }
        });

        if(documentType != 2) {
            // The extra discount field exists only outside type 2. Each edit reprices the item; the
            // watcher of the product bound before is taken off first.
            viewHolder.edtrabat.removeTextChangedListener(viewHolder.rabatWatcher);
            viewHolder.edtrabat.addTextChangedListener(viewHolder.rabatWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Float rabat2;

                    try {
                        // Text that cannot be parsed, including an empty field, counts as a 0
                        // discount.
                        rabat2 = Float.parseFloat(s.toString());
                    } catch (Exception e) {
                        rabat2 = 0F;
                    }


                    try {
                        // The retail price is filled from the wholesale price only while it is 0.
                        // After that, every edit starts from the same retail base, so discounts do
                        // not pile up across edits.
                        if (item.getRetailPrice() == 0)
                            item.setRetailPrice(item.getWholesalePrice());
                        Float cena = item.getRetailPrice();

                        // Three discounts are applied in a row; for example, retail 100 with
                        // discounts 10, 5 and 20 gives 100 × 0.9 × 0.95 × 0.8 = 68.4.
                        Float r1 = 100F - item.getProductPricelistDTO().get(0).getCustomerDiscount();
                        cena = cena * r1 / 100F;
                        Float r2 = 100F - item.getProductPricelistDTO().get(0).getDiscount();
                        cena = cena * r2 / 100F;

                        Float r3 = 100F - rabat2;
                        cena = cena * r3 / 100F;

                        // The typed discount is stored on the first pricelist entry, and the
                        // result replaces the wholesale price that this row and later binds show.
                        item.getProductPricelistDTO().get(0).setActionDiscount(rabat2);
                        item.setWholesalePrice(cena);
                        viewHolder.price.setText(cena.toString());
                    }catch (Exception e ){

                    }



                }
            });
        }



        viewHolder.add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                item.setQuantity((float) 0);
                //ovo dodajem ako se desi da nema jedinicu mere
                float stock_value;
                // An empty field, or text that is not a number such as "." alone, counts as 0.
                if(!"".equals(viewHolder.stock_add.getText().toString())){
                    try {
                        stock_value = Float.valueOf(viewHolder.stock_add.getText().toString());
                    } catch (NumberFormatException e) {
                        stock_value = 0;
                    }
                }else{
                    stock_value = 0;
                }



                float odnos = (float) 1;
                // The typed amount is stored as entered and then divided by the unit rate to give
                // the quantity; for example, 12 typed with a rate of 6 gives a quantity of 2.
                try { odnos =  item.getUnitRate().getRate(); } catch (NullPointerException e) { }

                item.setUserEnteredQuantity(stock_value);
                stock_value =  stock_value / odnos;
                item.setQuantity(stock_value);

                if(onTapButton != null) {
                    // The quantity field and the discount field are passed along so the listener
                    // can act on them directly.
                    onTapButton.onTapButton(position, stock_value , viewHolder.stock_add, item,viewHolder.edtrabat);
                }
                // Every row is rebound, so changes the listener made to items show up at once.
                notifyDataSetChanged();
            }

        });


    }

    @Override
    public int getItemCount() {
        // With no list set, the adapter reports zero rows instead of failing.
        int alLagerCount = 0;
        if( alLager  != null){
            alLagerCount =  alLager.size();
        }
        return alLagerCount;
    }

    public void updateList(List<ProductDTO> data) {
        // A null list becomes two separate empty lists; otherwise both fields again point to the
        // same list.
        if(data == null){
            alLager = new ArrayList<>();
            filterList = new ArrayList<>();
        }
        else{
            alLager = data;
            filterList = data;
        }
        notifyDataSetChanged();
    }

    public void clearList(){
        if(alLager != null){
            // When alLager is still the same object as filterList, clearing it also empties the
            // set that filtering and getAll draw on.
            alLager.clear();
            notifyDataSetChanged();}
    }

    public void remove() {

        // remove from the end so that no item is skipped
        for (int k = alLager.size() - 1; k >= 0; k--) {
            alLager.remove(k);
            notifyItemRemoved(k);
        }
    }


    public void setOnTapListener2(OnTapListener2 onTapListener2) {
        this.onTapListener2 = onTapListener2;
    }

    public void setOnTapButton(OnTapListenerButton onTapButton){
        this.onTapButton = onTapButton;
    }



    /**
     * rabatWatcher remembers the watcher added at bind time so the next bind can detach it before
     * adding its own.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView  price;
        private TextView stock;
        private TextView stockQuantity;
        private Button add;
        private EditText stock_add;
        private TextView date;
        private TextView rabat;
        private EditText edtrabat;
        private TextWatcher rabatWatcher;

        public ViewHolder(View itemView) {
            super(itemView);

            name =  (TextView) itemView.findViewById(R.id.txtName);
            price =  (TextView) itemView.findViewById(R.id.txtPrice);
            stock =  (TextView) itemView.findViewById(R.id.txtStock);
            add = (Button)  itemView.findViewById(R.id.btnAdd);
            stock_add = (EditText) itemView.findViewById(R.id.edtStoc_Add);
            stockQuantity = (TextView) itemView.findViewById(R.id.txtQuantity);
            date = (TextView) itemView.findViewById(R.id.txtDatum);
            rabat = (TextView) itemView.findViewById(R.id.txtRabat);
            edtrabat = (EditText) itemView.findViewById(R.id.edtRabat);

        }
    }


    //filter :)
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final List<ProductDTO> results = new ArrayList<>();
                // An empty query shows the full set. Otherwise names are matched
                // case-insensitively by substring; for example, "ab" matches "Cable".
                if (constraint == null || constraint.length() == 0) {
                        oReturn.values = filterList;
                    } else {
                        for (final ProductDTO g : filterList) {
                            if (g.getName().toLowerCase()
                                    .contains(constraint.toString().toLowerCase()))
                                results.add(g);
                        }
                        oReturn.values = results;

                    }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The matches found in the background step replace the shown list, and all rows
                // are rebound.
                alLager = (List<ProductDTO>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void filterCategory(int newCat){

        List<ProductDTO> results = new ArrayList<>();

        for(int i = 0 ;i <filterList.size();i++){

            // Products are kept when their category id equals the requested one, taken from the
            // full set and not from the current view.
            if(filterList.get(i).getCategory().getId() == newCat){
                results.add(filterList.get(i));
            }
        }
        // When no product is in the category, the current list stays on screen unchanged.
        if(results.size()>0)alLager = results;

        notifyDataSetChanged();

    }

    public void getAll(){

        // Shows the full set again, dropping any text or category filter.
        alLager = filterList;
        notifyDataSetChanged();

    }

}
