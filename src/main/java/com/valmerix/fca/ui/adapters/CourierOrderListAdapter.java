/*
 * Binds courier orders to RecyclerView rows that show the order number, restaurant, address,
 * arrival window, payment type, a status label and a checkbox icon. Building the adapter saves in
 * preferences whether any order is still open. Tapping a row posts that order on the default
 * EventBus unless it is cancelled. A long press on a completed or cancelled order offers deletion,
 * which is requested by posting a DeleteOrderModel. The navigate icon opens Google Maps at the
 * delivery coordinates.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.fca.model.CouierOrderModel;
import com.valmerix.fca.model.DeleteOrderModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CourierOrderListAdapter extends RecyclerView.Adapter<CourierOrderListAdapter.CustomViewHolder> {
    List<CouierOrderModel.ORDER> courierorderList;
    Context context;

    /**
     * Coordinates parsed by the last navigate tap; all rows share these fields and each tap
     * overwrites them.
     */
    double lat, lng;

    public CourierOrderListAdapter(Context context, ArrayList<CouierOrderModel.ORDER> courierorderList) {
        this.context = context;
        this.courierorderList = courierorderList;

        // Stops at the first order that is neither Completed nor refunded and saves "is_pending"
        // as true there; each finished order before it saves false. For example, [Completed,
        // Pending] saves false, then true. An empty list saves nothing and keeps the stored value,
        // and setCourierListAdapter does not work it out again.
        for(CouierOrderModel.ORDER order : courierorderList){
            if(!order.getOrderStatus().equalsIgnoreCase("Completed") &&
                    !order.getOrderStatus().equalsIgnoreCase("refunded")){
                PreferenceConnector.getInstance(context).savePreferences("is_pending",true);
                break;
            }else {
                PreferenceConnector.getInstance(context).savePreferences("is_pending",false);
            }
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.courier_orderlist_items, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    public void setCourierListAdapter(List<CouierOrderModel.ORDER> courierOrderList) {
        this.courierorderList = null;
        // Keeps the given list itself and redraws every row.
        this.courierorderList = courierOrderList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int position) {
        final CouierOrderModel.ORDER order = courierorderList.get(position);

        customViewHolder.order_number.setText(order.getOrderNo());
        customViewHolder.address.setText(order.getDeliveryAddress().getAddress());
        customViewHolder.startTimeTxVw.setText(Utils.GetUTCDatetoLOaclConversion(order.getPrefferedArivalfromtime()));
        customViewHolder.endTimeTxVw.setText(Utils.GetUTCDatetoLOaclConversion(order.getPrefferedArivaltotime()));
        customViewHolder.txt_paymentType.setText(context.getString(R.string.payment_type)+order.getPaymentType());

        try {
            String chineseName = order.getRestaurantchineseName();
            // When the saved language is "Chinese", the Chinese restaurant name is used if it is
            // present and non-empty; otherwise the plain name is used. Any exception is printed,
            // and the name text is left as it was.
            if(PreferenceConnector.getInstance(context).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")){
                if(chineseName != null && !chineseName.equalsIgnoreCase("")) {
                    customViewHolder.restra_name.setText(Utils.getValidatedString(chineseName, context));
                }else {
                    customViewHolder.restra_name.setText(Utils.getValidatedString(order.getRestaurantName(), context));
                }
            }else {
                customViewHolder.restra_name.setText(Utils.getValidatedString(order.getRestaurantName(), context));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Holders are reused, so the icon is first reset to unchecked; only a Completed status
        // sets it to checked.
        customViewHolder.stautsIco.setImageResource(R.drawable.checkbox_unchecked);

        // Status matching is case-insensitive. A status that matches no branch, such as
        // "refunded", clears the status text.
        if(courierorderList.get(position).getOrderStatus().equalsIgnoreCase("cancelled")){
            customViewHolder.status_order.setText("CANCELLED");
            customViewHolder.status_order.setTextColor(context.getResources().getColor(R.color.title));
        }else if(courierorderList.get(position).getOrderStatus().equalsIgnoreCase("pending acceptance")){
            customViewHolder.status_order.setText("PENDING ACCEPTANCE");
            customViewHolder.status_order.setTextColor(context.getResources().getColor(R.color.title));
        }else if(courierorderList.get(position).getOrderStatus().equalsIgnoreCase("pending confirmation")){
            customViewHolder.status_order.setText("PENDING CONFIRMATION");
            customViewHolder.status_order.setTextColor(context.getResources().getColor(R.color.title));
        }else if(courierorderList.get(position).getOrderStatus().equalsIgnoreCase("pending verification")){
            // A pending verification order whose menu type is "simple" gets the pending
            // confirmation label.
            if (courierorderList.get(position).getRestaurantMenutype().equalsIgnoreCase("simple")) {
                customViewHolder.status_order.setText("PENDING CONFIRMATION");
            } else {
                customViewHolder.status_order.setText("PENDING VERIFICATION");
            }
            customViewHolder.status_order.setTextColor(context.getResources().getColor(R.color.title));
        }else if(courierorderList.get(position).getOrderStatus().equalsIgnoreCase("Pending Payment")){
            customViewHolder.status_order.setText("PENDING PAYMENT");
            customViewHolder.status_order.setTextColor(context.getResources().getColor(R.color.title));
        }else if(courierorderList.get(position).getOrderStatus().equalsIgnoreCase("Pending")){
            customViewHolder.status_order.setText("PENDING");
            customViewHolder.status_order.setTextColor(context.getResources().getColor(R.color.title));
        }else if(courierorderList.get(position).getOrderStatus().equalsIgnoreCase("Paid")){
            // A paid order shows CARD when its payment type is "credit" in any case, and COD
            // otherwise.
            if (courierorderList.get(position).getPaymentType().equalsIgnoreCase("credit")) {
                customViewHolder.status_order.setText("CARD");
            } else {
                customViewHolder.status_order.setText("COD");
            }
            customViewHolder.status_order.setTextColor(context.getResources().getColor(R.color.title));
        }else if(courierorderList.get(position).getOrderStatus().equalsIgnoreCase("Arrived")){
            customViewHolder.status_order.setText("ARRIVED");
            customViewHolder.status_order.setTextColor(context.getResources().getColor(R.color.title));
        }else if(courierorderList.get(position).getOrderStatus().equalsIgnoreCase("Completed")){
            customViewHolder.status_order.setText("COMPLETED");
            customViewHolder.status_order.setTextColor(context.getResources().getColor(R.color.title));
            customViewHolder.stautsIco.setImageResource(R.drawable.checkbox_checked);
        }else {
            customViewHolder.status_order.setText("");
        }

        // Only Completed or cancelled orders offer an action on long press, and then the press is
        // consumed. Otherwise returning false leaves it unconsumed, so the click listener can run.
        customViewHolder.lay_order.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Looks the order up by the position given at bind time and checks its status when
                // pressed.
                final CouierOrderModel.ORDER order = courierorderList.get(position);

                if(order.getOrderStatus().equalsIgnoreCase("Completed")
                        || order.getOrderStatus().equalsIgnoreCase("cancelled")) {
                    final CharSequence[] items = {"Delete", "Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Choose action");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 is Delete and opens a confirmation dialog; choosing Cancel
                            // (item 1) only closes the list.
                            if (which == 0) {

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                alertDialogBuilder.setTitle("Confirm?");

                                alertDialogBuilder.setMessage("Do you really want to delete this order from your Order listing?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Deletion is requested by posting the order id with
                                                        // source "Courier" on the EventBus; this adapter's
                                                        // list is not changed here.
                                                        DeleteOrderModel deleteOrderModel = new DeleteOrderModel();
                                                        String delete_order = order.get_id();
                                                        deleteOrderModel.setId(delete_order);
                                                        deleteOrderModel.setFrom("Courier");
                                                        EventBus.getDefault().post(deleteOrderModel);
                                                    }
                                                })
                                        .setNegativeButton("No",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        dialog.cancel();
                                                    }
                                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        }
                    });
                    builder.show();
                    return true;
                }
                return false;
            }
        });

        customViewHolder.lay_order.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A cancelled order only shows a warning; any other status posts the order
                        // object itself on the EventBus.
                        if(courierorderList.get(position).getOrderStatus().equalsIgnoreCase("cancelled")){
                            Utils.showWarningErrorMessage(context.getString(R.string.warning),
                                    context.getString(R.string.this_order_cancelled),
                                    context.getString(R.string.ok),
                                    context);
                        }else {
                            EventBus.getDefault().post(order);
                        }
                    }
                }
        );

        customViewHolder.navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address stores latitude and longitude as strings; they must parse as
                // decimals, or parseDouble throws.
                lat = Double.parseDouble(order.getDeliveryAddress().getLatitude());
                lng = Double.parseDouble(order.getDeliveryAddress().getLongitude());

                Log.e("lng", "lng" + lng + "lat" + lat);
                // Locale.ENGLISH keeps a dot as the decimal separator, and %f writes six decimals,
                // so 22.3 and 114.17 become "daddr=22.300000,114.170000 (Delivery location)".
                String uri = String.format(Locale.ENGLISH,
                        "http://maps.google.com/maps?daddr=%f,%f (%s)", lat, lng, "Delivery location");

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // The intent is aimed at the Google Maps activity; if nothing resolves it, the tap
                // does nothing.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courierorderList.size();
    }

    /**
     * Holds the row views looked up once per inflated row; status_order is bound to R.id.status.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView order_number;
        private TextView restra_name;
        private TextView address;
        private TextView startTimeTxVw;
        private TextView endTimeTxVw;
        private TextView status_order;
        private ImageView navigate;
        private ImageView stautsIco;
        private LinearLayout lay_order;
        private TextView txt_paymentType;

        public CustomViewHolder(View view) {
            super(view);
            this.order_number = (TextView) view.findViewById(R.id.order_number);
            this.restra_name = (TextView) view.findViewById(R.id.restra_name);
            this.address = (TextView) view.findViewById(R.id.address);
            this.startTimeTxVw = (TextView) view.findViewById(R.id.startTimeTxVw);
            this.endTimeTxVw = (TextView) view.findViewById(R.id.endTimeTxVw);
            this.status_order = (TextView) view.findViewById(R.id.status);
            this.navigate = (ImageView) view.findViewById(R.id.navigate);
            this.stautsIco = (ImageView) view.findViewById(R.id.stautsIco);
            this.lay_order = (LinearLayout) view.findViewById(R.id.lay_order);
            this.txt_paymentType = (TextView) view.findViewById(R.id.txt_paymentType);
        }
    }
}
