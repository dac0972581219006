/*
 * Shows each customer record from alCustomer as one HTML-formatted text row with a verify button.
 * Pressing verify runs PreviewRAsync for that row's record with FINISH as its argument and this
 * adapter as the completion listener. The single-string onTaskComplete forwards the task's result
 * to the OnRecycleViewClickString given to the constructor; the two numeric overloads do nothing.
 * Tapping the name notifies the optional onTapListener2 and then redraws every row.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.PreviewRAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.NotVerifiedCustomers;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnRecycleViewClickString;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.tasks.AsyncTaskCompleteL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PreviewRAdapter extends RecyclerView.Adapter<PreviewRAdapter.ViewHolder> implements AsyncTaskCompleteL {
    /**
     * Passed to PreviewRAsync.execute by each verify button.
     */
    public static final String FINISH  = "Update finished.\n";
    public static final String FINISH_ALL  = "Update finished all.\n";
    Context context;
    private List<NotVerifiedCustomers> alCustomer;
    private OnTapListener2 onTapListener2;
    private OnRecycleViewClickString onRecycleViewClickString;


    @Override
    public void onTaskComplete(BigDecimal totalPosnovi, BigDecimal totalPosnovi_kateg, String datum) {
    }

    @Override
    public void onTaskComplete(Float weightGP, Float weightOS, String result) {
    }

    @Override
    public void onTaskComplete(String string) {
        // The click callback comes from the constructor; if it was given as null, this call throws
        // NullPointerException.
        onRecycleViewClickString.onItemClick(string);
    }

    public List<NotVerifiedCustomers> getAlCustomer() {
        return alCustomer;
    }

    public void setAlCustomer(List<NotVerifiedCustomers> alCustomer) {
        this.alCustomer = alCustomer;
    }

    public PreviewRAdapter(Context context, List<NotVerifiedCustomers> lagers, OnRecycleViewClickString onRecycleViewClickString) {
        this.alCustomer = lagers;
        this.context = context;
        this.onRecycleViewClickString = onRecycleViewClickString;


    }

    @Override
    public PreviewRAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_cusomer, viewGroup, false);
        PreviewRAdapter.ViewHolder viewHolder = new PreviewRAdapter.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {


        // Bind runs only for positions below getItemCount, so a non-null list is assumed here.
        final NotVerifiedCustomers item = alCustomer.get(position);


        String name_product = "<big>" + item.getCustomerName() + "</big>";
        // DateFormat.format renders getDatum() as day.month.year with zero-padded day and month.
        String datum = "<b> Datum : " + DateFormat.format("dd.MM.yyyy", item.getDatum()) + "</b>";
        String iznos = "<b> Ukupan iznos   : " + item.getPosnovi() + "</b>";
        String iznos2 = "<b> Iznos GP proizvodi   : " + item.getPOSNOVI_KATEG() + "</b>";

        // Html.fromHtml turns the big and bold tags into styled spans; the GP-product amount is
        // listed before the total.
        viewHolder.name.setText(Html.fromHtml(name_product + "<br>" + datum + "<br>" + iznos2 +"<br>" + iznos));
        viewHolder.verify.setVisibility(View.VISIBLE);
        // Attaches this row's verify handler, which replaces the one left on a recycled holder.
        viewHolder.bind(position);

        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTapListener2 != null) {
                    onTapListener2.onTapName(position);
                }
                // Redraws every row after a tap, whether or not a listener is set.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (alCustomer != null) ? alCustomer.size() : 0;

    }

    public void updateList(List<NotVerifiedCustomers> data) {
        if (data == null) {
            alCustomer = new ArrayList<NotVerifiedCustomers>();
        } else {
            alCustomer = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list object itself, so a caller still holding that same list sees it
     * emptied too.
     */
    public void clearList() {
        if (alCustomer != null) {
            alCustomer.clear();
            notifyDataSetChanged();
        }
    }

    public void removeList() {
        // Removes from the end so the indices of the items not yet removed stay the same, and each
        // removal is announced separately.
        for (int k = alCustomer.size() - 1; k >= 0; k--) {
            alCustomer.remove(k);
            notifyItemRemoved(k);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private Button verify;


        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtName);
            verify = itemView.findViewById(R.id.verify);


        }

        /**
         * Captures the position at bind time; the row is refreshed on each bind so the handler
         * matches the current record.
         */
        public void bind(final int position) {


            verify.setOnClickListener(new View.OnClickListener() {



                @Override
                public void onClick(View v) {

                    // Looks up the record only when the button is pressed, and it needs context to
                    // be an Activity.
                    PreviewRAsync previewRAsync = new PreviewRAsync((Activity)context,alCustomer.get(position),PreviewRAdapter.this);
                    previewRAsync.execute(FINISH);
                }
            });
        }
    }

    public void setOnTapListener2(OnTapListener2 onTapListener2) {
        this.onTapListener2 = onTapListener2;
    }

}
