/*
 * Lists an order's items as read-only rows of name, quantity and line price. Each getView call
 * inflates a new row, picks the item's name by the saved language setting, and shows unit price
 * times quantity formatted by Utils.getConvertedPrice_a. The list is kept as passed in and nothing
 * here changes it.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.fca.model.CouierOrderModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import java.util.ArrayList;

public class UpdatePrefilledCourierAdapter extends BaseAdapter {


    ArrayList<CouierOrderModel.ORDER.OrderItems> orderItem;
    Activity activity;


    public UpdatePrefilledCourierAdapter(Activity activity, ArrayList<CouierOrderModel.ORDER.OrderItems> orderItem) {
        this.activity = activity;
        this.orderItem = orderItem;

    }


    @Override
    public int getCount() {
        return orderItem.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.adapter_acceptitem_view, parent, false);


        final TextView itemName = (TextView) rowView.findViewById(R.id.itemName);

        final TextView quantityTxtVw = (TextView) rowView.findViewById(R.id.quantityTxtVw);

        final TextView priceTextVw = (TextView) rowView.findViewById(R.id.priceTextVw);


        // With the Chinese setting the Chinese name comes first and the English name is the
        // fallback; any other setting reverses that.
        if (PreferenceConnector.getInstance(activity).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {
            if (orderItem.get(position).getItemChineseName() != null && !orderItem.get(position).getItemChineseName().equalsIgnoreCase("")) {
                itemName.setText(orderItem.get(position).getItemChineseName());
            } else {
                itemName.setText(orderItem.get(position).getItemName());
            }

        } else {
            if (orderItem.get(position).getItemName() != null && !orderItem.get(position).getItemName().equalsIgnoreCase("")) {
                itemName.setText(orderItem.get(position).getItemName());
            } else {
                itemName.setText(orderItem.get(position).getItemChineseName());
            }
        }


        quantityTxtVw.setText(orderItem.get(position).getQuantity());

        // Example: unit price 2.5 and quantity 4 show the converted form of 10.0; if either string
        // fails to parse, NumberFormatException is thrown.
        priceTextVw.setText(Utils.getConvertedPrice_a((Double.parseDouble(orderItem.get(position).getUnitPrice()) * Double.parseDouble(orderItem.get(position).getQuantity()))));

        return rowView;
    }
}
