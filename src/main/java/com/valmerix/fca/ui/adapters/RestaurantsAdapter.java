/*
 * Binds a list of restaurant records to RecyclerView rows. Each row shows the phone, hours,
 * address and a name chosen by the saved language preference, plus an image that falls back to a
 * zone image for the restaurant's location. Tapping the menu button or the row layout posts that
 * row's restaurant record on the default EventBus. setRestaurantAdapter swaps the displayed list
 * and rebinds every row. getFilter lazily builds one CustomRestarauntFilter from the list held at
 * that moment and hands it this adapter.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.ui.activities.CustomRestarauntFilter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter is use to show restaurant list
 */
public class RestaurantsAdapter extends RecyclerView.Adapter<RestaurantsAdapter.CustomViewHolder> implements Filterable {
    /**
     * The list currently displayed. setRestaurantAdapter and ValueFilter.publishResults replace
     * it, and it may be null, which getItemCount treats as zero rows.
     */
    public List<RestaurantsModel.Restaurants> restaurantsModels;
    private List<RestaurantsModel.Restaurants> searchrestaurantsModels;
    private Context mContext;
    /**
     * Cached filter, created on the first getFilter call and reused after that.
     */
    CustomRestarauntFilter valueFilter ;




    /**
     * Holds the views of one adapter_restaurants row, so findViewById runs once per created row
     * rather than on every bind.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView timeTxtVw;
        protected TextView phoneTxtVw;
        protected TextView restaurantNameTxtVw;
        protected TextView locationTxtVw;
        protected Button viewMenuBtn;
        protected ImageView restaurantImg;
        protected LinearLayout restra_lay;
        protected View view;

        public CustomViewHolder(View view) {
            super(view);
            this.phoneTxtVw = (TextView) view.findViewById(R.id.phoneTxtVw);
            this.timeTxtVw = (TextView) view.findViewById(R.id.timeTxtVw);
            this.locationTxtVw = (TextView) view.findViewById(R.id.locationTxtVw);
            this.restaurantNameTxtVw = (TextView) view.findViewById(R.id.restaurantNameTxtVw);
            this.restaurantImg = (ImageView) view.findViewById(R.id.restaurantImg);
            this.restra_lay = (LinearLayout) view.findViewById(R.id.restra_lay);

            this.viewMenuBtn = (Button) view.findViewById(R.id.viewMenuBtn);
            this.view = view;
        }
    }

    /**
     * Keeps the caller's list reference as given; the filter is not created here.
     */
    public RestaurantsAdapter(Context context, List<RestaurantsModel.Restaurants> restaurantsModels) {
        this.restaurantsModels = restaurantsModels;
        this.mContext = context;
    }

    /**
     * Replaces the displayed list and calls notifyDataSetChanged so every visible row rebinds. A
     * null list shows zero rows.
     */
    public void setRestaurantAdapter(List<RestaurantsModel.Restaurants> restaurants){
        restaurantsModels=null;
        restaurantsModels=restaurants;
        notifyDataSetChanged();
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_restaurants, parent, false);

        // create ViewHolder
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        // position indexes the list held at bind time, so it must match what getItemCount
        // reported.
        final RestaurantsModel.Restaurants restaurants = this.restaurantsModels.get(position);
        customViewHolder.phoneTxtVw.setText(Utils.getValidatedString(restaurants.getPhone(),mContext));


        // Only a saved language of "Chinese", in any case, takes this branch. The default "" means
        // an unset preference falls through to the default names.
        if(PreferenceConnector.getInstance(mContext).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")){
            // Uses the Chinese name only when it is non-null and non-empty; otherwise it shows the
            // default name.
            if(restaurants.getChineseName()!=null && !restaurants.getChineseName().equalsIgnoreCase("")){
                customViewHolder.restaurantNameTxtVw.setText(Utils.getValidatedString(restaurants.getChineseName(),mContext));
            }
            else{
                customViewHolder.restaurantNameTxtVw.setText(Utils.getValidatedString(restaurants.getName(),mContext));
            }

            customViewHolder.locationTxtVw.setText(Utils.getValidatedString(restaurants.getAddress(),mContext));
        }
        else{
            customViewHolder.restaurantNameTxtVw.setText(Utils.getValidatedString(restaurants.getName(),mContext));
            customViewHolder.locationTxtVw.setText(Utils.getValidatedString(restaurants.getAddress(),mContext));
        }


        // The image URL is IMAGE_URL joined with the record's image name. The same zone image,
        // looked up by location name, goes into both of the last two arguments.
        Utils.setImageView(mContext, URLs.IMAGE_URL+restaurants.getRestaurantImage(), customViewHolder.restaurantImg,Utils.getZoneImage(restaurants.getLocationName()),Utils.getZoneImage(restaurants.getLocationName()));

        // The button and the row layout both post the same record captured as final for this
        // position, so subscribers get the tapped restaurant either way.
        customViewHolder.viewMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(restaurants);
            }
        });

        customViewHolder.restra_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(restaurants);
            }
        });

        // A null hours value shows the localized "unknown" text. The label and value are split by
        // a newline, so a value of "9-5" renders as the label, a colon, then "9-5" on the next
        // line.
        String timeStr=restaurants.getHoursOfOperation()==null?mContext.getString(R.string.unknown):restaurants.getHoursOfOperation();
        customViewHolder.timeTxtVw.setText(mContext.getString(R.string.hours_of_operation)+":\n"+timeStr);
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 so RecyclerView draws nothing instead of calling size on null.
        return (null != restaurantsModels ? restaurantsModels.size() : 0);
    }


    @Override
    public Filter getFilter() {
        // Built only once, with the list reference held at that moment, so later list swaps do not
        // reach an existing filter.
        if (valueFilter == null) {
            valueFilter = new CustomRestarauntFilter(restaurantsModels, this);
        }
        return valueFilter;
    }

    /**
     * For searching restaurant
     */
    private class ValueFilter extends Filter  {
        /**
         * A null or empty constraint returns the whole list. Otherwise it keeps restaurants whose
         * name contains the lowercased query, ignoring case, so "piz" matches "Pizza House".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {


            FilterResults filterResults = new FilterResults();

            ArrayList<RestaurantsModel.Restaurants> filterrestraunt = new ArrayList<RestaurantsModel.Restaurants>();
            if (constraint == null || constraint.length() == 0) {
                filterResults.count = restaurantsModels.size();
                filterResults.values = restaurantsModels;
            } else {
                String searchStr = constraint.toString().toLowerCase();
                for (int i = 0; i < restaurantsModels.size(); i++) {
                    String restaurantdata = restaurantsModels.get(i).getName();
                    if (restaurantdata.toLowerCase().contains(searchStr))
                        filterrestraunt.add(restaurantsModels.get(i));
                }
                filterResults.count = filterrestraunt.size();
                filterResults.values = filterrestraunt;


            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. It replaces the displayed list with the result and rebinds
            // all rows.
            restaurantsModels = (ArrayList<RestaurantsModel.Restaurants>) results.values;
            notifyDataSetChanged();

        }

    }
}
