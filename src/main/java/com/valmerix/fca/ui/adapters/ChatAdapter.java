/*
 * Binds chat messages to a RecyclerView. Messages whose user id equals the id passed to the
 * constructor use a right-side layout, and all other messages use a left-side one. getItemViewType
 * picks the side, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the
 * message and time labels.
 */
package com.valmerix.fca.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.fca.data.chat.ChatModel;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private static final int CHAT_RIGHT = 1;
    private static final int CHAT_LEFT = 2;


    /**
     * The id compared with each message's user id to pick the side.
     */
    private String mId;
    private List<ChatModel> mDataSet;


    public ChatAdapter (List<ChatModel> myDataset, String id) {
        this.mDataSet = myDataset;
        mId = id;
    }


    public void setAdapter(List<ChatModel> chatModelArrayList) {
        mDataSet = null;
        mDataSet = new ArrayList<>();
        mDataSet.clear();
        // Keeps the caller's list itself, not a copy, then redraws every row.
        mDataSet = chatModelArrayList;

        notifyDataSetChanged();
    }

    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        if (viewType == CHAT_RIGHT) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_chat_right, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_chat_left, parent, false);
        }
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // With mId "u1", a message from "u1" gets CHAT_RIGHT (1) and a message from "u2" gets
        // CHAT_LEFT (2).
        return mDataSet.get(position).getUserId().equals(mId) ? CHAT_RIGHT : CHAT_LEFT;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatModel chat = mDataSet.get(position);

        holder.mTextView.setText(chat.getMessage());

        // Both time labels are hidden on every bind, but they are still filled with the creation
        // time formatted by Utils.
        holder.mTvTime.setVisibility(View.GONE);
        holder.mTvTime1.setVisibility(View.GONE);

        holder.mTvTime.setText(Utils.getMillisecondsToTime(chat.getCreated()));
        holder.mTvTime1.setText(Utils.getMillisecondsToTime(chat.getCreated()));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView,mTvTime,mTvTime1;

        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) itemView.findViewById(R.id.tvMessage);
            mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
            mTvTime1 = (TextView) itemView.findViewById(R.id.tvTime1);
        }
    }
}
