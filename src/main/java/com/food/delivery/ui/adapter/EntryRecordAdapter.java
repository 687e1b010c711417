/*
 * Binds each Charge record to an entry-record row showing its title, its creation time in
 * year-month-day-hour-minute form, and its business amount with the price prefix. Rows have no
 * click handling.
 */
package com.food.delivery.ui.adapter;

import android.content.Context;

import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.StringUtils;

import com.food.delivery.R;
import com.food.delivery.model.Charge;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class EntryRecordAdapter extends CommonAdapter<Charge> {

    public EntryRecordAdapter(Context context, List<Charge> datas) {
        super(context, R.layout.item_entry_record, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Charge charge, int position) {
        holder.setText(R.id.recordTitleTV, charge.getTitle());
        // createTime is converted to a string because this formatDate overload takes a string plus
        // a pattern.
        holder.setText(R.id.createTimeTV, DateUtils.formatDate("" + charge.getCreateTime(), DateUtils.YMDHM));
        holder.setText(R.id.bizMoneyTV, StringUtils.formatPriceWithPrefix(charge.getBizMoney()));
    }
}
