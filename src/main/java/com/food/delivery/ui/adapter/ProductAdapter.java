package com.food.delivery.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvonia.api.utils.StringUtils;

import com.food.delivery.R;
import com.food.delivery.model.FoodBean;
import com.food.delivery.network.Session;

import java.util.List;

/**
 * 购物车列表: the cart of one week as kept in Session, with the add and remove buttons of each
 * line. Rows are read from Session on every refresh, so notifyDataSetChanged shows the cart as it
 * is now.
 */
public class ProductAdapter extends BaseAdapter {

    private int week;
    private GoodsAdapter.AddAndSubShopcartListener listener;

    public ProductAdapter(int week, GoodsAdapter.AddAndSubShopcartListener listener) {
        this.week = week;
        this.listener = listener;
    }

    private List<FoodBean> list() {
        return Session.getSession().getShopCartList(week);
    }

    @Override
    public int getCount() {
        List<FoodBean> list = list();
        return list != null ? list.size() : 0;
    }

    @Override
    public FoodBean getItem(int position) {
        return list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        }
        final FoodBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getProductName());
        // Prices are in cents: 2 × 1250 shows "¥25.00".
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(StringUtils.formatPriceWithPrefix(bean.getNum() * bean.getPriceSale() + ""));
        ((TextView) convertView.findViewById(R.id.tv_acount)).setText(String.valueOf(bean.getNum()));
        convertView.findViewById(R.id.iv_add).setOnClickListener(v -> listener.handlerCarNum(1, bean));
        convertView.findViewById(R.id.iv_remove).setOnClickListener(v -> listener.handlerCarNum(0, bean));
        return convertView;
    }
}
