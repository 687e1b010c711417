/*
 * Binds pending orders into a RecyclerView row by row. Each row shows the restaurant name, the
 * formatted total, the tip and a payment-type icon. Tapping a row posts that order object on the
 * default EventBus for a subscriber to handle. The list given to the constructor is the one that
 * is displayed and counted.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.fca.model.UserorderDetailModel;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PendingOrderAdapter extends RecyclerView.Adapter<PendingOrderAdapter.CustomViewHolder> {

    /**
     * Replaced by the constructor's argument, which may be null; getItemCount allows for that.
     */
    ArrayList<UserorderDetailModel.Order> pendingorderList = new ArrayList<>();

    Context context;

    public PendingOrderAdapter(Context context, ArrayList<UserorderDetailModel.Order> pendingorderList) {
        this.context = context;
        this.pendingorderList = pendingorderList;


    }


    @Override
    public PendingOrderAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // With a null parent, the layout_* attributes on the root of pending_order_items are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_order_items, null);
        CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

        final UserorderDetailModel.Order order = pendingorderList.get(position);
        holder.restarunat_name.setText(order.getRestaurantName());
        try {
            // The total string is parsed for formatting; text that does not parse is shown raw.
            holder.order_price.setText(Utils.getConvertedPrice(Double.parseDouble(order.getTotal())));
        } catch (Exception e) {
            holder.order_price.setText(order.getTotal());
        }

        String paymentType = order.getPaymentType();
        // Case-sensitive match: "CREDIT" shows the card icon, "COD" the cash icon, and any other
        // value hides the icon.
        if (paymentType.equals("CREDIT")) {
            holder.paidIco.setImageResource(R.drawable.img_card);
            holder.paidIco.setVisibility(View.VISIBLE);
        } else if (paymentType.equals("COD")) {
            holder.paidIco.setImageResource(R.drawable.img_cash);
            holder.paidIco.setVisibility(View.VISIBLE);
        } else {
            holder.paidIco.setVisibility(View.GONE);
        }

        // Any recorded payment forces the icon visible with whatever image it currently holds,
        // even when the type check hid it.
        if (order.getPaymentses().size() > 0) {
            holder.paidIco.setVisibility(View.VISIBLE);
        }

        // The tip is shown unformatted, e.g. a tip of 2.5 reads "$ 2.5 Tip".
        holder.tip_price.setText("$ " + order.getTipAmount() + " Tip");
        holder.pending_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // order is final so the listener posts the order this row was bound to.
                EventBus.getDefault().post(order);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return pendingorderList != null ? pendingorderList.size() : 0;
    }

    /**
     * Looks up the row's views once so binding only sets their content.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView order_price, tip_price, restarunat_name;

        private ImageView paidIco;
        private LinearLayout pending_layout;


        public CustomViewHolder(View view) {
            super(view);

            order_price = (TextView) view.findViewById(R.id.order_price);
            tip_price = (TextView) view.findViewById(R.id.tip_price);
            restarunat_name = (TextView) view.findViewById(R.id.restarunat_name);
            pending_layout = (LinearLayout) view.findViewById(R.id.pending_layout);
            paidIco = (ImageView) view.findViewById(R.id.paidIco);


        }


    }
}
