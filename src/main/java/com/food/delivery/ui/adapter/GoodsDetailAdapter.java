/*
 * Lists the given items, one inflated row each, with the item's name and '×' followed by its note2
 * value. The list is kept as passed, not copied, so changes to it show after notifyDataSetChanged,
 * and a null list yields no rows.
 */
package com.food.delivery.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.food.delivery.R;
import com.food.delivery.model.ItemBean;

import java.util.List;

/**
 * 套餐明细: the items of one meal, each with its count (note2).
 */
public class GoodsDetailAdapter extends BaseAdapter {

    private Context context;
    private List<ItemBean> list;

    public GoodsDetailAdapter(Context context, List<ItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public ItemBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is none to recycle; a reused row is refilled
        // completely below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_detail, parent, false);
        }
        ItemBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("×" + bean.getNote2());
        return convertView;
    }
}
