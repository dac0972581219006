/*
 * Shows IzvodKomintenti entries in a RecyclerView, one text row per entry with a running number,
 * the komitent name and the potrazuje amount, and lets the user search by name. Two list
 * references share the work: alDugovanja is what the adapter displays and indexes by position,
 * while filterList keeps the full set that getFilter and customSearch search and bring back on an
 * empty query. updateList replaces both and is the way to load new data, while setAlCustomer
 * replaces only the displayed list. Taps on a row are passed by position to an optional
 * OnTapListener2.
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
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.IzvodKomintenti;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;

import java.util.ArrayList;
import java.util.List;

public class IzvodAdapter extends RecyclerView.Adapter<IzvodAdapter.ViewHolder> implements Filterable {

    /**
     * Displayed rows; every position-based method reads from this list, so after a search
     * positions refer to the filtered results.
     */
    private List<IzvodKomintenti> alDugovanja;
    /**
     * Full source list that searches read; the constructor and updateList point it at the same
     * object as alDugovanja.
     */
    private List<IzvodKomintenti> filterList;
    private OnTapListener2 onTapListener2;

    public List<IzvodKomintenti> getAllDugovanja() {
        return alDugovanja;
    }

    /**
     * Replaces only the displayed list; filterList keeps its old contents, so a later empty search
     * brings back the earlier data.
     */
    public void setAlCustomer(List<IzvodKomintenti> alDugovanja) {
        this.alDugovanja = alDugovanja;
    }

    public IzvodAdapter(List<IzvodKomintenti> alDugovanja) {
        this.alDugovanja = alDugovanja;
        this.filterList = alDugovanja;
    }

    @Override
    public IzvodAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_cusomer, viewGroup, false);
        IzvodAdapter.ViewHolder viewHolder = new IzvodAdapter.ViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final IzvodAdapter.ViewHolder viewHolder, final int position) {
        IzvodKomintenti item = alDugovanja.get(position);

        // Rows are numbered from 1, so position 0 shows "1. " before the name.
        int number = position + 1;
        String mobile = "";
        String name_product = "<b><big>" + number + ". " + item.getKomitent() + "</big></b>";
        String address = "<big> Iznos :" + item.getPotrazuje() + "<br></big>";

        // Html.fromHtml turns the bold and big tags into styled text inside the single TextView.
        viewHolder.name.setText(Html.fromHtml(name_product + "<br>" + address + "<br>" + mobile));


        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is optional; the position is the row's index in the displayed list,
                // which after a search differs from its index in the full list.
                if (onTapListener2 != null)
                    onTapListener2.onTapName(position);


                notifyDataSetChanged();
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return alDugovanja != null ? alDugovanja.size() : 0;
    }

    public void updateList(List<IzvodKomintenti> data) {

        // Null data is replaced with empty lists so later size and search calls have a list to
        // work on.
        if (data == null) {
            alDugovanja = new ArrayList<>();
            this.filterList = new ArrayList<>();
        } else {
            alDugovanja = data;
            this.filterList = data;
        }

        notifyDataSetChanged();

    }

    public void clearList() {
        // Clears the displayed list in place; when filterList refers to the same object, as after
        // the constructor or updateList, the search source is emptied as well.
        if (alDugovanja != null) {
            alDugovanja.clear();
            notifyDataSetChanged();
        }
    }

    public void removeList() {
        // remove from the end so no element is skipped
        for (int k = alDugovanja.size() - 1; k >= 0; k--) {
            alDugovanja.remove(k);
            notifyItemRemoved(k);
        }
    }


    public String getFirstAndLastName(int position) {
        return alDugovanja.get(position).getKomitent();
    }

    public String getPhone(int position) {
        return alDugovanja.get(position).getDokument().toString();

    }


    public void setOnTapListener2(OnTapListener2 onTapListener2) {
        this.onTapListener2 = onTapListener2;
    }

    // Filter Class
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching ignores case and tests for a substring of the komitent name, so "mar"
                // matches "Marko"; entries with a null name are skipped, and an empty or null
                // query returns the full list.
                FilterResults oReturn = new FilterResults();
                ArrayList<IzvodKomintenti> results = new ArrayList<>();
                if (constraint != null && constraint.length() != 0) {
                    for (IzvodKomintenti g : filterList) {
                        if (g.getKomitent() != null && g.getKomitent().toLowerCase().contains(constraint.toString().toLowerCase()))
                            results.add(g);
                    }
                    oReturn.values = results;
                } else {
                    oReturn.values = filterList;
                }
                return oReturn;

            }

            // Android runs performFiltering off the main thread and then calls this on it, so the
            // displayed list is swapped and redrawn here.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                alDugovanja = (ArrayList<IzvodKomintenti>) results.values;
                notifyDataSetChanged();
            }
        };

    }


    /**
     * Runs the same search as getFilter, but at once on the calling thread; any entry whose name
     * check throws, such as one with a null name, is left out.
     */
    public void customSearch(CharSequence constraint) {
        ArrayList<IzvodKomintenti> results = new ArrayList<>();

        if (constraint == null || constraint.length() == 0) {
            alDugovanja = filterList;
            notifyDataSetChanged();
        } else {
            for (IzvodKomintenti g : filterList) {
                try {
                    if (g.getKomitent().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        results.add(g);
                    }
                } catch (Exception e) {

                }
            }
            alDugovanja = results;
            notifyDataSetChanged();
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txtName);
        }
    }

}
