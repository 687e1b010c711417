/*
 * Settings screen that shows the current cache size and app version, clears the cache, checks for
 * updates and logs the user out. Logout goes through SettingPresenter, which answers through
 * viewLogoutSuccess or viewLogoutFailure. Update checks use a second presenter,
 * CheckUpdatePresenter, which the activity creates itself in initViews and unsubscribes in
 * onDestroy. The user token that logout sends and that success clears is shared app state held by
 * Session.
 */
package com.food.delivery.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.PackageInfoUtils;

import com.food.delivery.R;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.CheckUpdateContract;
import com.food.delivery.ui.contract.SettingContract;
import com.food.delivery.ui.presenter.CheckUpdatePresenter;
import com.food.delivery.ui.presenter.SettingPresenter;
import com.food.delivery.utils.ClearCacheUtils;
import com.ralvonia.ui.window.ConfirmDialog;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.IView, CheckUpdateContract.IView {

    @BindView(R.id.titleTV) TextView titleTV;
    @BindView(R.id.cacheTV) TextView cacheTV;
    @BindView(R.id.versionTV) TextView versionTV;

    /**
     * Kept apart from the presenter returned by getPresenter, so its lifecycle is handled here: it
     * is created in initViews and unsubscribed in onDestroy.
     */
    private CheckUpdatePresenter checkUpdatePresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override protected void initViews() {
        titleTV.setText("设置");
        // If reading the cache size throws, the error is only printed and cacheTV keeps whatever
        // text the layout gave it.
        try {
            cacheTV.setText(ClearCacheUtils.getTotalCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        versionTV.setText("v" + PackageInfoUtils.getVersionsName(mActivity));

        checkUpdatePresenter = new CheckUpdatePresenter(this);
    }

    @Override protected SettingPresenter getPresenter() {
        return new SettingPresenter(this);
    }

    @OnClick({
                     R.id.backRL
                     , R.id.cacheLL
                     , R.id.exitTV
                     , R.id.versionLL,
             })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.cacheLL:
                showLoading("正在清除缓存");
                ClearCacheUtils.clearCache();
                dismissLoading();
                // The label is set to a fixed zero value rather than being re-read from
                // ClearCacheUtils after clearing.
                cacheTV.setText("0.0M");
                showToast("缓存清除成功");
                break;
            case R.id.exitTV:
                new ConfirmDialog(mActivity, "是否退出登录") {
                    @Override public void deleteItem(Dialog dialog) {
                        presenter.logout(Session.getSession().getUsertoken());
                    }
                }.show();
                break;

            case R.id.versionLL:
                checkUpdatePresenter.checkUpdate(this);
                break;
        }

    }

    /**
     * 退出登录成功
     */
    @Override public void viewLogoutSuccess() {
        // The token is cleared before the activities are popped and the login screen is started,
        // so the stored session no longer holds it once logout has succeeded.
        Session.getSession().setUsertoken(null);
        ActivityManagerUtils managerUtils = ActivityManagerUtils.getInstance();
        managerUtils.popAllActivities();
        startActivity(new Intent(mActivity, LoginActivity.class));
        finish();
    }

    /**
     * 退出登录失败
     */
    @Override public void viewLogoutFailure(String errMsg) {
        showToast(errMsg);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before initViews assigned the
        // presenter.
        if (checkUpdatePresenter != null) {
            checkUpdatePresenter.onUnSubscribe();
        }
    }
}
