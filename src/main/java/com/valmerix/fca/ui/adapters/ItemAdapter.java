/*
 * Shows the items of a user's order as read-only rows with a name, a quantity and a price. It uses
 * the same adapter_acceptitem_view layout and the same language-based name choice as the courier
 * order rows, but puts the unit price string into its view as received.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.fca.model.UserorderDetailModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.food.delivery.R;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter
{
    Activity activity;
    /**
     * Held by reference from the caller; the row count is always the current size of this list.
     */
    ArrayList<UserorderDetailModel.Order.OrderItems> orderItem;


    public ItemAdapter(Activity activity,ArrayList<UserorderDetailModel.Order.OrderItems> orderItem )
    {
        this.activity=activity;
        this.orderItem=orderItem;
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
    public View getView(int position, View arg1, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.adapter_acceptitem_view, parent, false);
        TextView itemName = (TextView)rowView.findViewById(R.id.itemName);
        TextView quantityTxtVw = (TextView)rowView.findViewById(R.id.quantityTxtVw);
        TextView priceTextVw = (TextView)rowView.findViewById(R.id.priceTextVw);
        // The saved language "Chinese" makes the Chinese name the first choice, with the English
        // name used when it is null or empty; otherwise English comes first and Chinese is the
        // fallback.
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
        // The unit price string is shown unchanged, with no parsing or formatting, so it appears
        // exactly as stored in the order item.
        priceTextVw.setText(orderItem.get(position).getUnitPrice());
        return rowView;
    }
}
