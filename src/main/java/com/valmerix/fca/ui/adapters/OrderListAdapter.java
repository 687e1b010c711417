/*
 * Displays orders in a RecyclerView, one row per order with its number, formatted total and a
 * status label, and turns row taps, status-button taps and long presses into navigation or
 * EventBus events. The constructor scans the orders once and writes an is_pending preference,
 * while setOrderListAdapter later swaps the backing list without touching that flag.
 * onBindViewHolder maps each order's status string, compared case-insensitively, to a label and a
 * checkbox icon. It then attaches listeners that route by status to a courier list, an order
 * update screen, a chat screen, a warning, or an EventBus post. Deletion is only requested through
 * a long-press menu plus a confirmation dialog, which post a DeleteOrderModel and leave this
 * adapter's list as it is.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.fca.model.DeleteOrderModel;
import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.ui.activities.ChatDetailActivity;
import com.valmerix.fca.ui.activities.CouriesListActivity;
import com.valmerix.fca.ui.activities.UpdateOrderActivity;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are bound from orderListModels by position, and the shared context is used for resources,
 * dialogs, preferences and starting activities.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.CustomViewHolder> {

    /**
     * The empty list is replaced in the constructor. setOrderListAdapter may later store null,
     * which getItemCount treats as zero rows.
     */
    List<OrderListModel.Order> orderListModels = new ArrayList<>();
    Context context;


    /**
     * Stores the caller's list reference rather than copying it, then sets is_pending to true if
     * any order is neither Completed nor Refunded. For statuses [Completed, Refunded, Pending] the
     * loop writes false, false, then true and stops, so the result is true. For [Completed] it
     * ends false. An empty list writes nothing and leaves any earlier value in place.
     */
    public OrderListAdapter(Context context, ArrayList<OrderListModel.Order> orderListModels) {
        this.context = context;
        this.orderListModels = orderListModels;
        for (OrderListModel.Order order : orderListModels) {
            if (!order.getOrderStatus().equalsIgnoreCase("Completed")
                    && !order.getOrderStatus().equalsIgnoreCase("refunded")) {
                // The break keeps a later Completed or Refunded order from overwriting true with
                // false. Without it, only the last order in the list would decide the flag.
                PreferenceConnector.getInstance(context).savePreferences("is_pending", true);
                break;
            } else {
                // Written on every finished order before the first unfinished one, so the stored
                // value is false only when the loop reaches the end.
                PreferenceConnector.getInstance(context).savePreferences("is_pending", false);
            }
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the row is not attached here; RecyclerView attaches
        // the returned holder's view itself when it lays out the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, null);
        CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }

    /**
     * Replaces the list reference and redraws every row. Unlike the constructor, it does not
     * recompute the is_pending preference.
     */
    public void setOrderListAdapter(List<OrderListModel.Order> orderList) {
        orderListModels = null;
        this.orderListModels = orderList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder,
                                 final int position) {
        // The order is captured final for the long-press handler and the dialog callbacks. The
        // click handlers instead look the order up again by the bind-time position when they fire.
        final OrderListModel.Order order = orderListModels.get(position);
        holder.order_number.setText(order.getOrderNo());
        try {
            // The total arrives as a string. "12.5" parses to 12.5 and is formatted by
            // Utils.getConvertedPrice. A value that does not parse, including null, lands in the
            // catch and is shown as raw text.
            holder.order_price.setText(Utils.getConvertedPrice(Double.parseDouble(order.getTotal())));
        } catch (Exception e) {
            holder.order_price.setText(order.getTotal());
        }
        // Icon and text colour are reset before the status checks because holders are recycled.
        // Otherwise a checked icon left by a Completed row would stay on a reused row showing a
        // pending order.
        holder.stautsIco.setImageResource(R.drawable.checkbox_unchecked);
        holder.payment_status_order.setTextColor(context.getResources().getColor(R.color.title));
        if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("cancelled")) {
            holder.payment_status_order.setText("CANCELLED");
        } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("pending acceptance")) {
            holder.payment_status_order.setText("PENDING ACCEPTANCE");
        } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("Pending Verification")) {
            // For a restaurant whose menu type is "simple", a Pending Verification order is
            // labelled PENDING CONFIRMATION, the same label as the explicit pending confirmation
            // status.
            if (orderListModels.get(position).getRestaurantMenutype().equalsIgnoreCase("simple"))
                holder.payment_status_order.setText("PENDING CONFIRMATION");
            else
                holder.payment_status_order.setText("PENDING VERIFICATION");
        } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("pending confirmation")) {
            holder.payment_status_order.setText("PENDING CONFIRMATION");
        } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("refunded")) {
            holder.payment_status_order.setText("REFUNDED");
            // Refunded and Completed are the only statuses that switch the icon to checked.
            holder.stautsIco.setImageResource(R.drawable.checkbox_checked);
        } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("Pending Payment")) {
            holder.payment_status_order.setText("PENDING PAYMENT");
        } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("Pending")) {
            holder.payment_status_order.setText("PENDING");
        } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("Paid")) {

            try {
                // A Paid order is labelled by payment method: "credit" in any case shows CARD, and
                // any other value shows COD. If reading the payment type throws, for example when
                // it is null, the catch also shows COD.
                if (orderListModels.get(position).getPaymentType().equalsIgnoreCase("credit")) {
                    holder.payment_status_order.setText("CARD");
                } else {
                    holder.payment_status_order.setText("COD");
                }
            } catch (Exception e) {
                holder.payment_status_order.setText("COD");
            }
            holder.payment_status_order.setTextColor(context.getResources().getColor(R.color.title));
        } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("Arrived")) {
            holder.payment_status_order.setText("ARRIVED");
            holder.payment_status_order.setTextColor(context.getResources().getColor(R.color.title));
        } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("Completed")) {
            holder.payment_status_order.setText("COMPLETED");
            holder.payment_status_order.setTextColor(context.getResources().getColor(R.color.title));
            holder.stautsIco.setImageResource(R.drawable.checkbox_checked);
        }
        // The long press is attached to the inner full_orderlay view, which is separate from the
        // itemView listener that CustomViewHolder registers on the row root.
        holder.full_orderlay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only Completed, cancelled, pending and refunded orders offer the action menu.
                // Returning true below consumes the press, so no ordinary click follows it.
                if (order.getOrderStatus().equalsIgnoreCase("Completed")
                        || order.getOrderStatus().equalsIgnoreCase("cancelled")
                        || order.getOrderStatus().equalsIgnoreCase("pending")
                        || order.getOrderStatus().equalsIgnoreCase("refunded")) {

                    // Item index 0 is Delete and index 1 is Cancel. Choosing Cancel does nothing
                    // beyond the list dialog closing on selection.
                    final CharSequence[] colors = {"Delete", "Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Choose action");
                    builder.setItems(colors, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // Only Delete leads anywhere, and it opens a second, confirming dialog
                            // rather than deleting at once.
                            if (which == 0) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        context);
                                // With setCancelable(false) set below, the confirmation cannot be
                                // dismissed by back or an outside tap. The user must choose yes or
                                // no.
                                alertDialogBuilder.setTitle(context.getString(R.string.confirm));

                                // set dialog message
                                alertDialogBuilder
                                        .setMessage(context.getString(R.string.dele_order_warning))
                                        .setCancelable(false)
                                        .setPositiveButton(context.getString(R.string.yes),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int id) {

                                                        // The delete request carries only the order id and
                                                        // the origin "User", and is posted on the default
                                                        // EventBus for whichever subscriber is registered.
                                                        // The adapter's list is unchanged, so the row
                                                        // remains until a new list is set.
                                                        DeleteOrderModel deleteOrderModel = new DeleteOrderModel();
                                                        String delete_order = order.get_id();
                                                        deleteOrderModel.setId(delete_order);
                                                        deleteOrderModel.setFrom("User");
                                                        EventBus.getDefault().post(deleteOrderModel);
                                                    }
                                                })
                                        .setNegativeButton(context.getString(R.string.no),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int id) {
                                                        // Declining just closes the confirmation, and
                                                        // nothing is posted.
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
                // For other statuses, returning false leaves the long press unconsumed, so the
                // framework can still deliver a normal click to the row when the finger is released.
                return false;
            }
        });

        // Tapping the status button routes by status in the same order as a tap on the whole row
        // further below. Pending acceptance posts the Order itself, Pending opens the courier
        // list, cancelled shows a warning, Completed or refunded opens the update screen, and
        // every other status opens the chat screen.
        holder.payment_status_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("pending acceptance")) {
                    // The Order object itself is the event, so subscribers can tell it apart from
                    // DeleteOrderModel events by type.
                    EventBus.getDefault().post(order);
                } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("Pending")) {
                    Intent intent1 = new Intent(context, CouriesListActivity.class);
                    // The whole Order is passed as one extra, which Intent accepts only for
                    // Serializable or Parcelable values. The "orderadap" marker is sent alongside
                    // it.
                    intent1.putExtra("order_list", order);
                    intent1.putExtra("orderadap", "order_ad");
                    context.startActivity(intent1);
                } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("cancelled")) {
                    // A cancelled order only shows a warning with an OK button and opens no
                    // screen.
                    Utils.showWarningErrorMessage(context.getString(R.string.warning), context.getString(R.string.order_cancelled),
                            context.getString(R.string.ok), context);
                } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("Completed")
                        || orderListModels.get(position).getOrderStatus().equalsIgnoreCase("refunded")) {
                    // The update screen receives the order's fields as separate extras rather than
                    // the Order object.
                    Intent intent = new Intent(context, UpdateOrderActivity.class);
                    intent.putExtra("restaurant_id", orderListModels.get(position).getRestaurantId());
                    intent.putExtra("orderId", orderListModels.get(position).get_id());
                    intent.putExtra("restaurent_image", orderListModels.get(position).getRestaurantImage());
                    intent.putExtra("restaurent_image1", orderListModels.get(position).getRestaurantImage1());
                    intent.putExtra("restaurent_image2", orderListModels.get(position).getRestaurantImage2());
                    intent.putExtra("restaurent_image3", orderListModels.get(position).getRestaurantImage3());
                    intent.putExtra("restaurent_image4", orderListModels.get(position).getRestaurantImage4());
                    // rest_url carries the same value as restaurent_image under a second key. The
                    // row-tap path below does not send it.
                    intent.putExtra("rest_url", orderListModels.get(position).getRestaurantImage());
                    intent.putExtra("name", orderListModels.get(position).getRestaurantName());
                    intent.putExtra("cname", orderListModels.get(position).getRestaurantchineseName());
                    intent.putExtra("address", orderListModels.get(position).getRestaurantAddress());
                    intent.putExtra("phone", orderListModels.get(position).getRestaurantPhone());
                    // Three extras read from getDeliveryAddress(): the address text here, plus the
                    // zone name and the address id.
                    intent.putExtra("delivery_address", orderListModels.get(position).getDeliveryAddress().getAddress());
                    intent.putExtra("zone", orderListModels.get(position).getDeliveryAddress().getZoneName());
                    intent.putExtra("restaurantMenutype", orderListModels.get(position).getRestaurantMenutype());
                    intent.putExtra("grantTotal", orderListModels.get(position).getTotal());
                    intent.putExtra("tip_type", orderListModels.get(position).getTipAmount());
                    intent.putExtra("discount", orderListModels.get(position).getDiscount());
                    intent.putExtra("processing_fee", orderListModels.get(position).getProcessingFee());

                    intent.putExtra("startTime", orderListModels.get(position).getPrefferedArivalfromtime());
                    intent.putExtra("endTime", orderListModels.get(position).getPrefferedArivaltotime());

                    intent.putExtra("order_item", orderListModels.get(position).getOrderItemses());
                    intent.putExtra("subTotal", orderListModels.get(position).getSubTotal());
                    intent.putExtra("address_id", orderListModels.get(position).getDeliveryAddress().get_id());
                    intent.putExtra("menu_img0", orderListModels.get(position).getMenuImage0());
                    intent.putExtra("menu_img1", orderListModels.get(position).getMenuImage1());
                    intent.putExtra("menu_img2", orderListModels.get(position).getMenuImage2());
                    intent.putExtra("menu_img3", orderListModels.get(position).getMenuImage3());
                    intent.putExtra("menu_img4", orderListModels.get(position).getMenuImage4());

                    intent.putExtra("order_status", orderListModels.get(position).getOrderStatus());
                    intent.putExtra("verified_phone", orderListModels.get(position).getVerifiedphonenumber());
                    intent.putExtra("isAsap", orderListModels.get(position).getIsOrderForASAPDelivery());
                    intent.putExtra("courier_name", orderListModels.get(position).getCourierName());
                    intent.putExtra("courier_id", orderListModels.get(position).getCourierId());
                    intent.putExtra("modify_date", orderListModels.get(position).getModifiedDate());
                    intent.putExtra("order_no", orderListModels.get(position).getOrderNo());
                    // The delivery_fee key carries the order's additional tip value.
                    intent.putExtra("delivery_fee", orderListModels.get(position).getAdditionalTip());
                    intent.putExtra("cardprocessingFee", orderListModels.get(position).getCardprocessingFee());
                    // payment_status repeats the order status already sent as order_status.
                    intent.putExtra("payment_status", orderListModels.get(position).getOrderStatus());

                    try {
                        // Reads the first payment record's type. If the payments list is empty or
                        // null, the exception is printed, payment_type is left out, and the screen
                        // still starts.
                        intent.putExtra("payment_type", orderListModels.get(position).getPayments().get(0).getPaymentType());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                } else {
                    // Any status not matched above, such as Paid, Arrived or the pending
                    // verification and confirmation statuses, opens the chat screen with the whole
                    // order and its bind-time position.
                    Intent intent = new Intent(context, ChatDetailActivity.class);
                    intent.putExtra("order", "orderfrag");
                    intent.putExtra("order_list", order);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            }
        });


        // A tap on the row follows the same status routing as the status button. On the update
        // path it sends payment_type from the order first, stores the processing fee in
        // preferences, and omits rest_url.
        holder.full_orderlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("pending acceptance")) {
                    EventBus.getDefault().post(order);
                } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("Pending")) {
                    Intent intent = new Intent(context, CouriesListActivity.class);
                    intent.putExtra("order_list", order);
                    intent.putExtra("orderadap", "order_ad");
                    context.startActivity(intent);
                } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("cancelled")) {
                    Utils.showWarningErrorMessage(context.getString(R.string.warning), context.getString(R.string.order_cancelled),
                            context.getString(R.string.ok), context);
                } else if (orderListModels.get(position).getOrderStatus().equalsIgnoreCase("Completed")
                        || orderListModels.get(position).getOrderStatus().equalsIgnoreCase("refunded")) {
                    Intent intent = new Intent(context, UpdateOrderActivity.class);
                    intent.putExtra("restaurant_id", orderListModels.get(position).getRestaurantId());
                    intent.putExtra("orderId", orderListModels.get(position).get_id());
                    intent.putExtra("restaurent_image", orderListModels.get(position).getRestaurantImage());
                    intent.putExtra("restaurent_image1", orderListModels.get(position).getRestaurantImage1());
                    intent.putExtra("restaurent_image2", orderListModels.get(position).getRestaurantImage2());
                    intent.putExtra("restaurent_image3", orderListModels.get(position).getRestaurantImage3());
                    intent.putExtra("restaurent_image4", orderListModels.get(position).getRestaurantImage4());

                    intent.putExtra("name", orderListModels.get(position).getRestaurantName());
                    intent.putExtra("cname", orderListModels.get(position).getRestaurantchineseName());
                    intent.putExtra("address", orderListModels.get(position).getRestaurantAddress());
                    intent.putExtra("phone", orderListModels.get(position).getRestaurantPhone());
                    intent.putExtra("delivery_address", orderListModels.get(position).getDeliveryAddress().getAddress());
                    intent.putExtra("zone", orderListModels.get(position).getDeliveryAddress().getZoneName());
                    intent.putExtra("restaurantMenutype", orderListModels.get(position).getRestaurantMenutype());
                    intent.putExtra("grantTotal", orderListModels.get(position).getTotal());
                    intent.putExtra("tip_type", orderListModels.get(position).getTipAmount());
                    intent.putExtra("discount", orderListModels.get(position).getDiscount());
                    intent.putExtra("processing_fee", orderListModels.get(position).getProcessingFee());
                    intent.putExtra("startTime", orderListModels.get(position).getPrefferedArivalfromtime());
                    intent.putExtra("endTime", orderListModels.get(position).getPrefferedArivaltotime());
                    intent.putExtra("order_item", orderListModels.get(position).getOrderItemses());
                    intent.putExtra("subTotal", orderListModels.get(position).getSubTotal());
                    intent.putExtra("address_id", orderListModels.get(position).getDeliveryAddress().get_id());
                    intent.putExtra("menu_img0", orderListModels.get(position).getMenuImage0());
                    intent.putExtra("menu_img1", orderListModels.get(position).getMenuImage1());
                    intent.putExtra("menu_img2", orderListModels.get(position).getMenuImage2());
                    intent.putExtra("menu_img3", orderListModels.get(position).getMenuImage3());
                    intent.putExtra("menu_img4", orderListModels.get(position).getMenuImage4());

                    intent.putExtra("order_status", orderListModels.get(position).getOrderStatus());
                    intent.putExtra("verified_phone", orderListModels.get(position).getVerifiedphonenumber());
                    intent.putExtra("isAsap", orderListModels.get(position).getIsOrderForASAPDelivery());
                    intent.putExtra("courier_name", orderListModels.get(position).getCourierName());
                    intent.putExtra("courier_id", orderListModels.get(position).getCourierId());
                    intent.putExtra("modify_date", orderListModels.get(position).getModifiedDate());
                    intent.putExtra("delivery_fee", orderListModels.get(position).getAdditionalTip());
                    intent.putExtra("order_no", orderListModels.get(position).getOrderNo());
                    // This payment_type is a fallback. The put in the try block below uses the
                    // same key, so it replaces this value whenever the order has at least one
                    // payment record.
                    intent.putExtra("payment_type", orderListModels.get(position).getPaymentType());
                    intent.putExtra("cardprocessingFee", orderListModels.get(position).getCardprocessingFee());

                    // Stored as processing_fee_server before the activity starts. Only a row tap
                    // writes it; the status-button path does not.
                    PreferenceConnector.getInstance(context).savePreferences("processing_fee_server", orderListModels.get(position).getProcessingFee());
                    intent.putExtra("payment_status", orderListModels.get(position).getOrderStatus());
                    try {
                        intent.putExtra("payment_type", orderListModels.get(position).getPayments().get(0).getPaymentType());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ChatDetailActivity.class);
                    intent.putExtra("order", "orderfrag");
                    intent.putExtra("order_list", order);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return (null != orderListModels ? orderListModels.size() : 0);
    }

    /**
     * Callback used only by CustomViewHolder's long-press handling. isLongClick is the flag it
     * passes, always true from there.
     */
    interface ItemClickListener {
        public void onClick(View view, int position, boolean isLongClick);
    }


    /**
     * Caches the row's views once per holder so binding avoids repeated findViewById lookups. The
     * holder also handles long presses on the row root itself.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private ItemClickListener clickListener;
        private TextView order_number, order_price;
        private LinearLayout full_orderlay;
        private ImageView stautsIco;
        private Button payment_status_order;

        public CustomViewHolder(View view) {
            super(view);
            // Registered before any listener is set. A long press on the row root therefore needs
            // setClickListener to have been called first, because onLongClick calls clickListener
            // directly.
            itemView.setOnLongClickListener(this);
            this.order_number = (TextView) view.findViewById(R.id.order_number);
            this.order_price = (TextView) view.findViewById(R.id.order_price);
            this.full_orderlay = (LinearLayout) view.findViewById(R.id.full_orderlay);
            this.stautsIco = (ImageView) view.findViewById(R.id.stautsIco);
            this.payment_status_order = (Button) view.findViewById(R.id.payment_status_order);

        }


        /**
         * Supplies the callback that onLongClick forwards to. Holders created in
         * onCreateViewHolder do not receive one there.
         */
        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public boolean onLongClick(View v) {
            // Forwards the view and the holder's current position with isLongClick true. Returning
            // true marks the press as consumed.
            clickListener.onClick(v, getPosition(), true);
            return true;

        }
    }

}
