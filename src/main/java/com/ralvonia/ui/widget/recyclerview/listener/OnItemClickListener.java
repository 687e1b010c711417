package com.ralvonia.ui.widget.recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener {

    /**
     * @param parentView the list, or null when an adapter reports a click on a child view
     * @param data       the row's item
     */
    void onItemClick(View parentView, View view, RecyclerView.ViewHolder holder, int position, Object data);
}
