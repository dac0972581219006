/*
 * Shows financial card entries in a RecyclerView, each row built as HTML text with a 1-based
 * number, the value date, the amount and the days-late count. It reuses the customer row layout
 * and its txtName view. The shown list alDugovanja is bound and counted, while filterList keeps
 * the unfiltered list that both the Filter and customSearch fall back to for an empty query. The
 * constructor and updateList point both fields at the same list, and a tap passes the row position
 * to the registered OnTapListener2.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.FinCard;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;

import java.util.ArrayList;
import java.util.List;

public class FinCardAdapter extends RecyclerView.Adapter<FinCardAdapter.ViewHolder> implements Filterable {

    /**
     * Rows currently bound and counted, either the full list or a search result.
     */
    private List<FinCard> alDugovanja;
    /**
     * Unfiltered list that searches fall back to; only the constructor and updateList change it.
     */
    private List<FinCard> filterList;

    public List<FinCard> getAllDugovanja() {
        return alDugovanja;
    }

    /**
     * Replaces only the shown list and leaves filterList as it was.
     */
    public void setAlCustomer(List<FinCard> alDugovanja) {
        this.alDugovanja = alDugovanja;
    }

    private OnTapListener2 onTapListener2;

    public FinCardAdapter(List<FinCard> alDugovanja) {
        this.alDugovanja = alDugovanja;
        this.filterList = alDugovanja;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the customer row layout, so that layout must keep a TextView with id txtName
        // for the ViewHolder to find.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_cusomer, viewGroup, false);
        final FinCardAdapter.ViewHolder viewHolder = new FinCardAdapter.ViewHolder(v);
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(FinCardAdapter.ViewHolder viewHolder, final int position) {
        FinCard item = alDugovanja.get(position);
        int k = position+1;
        // Numbering starts at one, so position 0 reads "1. Datum valute:" followed by the date
        // value.
        String name_product = "<b><big>" + k + ". Datum valute:" + item.getDatum_valute() + "</big></b>";

        String address = "<big> Iznos:" + item.getIznos() + "<br></big>";

        String mobile = "<big> Dana kasnjenja: " + item.getBroj_dana() + "</big>";

        viewHolder.name.setText(Html.fromHtml(name_product + "<br>" + address + "<br>" + mobile));

        // The listener, when set, gets the position captured at bind time, and every row is then
        // rebound.
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTapListener2 != null) {
                    onTapListener2.onTapName(position);
                }
                notifyDataSetChanged();
            }

        });

    }

    @Override
    public int getItemCount() {
        int alLagerCount = 0;
        // A null list gives a count of zero.
        if (alDugovanja != null) {
            alLagerCount = alDugovanja.size();
        }
        return alLagerCount;
    }



    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txtName);
        }
    }

    /**
     * Points both lists at the new data, which ends any active search; null becomes an empty list
     * for both.
     */
    public void updateList(List<FinCard> data) {
        if (data==null){
            alDugovanja=new ArrayList<>();
            filterList=new ArrayList<>();
        }else {
            alDugovanja= data;
            filterList=data;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the shown list in place; with no search active it is the same object as filterList,
     * so the fallback list is emptied too.
     */
    public void clearList(){
        if (alDugovanja!=null){
            alDugovanja.clear();
            notifyDataSetChanged();
        }
    }


    public void removeList(){
        // Removes from the end backward, notifying each index as that row is taken off.
        for(int k=this.alDugovanja.size()-1;k>=0;k--){
            this.alDugovanja.remove(k);
            notifyItemRemoved(k);
        }
    }

    public void setOnTapListener2(OnTapListener2 onTapListener2) {
        this.onTapListener2 = onTapListener2;
    }


    @Override
    public Filter getFilter() {
        // A null or empty query returns filterList itself, which brings back every card.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults oReturn = new FilterResults();
                ArrayList<FinCard> results = new ArrayList<>();
                if (charSequence!=null && charSequence.length()!=0) {
                    // No field is matched, so any non-empty query yields no cards
                    oReturn.values = results;
                }else{
                    oReturn.values=filterList;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the UI thread, where the shown list is swapped and the rows
                // redrawn.
                alDugovanja = (ArrayList<FinCard>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Runs synchronously on the calling thread; an empty or null query restores filterList as the
     * shown list before the rows are redrawn.
     */
    public void customSearch(CharSequence charSequence) {

        ArrayList<FinCard> results = new ArrayList<>();

        if (charSequence!=null && charSequence.length()!=0) {
            // No field is matched, so any non-empty query yields no cards
            for (FinCard g : filterList) {
            }
            alDugovanja = results;
        }else{
            alDugovanja=filterList;
        }

        notifyDataSetChanged();

    }

}
