/*
 * Feeds deal rows to an AdapterView through BaseAdapter, each row showing the deal name and its
 * restaurant name.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.fca.model.DealsModel;
import com.food.delivery.R;

import java.util.ArrayList;

public class DealsAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<DealsModel.Deal> dealsModels = new ArrayList<>();
    public DealsAdapter(Context mContext, ArrayList<DealsModel.Deal> dealsModels) {
    this.mContext = mContext;
    this.dealsModels = dealsModels;
    }

    @Override
    public int getCount() {
        return dealsModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Deal, so getItemAtPosition yields an Integer index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving attachment to the list. A new row is inflated on every call.
        View rowView = inflater.inflate(R.layout.adapter_deals, viewGroup, false);

        TextView restaurantNameTxtVw=(TextView)rowView.findViewById(R.id.restaurantNameTxtVw);
        TextView dealNameTxtVw=(TextView)rowView.findViewById(R.id.dealNameTxtVw);
        dealNameTxtVw.setText(dealsModels.get(position).getName());
        restaurantNameTxtVw.setText(dealsModels.get(position).getRestaurantName());

        return rowView;
    }
}
