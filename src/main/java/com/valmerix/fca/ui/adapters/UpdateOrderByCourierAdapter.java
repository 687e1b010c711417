/*
 * Shows a courier's order items as editable rows and keeps a running order total in the static
 * totalPrice. The constructor sums unit price times quantity over the list. Each row's add, plus,
 * minus, delete and price-edit handlers then change the shared list in place, adjust totalPrice,
 * and post the whole list on the default EventBus so subscribers can react to it. setAdapter swaps
 * in a new list and onEditChange toggles whether delete icons show; both rebuild the rows through
 * notifyDataSetChanged.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valmerix.fca.model.CouierOrderModel;
import com.valmerix.fca.utils.BackPressEdit;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UpdateOrderByCourierAdapter extends BaseAdapter {


    /**
     * The list is the caller's own object and the row handlers change it in place, so the caller
     * sees each quantity, price and removal.
     */
    ArrayList<CouierOrderModel.ORDER.OrderItems> orderItem;
    Activity activity;
    /**
     * When true, each rebuilt row shows its delete icon; only onEditChange flips it.
     */
    private boolean isEditOn = false;
    /**
     * Scratch value written by getView for the row being built; the click handlers use their own
     * local price instead.
     */
    double price;
    private boolean texton = true;

    /**
     * Static, so every instance shares one total, and it can be read from outside; each
     * constructor call resets it to 0 before summing.
     */
    public static double totalPrice = 0;

    public UpdateOrderByCourierAdapter(Activity activity, ArrayList<CouierOrderModel.ORDER.OrderItems> orderItem) {
        this.activity = activity;
        this.orderItem = orderItem;

        totalPrice = 0;
        for (CouierOrderModel.ORDER.OrderItems item : orderItem) {

            // Example: items of 2 × 3.50 and 1 × 4 leave totalPrice at 11.0. A unit price or
            // quantity that does not parse throws NumberFormatException out of the constructor.
            totalPrice += Double.parseDouble(item.getUnitPrice()) * Double.parseDouble(item.getQuantity());
            Log.e("totalPrice", "totalPrice" + totalPrice);
            // The post sits inside the loop, so the list is posted once per item, and not at all
            // when the list is empty.
            EventBus.getDefault().post(orderItem);
        }


    }


    public void setAdapter(final ArrayList<CouierOrderModel.ORDER.OrderItems> orderItem) {
        this.orderItem = null;
        this.orderItem = orderItem;

        // Only the last item's unit price is added, one unit of it, so the total grows by a single
        // unit of that item; an empty list throws here.
        totalPrice += Double.parseDouble(orderItem.get(orderItem.size() - 1).getUnitPrice());
        notifyDataSetChanged();

        EventBus.getDefault().post(orderItem);
    }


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
        // Returns the position itself, not the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call and convertView is not reused, so the listeners
        // below capture this call's position and views.
        final View rowView = inflater.inflate(R.layout.adapter_custom_items, parent, false);

        final LinearLayout plusMinusLayout = (LinearLayout) rowView.findViewById(R.id.plusMinusLayout);
        final Button addBtn = (Button) rowView.findViewById(R.id.addBtn);
        ImageView minuBtn = (ImageView) rowView.findViewById(R.id.minuBtn);
        ImageView plusBtn = (ImageView) rowView.findViewById(R.id.plusBtn);
        plusMinusLayout.setVisibility(View.VISIBLE);

        final ImageView deleteImg = (ImageView) rowView.findViewById(R.id.deleteImg);
        final TextView itemName = (TextView) rowView.findViewById(R.id.itemName);
        final TextView quantityTxtVw = (TextView) rowView.findViewById(R.id.quantityTxtVw);
        final BackPressEdit priceTextVw = (BackPressEdit) rowView.findViewById(R.id.priceTextVw);


        // With the Chinese language setting the Chinese name comes first and the English name is
        // the fallback; any other setting reverses that order.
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
        priceTextVw.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only editor action 6 commits the price, posts the list and hides the keyboard;
                // other actions return false so the default handling goes on.
                if (actionId == 6) {
                    commitLinePrice(position, quantityTxtVw, priceTextVw);
                    EventBus.getDefault().post(orderItem);
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(priceTextVw.getWindowToken(), 0);

                    handled = true;
                }
                return handled;
            }
        });

        priceTextVw.setKeyImeChangeListener(new BackPressEdit.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                // Pressing back while editing also commits, so leaving the field without action 6
                // still saves the typed price.
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    commitLinePrice(position, quantityTxtVw, priceTextVw);
                    EventBus.getDefault().post(orderItem);
                }
            }
        });


        // The quantity is read back from the text just set from the item; a quantity that is not
        // an integer throws here.
        int quantity = Integer.parseInt(quantityTxtVw.getText().toString());
        try {
            price = Double.parseDouble(orderItem.get(position).getUnitPrice()) * quantity;
        } catch (Exception e) {
        }

        // A quantity of 0 hides the stepper, shows the add button and puts the unit price in the
        // price field instead of the line price.
        if (quantity > 0) {

            plusMinusLayout.setVisibility(View.VISIBLE);
            addBtn.setVisibility(View.GONE);
            priceTextVw.setText(Utils.getConvertedPrice_a((price)));
        } else {

            plusMinusLayout.setVisibility(View.GONE);
            addBtn.setVisibility(View.VISIBLE);
            priceTextVw.setText(Utils.getConvertedPrice_a(Double.parseDouble(orderItem.get(position).getUnitPrice())));

        }
        if (isEditOn) {

            deleteImg.setVisibility(View.VISIBLE);
        }


        deleteImg.setTag(position);
        deleteImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing is removed until the confirm button is pressed.
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("You want to delete the item")
                        .setConfirmText("Yes,delete it!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Subtracts the line's price, removes the row, then rebuilds so
                                // later rows take their new positions.
                                totalPrice -= Double.parseDouble(orderItem.get(position).getUnitPrice()) * Double.parseDouble(orderItem.get(position).getQuantity());
                                orderItem.remove(position);
                                EventBus.getDefault().post(orderItem);
                                notifyDataSetChanged();
                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();
            }
        });


