/*
 * Fills a main menu of cards, each with a title, description and image from a MyMenuItems entry,
 * and reports taps to the OnRecycleViewClickMM given at construction. onBindViewHolder fills the
 * views, and the holder's bind method attaches the click handler to the card. A null menu list
 * gives an empty menu.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnRecycleViewClickMM;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.MyMenuItems;

import java.util.List;

public class MyMenuAdapter extends RecyclerView.Adapter<MyMenuAdapter.ViewHolder> {

    private List<MyMenuItems> alMyMenu;
    private OnRecycleViewClickMM onRecycleViewClickMM;

    public MyMenuAdapter(List<MyMenuItems> alMyMenu,OnRecycleViewClickMM onRecycleViewClickMM) {
        this.alMyMenu = alMyMenu;
        this.onRecycleViewClickMM =onRecycleViewClickMM;
    }

    @Override
    public MyMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mainmenu, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyMenuAdapter.ViewHolder viewHolder, final int position) {
        final MyMenuItems item = alMyMenu.get(position);
        viewHolder.name.setText(item.getName());
        viewHolder.description.setText(item.getDescription());
        viewHolder.image.setImageResource(item.getImage());
        // The click handler is attached on every bind, so a recycled card always reports the
        // position it currently shows.
        viewHolder.bind(onRecycleViewClickMM,position);
    }

    @Override
    public int getItemCount() {
        // A null menu list counts as zero entries.
        int alLagerCount = 0;
        if(alMyMenu != null){
            alLagerCount =  alMyMenu.size();
        }
        return alLagerCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView description;
        private ImageView image;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            name =  (TextView) itemView.findViewById(R.id.txtTitle);
            description = (TextView) itemView.findViewById(R.id.txtOpis);
            image = (ImageView)itemView.findViewById(R.id.mmImage);
            cardView = (CardView) itemView.findViewById(R.id.card_view);

        }
        public void bind(final OnRecycleViewClickMM listener, final int position) {
            // Only the card view takes the tap. The item is looked up in the list at tap time by
            // the position captured at bind, and both are passed to the listener.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onItemClick(alMyMenu.get(position),position);


                }});
        }




    }
}
