/*
 * Fragment counterpart of the activity base. It overrides the addLoadingView hook to put a
 * full-size ProgressBarView into the outer FrameLayout the superclass passes in, which it does by
 * default. showFullViewLoading, toasts and dialog dismissal behave as in the activity. The
 * difference is that showLoading asks for a dialog even when one is already showing.
 */
package com.food.delivery.ui.base;

import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;
import cn.ralvonia.api.mvp.ui.JkApiBaseFragment;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.food.delivery.listener.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;

public abstract class BaseFragment<T extends BasePresenter> extends JkApiBaseFragment<T> implements IBaseView, ProgressBarView.RepeatLoadDataListener {

    protected ProgressBarView progressBarView;
    /**
     * 是否需要加载动画
     */
    protected boolean isNeedProgressView = true;

    /**
     * 顶部间距
     */
    protected int marginTop = 45;

    /**
     * 底部间距
     */
    protected int marginBottom = 0;


    /**
     * The overlay fills outerFL in both directions, inset by marginTop and marginBottom after dp
     * conversion with mActivity.
     */
    @Override
    protected void addLoadingView(FrameLayout outerFL) {
        // 需要进度条显示，则进行添加
        if (isNeedProgressView) {
            progressBarView = new ProgressBarView(mActivity);
            progressBarView.setRepeatLoadDataListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = DensityUtil.dip2px(mActivity, marginTop);
            params.bottomMargin = DensityUtil.dip2px(mActivity, marginBottom);
            outerFL.addView(progressBarView, params);
        }
    }

    /**
     * 加载动画显示
     */
    protected void showFullViewLoading(boolean isShowProgressBarView, boolean isShowDialog, FullViewLoadingListener listener) {
        // When offline, only noNet runs. Because isNeedProgressView defaults to true,
        // progressBarView exists here unless a subclass turned the flag off before addLoadingView.
        if (NetUtils.isNetAvailable(mActivity)) {
            if (isShowProgressBarView) {
                progressBarView.startLoading();
            }
            if (isShowDialog) {
                showLoading("数据正在加载");
            }
            if (listener != null) {
                listener.fullViewLoading();
            }
        } else {
            progressBarView.noNet();
        }
    }


    @Override
    public void showLoading(String title) {
        if (TextUtils.isEmpty(title)) {
            title = "数据加载中";
        }
        // Unlike the activity base, there is no isDialogShowing check, so every call requests a
        // dialog.
        ShowProgressDialog.showProgressOn3s(mActivity, title, "");
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.showProgressOff();
    }

    /**
     * Empty retry hook for the listener set on progressBarView; override it to reload.
     */
    @Override
    public void repeatLoadData() {
    }

    @Override
    public void showToast(String msg) {
        ShowMessage.showToast(mActivity, msg);
    }
}