///add button --> add quantity
        addBtn.setTag(position);
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                texton = false;
                // Reads the row position from the tag set above, which equals the captured
                // position.
                int position = (int) v.getTag();
                addBtn.setVisibility(View.GONE);
                plusMinusLayout.setVisibility(View.VISIBLE);

                int quantity = Integer.parseInt(orderItem.get(position).getQuantity());
                ++quantity;
                // The whole new line price goes into the total: from quantity 0 with unit price 5,
                // the quantity becomes 1 and totalPrice rises by 5. The price text is a plain
                // number, not run through Utils.getConvertedPrice_a.
                double price = Double.parseDouble(orderItem.get(position).getUnitPrice()) * quantity;

                quantityTxtVw.setText(String.valueOf(quantity));
                priceTextVw.setText(String.valueOf(price));
                totalPrice += price;
                orderItem.get(position).setQuantity(String.valueOf(quantity));

                EventBus.getDefault().post(orderItem);
            }
        });


////min btn -->minus
        minuBtn.setTag(position);
        minuBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                texton = false;

                // The quantity is read from the row's text rather than the item, so it matches
                // what the user sees.
                int quantity = Integer.parseInt(quantityTxtVw.getText().toString());

                double price = Double.parseDouble(orderItem.get(position).getUnitPrice());

                // At 1, the item's stored quantity becomes 0 and the add button returns, but the
                // quantity text stays at 1 and the price field shows the unit price.
                if (quantity == 1) {

                    addBtn.setVisibility(View.VISIBLE);
                    plusMinusLayout.setVisibility(View.GONE);
                    totalPrice -= price;
                    orderItem.get(position).setQuantity("0");

                } else {
                    // Both branches subtract one unit price. Example: unit price 5 at quantity 3
                    // gives quantity 2, a total 5 lower, and price text 10.0.
                    totalPrice -= price;
                    --quantity;
                    price = quantity * price;


                    quantityTxtVw.setText(String.valueOf(quantity));
                    orderItem.get(position).setQuantity(String.valueOf(quantity));
                }

                priceTextVw.setText(String.valueOf(price));

                EventBus.getDefault().post(orderItem);
            }
        });

//plus -->plus
        plusBtn.setTag(position);
        plusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                texton = false;
                int position = (int) v.getTag();

                int quantity = Integer.parseInt(quantityTxtVw.getText().toString());

                // The quantity is capped at 100: from 99 it becomes 100, and at 100 nothing
                // changes, though the list is still posted.
                if (quantity < 100) {
                    ++quantity;
                    double price = Double.parseDouble(orderItem.get(position).getUnitPrice());

                    // Only one unit price is added here, while the add button adds the whole line
                    // price.
                    totalPrice += price;

                    price = quantity * price;

                    quantityTxtVw.setText(String.valueOf(quantity));
                    priceTextVw.setText(String.valueOf(price));
                    orderItem.get(position).setQuantity(String.valueOf(quantity));
                }

                EventBus.getDefault().post(orderItem);

            }
        });

        return rowView;
    }

    /**
     * Commits a row's price field. The field holds the line price, so the unit price is it divided
     * by the shown quantity, and totalPrice moves by the line's change. Empty text counts as 0.
     * Text that does not parse is caught and changes neither.
     */
    private void commitLinePrice(int position, TextView quantityTxtVw, TextView priceTextVw) {
        // Example: quantity 2, typed text 10 and stored unit price 4 give a unit price of 5 and
        // raise totalPrice by (5 − 4) × 2 = 2. With quantity 0 the division uses 1 and the total
        // does not move.
        try {
            int shownQuantity = Integer.parseInt(quantityTxtVw.getText().toString());
            double unitPrice = Double.parseDouble(priceTextVw.getText().toString().equalsIgnoreCase("") ? "0" : priceTextVw.getText().toString()) / Math.max(shownQuantity, 1);
            totalPrice += (unitPrice - Double.parseDouble(orderItem.get(position).getUnitPrice())) * shownQuantity;
            // Only the unit price is stored; the field keeps the typed line price.
            orderItem.get(position).setUnitPrice(String.valueOf(unitPrice));
        } catch (Exception e) {
        }
    }
}
