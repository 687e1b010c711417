/*
 * Displays order items as read-only rows showing the name picked by the saved language, the
 * quantity, and the formatted line total. Each getView call inflates a new row and ignores the
 * recycled view.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import java.util.ArrayList;

public class UpdateprefilledAdapter extends BaseAdapter {


    Activity activity;
    ArrayList<OrderListModel.Order.OrderItems> orderItem;

    public UpdateprefilledAdapter(Activity activity, ArrayList<OrderListModel.Order.OrderItems> orderitem) {
        this.activity = activity;
        this.orderItem = orderitem;
    }

    @Override
    public int getCount() {
        return orderItem.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated each time instead of reusing the passed view, so no state carries
        // over between rows.
        View rowView = inflater.inflate(R.layout.adapter_acceptitem_view, parent, false);

        TextView itemName = (TextView) rowView.findViewById(R.id.itemName);
        TextView quantityTxtVw = (TextView) rowView.findViewById(R.id.quantityTxtVw);
        TextView priceTextVw = (TextView) rowView.findViewById(R.id.priceTextVw);

        // With "Chinese" saved, the Chinese name is preferred and falls back to the regular name
        // when it is null or empty. Otherwise the order is reversed.
        if (PreferenceConnector.getInstance(activity).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {
            if (orderItem.get(position).getItemChineseName() != null && !orderItem.get(position).getItemChineseName().equalsIgnoreCase("")) {
                itemName.setText(orderItem.get(position).getItemChineseName());
            } else itemName.setText(orderItem.get(position).getItemName());
        } else {
            if (orderItem.get(position).getItemName() != null && !orderItem.get(position).getItemName().equalsIgnoreCase("")) {
                itemName.setText(orderItem.get(position).getItemName());
            } else itemName.setText(orderItem.get(position).getItemChineseName());
        }
        quantityTxtVw.setText(orderItem.get(position).getQuantity());
        // Line total is unit price times quantity, both parsed as doubles and then formatted. For
        // example, "2.5" and "4" give 10.0 before formatting. An empty or non-numeric string
        // throws NumberFormatException.
        priceTextVw.setText(Utils.getConvertedPrice_a(Double.parseDouble(orderItem.get(position).getUnitPrice()) * Double.parseDouble(orderItem.get(position).getQuantity())));
        return rowView;
    }
}
