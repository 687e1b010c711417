/*
 * Builds a full-screen bottom sheet for an activity: a list of string options, a cancel button and
 * a tinted backdrop, shown at the bottom of a given view. Tapping an option forwards the tap to
 * the caller's item listener and closes the sheet. The cancel button notifies an optional cancel
 * listener before closing, and a tap released above the option panel also closes it. The cancel
 * setters only restyle the button and can be called at any time after construction.
 */
package com.ralvonia.ui.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.ui.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;

import java.util.List;

/**
 * 底部popupWindow
 */
public class BottomPopupWindow extends PopupWindow {

    private Activity mContext;
    private View root;
    private RecyclerView mRecyclerView;
    private TextView btn_cancel;
    private OnCancelListener onCancelListener;

    public BottomPopupWindow(Activity context, List<String> datas, OnItemClickListener itemClickListener) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the popup becomes the container through
        // setContentView.
        root = inflater.inflate(R.layout.dialog_bottom_pop, null);

        mRecyclerView = (RecyclerView) root.findViewById(R.id.list);
        btn_cancel = (TextView) root.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
                BottomPopupWindow.this.dismiss();
            }
        });

        initList(itemClickListener, datas);

        // 设置PopupWindow的View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions makes the content cover the screen, so the
        // backdrop fills the area above the panel and receives the outside taps handled below.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(root);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#99000000"));
        this.setBackgroundDrawable(dw);

        // root添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Checked on each release: if pop_layout starts at y 1200 and the finger lifts at
                // y 800, the tap is above the panel and dismisses, while a lift at y 1300 keeps
                // the sheet open.
                int height = root.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        BottomPopupWindow.this.dismiss();
                    }
                }
                // Returning true claims the gesture from its down event, so the root keeps
                // receiving it until release, where the position check runs.
                return true;
            }
        });

    }

    // 显示 PopupWindow
    public void show(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // 设置取消按钮文字
    public void setCancelText(int resId) {
        if (btn_cancel != null) {
            btn_cancel.setText(resId);
        }
    }

    public void setCancelTextColor(int resId) {
        if (btn_cancel != null) {
            // Takes a colour resource id, resolved through the activity's resources, not a raw
            // colour value.
            btn_cancel.setTextColor(mContext.getResources().getColor(resId));
        }
    }

    public void setCancelVisible(boolean visible) {
        if (btn_cancel != null) {
            btn_cancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    private void initList(OnItemClickListener itemClickListener, List<String> datas) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //添加自定义分割线
        mRecyclerView.addItemDecoration(new CustomerDecoration(mContext,
                0,
                DensityUtil.dip2px(mContext, 1.0F),
                ContextCompat.getColor(mContext, R.color.common_item_divider_color)));

        CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, R.layout.item_bottom_pop, datas) {

            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.btn, s);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View parentView, View view, RecyclerView.ViewHolder holder, int position, Object data) {
                // Without a caller listener taps are ignored and the sheet stays open; with one,
                // the callback runs before dismissal.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parentView, view, holder, position, data);
                    BottomPopupWindow.this.dismiss();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
