/*
 * Draws a row of day tabs from WeekModel items and marks the one whose week equals currentWeek
 * with a red size-17 title and a visible divider. Other tabs use size 14, and are disabled and
 * greyed when their day flag is false. currentWeek is set by setDatas or setCurrentWeek, and taps
 * on enabled tabs go to the listener with the position and model.
 */
package com.food.delivery.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.food.delivery.R;
import com.food.delivery.model.WeekModel;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class WeekAdapter extends CommonAdapter<WeekModel> {

    /**
     * -1 means no tab is marked until a week is set, as long as no model carries week -1.
     */
    private int currentWeek=-1;

    private ItemClickListener listener;

    public WeekAdapter(Context context, List<WeekModel> datas, ItemClickListener listener) {
        super(context, R.layout.item_week, datas);
        this.listener = listener;
    }

    public void setDatas(int week, List<WeekModel> mDatas) {
        this.currentWeek = week;
        super.setDatas(mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, WeekModel weekModel, int position) {
        TextView tagTV = (TextView) holder.getView(R.id.tagTV);
        View dividerView = (View) holder.getView(R.id.dividerView);
        View itemLL = (View) holder.getView(R.id.itemLL);
        tagTV.setText(weekModel.getTitle());
        // Enabled is reset first because a recycled holder may still be disabled from another day;
        // a disabled view does not call its click listener.
        itemLL.setEnabled(true);
        if (currentWeek == weekModel.getWeek()) {
            dividerView.setVisibility(View.VISIBLE);
            tagTV.setTextSize(17);
            tagTV.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            dividerView.setVisibility(View.INVISIBLE);
            tagTV.setTextSize(14);
            if (!weekModel.isDayFlag()) {
                itemLL.setEnabled(false);
                tagTV.setTextColor(ContextCompat.getColor(mContext, R.color.color_99));
            } else {
                tagTV.setTextColor(ContextCompat.getColor(mContext, R.color.color_44));
            }
        }
        itemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(v, position, weekModel);
                }
            }
        });

    }

    /**
     * 设置当前的星期
     */
    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
        // Rebinds every row so the mark moves to the new week.
        this.notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void itemClick(View view, int position, WeekModel week);
    }
}
