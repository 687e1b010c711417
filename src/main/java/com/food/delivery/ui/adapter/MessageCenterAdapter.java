/*
 * Binds each MessageInfo to an item_message row showing its update time (formatted with
 * DateUtils.YMDHM), title and content. A details link that opens ConsumeRecordActivity is shown
 * only when the message's jump type is 3.
 */
package com.food.delivery.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ralvonia.api.utils.DateUtils;

import com.food.delivery.R;
import com.food.delivery.model.MessageInfo;
import com.food.delivery.ui.activity.ConsumeRecordActivity;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class MessageCenterAdapter extends CommonAdapter<MessageInfo> {

    public MessageCenterAdapter(Context context, List<MessageInfo> datas) {
        super(context, R.layout.item_message, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessageInfo order, int position) {
        //更新时间
        holder.setText(R.id.messageUpdateTimeTV, DateUtils.formatDate(order.getUpdateTime(), DateUtils.YMDHM));
        //标题
        holder.setText(R.id.messageTitleTV, order.getTitle());
        //信息内容
        holder.setText(R.id.messageContentTV, order.getContent());
        //jumpType是否可以跳转
        if (order.getJumpType() == 3) {
            // Rows are recycled, so both branches set visibility and listener. The else branch
            // clears the listener so a reused row cannot still open the record screen.
            holder.setVisible(R.id.messageDetailsLL, true);
            holder.setOnClickListener(R.id.messageDetailsLL, (v) -> {
                mContext.startActivity(new Intent(mContext, ConsumeRecordActivity.class));
            });
        } else {
            holder.setVisible(R.id.messageDetailsLL, false);
            holder.setOnClickListener(R.id.messageDetailsLL, null);
        }
    }
}
