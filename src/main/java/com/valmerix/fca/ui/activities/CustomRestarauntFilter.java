/*
 * A Filter for restaurants that filters a fixed source list by name and hands each result list to
 * the adapter.
 */
package com.valmerix.fca.ui.activities;

import android.widget.Filter;

import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.ui.adapters.RestaurantsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter of the restaurant grid: keeps the restaurants whose name contains the query
 * (ignoring case) and hands them to the adapter. An empty query gives back the whole list.
 */
public class CustomRestarauntFilter extends Filter {

    private List<RestaurantsModel.Restaurants> restaurantses;
    private RestaurantsAdapter restaurantsAdapter;

    public CustomRestarauntFilter(List<RestaurantsModel.Restaurants> restaurantses, RestaurantsAdapter restaurantsAdapter) {
        this.restaurantses = restaurantses;
        this.restaurantsAdapter = restaurantsAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        ArrayList<RestaurantsModel.Restaurants> filterrestraunt = new ArrayList<>();
        // A null or empty query copies the whole source list, so clearing the search restores
        // every restaurant.
        if (constraint == null || constraint.length() == 0) {
            filterrestraunt.addAll(restaurantses);
        } else {
            // Both sides are lowercased before the contains check, so "piz" matches "Pizza Place".
            String searchStr = constraint.toString().toLowerCase();
            for (RestaurantsModel.Restaurants restaurants : restaurantses) {
                // Restaurants with a null name are skipped rather than matched.
                if (restaurants.getName() != null && restaurants.getName().toLowerCase().contains(searchStr)) {
                    filterrestraunt.add(restaurants);
                }
            }
        }
        filterResults.count = filterrestraunt.size();
        filterResults.values = filterrestraunt;
        return filterResults;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread after performFiltering; the adapter receives the fresh list built
        // for this query.
        restaurantsAdapter.setRestaurantAdapter((ArrayList<RestaurantsModel.Restaurants>) results.values);
    }
}
