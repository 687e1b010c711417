/*
 * Backs the category list of the menu screen. setDatas copies the given categories into the
 * adapter's own list and redraws. Each row's badge sums, over the category's goods, the cart
 * counts the host MainActivity reports, so the context passed in must be that activity or getView
 * fails on the cast. setSelection only records which row to highlight.
 */
package com.food.delivery.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.food.delivery.R;
import com.food.delivery.model.FoodBean;
import com.food.delivery.model.SupplierClassifyProductBean;
import com.food.delivery.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点餐分类列表: one row per category, the selected one highlighted, with the number of its goods
 * in the cart.
 */
public class CatograyAdapter extends BaseAdapter {

    private Context context;
    private List<SupplierClassifyProductBean> list = new ArrayList<>();
    /**
     * Index of the highlighted row; it is 0 until set, so the first category starts highlighted.
     */
    private int selection;

    public CatograyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows; null clears them.
     */
    public void setDatas(List<SupplierClassifyProductBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next redraw of the rows, such as after notifyDataSetChanged.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SupplierClassifyProductBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_catogray, parent, false);
        }
        TextView nameTV = (TextView) convertView.findViewById(R.id.tv_name);
        TextView numTV = (TextView) convertView.findViewById(R.id.tv_num);
        SupplierClassifyProductBean bean = list.get(position);
        nameTV.setText(bean.getName());
        boolean selected = position == selection;
        // Both colours are set for every row because a recycled view keeps the colours of the row
        // it showed before.
        nameTV.setTextColor(ContextCompat.getColor(context, selected ? R.color.red : R.color.color_44));
        convertView.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.divider));
        // E.g. goods whose cart counts are 2, 0 and 1 give 3. A category without goods, or with
        // nothing in the cart, gives 0 and hides the badge.
        int count = 0;
        if (bean.getList() != null) {
            for (FoodBean foodBean : bean.getList()) {
                count += ((MainActivity) context).getSelectedItemCountById(foodBean.getId());
            }
        }
        numTV.setText(String.valueOf(count));
        numTV.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
