/*
 * Binds orders to data-statistics rows showing the status text, creation time, user name and
 * phone, and total amount. Tapping the details view opens DataDetailActivity for that order. The
 * adapter keeps no state beyond the list it is given.
 */
package com.food.delivery.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.StringUtils;

import com.food.delivery.R;
import com.food.delivery.model.Order;
import com.food.delivery.ui.activity.DataDetailActivity;
import com.food.delivery.utils.OrderStatusUtils;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class DataStatisticsAdapter extends CommonAdapter<Order> {

    public DataStatisticsAdapter(Context context, List<Order> datas) {
        super(context, R.layout.item_data_statistics, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Order order, int position) {
        holder.setText(R.id.orderStatusTV, OrderStatusUtils.getOrderStatusText(order.getOrderStatus()));
        holder.setText(R.id.createTimeTV, DateUtils.formatDate(order.getCreateTime()));
        holder.setText(R.id.userNameTV, order.getUserName());
        holder.setText(R.id.userTelTV, order.getUserTel());
        holder.setText(R.id.sumMoneyTV, StringUtils.formatPriceWithPrefix(order.getSumMoney()));
        holder.setOnClickListener(R.id.detailsTV, v -> {
            // The activity is started from the row view's context, and the order number is the
            // only extra passed, so the detail screen has to look up everything else by it.
            Context context = holder.getConvertView().getContext();
            Intent intent = new Intent(context, DataDetailActivity.class);
            intent.putExtra(DataDetailActivity.EXTRA_ORDERSN, order.getOrderSn());
            context.startActivity(intent);
        });
    }

}
