/*
 * Multi-select list of restaurants. Each row shows the restaurant's name, using the Chinese name
 * when the language preference is Chinese and one is set, and shows a check icon when its id is in
 * restaurantIds. Tapping a row toggles its id in that list, posts the list on the default EventBus
 * and redraws. The id list is the caller's own object, so the caller sees the selection change
 * directly.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RestaurantSelectionAdapter extends BaseAdapter {
    ArrayList<RestaurantsModel.Restaurants> restaurantses = new ArrayList<>();
    ArrayList<Boolean> isChecked = new ArrayList<>();
    /**
     * Selected restaurant ids; the same list object the caller passed in, changed in place on each
     * tap.
     */
    ArrayList<String> restaurantIds = new ArrayList<>();
    Context mContext;

    public RestaurantSelectionAdapter(Context context, ArrayList<RestaurantsModel.Restaurants> lstZippers, ArrayList<String> restaurantIds) {
        mContext = context;
        restaurantses = lstZippers;
        this.restaurantIds = restaurantIds;


    }

    /**
     * Clears the current list before swapping in the new one. If lstZippers is the same object as
     * the current list, it is kept as is.
     */
    public void notifyAdapter(ArrayList<RestaurantsModel.Restaurants> lstZippers) {
        if (restaurantses != lstZippers)
            restaurantses.clear();
        restaurantses = lstZippers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return restaurantses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the restaurant.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the region row layout, which also holds the check icon.
        final View rowView = inflater.inflate(R.layout.adapter_regions, parent, false);
        TextView countryName = (TextView) rowView.findViewById(R.id.country_name);
        ImageView checkIcon = (ImageView) rowView.findViewById(R.id.checkIcon);

        if (PreferenceConnector.getInstance(mContext).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {
            if (restaurantses.get(position).getChineseName() != null && !restaurantses.get(position).getChineseName().equalsIgnoreCase("")) {
                countryName.setText(restaurantses.get(position).getChineseName());
            } else {
                countryName.setText(restaurantses.get(position).getName());
            }
        } else {

            countryName.setText(restaurantses.get(position).getName());
        }
        // Hidden by default and shown only by the id match below, since each call inflates a new
        // row.
        checkIcon.setVisibility(View.GONE);
        rowView.setTag(position);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // Toggle: an id already present is removed and an absent one is added, so each tap
                // flips that row's selection.
                if (restaurantIds.contains(restaurantses.get(position).getId()))
                    restaurantIds.remove(restaurantses.get(position).getId());
                else
                    restaurantIds.add(restaurantses.get(position).getId());

                EventBus.getDefault().post(restaurantIds);
                // Redraws every row so the check icons follow the changed id list.
                notifyDataSetChanged();

            }
        });
        // The icon shows when any selected id equals this row's id, ignoring case.
        for (String s : restaurantIds) {
            if (s.equalsIgnoreCase(restaurantses.get(position).getId())) {
                checkIcon.setVisibility(View.VISIBLE);
                break;
            }

        }
        return rowView;
    }
}
