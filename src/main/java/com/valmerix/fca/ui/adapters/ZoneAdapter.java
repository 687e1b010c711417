/*
 * Lists zone locations by name in a BaseAdapter, inflating a new row for each position and showing
 * that location's getName.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.fca.model.ZoneListModel;
import com.food.delivery.R;

import java.util.ArrayList;

public class ZoneAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The initial empty list is replaced by the constructor argument, so a null argument makes
     * getCount throw.
     */
    ArrayList<ZoneListModel.Location> commonPojoArrayList = new ArrayList<ZoneListModel.Location>();


    public ZoneAdapter(Context context, ArrayList<ZoneListModel.Location> commonPojoArrayList) {
        mContext = context;
        this.commonPojoArrayList = commonPojoArrayList;
    }

    @Override
    public int getCount() {
        return commonPojoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Location, so callers index commonPojoArrayList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.adapter_regions, parent, false);

        TextView countryName = (TextView) rowView.findViewById(R.id.country_name);

        countryName.setText(commonPojoArrayList.get(position).getName());

        return rowView;
    }
}
