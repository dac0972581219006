/*
 * Shows debt records in a RecyclerView, where each row has its own text views for the komitent
 * name, the getdugD value and the getdugR value, and narrows them by a search on the name. It uses
 * a two-list scheme: alDugovanja is bound and counted, and filterList is the unfiltered source
 * that both the Filter and customSearch scan. The constructor and updateList point both fields at
 * the same list, while a search replaces only the shown one. A tap on the name view passes the row
 * position to the registered OnTapListener2.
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
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.TDugKomitenata;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;

import java.util.ArrayList;
import java.util.List;

public class DugovanjaAdapter extends RecyclerView.Adapter<DugovanjaAdapter.ViewHolder> implements Filterable {

    /**
     * Rows currently bound and counted, either the full list or a search result.
     */
    private List<TDugKomitenata> alDugovanja;
    /**
     * Unfiltered search source; only the constructor and updateList change it.
     */
    private List<TDugKomitenata> filterList;

    public List<TDugKomitenata> getAllDugovanja() {
        return alDugovanja;
    }

    /**
     * Replaces only the shown list, so searches keep scanning the previous filterList.
     */
    public void setAlCustomer(List<TDugKomitenata> alDugovanja) {
        this.alDugovanja = alDugovanja;
    }

    private OnTapListener2 onTapListener2;

    public DugovanjaAdapter(List<TDugKomitenata> alDugovanja) {
        this.alDugovanja = alDugovanja;
        this.filterList = alDugovanja;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.dugovanja_item, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        TDugKomitenata item = alDugovanja.get(position);
        int k = position+1;
        String name_product = "<b><big>" + k + ". " + item.getkomitent() + "</big></b>";

        String address = "<big> Van valute:  " + item.getdugD() + "<br></big>";

        String mobile = "";

        if(item.getdugR() != null && !("null".equals(item.getdugR()))) {
            mobile = "<big> Ukupan dug:" + item.getdugR() + "</big>";
        }

        // Each of the three views gets its own value, and both numeric values are turned into text
        // with String.valueOf, so a null value shows as "null".
        viewHolder.komitent.setText(Html.fromHtml(item.getkomitent()));
        viewHolder.vv.setText(Html.fromHtml(String.valueOf(item.getdugD())));
        viewHolder.ukupno.setText(Html.fromHtml(String.valueOf(item.getdugR())));

        // Only the name view reacts to taps; the listener, when set, gets the position captured at
        // bind time, and all rows are then rebound.
        viewHolder.komitent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTapListener2 !=null){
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

        private TextView komitent;
        private TextView vv;
        private TextView ukupno;

        public ViewHolder(View itemView) {
            super(itemView);
            komitent = (TextView) itemView.findViewById(R.id.txtKomitent);
            vv = (TextView) itemView.findViewById(R.id.txtVV);
            ukupno = (TextView) itemView.findViewById(R.id.txtUkupno);
        }
    }

    /**
     * Accepts any List and points both fields at it, which drops any active search; null becomes
     * an empty list for both.
     */
    public void updateList(List<TDugKomitenata> data) {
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
     * so the search source is emptied as well.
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

    /**
     * Returns the komitent text of the shown row at that index.
     */
    public String getFirstAndLastName(int index) {
        return alDugovanja.get(index).getkomitent();
    }

    /**
     * Returns the getdugD value of the shown row as text through toString, which throws when that
     * value is null.
     */
    public String getPhone(int index) {
        return alDugovanja.get(index).getdugD().toString();
    }

    public void setOnTapListener2(OnTapListener2 onTapListener2) {
        this.onTapListener2 = onTapListener2;
    }

    @Override
    public Filter getFilter() {
        // Matches the query against the komitent name only, ignoring case; a null or empty query
        // returns the full filterList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults oReturn = new FilterResults();
                ArrayList<TDugKomitenata> results = new ArrayList<>();
                if (charSequence!=null && charSequence.length()!=0) {
                    for (TDugKomitenata g : filterList) {
                        if (g.getkomitent().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            results.add(g);
                        }
                    }
                    oReturn.values = results;
                }else{
                    oReturn.values=filterList;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after the matching, which is where the shown list is
                // swapped and the rows redrawn.
                alDugovanja = (ArrayList<TDugKomitenata>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Searches synchronously by komitent name, ignoring case; a record whose name throws, for
     * example because it is null, is skipped.
     */
    public void customSearch(CharSequence charSequence) {

        ArrayList<TDugKomitenata> results = new ArrayList<>();

        if (charSequence!=null && charSequence.length()!=0) {
            for (TDugKomitenata g : filterList) {
                try {
                    if (g.getkomitent().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        results.add(g);
                    }
                }catch (Exception e){

                }
            }
            alDugovanja = results;
        }else{
            alDugovanja=filterList;
        }

        notifyDataSetChanged();

    }

}
