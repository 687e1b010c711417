/*
 * Lists order items in a ListView, showing each item's name, quantity and line total (quantity
 * times unit price) with a delete icon. Confirming a delete subtracts that line total from the
 * static DynamicMenuAdapter.totalPrice and posts a PriceModel with the new total. It then removes
 * the item, posts the shortened list on the EventBus and refreshes. getView inflates a fresh row
 * on every call.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valmerix.fca.model.OrderItemsModel;
import com.valmerix.fca.model.PriceModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * adapter use to show selected item
 */
public class SelectedItemAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Quantity and unit price are stored as strings and parsed as doubles wherever totals are
     * computed. The same list object is posted after a delete.
     */
    ArrayList<OrderItemsModel> orderItemsModels;

    public SelectedItemAdapter(Activity activity, ArrayList<OrderItemsModel> orderItemsModels) {
        this.activity = activity;
        this.orderItemsModels = orderItemsModels;
    }

    @Override
    public int getCount() {
        return orderItemsModels.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the order item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view passed in is ignored, so each call builds and binds a new row.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.adapter_selected_items, viewGroup, false);

        TextView itemName = (TextView) rowView.findViewById(R.id.itemName);
        TextView quantityTxtVw = (TextView) rowView.findViewById(R.id.quantityTxtVw);
        TextView priceTextVw = (TextView) rowView.findViewById(R.id.priceTextVw);
        final ImageView deleteImg = (ImageView) rowView.findViewById(R.id.deleteImg);
        deleteImg.setVisibility(View.VISIBLE);

        // The row position is stored in the tag so the click handler knows which item to delete.
        deleteImg.setTag(i);
        // The first tap installs a second listener and triggers it, so the confirmation dialog
        // opens on every tap.
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = (int) view.getTag();
                deleteImg.setTag(pos);
                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Are you sure?")
                                .setContentText("You want to delete the item")
                                .setConfirmText("Yes,delete it!")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Reads the item before it is removed. With quantity "2",
                                        // unit price "3.5" and a total of 20.0, the new total is
                                        // 13.0.
                                        DynamicMenuAdapter.totalPrice = DynamicMenuAdapter.totalPrice - Double.parseDouble(orderItemsModels.get(pos).getQuantity()) * Double.parseDouble(orderItemsModels.get(pos).getUnitPrice());
                                        PriceModel priceModel = new PriceModel();
                                        priceModel.setTotalPrice(DynamicMenuAdapter.totalPrice);
                                        EventBus.getDefault().post(priceModel);

                                        // Removal happens after the price is posted, because pos
                                        // must still point at the item when its line total is
                                        // read.
                                        orderItemsModels.remove(pos);
                                        EventBus.getDefault().post(orderItemsModels);


                                        // Rebinding rebuilds every row with fresh position tags,
                                        // so the remaining rows point at their new indexes.
                                        notifyDataSetChanged();
                                        sDialog.dismissWithAnimation();

                                    }
                                })
                                .show();
                    }
                });
                deleteImg.performClick();

            }
        });

        // With the Chinese preference, the Chinese item name is used when it is non-empty, and the
        // default name otherwise.
        if(PreferenceConnector.getInstance(activity).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")){
            if(orderItemsModels.get(i).getItemChineseName()!=null && !orderItemsModels.get(i).getItemChineseName().equalsIgnoreCase("")){
                itemName.setText(orderItemsModels.get(i).getItemChineseName());
            }
            else{
                itemName.setText(orderItemsModels.get(i).getItemName());
            }
        }
        else{
            // Otherwise the default name is preferred, with the Chinese name as fallback when the
            // default is null or empty.
            if(orderItemsModels.get(i).getItemName()!=null && !orderItemsModels.get(i).getItemName().equalsIgnoreCase("")){
                itemName.setText(orderItemsModels.get(i).getItemName());
            }
            else{
                itemName.setText(orderItemsModels.get(i).getItemChineseName());
            }
        }


        quantityTxtVw.setText(orderItemsModels.get(i).getQuantity());
        // Non-numeric quantity or price strings make parseDouble throw NumberFormatException here.
        double unitPrice=Double.parseDouble(orderItemsModels.get(i).getUnitPrice());
        // Shown through String.valueOf with no rounding or currency format; quantity "3" with unit
        // price 2.5 displays "7.5".
        priceTextVw.setText(String.valueOf(Double.parseDouble(orderItemsModels.get(i).getQuantity())* unitPrice));

        return rowView;
    }

}
