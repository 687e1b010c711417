/*
 * Shows order items as editable list rows where the user can change quantities with add, plus and
 * minus controls, overwrite a row's price, and delete an item after a confirmation dialog. Each
 * change edits the shared OrderItems objects in place, adjusts the running totalPrice field, and
 * posts the whole list on the default EventBus. onEditChange toggles edit mode, which only decides
 * whether delete icons show on the next redraw. setAdapter swaps in a new list and adds the unit
 * price of its last element to the total.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.utils.BackPressEdit;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class Updateordermanuallyadapter extends BaseAdapter {


    Activity activity;
    /**
     * Running total changed by each row handler and by setAdapter. It is never recomputed from the
     * list, so it only stays in step when every change goes through these paths.
     */
    double totalPrice = 0;
    ArrayList<OrderListModel.Order.OrderItems> orderItem;
    /**
     * Toggled by onEditChange and read in getView to show or hide each row's delete icon.
     */
    private boolean isEditOn = false;
    private boolean texton = false;

    public Updateordermanuallyadapter(Activity activity, ArrayList<OrderListModel.Order.OrderItems> orderitem) {
        this.activity = activity;
        this.orderItem = orderitem;

        for (OrderListModel.Order.OrderItems orderItems : orderitem) {
            totalPrice = Double.parseDouble(orderItems.getUnitPrice());
            Log.e("totalPrice", "totalPrice" + totalPrice);
            EventBus.getDefault().post(orderitem);
        }

    }

    /**
     * Replaces the backing list and adds its last element's unit price once, whatever that item's
     * quantity is. An empty list throws IndexOutOfBoundsException, and a non-numeric unit price
     * throws NumberFormatException before the redraw and post happen.
     */
    public void setAdapter(ArrayList<OrderListModel.Order.OrderItems> orderitem) {
        this.orderItem=null;
        this.orderItem = orderitem;
        totalPrice = totalPrice + Double.parseDouble(orderitem.get(orderitem.size() - 1).getUnitPrice());
        notifyDataSetChanged();
        EventBus.getDefault().post(orderitem);
    }


    /**
     * Flips edit mode and redraws, so every visible row re-evaluates its delete icon.
     */
    public void onEditChange() {

        if (isEditOn) {
            isEditOn = false;
        } else {
            isEditOn = true;
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return orderItem.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the OrderItems object, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared by all rows because it is a field. getView overwrites it for each row, and a failed
     * parse leaves the previous row's value in place.
     */
    double price;

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {

        LinearLayout plusMinusLayout;
        TextView itemName;
        ImageView plusBtn;
        ImageView minuBtn;
        TextView quantityTxtVw;
        BackPressEdit priceTextVw;
        ImageView deleteImg;
        Button addBtn;

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder itemHolder;

        // Only a new row is inflated and looked up. A recycled view reuses the holder from its
        // tag, so every text, visibility and listener below is set on each bind to replace the
        // previous row's state.
        if (view == null) {

            view = inflater.inflate(R.layout.adapter_custom_items, null);

            itemHolder = new ViewHolder();

            itemHolder.plusMinusLayout = (LinearLayout) view.findViewById(R.id.plusMinusLayout);
            itemHolder.addBtn = (Button) view.findViewById(R.id.addBtn);
            itemHolder.minuBtn = (ImageView) view.findViewById(R.id.minuBtn);
            itemHolder.plusBtn = (ImageView) view.findViewById(R.id.plusBtn);
            itemHolder.deleteImg = (ImageView) view.findViewById(R.id.deleteImg);
            itemHolder.itemName = (TextView) view.findViewById(R.id.itemName);
            itemHolder.quantityTxtVw = (TextView) view.findViewById(R.id.quantityTxtVw);
            itemHolder.priceTextVw = (BackPressEdit) view.findViewById(R.id.priceTextVw);

            view.setTag(itemHolder);

        } else {
            itemHolder = (ViewHolder) view.getTag();
        }
        itemHolder.plusMinusLayout.setVisibility(View.VISIBLE);

        // With "Chinese" saved as the language, the Chinese name is used and the regular name is
        // the fallback when it is null or empty. Any other setting reverses that order.
        if (PreferenceConnector.getInstance(activity).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {
            if (orderItem.get(position).getItemChineseName() != null && !orderItem.get(position).getItemChineseName().equalsIgnoreCase("")) {
                itemHolder.itemName.setText(orderItem.get(position).getItemChineseName());
            } else itemHolder.itemName.setText(orderItem.get(position).getItemName());

        } else {
            if (orderItem.get(position).getItemName() != null && !orderItem.get(position).getItemName().equalsIgnoreCase("")) {
                itemHolder.itemName.setText(orderItem.get(position).getItemName());
            } else itemHolder.itemName.setText(orderItem.get(position).getItemChineseName());

        }
        itemHolder.quantityTxtVw.setText(orderItem.get(position).getQuantity());
        // Read back from the TextView, so the model quantity must be an integer string. Otherwise
        // parseInt throws NumberFormatException and the row fails to bind.
        final int quantity = Integer.parseInt(itemHolder.quantityTxtVw.getText().toString());

        // On Done, the text is stored as the unit price, with empty stored as 0 and the shown line
        // price divided by a shown quantity above one. The typed value is
        // added to totalPrice, with empty counting as 0 and unparsable text leaving the total
        // unchanged. Then the list is posted and the keyboard hidden. Only Done returns true.
        itemHolder.priceTextVw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    storeEnteredPrice(position, itemHolder);
                    try {

                        totalPrice = (totalPrice + (Float.parseFloat((itemHolder.priceTextVw.getText().toString().equalsIgnoreCase("") ? "0" : itemHolder.priceTextVw.getText().toString()))));
                    } catch (Exception e) {

                    }
                    EventBus.getDefault().post(orderItem);

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(itemHolder.priceTextVw.getWindowToken(), 0);

                    handled = true;
                }
                return handled;
            }
        });

        // Handles a back key press while the field has the keyboard. It stores the price, adds to
        // the total and posts the list the same way Done does, but does not hide the keyboard
        // itself.
        itemHolder.priceTextVw.setKeyImeChangeListener(new BackPressEdit.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {

                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

                    storeEnteredPrice(position, itemHolder);
                    try {

                        totalPrice = (totalPrice + (Float.parseFloat((itemHolder.priceTextVw.getText().toString().equalsIgnoreCase("") ? "0" : itemHolder.priceTextVw.getText().toString()))));
                    } catch (Exception e) {

                    }
                    EventBus.getDefault().post(orderItem);

                }
            }
        });

        try {
            // Line price is the unit price times the shown quantity, with an empty unit price
            // counted as 0. For example, unit "2.5" with quantity 3 gives 7.5, shown as "7.5".
            price = (Double.parseDouble((orderItem.get(position).getUnitPrice().equalsIgnoreCase("") ? "0" : orderItem.get(position).getUnitPrice()))) * quantity;
        } catch (Exception e) {
        }


        // A positive line price shows the plus/minus controls with the raw line price. A price of
        // zero or less, such as quantity 0, shows the add button with the unit price formatted by
        // Utils.getConvertedPrice_a. That parse is not caught, so a non-numeric unit price throws
        // here.
        if (price > 0.0) {
            itemHolder.plusMinusLayout.setVisibility(View.VISIBLE);
            itemHolder.addBtn.setVisibility(View.GONE);
            itemHolder.priceTextVw.setText(String.valueOf(price));
        } else {
            itemHolder.plusMinusLayout.setVisibility(View.GONE);
            itemHolder.addBtn.setVisibility(View.VISIBLE);
            itemHolder.priceTextVw.setText(Utils.getConvertedPrice_a(Double.parseDouble((orderItem.get(position).getUnitPrice().equalsIgnoreCase("") ? "0" : orderItem.get(position).getUnitPrice()))));
        }


        // The delete icon is shown in edit mode and hidden otherwise.
        if (isEditOn) {
            itemHolder.deleteImg.setVisibility(View.VISIBLE);
        } else {
            itemHolder.deleteImg.setVisibility(View.GONE);
        }

        itemHolder.deleteImg.setTag(position);
        itemHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("You want to delete the item")
                        .setConfirmText("Yes,delete it!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {


                                // On confirm, a single unit price is subtracted regardless of
                                // quantity. Then the item at the position captured at bind time is
                                // removed, the list posted, and the rows redrawn so each listener
                                // is rebound with the shifted positions.
                                totalPrice = totalPrice - (Double.parseDouble(orderItem.get(position).getUnitPrice()));
                                orderItem.remove(position);
                                EventBus.getDefault().post(orderItem);
                                notifyDataSetChanged();
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });

        itemHolder.addBtn.setTag(position);
        itemHolder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the position tag set at bind time, so the click targets whichever row the
                // recycled view currently shows.
                int position = (int) view.getTag();

                Log.d("position", "position" + position);

                double price=0;
                itemHolder.addBtn.setVisibility(View.GONE);
                itemHolder.plusMinusLayout.setVisibility(View.VISIBLE);
                // Reads the quantity from the model, which is "0" after minus went below 1, and
                // increments it. The new line price is added to the total. For example, unit 4
                // with quantity 0 becomes 1, shows 4.0, and adds 4.0.
                int quantity = Integer.parseInt(orderItem.get(position).getQuantity());
                quantity++;
                price = (Double.parseDouble(orderItem.get(position).getUnitPrice())) * quantity;
                itemHolder.quantityTxtVw.setText(String.valueOf(quantity));
                itemHolder.priceTextVw.setText(String.valueOf(price));
                totalPrice = totalPrice+price ;
                orderItem.get(position).setQuantity(String.valueOf(quantity));
                EventBus.getDefault().post(orderItem);
            }
        });
        itemHolder.minuBtn.setTag(position);
        itemHolder.minuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                double price;
                // Reads the shown quantity. At 1, the add button replaces the controls and the
                // model quantity becomes "0" while the TextView keeps 1. Otherwise the quantity is
                // decremented. Either way, one unit price is subtracted. For example, unit 3 with
                // quantity 4 becomes 3, shows 9.0, and takes 3 off the total.
                int quantity = Integer.parseInt(itemHolder.quantityTxtVw.getText().toString());

                price = (Double.parseDouble(orderItem.get(position).getUnitPrice()));

                if (quantity == 1) {

                    itemHolder.addBtn.setVisibility(View.VISIBLE);
                    itemHolder.plusMinusLayout.setVisibility(View.GONE);
                    totalPrice = totalPrice - price ;
                    orderItem.get(position).setQuantity("0");
                } else {
                    totalPrice = totalPrice - price ;
                    quantity--;

                    price = price * quantity;
                    itemHolder.quantityTxtVw.setText(String.valueOf(quantity));
                    orderItem.get(position).setQuantity(String.valueOf(quantity));
                }

                itemHolder.priceTextVw.setText(String.valueOf(price));
                EventBus.getDefault().post(orderItem);
            }
        });

        itemHolder.plusBtn.setTag(position);
        itemHolder.plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = (int) v.getTag();
                int quantity = Integer.parseInt(itemHolder.quantityTxtVw.getText().toString());
                double price;
                // Increments only below 100, so the quantity tops out at 100, and at that cap the
                // unchanged list is still posted. For example, unit 2 with quantity 5 becomes 6,
                // shows 12.0, and adds 2 to the total.
                if (quantity < 100) {
                    quantity++;
                    price = (Double.parseDouble(orderItem.get(position).getUnitPrice()));
                    totalPrice = totalPrice +price ;
                    price = price * quantity;
                    itemHolder.quantityTxtVw.setText(String.valueOf(quantity));
                    itemHolder.priceTextVw.setText(String.valueOf(price));
                    orderItem.get(position).setQuantity(String.valueOf(quantity));
                }
                EventBus.getDefault().post(orderItem);


            }
        });


        return view;
    }

    /**
     * Stores the row's price field as its unit price, with empty stored as 0 and the shown line
     * price divided by a shown quantity above one.
     */
    private void storeEnteredPrice(int position, ViewHolder itemHolder) {
        // The field shows a line price, so dividing by a shown quantity above 1 turns it back into
        // a unit price. For example, "12" with quantity 3 is stored as "4.0". Non-numeric text, or
        // a non-numeric quantity, is caught and the text is stored as typed.
        String enteredPrice = itemHolder.priceTextVw.getText().toString().equalsIgnoreCase("") ? "0" : itemHolder.priceTextVw.getText().toString();
        try {
            int shownQuantity = Integer.parseInt(itemHolder.quantityTxtVw.getText().toString());
            if (shownQuantity > 1) {
                enteredPrice = String.valueOf(Double.parseDouble(enteredPrice) / shownQuantity);
            }
        } catch (NumberFormatException e) {
        }
        // Writes into the shared model object, so later binds and the plus/minus handlers use this
        // unit price.
        orderItem.get(position).setUnitPrice(enteredPrice);
    }
}
