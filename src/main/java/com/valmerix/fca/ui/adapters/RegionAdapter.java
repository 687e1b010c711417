/*
 * Supplies region names to an AdapterView, with one row per entry in the given list, each inflated
 * from adapter_regions and showing the region name. getItem and getItemId both return the
 * position, so callers read the region from their own list.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.fca.model.RegionsModel;
import com.food.delivery.R;

import java.util.ArrayList;

public class RegionAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which must be non-null for getCount.
     */
    ArrayList<RegionsModel.Regions> commonPojoArrayList = new ArrayList<>();
    Context mContext;

    public RegionAdapter(Context context, ArrayList<RegionsModel.Regions> lstZippers) {
        mContext = context;
        commonPojoArrayList = lstZippers;

    }

    @Override
    public int getCount() {
        return commonPojoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the region.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.adapter_regions, parent, false);
        TextView countryName = (TextView) rowView.findViewById(R.id.country_name);
        countryName.setText(commonPojoArrayList.get(position).getRegionName());

        return rowView;
    }
}
