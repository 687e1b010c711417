/*
 * Fills a RecyclerView with stored notifications, showing each one's message, and turns a tap on a
 * row into navigation. The tap handler sets the saved "noti_count" preference to zero, chooses a
 * destination from the notification's type string, starts it and finishes the hosting activity.
 * After that it deletes the stored records for the notification's order id and cancels the system
 * notification whose id the model holds. The adapter reads the list given to its constructor, so
 * row count and contents follow that list.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.fca.data.chat.NotificationModel;
import com.valmerix.fca.data.chat.Notificationtable;
import com.valmerix.fca.services.TimerService;
import com.valmerix.fca.ui.activities.ChatDetailActivity;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.ui.activities.RestrauntOfferChkinsActivity;
import com.valmerix.fca.utils.PreferenceConnector;
import com.food.delivery.R;

import java.util.ArrayList;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.CustomViewHolder> {

    /**
     * Used as the context for intents, preferences and the notification manager, and finished
     * after every tap so the list screen leaves the back stack.
     */
    Activity activity;
    /**
     * The caller's list is kept by reference, read by position when binding and sized in
     * getItemCount, so later edits show only after the adapter is notified of them.
     */
    ArrayList<NotificationModel> notificationModelArrayList;

    public NotifyAdapter(Activity queryActivity,
                         ArrayList<NotificationModel> notificationModelArrayList) {
        this.activity = queryActivity;
        this.notificationModelArrayList = notificationModelArrayList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's root params apply, but attachToRoot is false
        // because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noti_list_item, parent, false);

        final CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }

    /**
     * Caches each row's views once when the row is inflated, so binding does not repeat the
     * lookups.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView sugetion_type;
        private TextView query_title;
        private TextView date_txt;
        private LinearLayout query_lay;

        public CustomViewHolder(View itemView) {
            super(itemView);
            sugetion_type = (TextView) itemView.findViewById(R.id.sugetion_type);
            query_title = (TextView) itemView.findViewById(R.id.query_title);

            // The row layout that receives the tap listener set in onBindViewHolder.
            query_lay = (LinearLayout) itemView.findViewById(R.id.query_lay);
        }
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Position is within 0 to getItemCount() - 1, so it indexes the same list that supplies
        // the count.
        final NotificationModel notificationModel = notificationModelArrayList.get(position);
        holder.sugetion_type.setText(notificationModel.getMessage());

        // A new listener is set on every bind and replaces the old one, so a recycled row always
        // acts on the model bound to it now.
        holder.query_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Runs before any branch, so every tap zeroes the stored count whatever the type.
                PreferenceConnector.getInstance(activity).savePreferences("noti_count", 0);
                // Types match ignoring case, so "ChatNotify" takes the "chatnotify" branch. Most
                // order types open ChatDetailActivity with only the order id as an extra.
                if (notificationModel.getType().equalsIgnoreCase("confirmOrder")) {
                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("courierAcceptOrder")) {
                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("addorderCourier")) {
                    // This is the only branch that starts a service. It starts TimerService with
                    // the order id, then opens MainTabActivity with from set to "Courier" rather
                    // than a chat screen.
                    Intent i = new Intent(activity, TimerService.class);
                    i.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startService(i);
                    Intent notiIntent = new Intent(activity, MainTabActivity.class);
                    notiIntent.putExtra("from", "Courier");
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("courierRejectOrder")) {
                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("completeOrderpayment")) {
                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());

                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("chatnotify")) {
                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("userCancelVerifyOrder")) {

                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("userVerifyOrder")) {

                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("courierVerifyOrder")) {

                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("orderArrivalnotification")) {

                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("completeOrderpayment")) {

                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else if (notificationModel.getType().equalsIgnoreCase("orderPaid")) {

                    Intent notiIntent = new Intent(activity, ChatDetailActivity.class);
                    notiIntent.putExtra("order_id", notificationModel.getOrder_id());
                    activity.startActivity(notiIntent);
                    activity.finish();
                } else {

                    // Reached by any type not named above. It passes check-in, timestamp, courier
                    // and message fields instead of an order id.
                    Intent notiIntent = new Intent(activity, RestrauntOfferChkinsActivity.class);
                    notiIntent.putExtra("checkInid", notificationModel.getCheckin_id());
                    notiIntent.putExtra("timestamp", notificationModel.getTimestamp());
                    notiIntent.putExtra("courierId", notificationModel.getCourier_id());
                    notiIntent.putExtra("courier", notificationModel.getCourier_name());
                    notiIntent.putExtra("msg", notificationModel.getMessage());

                    notiIntent.putExtra("userCheckInId", notificationModel.getUserCheckInId());
                    activity.startActivity(notiIntent);

                    activity.finish();
                }
                // Runs after navigation for every branch, including the check-in one. Records are
                // deleted by order id, not by notification id.
                Notificationtable.getInstance().deleteRecordsbyId(notificationModel.getOrder_id());
                // The notification id is stored as a string. A value that is not a valid int makes
                // Integer.parseInt throw NumberFormatException here, after the deletion above has
                // already happened.
                cancelNotification(activity, Integer.parseInt(notificationModel.getNoti_id()));

            }
        });

    }

    @Override
    public int getItemCount() {

        // Counts rows straight from the backing list, so an empty list shows no rows.
        return notificationModelArrayList.size();
    }

    /**
     * Static, so it can be called without an adapter instance. NotificationManager.cancel(int)
     * removes this app's notification with that id and no tag, and does nothing if no such
     * notification is showing.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
    }
}
