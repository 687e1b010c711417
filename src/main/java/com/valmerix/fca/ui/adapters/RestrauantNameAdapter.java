/*
 * Shows one restaurant name per row in a RecyclerView, using the default name field only. The
 * constructor keeps just the list; the activity argument is not stored.
 */
package com.valmerix.fca.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.ui.activities.RestrauantnameListActivity;
import com.food.delivery.R;

import java.util.ArrayList;

/**
 * adapter use to show restaurant name list
 */
public class RestrauantNameAdapter extends RecyclerView.Adapter<RestrauantNameAdapter.CustomViewHolder>{
    /**
     * Rows are read by index from this list, and its size sets the row count.
     */
    ArrayList<RestaurantsModel.Restaurants> restraArrayListTemp;

    public RestrauantNameAdapter(RestrauantnameListActivity restrauantnameListActivity, ArrayList<RestaurantsModel.Restaurants> restraArrayListTemp) {
        this.restraArrayListTemp=restraArrayListTemp;
    }

    @Override
    public RestrauantNameAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates restra_name_select_item for each new holder; the holder then caches its single
        // text view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.restra_name_select_item, null);

        // create ViewHolder
        CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(RestrauantNameAdapter.CustomViewHolder holder, int position) {
      final RestaurantsModel.Restaurants restaurants=restraArrayListTemp.get(position);

        // Sets the default name only, with no language check or validation.
        holder.name_restra.setText(restaurants.getName());

    }

    @Override
    public int getItemCount() {
        return restraArrayListTemp.size();
    }

    /**
     * Holds the name text view, looked up once when the holder is created.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView name_restra;

        public CustomViewHolder(View itemView) {
            super(itemView);
            this.name_restra=(TextView)itemView.findViewById(R.id.name_restra);
        }
    }
}
