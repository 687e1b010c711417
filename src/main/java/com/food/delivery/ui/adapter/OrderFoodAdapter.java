/*
 * Lists the products of an order, one row each with name, line total and quantity prefixed by "x";
 * the caller chooses the row layout.
 */
package com.food.delivery.ui.adapter;

import android.content.Context;

import cn.ralvonia.api.utils.StringUtils;

import com.food.delivery.R;
import com.food.delivery.model.InitOrderBean;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderFoodAdapter extends CommonAdapter<InitOrderBean.ListBean> {
    public OrderFoodAdapter(Context context, int layoutId, List<InitOrderBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, InitOrderBean.ListBean goodsBean, int position) {
        holder.setText(R.id.tv_name, goodsBean.getProductName());
        // The amount shown is unit price times quantity, turned to text and passed to the
        // formatter, so 3 pieces show three times the unit price.
        holder.setText(R.id.tv_price, StringUtils.formatPriceWithPrefix(goodsBean.getProductPrice() * goodsBean.getProductNum() + ""));
        holder.setText(R.id.tv_num, "x" + goodsBean.getProductNum());
    }
}
