/*
 * Shows customers in a RecyclerView, one HTML text row each with a 1-based number, the name, the
 * address, the place name and the phone, and narrows the list by a search string. Two list fields
 * are kept: alCustomer is what gets bound and counted, and filterList holds the unfiltered list
 * that both the Filter and customSearch scan, so every search starts from the full data rather
 * than the last result. The constructor and updateList point both fields at the same list, while a
 * search replaces only alCustomer. The index-based getters read alCustomer, so their indexes match
 * the visible rows, and a tap passes the row position to the registered OnTapListener2.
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
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.CustomerItems;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.ViewHolder> implements Filterable {

    /**
     * Rows currently bound and counted; this is either the full list or the latest search result.
     */
    private List<CustomerItems> alCustomer;
    /**
     * Unfiltered search source; only the constructor and updateList change it.
     */
    private List<CustomerItems> filterList;

    public List<CustomerItems> getAlCustomer() {
        return alCustomer;
    }

    /**
     * Replaces only the shown list; filterList keeps its old value, so a later search scans the
     * previous data.
     */
    public void setAlCustomer(List<CustomerItems> alCustomer) {
        this.alCustomer = alCustomer;
    }

    private OnTapListener2 onTapListener2;



    public CustomerAdapter(List<CustomerItems> alCustomer) {
        this.alCustomer = alCustomer;
        this.filterList = alCustomer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches row views
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_cusomer, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        CustomerItems item = alCustomer.get(position);
        // The shown number is the position plus one, so position 0 reads "1. " followed by the
        // name in bold, enlarged text.
        int k = position+1;
        String name_product = "<b><big>" + k + ". " + item.getFirstAndLastName() + "</big></b>";
        String mesto = "";

        // If there is no place, or reading it throws, the place line stays empty instead of the
        // bind failing.
        try {
            mesto =item.getPlace().getPlaceName();
        }catch (Exception e){

        }

        String address = "<small>" + item.getAddress() + "<br>"+ mesto + "</small>";

        String mobile = "";

        // The phone line is left out when the phone is null or is the literal text "null".
        if(item.getPhone() != null && !("null".equals(item.getPhone()))) {
            mobile = "<small>" + item.getPhone() + "</small>";
        }

        // The three parts are joined with line breaks and parsed as HTML, so the tags set the bold
        // and size styling.
        viewHolder.name.setText(Html.fromHtml(name_product + "<br>" + address + "<br>"+mobile));

        // The position captured at bind time goes to the listener when one is set, and every row
        // is then rebound.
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
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        if (alCustomer != null) {
            alLagerCount = alCustomer.size();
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
     * Points both lists at the new data, which also drops any active search; null becomes an empty
     * list so counting and searching see zero items.
     */
    public void updateList(ArrayList<CustomerItems> data) {
        if (data==null){
            alCustomer=new ArrayList<>();
            filterList=new ArrayList<>();
        }else {
            alCustomer= data;
            filterList=data;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the shown list in place; when no search is active this is the same object as
     * filterList, so the search source is emptied too.
     */
    public void clearList(){
        if (alCustomer!=null){
            alCustomer.clear();
            notifyDataSetChanged();
        }
    }


    public void removeList(){
        // Removes from the last index down, so each notifyItemRemoved call names the row that was
        // just taken off the end.
        for(int k=this.alCustomer.size()-1;k>=0;k--){
            this.alCustomer.remove(k);
            notifyItemRemoved(k);
        }
    }

    /**
     * Like the getters below, this reads the shown list, so an index refers to the filtered row
     * position.
     */
    public int getId(int index){
        return alCustomer.get(index).getId();
    }

    public String getFirstAndLastName(int index) {
        return alCustomer.get(index).getFirstAndLastName();
    }

    public String getPhone(int index) {
        return alCustomer.get(index).getPhone();
    }

    public Integer getLineID(int index) {
        return alCustomer.get(index).getLineId();
    }

    public void setOnTapListener2(OnTapListener2 onTapListener2) {
        this.onTapListener2 = onTapListener2;
    }

    public Integer getNewCheck(int index) {
        return alCustomer.get(index).getNewCheck();
    }

    /**
     * Returns the number of delivery places attached to the customer at that row.
     */
    public Integer getDeliveryPlacesNumber(int index) {
        return alCustomer.get(index).getDeliveredPlaceDTOS().size();
    }

    public List<DeliveredPlaceDTO> getDeliveryPlaces(int index) {
        return alCustomer.get(index).getDeliveredPlaceDTOS();
    }

    @Override
    public Filter getFilter() {
        // Matches the query against the name only, ignoring case; for example "ov" keeps any name
        // containing "ov" or "OV", and a null or empty query returns filterList unchanged.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults oReturn = new FilterResults();
                ArrayList<CustomerItems> results = new ArrayList<>();
                if (charSequence!=null && charSequence.length()!=0) {
                    for (CustomerItems g : filterList) {
                        if (g.getFirstAndLastName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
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
                // Filter runs the matching off the UI thread and calls this on the UI thread,
                // which is where the shown list is swapped and the rows redrawn.
                alCustomer = (ArrayList<CustomerItems>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Searches synchronously, checking the name first and then the address, so a customer that
     * matches both is added only once; a customer whose name or address throws is skipped.
     */
    public void customSearch(CharSequence charSequence) {

        ArrayList<CustomerItems> results = new ArrayList<>();

        if (charSequence!=null && charSequence.length()!=0) {
            for (CustomerItems g : filterList) {
                try {
                    if (g.getFirstAndLastName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        results.add(g);
                    } else if (g.getAddress().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        results.add(g);
                    }
                }catch (Exception e){

                }
            }
            alCustomer = results;
        }else{
            alCustomer=filterList;
        }

        notifyDataSetChanged();

    }

}
