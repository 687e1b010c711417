/*
 * Binds each Address to an address-management row, showing a pickup or delivery label, the
 * address, the contact name and a combined contact line. Whether the row shows a checkbox and can
 * be tapped depends on two constructor values: the selection-mode flag and the id of the
 * preselected address. A tap hands the row's position and Address to the supplied listener.
 */
package com.food.delivery.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.food.delivery.R;
import com.food.delivery.model.Address;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;

import java.util.List;

public class AddressManagementAdapter extends CommonAdapter<Address> {

    private boolean isSelectAddress;
    private OnItemClickListener listener;
    /**
     * Id of the currently chosen address; a non-empty value turns on the checkbox and tap handling
     * even when isSelectAddress is false.
     */
    private String addressId;

    public AddressManagementAdapter(Context context, List<Address> datas, boolean isSelectAddress, String addressId, OnItemClickListener listener) {
        super(context, R.layout.item_address_management, datas);
        this.isSelectAddress = isSelectAddress;
        this.addressId = addressId;
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, Address address, int position) {
        // Only the value 1 gets the pickup label; any other value, including 0, gets the delivery
        // label.
        if (address.getIsSelf() == 1) {
            holder.setText(R.id.isSelfTV, "到店自取");
        } else {
            holder.setText(R.id.isSelfTV, "送餐上门");
        }

        // Each branch sets visibility and enabled state explicitly because rows are recycled, and
        // a reused row would otherwise keep the previous address's state.
        if (!TextUtils.isEmpty(addressId) || isSelectAddress) {
            holder.getView(R.id.checkedCB).setVisibility(View.VISIBLE);
            // Only an exact id match is checked; in select mode with an empty addressId, every box
            // is shown unchecked.
            if (!TextUtils.isEmpty(addressId) && addressId.equals(address.getId())) {
                ((CheckBox) holder.getView(R.id.checkedCB)).setChecked(true);
            } else {
                ((CheckBox) holder.getView(R.id.checkedCB)).setChecked(false);
            }
            holder.getView(R.id.addressManamagerItemRL).setEnabled(true);
            holder.setOnClickListener(R.id.addressManamagerItemRL, v -> {
                if (listener != null) {
                    // The first two arguments are passed as null; position and address are the
                    // values captured when this row was bound.
                    listener.onItemClick(null, null, holder, position, address);
                }
            });
        } else {
            holder.getView(R.id.addressManamagerItemRL).setEnabled(false);
            holder.getView(R.id.checkedCB).setVisibility(View.GONE);
        }

        holder.setText(R.id.addressTV, address.getAddress());
        holder.setText(R.id.conNameTV, address.getConName());

        // The contact name is bracketed and placed in front of the phone number, so "Li" and "138"
        // give "(Li)138"; with both empty the text is blank.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(address.getConName())) {
            sb.append("(" + address.getConName() + ")");
        }
        if (!TextUtils.isEmpty(address.getConTel())) {
            sb.append(address.getConTel());
        }
        holder.setText(R.id.conTelTV, sb.toString());
    }
}
