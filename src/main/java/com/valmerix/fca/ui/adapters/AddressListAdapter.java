/*
 * Shows each saved address as one text row and reports the tapped one. The caller's list is held
 * as given. Each row's click listener posts that row's UserAddresses object on the default
 * EventBus, where any registered subscriber for that type receives it.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.fca.model.UserAdressesModel;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Saved addresses of the user. Tapping a row publishes the chosen UserAddresses.
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.CustomViewHolder> {

    /**
     * Held as given, so later changes to the caller's list show up only after the adapter is
     * notified.
     */
    private ArrayList<UserAdressesModel.UserAddresses> addresses;
    private Context mContext;

    public AddressListAdapter(Context context, ArrayList<UserAdressesModel.UserAddresses> addresses) {
        this.addresses = addresses;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the shared adapter_common_items layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_common_items, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        // Final so the click listener posts the object bound to this row, even after the holder is
        // reused.
        final UserAdressesModel.UserAddresses address = addresses.get(i);

        customViewHolder.titleTxtVw.setText(address.getAddress());

        customViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model object itself is the event.
                EventBus.getDefault().post(address);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return (null != addresses ? addresses.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleTxtVw;
        /**
         * The row's root view, used as the click target for the whole row.
         */
        protected View view;

        public CustomViewHolder(View view) {
            super(view);
            this.titleTxtVw = (TextView) view.findViewById(R.id.titleTxtVw);
            this.view = view;
        }
    }

}
