/*
 * Lists an order's line items as editable rows, each with a quantity, plus and minus controls and
 * an editable line-price field, and keeps a running order total in the static totalPrice. The
 * constructor sums unit price times quantity over the items. The row listeners then add to or
 * subtract from that total as quantities or prices change, and write the new quantity or unit
 * price back into the item. After each change the whole item list is posted on the default
 * EventBus, so subscribers read the updated items. Because totalPrice is static, every instance
 * shares it, and building a new adapter resets it.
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

import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.utils.BackPressEdit;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OrderdetailmenuAdapter extends BaseAdapter {
    /**
     * Backing list; the listeners change its items' quantity and unit price in place.
     */
    ArrayList<OrderListModel.Order.OrderItems> orderItem;
    Activity activity;
    /**
     * Line price of the row most recently bound by getView.
     */
    double price;
    /**
     * Running order total, static so it is shared by every instance and readable without an
     * adapter reference.
     */
    public static double totalPrice = 0;

    public OrderdetailmenuAdapter(Activity activity, ArrayList<OrderListModel.Order.OrderItems> orderItem) {

        this.activity = activity;
        this.orderItem = orderItem;
        // Reset before summing so the total covers only this list. For example, items priced 2.5 ×
        // 2 and 4 × 1 give 9.0.
        totalPrice = 0;
        for (OrderListModel.Order.OrderItems orderItems : orderItem) {
            // Both values are strings; a non-numeric price or quantity throws
            // NumberFormatException out of the constructor.
            totalPrice = totalPrice + Double.parseDouble(orderItems.getUnitPrice()) * Double.parseDouble(orderItems.getQuantity());
            Log.e("totalPrice", "totalPrice" + totalPrice);
            // Runs inside the loop, so the full list is posted once per item; an empty list posts
            // nothing.
            EventBus.getDefault().post(orderItem);
        }
    }

    /**
     * Does not re-sum the list: it adds only the last item's unit price to totalPrice. An empty
     * list throws at get(-1).
     */
    public void setAdapter(ArrayList<OrderListModel.Order.OrderItems> orderItem) {
        this.orderItem = null;
        this.orderItem = orderItem;
        totalPrice = totalPrice + Double.parseDouble(orderItem.get(orderItem.size() - 1).getUnitPrice());
        notifyDataSetChanged();
        EventBus.getDefault().post(orderItem);

    }


    @Override
    public int getCount() {
        return orderItem.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the item; callers index orderItem themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no view state
        // carries over between rows.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.adapter_custom_items, parent, false);
        final LinearLayout plusMinusLayout = (LinearLayout) rowView.findViewById(R.id.plusMinusLayout);
        final Button addBtn = (Button) rowView.findViewById(R.id.addBtn);
        ImageView minuBtn = (ImageView) rowView.findViewById(R.id.minuBtn);
        ImageView plusBtn = (ImageView) rowView.findViewById(R.id.plusBtn);
        plusMinusLayout.setVisibility(View.VISIBLE);
        TextView itemName = (TextView) rowView.findViewById(R.id.itemName);
        final TextView quantityTxtVw = (TextView) rowView.findViewById(R.id.quantityTxtVw);
        final BackPressEdit priceTextVw = (BackPressEdit) rowView.findViewById(R.id.priceTextVw);
        // With the Chinese language preference the Chinese name is preferred and the plain name is
        // the fallback when it is null or empty; otherwise the order is reversed.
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
        // The quantity is read back from the text view, so a non-integer quantity string throws
        // here.
        int quantity = Integer.parseInt(quantityTxtVw.getText().toString());
        try {
            // Line price is unit price times quantity, e.g. 3.5 × 2 = 7.0.
            price = Double.parseDouble(orderItem.get(position).getUnitPrice()) * quantity;
        } catch (Exception e) {
        }

        // A positive line price shows the plus/minus controls and the formatted price. Zero or
        // below, e.g. quantity 0, shows the add button and the raw unit price instead.
        if (price > 0) {
            plusMinusLayout.setVisibility(View.VISIBLE);
            addBtn.setVisibility(View.GONE);
            priceTextVw.setText(Utils.getConvertedPrice_a(price));
        } else {
            plusMinusLayout.setVisibility(View.GONE);
            addBtn.setVisibility(View.VISIBLE);
            priceTextVw.setText(String.valueOf(orderItem.get(position).getUnitPrice()));

        }


        // Pressing back while editing commits the typed line price (commitLinePrice).
        priceTextVw.setKeyImeChangeListener(new BackPressEdit.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {

                // Dismissing the keyboard with back commits whatever was typed, the same as the
                // Done action.
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    commitLinePrice(position, quantityTxtVw, priceTextVw);
                    EventBus.getDefault().post(orderItem);
                }
            }
        });
        priceTextVw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // 6 is EditorInfo.IME_ACTION_DONE; returning true consumes the action after the
                // keyboard is hidden.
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


        // The position travels in the tag and is read back inside onClick.
        addBtn.setTag(position);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Log.d("position", "position" + position);
                addBtn.setVisibility(View.GONE);
                plusMinusLayout.setVisibility(View.VISIBLE);
                // Quantity comes from the model here, not the text view. The whole new line price
                // is added to totalPrice, e.g. unit 4.0 from quantity 0 gives quantity 1, field
                // 4.0 and total +4.0.
                int quantity = Integer.parseInt(orderItem.get(position).getQuantity());
                quantity = quantity + 1;
                double price = Double.parseDouble(orderItem.get(position).getUnitPrice()) * quantity;
                quantityTxtVw.setText(String.valueOf(quantity));
                priceTextVw.setText("" + price);

                totalPrice = totalPrice + price;
                orderItem.get(position).setQuantity(String.valueOf(quantity));
                EventBus.getDefault().post(orderItem);
            }
        });
        minuBtn.setTag(position);
        minuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap removes one unit price from totalPrice. At quantity 1 the model
                // quantity becomes "0", the add button returns, and the price field shows the unit
                // price. Otherwise, e.g. unit 3.0 at quantity 3 gives total −3.0, quantity 2 and
                // field 6.0.
                int quantity = Integer.parseInt(quantityTxtVw.getText().toString());
                double price = Double.parseDouble(orderItem.get(position).getUnitPrice());
                if (quantity == 1) {
                    addBtn.setVisibility(View.VISIBLE);
                    plusMinusLayout.setVisibility(View.GONE);
                    totalPrice = totalPrice - price;
                    orderItem.get(position).setQuantity("0");
                } else {
                    totalPrice = totalPrice - price;
                    quantity = quantity - 1;
                    price = price * quantity;
                    quantityTxtVw.setText(String.valueOf(quantity));
                    orderItem.get(position).setQuantity(String.valueOf(quantity));

                }
                priceTextVw.setText(String.valueOf(price));

                EventBus.getDefault().post(orderItem);

            }
        });
        plusBtn.setTag(position);
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                int quantity = Integer.parseInt(quantityTxtVw.getText().toString());
                // Quantity is capped at 100. For example, unit 2.5 at quantity 2 gives total +2.5,
                // quantity 3 and field 7.5.
                if (quantity < 100) {
                    quantity = quantity + 1;
                    double price = Double.parseDouble(orderItem.get(position).getUnitPrice());
                    totalPrice = totalPrice + price;
                    price = price * quantity;
                    quantityTxtVw.setText(String.valueOf(quantity));
                    priceTextVw.setText(String.valueOf(price));
                    orderItem.get(position).setQuantity(String.valueOf(quantity));
                }
                // Posted even when the cap blocked the increment.
                EventBus.getDefault().post(orderItem);
            }
        });

        return rowView;
    }

    /**
     * Commits a row's price field, which holds the line price: the unit price becomes it divided
     * by the shown quantity (an empty field counts as 0), and totalPrice moves by the line's
     * change. Unparseable text changes neither.
     */
    private void commitLinePrice(int position, TextView quantityTxtVw, TextView priceTextVw) {
        try {
            // Math.max avoids dividing by zero when the shown quantity is 0; the total then moves
            // by zero because the change is multiplied by 0.
            int shownQuantity = Integer.parseInt(quantityTxtVw.getText().toString());
            double unitPrice = Double.parseDouble(priceTextVw.getText().toString().equalsIgnoreCase("") ? "0" : priceTextVw.getText().toString()) / Math.max(shownQuantity, 1);
            // Example: field "12", quantity 3, old unit 5.0 gives a new unit of 4.0 and a total
            // change of (4.0 − 5.0) × 3 = −3.0.
            totalPrice = totalPrice + (unitPrice - Double.parseDouble(orderItem.get(position).getUnitPrice())) * shownQuantity;
            orderItem.get(position).setUnitPrice(String.valueOf(unitPrice));
        } catch (Exception e) {
        }
    }
}
