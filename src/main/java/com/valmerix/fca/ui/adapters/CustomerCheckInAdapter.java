/*
 * Lists customer check-ins, showing each address and the preferred in and out times converted from
 * UTC to local text by Utils. Each row's checkbox reflects whether the check-in's id is in the
 * hosting CustmerListActivity's selectedIds. Each user toggle posts that CheckIn on the default
 * EventBus. The adapter reads selectedIds but never changes it.
 */
package com.valmerix.fca.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valmerix.fca.model.CustomerCheckInModel;
import com.valmerix.fca.ui.activities.CustmerListActivity;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomerCheckInAdapter extends RecyclerView.Adapter<CustomerCheckInAdapter.CustomViewHolder> {
    /**
     * Held as passed; binding and the item count both read it directly.
     */
    ArrayList<CustomerCheckInModel.CheckIn> checkIns;
    int count =0;
    CustmerListActivity activity;
    private String gmtTime1, gmtTime2;

    public CustomerCheckInAdapter(CustmerListActivity custmerListActivity, ArrayList<CustomerCheckInModel.CheckIn> checkIns) {
        this.checkIns = checkIns;
        this.activity = custmerListActivity;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_item_list,null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        final CustomerCheckInModel.CheckIn checkIn = checkIns.get(position);
        holder.name_location.setText(checkIn.getAddress());
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS");
        // Both strings are first parsed with the pattern above. A string that does not match
        // throws, which skips the conversion and routes to the catch, so both times come out blank
        // together even if only one was bad.
        try {
            Date startDate = currentDate.parse(checkIn.getPrfferedIntime());
            Date endDate = currentDate.parse(checkIn.getPreferredOuttime());
            SimpleDateFormat newFormat = new SimpleDateFormat("hh:mm aa");
            // The shown text comes from Utils' UTC-to-local conversion of the raw strings, not
            // from the parsed Date values.
            gmtTime1 = Utils.GetUTCDatetoLOaclConversion(checkIn.getPrfferedIntime());
            gmtTime2 = Utils.GetUTCDatetoLOaclConversion(checkIn.getPreferredOuttime());

        }catch (Exception e){
            Log.e("checkIn", "Could not parse check-in times", e);
            gmtTime1 = "";
            gmtTime2 = "";
        }


        // gmtTime1 and gmtTime2 are adapter fields, not per-row values. After a failed conversion
        // they are cleared so no earlier bind's times are shown.
        holder.startTimeTxVw.setText(gmtTime1);
        holder.endTimeTxVw.setText(gmtTime2);
        // Checking and unchecking both post the row. A reused row's box shows this check-in's own
        // state, set before the new listener so the bind itself posts nothing.
        holder.select_tick.setOnCheckedChangeListener(null);
        // Checked exactly when selectedIds contains this check-in's id; an id absent from the set
        // shows unchecked.
        holder.select_tick.setChecked(activity.selectedIds.contains(checkIn.get_id()));
        holder.select_tick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    Log.d("checkIn","checkIn" +checkIn.get_id());
                    // The event carries only the CheckIn, not isChecked, so a subscriber must tell
                    // a check from an uncheck by other means.
                    EventBus.getDefault().post(checkIn);
            }
        });

    }


    @Override
    public int getItemCount() {
        return checkIns.size();
    }

    /**
     * Finds the address, the two time labels and the checkbox once per inflated row; the generic
     * findViewById makes casts unneeded.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView name_location,startTimeTxVw,endTimeTxVw;
        CheckBox select_tick;
        public CustomViewHolder(View itemView) {
            super(itemView);
            name_location = itemView.findViewById(R.id.name_location);
            startTimeTxVw = itemView.findViewById(R.id.startTimeTxVw);
            endTimeTxVw = itemView.findViewById(R.id.endTimeTxVw);
            select_tick = itemView.findViewById(R.id.select_tick);

        }


    }

}
