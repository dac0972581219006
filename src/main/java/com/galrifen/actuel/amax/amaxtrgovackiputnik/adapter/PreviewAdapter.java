/*
 * Shows pre-invoice items between a header row and a footer row. The footer's button pops the
 * fragment back stack of the hosting activity. Adapter positions map to the list with an offset of
 * one: row 0 is the header, rows 1 to n are items, and row n+1 is the footer. getItemViewType
 * picks the row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder reads
 * the item at position minus one. Taps on an item name go to an optional OnTapListener2.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceItemDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter  extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * These type codes are produced by getItemViewType and tell onCreateViewHolder which layout
     * and holder to build.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    Context context;
    List<PreInvoiceItemDTO> generics;
    Activity activity;

    private OnTapListener2 onTapListener2;


    double ukupno,pdv;

    public PreviewAdapter(Context context, List<PreInvoiceItemDTO> generics) {
        this.context = context;
        this.generics = generics;
        // The context must be an Activity, since the footer uses its fragment manager; any other
        // Context makes this cast throw ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        ukupno = 0;
        pdv = 0;

        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_preview_head, parent, false);
            return new HeaderViewHolder(v);
        }
        else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_preview_foot, parent, false);
            return new FooterViewHolder(v);
        }
        else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_preview_items, parent, false);
            return new GenericViewHolder(v);
        }
        // getItemViewType only produces the three known types, so this branch is not reached.
        return null;
    }




    private PreInvoiceItemDTO getItem(int position) {
        return generics.get(position);
    }

    private int getSize(){
        return generics.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder holder1 = (HeaderViewHolder) holder;


        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.BackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes back by popping the activity's fragment back stack.
                    activity.getFragmentManager().popBackStack();

                }
            });

        } else if (holder instanceof GenericViewHolder) {
            // Subtracts one to skip the header; with 3 items, adapter positions 1, 2 and 3 read
            // list indexes 0, 1 and 2.
            final PreInvoiceItemDTO currentItem = getItem(position - 1);

            final GenericViewHolder genericViewHolder = (GenericViewHolder) holder;

            String name_product_bucket = currentItem.getProduct().getName();
            // Names longer than 18 characters are cut to their first 18 characters.
            if(name_product_bucket.length()>18){name_product_bucket = name_product_bucket.substring(0,18);}
            genericViewHolder.txtName.setText(name_product_bucket);
            // Shows the quantity with two decimals, followed by the product's unit name.
            genericViewHolder.txtStoc.setText(String.format("%.2f", currentItem.getQuantity()) + " " + currentItem.getProduct().getUnit().getName());

            float R1 = (float) 0;
            // If reading any of the three discounts throws, that discount shows as 0 and the row
            // is still bound.
            try {
                R1 = currentItem.getDiscount();
            }catch (Exception e){
            }

            float R2 = (float) 0;
            try {
                R2 = currentItem.getDiscountFromPricelist();
            }catch (Exception e){
            }

            float R3 = (float) 0;
            try {
                R3 = currentItem.getActionDiscountFromPricelist();
            }catch (Exception e){
            }

            // Shows the output price with two decimals and "rsd", followed by the three discounts,
            // separated by spaces.
            genericViewHolder.txtPrice.setText(String.format("%.2f", currentItem.getOutPrice()) + " rsd  "+ R1 + " " + R2 + " " + R3 + " ");

            genericViewHolder.txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the adapter position, which includes the header offset,
                    // and every row is rebound afterwards.
                    if(onTapListener2 != null){
                        onTapListener2.onTapName(position);}
                        notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        if (isPositionFooter(position))
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionFooter(int position) {
        // The footer follows the last item; with 3 items, it is at position 4.
        return position == generics.size() + 1;
    }



    @Override
    public int getItemCount() {
        // Adds two rows for the header and footer, so an empty list still shows both.
        return generics.size() + 2;
    }


    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView fromDate;
        TextView toDate;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            fromDate = itemView.findViewById(R.id.textView6);
            toDate = itemView.findViewById(R.id.textView4);




        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        Button BackBtn;

        public FooterViewHolder(View itemView) {
            super(itemView);

            BackBtn = itemView.findViewById(R.id.btnBack);


        }
    }

    class GenericViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtPrice;
        TextView txtStoc;

        public GenericViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtBucketName);
            txtPrice = itemView.findViewById(R.id.txtBucketPrice);
            txtStoc = itemView.findViewById(R.id.txtBucketStock);

        }
    }

    //------------------------------------------UPDATE LIST------

    public void updateList(List<PreInvoiceItemDTO> list) {
        ukupno = 0;
        pdv = 0;
        // A null list becomes an empty one, so only the header and footer are shown.
        if(list == null){
            generics = new ArrayList<>();
        }
        else{
            generics = list;
        }
        notifyDataSetChanged();
    }

    public void setOnTapListener2(OnTapListener2 onTapListener2) {
        this.onTapListener2 = onTapListener2;
    }

    public static float round(float d, int decimalPlace) {
        // Building from Float.toString rounds the decimal digits that are printed, half up; for
        // example, round(2.345f, 2) gives 2.35.
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }
}
