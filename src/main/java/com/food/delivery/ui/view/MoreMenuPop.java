/*
 * Shows a popup with two actions and dims the host activity's window while it exists. Subclasses
 * supply qrcode and scan. onClick runs the chosen action and then dismisses the popup. dismiss
 * restores full window alpha and releases the view binding.
 */
package com.food.delivery.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.food.delivery.R;

/**
 * 首页更多
 */

public abstract class MoreMenuPop extends PopupWindow {

    private Activity mContext;
    private Unbinder unbinder;
    private TextView scanTV;

    public MoreMenuPop(@NonNull Activity context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    protected void initViews() {
        View view = View.inflate(mContext, R.layout.popup_more_menu, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Binds the @OnClick handler to the inflated view, and keeps the Unbinder so dismiss can
        // release it.
        unbinder = ButterKnife.bind(this, view);
        // Fully transparent background, so only the content layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
        // Dims the activity as soon as the popup is built, before show is called.
        setBackgroundAlpha(0.7f);

        scanTV = (TextView) view.findViewById(R.id.scanTV);
    }

    @OnClick({R.id.qrCodeTV, R.id.scanTV})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrCodeTV:
                qrcode();
                break;
            case R.id.scanTV:
                scan();
                break;
        }
        // Dismisses after either action, which also undims the window.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
        // The null check stops a second dismiss from unbinding again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Alpha 1 means fully restored, so the dim flag is cleared; any lower value, such as the
        // 0.7 used at setup, turns dimming on.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    protected abstract void qrcode();

    protected abstract void scan();
}
