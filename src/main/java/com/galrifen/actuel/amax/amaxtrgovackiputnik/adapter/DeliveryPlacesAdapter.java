/*
 * Shows delivery places in a RecyclerView, each row being HTML text with a 1-based number, the
 * description, the address and the place string, and narrows them by an address search. It uses a
 * two-list scheme: alDeliveryPlaces is bound and counted, and filterList is the unfiltered source
 * that both the Filter and customSearch scan. The constructor and updateList point both fields at
 * the same list, while a search replaces only the shown one. A tap on a row passes its bound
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
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.DeliveredPlaceDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;

import java.util.ArrayList;
import java.util.List;

public class DeliveryPlacesAdapter extends RecyclerView.Adapter<DeliveryPlacesAdapter.ViewHolder> implements Filterable {

    /**
     * Rows currently bound and counted, either the full list or a search result.
     */
    private List<DeliveredPlaceDTO> alDeliveryPlaces;
    /**
     * Unfiltered search source; only the constructor and updateList change it.
     */
    private List<DeliveredPlaceDTO> filterList;

    public List<DeliveredPlaceDTO> getAlDeliveryPlaces() {
        return alDeliveryPlaces;
    }

    /**
     * Replaces only the shown list, so later searches still scan the old filterList.
     */
    public void setAlDeliveryPlaces(List<DeliveredPlaceDTO> alDeliveryPlaces) {
        this.alDeliveryPlaces = alDeliveryPlaces;
    }

    private OnTapListener2 onTapListener2;



    public DeliveryPlacesAdapter(List<DeliveredPlaceDTO> alDeliveryPlaces) {
        this.alDeliveryPlaces = alDeliveryPlaces;
        this.filterList = alDeliveryPlaces;
    }

    @Override
    public DeliveryPlacesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_delivery, viewGroup, false);
        final DeliveryPlacesAdapter.ViewHolder viewHolder = new DeliveryPlacesAdapter.ViewHolder(v);
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(DeliveryPlacesAdapter.ViewHolder viewHolder, final int position) {
        DeliveredPlaceDTO item = alDeliveryPlaces.get(position);
        int k = position+1;
        // The shown number is the position plus one, so the first row starts with "1. " and the
        // description in bold, enlarged text.
        String name_product = "<b><big>" + k + ". " + item.getDescription() + "</big></b>";

        String address = "<small>" + item.getAddress() + "</small>";

        // The third line shows the place string as given, with no null check, so a null value
        // appears as the text "null".
        String mobile = "<small>" + item.getPlaceStr() + "</small>";



        viewHolder.name.setText(Html.fromHtml(name_product + "<br>" + address + "<br>"+mobile));

        // The listener, when set, gets the position captured at bind time, and every row is then
        // rebound.
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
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
        if(alDeliveryPlaces != null){
            alLagerCount = alDeliveryPlaces.size();
        }
        return alLagerCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txtdeliveryPlace);
        }
    }

    /**
     * Points both lists at the new data, which ends any active search; null becomes an empty list
     * for both.
     */
    public void updateList(ArrayList<DeliveredPlaceDTO> data) {
        if (data==null){
            alDeliveryPlaces=new ArrayList<>();
            filterList=new ArrayList<>();
        }else {
            alDeliveryPlaces= data;
            filterList=data;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the shown list in place; with no search active it is the same object as filterList,
     * so the search source is emptied as well.
     */
    public void clearList(){
        if (alDeliveryPlaces!=null){
            alDeliveryPlaces.clear();
            notifyDataSetChanged();
        }
    }

    public void removeList(){
        // Removes from the end backward, notifying each index as that row is taken off.
        for(int k=this.alDeliveryPlaces.size()-1;k>=0;k--){
            this.alDeliveryPlaces.remove(k);
            notifyItemRemoved(k);
        }
    }

    public int getId(int index){
        // Converts the stored id to an int with intValue for the caller.
        return alDeliveryPlaces.get(index).getId().intValue();
    }


    public void setOnTapListener2(OnTapListener2 onTapListener2) {
        this.onTapListener2 = onTapListener2;
    }




    @Override
    public Filter getFilter() {
        // Matches the query against the address only, ignoring case; a null or empty query returns
        // the full filterList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults oReturn = new FilterResults();
                ArrayList<DeliveredPlaceDTO> results = new ArrayList<>();
                if (charSequence!=null && charSequence.length()!=0) {
                    for (DeliveredPlaceDTO g : filterList) {
                        if (g.getAddress().toLowerCase().contains(charSequence.toString().toLowerCase())) {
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
                // Filter calls this on the UI thread after matching off it, so the shown list is
                // swapped and the rows redrawn here.
                alDeliveryPlaces = (ArrayList<DeliveredPlaceDTO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Searches synchronously by address, ignoring case; a place whose address throws, for example
     * because it is null, is skipped instead of stopping the search.
     */
    public void customSearch(CharSequence charSequence) {

        ArrayList<DeliveredPlaceDTO> results = new ArrayList<>();

        if (charSequence!=null && charSequence.length()!=0) {
            for (DeliveredPlaceDTO g : filterList) {
                try {
                    if (g.getAddress().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        results.add(g);
                    }
                }catch (Exception e){

                }
            }
            alDeliveryPlaces = results;
        }else{
            alDeliveryPlaces=filterList;
        }

        notifyDataSetChanged();

    }

}
