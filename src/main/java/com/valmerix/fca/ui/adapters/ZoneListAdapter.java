/*
 * Lists zone locations by name in a RecyclerView. Tapping a row posts that LOCATIONS object on the
 * default EventBus and then cancels the dialog given to the constructor, if there is one.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.fca.model.ZoneModel;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ZoneListAdapter extends RecyclerView.Adapter<ZoneListAdapter.CustomViewHolder> {

    private ArrayList<ZoneModel.LOCATIONS> zoneModels;
    private Context mContext;
    private Dialog dialog;

    public ZoneListAdapter(Context context, ArrayList<ZoneModel.LOCATIONS> zoneModels, Dialog dialog) {
        this.zoneModels = zoneModels;
        this.mContext = context;
        this.dialog = dialog;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so layout parameters on the XML root are not applied to the
        // row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_common_items, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        final ZoneModel.LOCATIONS zoneModel = zoneModels.get(i);

        customViewHolder.titleTxtVw.setText(zoneModel.getName());

        // The listener is reassigned on every bind, so a recycled holder posts the location it
        // currently shows. The post happens before the dialog is cancelled.
        customViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(zoneModel);
                if (dialog != null) {
                    dialog.cancel();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return (null != zoneModels ? zoneModels.size() : 0);
    }

    /**
     * Keeps the title view and the whole row, whose root view is the click target set in
     * onBindViewHolder.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleTxtVw;
        protected View view;

        public CustomViewHolder(View view) {
            super(view);
            this.titleTxtVw = (TextView) view.findViewById(R.id.titleTxtVw);
            this.view = view;
        }
    }

}
