/*
 * Shows check-in offer records, each with its zone, courier name and restaurant count, plus View
 * and Discard buttons. Each bind computes an expiry two minutes after the record's timestamp and
 * truncates both the expiry and the current time to the minute. View then shows an expired
 * warning, or opens RestaurantListingActivity with the record's ids, courier and timestamp.
 * Discard deletes the record from RestListingTable by its notification id and opens
 * RestrauntOfferChkinsActivity. A static helper cancels a system notification by id.
 */
package com.valmerix.fca.ui.adapters;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valmerix.fca.data.chat.RestListingTable;
import com.valmerix.fca.model.RestrListChekModel;
import com.valmerix.fca.ui.activities.RestaurantListingActivity;
import com.valmerix.fca.ui.activities.RestrauntOfferChkinsActivity;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * adapter use to restaurant offer checkin list
 */
public class RestoffercheckinAdapter extends RecyclerView.Adapter<RestoffercheckinAdapter.CustomViewHolder> {



    /**
     * Caches the three text views and the two buttons of one restlitcheck_adapter row.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView zone_name,name,rest_count;
        private Button view,discard;

        public CustomViewHolder(View itemView) {
            super(itemView);
            zone_name= (TextView) itemView.findViewById(R.id.zone_name);
            name=(TextView)itemView.findViewById(R.id.name);
            rest_count=(TextView)itemView.findViewById(R.id.rest_count);

            view=(Button)itemView.findViewById(R.id.view_btn);
            discard=(Button)itemView.findViewById(R.id.discard);
        }
    }

    /**
     * Records shown in order; getItemCount reads its size directly.
     */
    ArrayList<RestrListChekModel> notificationModelArrayList;
    Context activity;
    /**
     * Scratch values that each bind overwrites, shared across all rows.
     */
    String timestamp,timestamp1;
    Date date, date1;
    public RestoffercheckinAdapter(Context activityActivity, ArrayList<RestrListChekModel> notificationModelArrayList) {
        this.activity = activityActivity;
        this.notificationModelArrayList = notificationModelArrayList;
    }

    @Override
    public RestoffercheckinAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.restlitcheck_adapter, parent, false);

        RestoffercheckinAdapter.CustomViewHolder customViewHolder = new RestoffercheckinAdapter.CustomViewHolder(view);
        return customViewHolder;

    }

    @Override
    public void onBindViewHolder(RestoffercheckinAdapter.CustomViewHolder customViewHolder, int i) {

      final  RestrListChekModel notificationModel = notificationModelArrayList.get(i);

        customViewHolder.zone_name.setText(notificationModel.getZone_name());
        customViewHolder.rest_count.setText(notificationModel.getResrauantcount());
        customViewHolder.name.setText(notificationModel.getCourier_name());
        try {
            timestamp = notificationModel.getTimestamp();
            // Treats the timestamp as epoch milliseconds and adds 120000 ms, which is two minutes.
            // For example, "1000" becomes "121000".
            timestamp1= String.valueOf(Long.parseLong(timestamp)+120000);

            // Both times are formatted to "MM-dd-yyyy HH:mm" and parsed back, which drops seconds.
            // The expiry check therefore compares whole minutes only.
            DateFormat dateFormatter = new SimpleDateFormat("MM-dd-yyyy HH:mm");
            // Non-lenient parsing rejects out-of-range fields instead of rolling them over.
            dateFormatter.setLenient(false);
            // Truncates now to the minute: 10:07:45 formats and parses back as 10:07.
            Date today = new Date();
            String s = dateFormatter.format(today);
            date=dateFormatter.parse(s);
            // Uses the same pattern and default time zone as dateFormatter, so the expiry
            // round-trips the same way as the current time.
            DateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm");
            Date netDate = (new Date(Long.parseLong(timestamp1)));
            String timestam = sdf.format(netDate);
            date1=dateFormatter.parse(timestam);
        }catch (Exception e){
            e.printStackTrace();
        }
        // This row's own values, for its View button; the fields are overwritten by the next bind.
        final String rowTimestamp = timestamp;
        final Date rowDate = date, rowDate1 = date1;

        customViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Expired only when now is strictly after the expiry. A record at 10:05:30
                    // expires at 10:07:30, truncated to 10:07, so it still opens at 10:07 and
                    // warns from 10:08.
                    if (rowDate.after(rowDate1)) {
                        Utils.showWarningErrorMessage(activity.getString(R.string.warning), activity.getString(R.string.expired_seesion), activity.getString(R.string.ok), activity);
                    } else {


                        // Passes the record's identifiers and the raw timestamp as extras under
                        // these keys.
                        Intent in1 = new Intent(activity, RestaurantListingActivity.class);
                        in1.putExtra("checkInid", notificationModel.getCheckin_id());
                        in1.putExtra("courierId", notificationModel.getCourier_id());
                        in1.putExtra("userCheckInId", notificationModel.getUserCheckInId());
                        in1.putExtra("timestamp", rowTimestamp);
                        in1.putExtra("courier", notificationModel.getCourier_name());
                        activity.startActivity(in1);

                    }
                }catch (Exception e){
                    // Any exception in the check or the launch is printed, and nothing is shown to
                    // the user.
                    e.printStackTrace();
                }
            }
        });

        customViewHolder.discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removes the stored record by notification id. This adapter's list is not
                // changed; the check-in list screen is started again instead.
                RestListingTable.getInstance().deleteRecordsbyId(notificationModel.getNoti_id());

                Intent intent=new Intent(activity,RestrauntOfferChkinsActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationModelArrayList.size();
    }

    /**
     * To cancel the notification
     * @param ctx
     * @param notifyId
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        // Gets the system NotificationManager and cancels the notification posted under notifyId.
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
    }
}
