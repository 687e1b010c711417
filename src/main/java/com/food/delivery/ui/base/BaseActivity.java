/*
 * Adds a shared loading UI to MVP activities built on it. When isNeedProgressView is set, a
 * full-size ProgressBarView overlay is added right after the content view is set up.
 * showFullViewLoading then drives that overlay, an optional progress dialog and a caller callback,
 * depending on whether the network is available. Dialogs and toasts go through the static
 * ShowProgressDialog and ShowMessage helpers.
 */
package com.food.delivery.ui.base;

import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;
import cn.ralvonia.api.mvp.ui.JkApiBaseActivity;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.food.delivery.listener.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;

public abstract class BaseActivity<T extends BasePresenter> extends JkApiBaseActivity<T> implements IBaseView, ProgressBarView.RepeatLoadDataListener {

    /**
     * Stays null unless isNeedProgressView is true when initContentView runs, yet both branches of
     * showFullViewLoading reach it.
     */
    protected ProgressBarView progressBarView;
    /**
     * 是否需要加载动画
     */
    protected boolean isNeedProgressView = false;

    /**
     * 顶部间距，对于自定义标题布局的，为标题高度值，单位dp
     */
    protected int marginTop = 45;

    /**
     * 底部间距
     */
    protected int marginBottom = 0;

    @Override
    protected void initContentView() {
        super.initContentView();
        // Runs after the superclass call, so the overlay is added after that setup and drawn above
        // views added earlier; the flag and margins must hold their final values by now.
        addLoadingView();
    }

    private void addLoadingView() {
        // 需要进度条显示，则进行添加
        if (isNeedProgressView) {
            progressBarView = new ProgressBarView(mActivity);
            progressBarView.setRepeatLoadDataListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Margins are dp values passed through DensityUtil.dip2px; with the defaults 45 and 0
            // the overlay leaves a 45 dp strip at the top uncovered and reaches the bottom edge.
            params.topMargin = DensityUtil.dip2px(this, marginTop);
            params.bottomMargin = DensityUtil.dip2px(this, marginBottom);
            addContentView(progressBarView, params);
        }
    }

    /**
     * 加载动画显示
     */
    protected void showFullViewLoading(boolean isShowProgressBarView, boolean isShowDialog, FullViewLoadingListener listener) {
        // When offline, only noNet runs: no dialog appears and the listener is not called. Online
        // with (true, false, l), the overlay starts and l.fullViewLoading() runs without a dialog.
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
        // Skips the request while a dialog is already showing, so repeated calls do not stack
        // dialogs.
        if (!ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.showProgressOn3s(mActivity, title, "");
        }
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.showProgressOff();
    }

    /**
     * Retry hook registered on progressBarView; it is empty here, so a subclass needing retry must
     * override it.
     */
    @Override
    public void repeatLoadData() {
    }

    @Override
    public void showToast(String msg) {
        ShowMessage.showToast(mActivity, msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog helper is static and shared, so it is released before the superclass tears
        // down the activity.
        ShowProgressDialog.release();
        super.onDestroy();
    }
}
