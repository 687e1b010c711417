/*
 * Asks the server for version information and, when the response flags an upgrade, shows a dialog
 * whose download button starts UpdateService. A forced upgrade makes the dialog impossible to
 * cancel and hides its cancel option. An optional upgrade lets the user dismiss it. Pending
 * requests are kept in a composite that onUnSubscribe clears.
 */
package com.food.delivery.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.versionupdate.UpdateService;

import com.food.delivery.R;
import com.food.delivery.model.Version;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.CheckUpdateContract;
import com.food.delivery.ui.view.UpdateDialog;

import rx.subscriptions.CompositeSubscription;

/**
 * 版本检测的业务逻辑
 */
public class CheckUpdatePresenter implements CheckUpdateContract.Presenter {


    private CheckUpdateContract.IView iView;

    private CompositeSubscription subscriptions = new CompositeSubscription();


    public CheckUpdatePresenter(CheckUpdateContract.IView iView) {
        this.iView = iView;
    }

    @Override
    public void checkUpdate(Activity activity) {
        iView.showLoading("正在加载");
        subscriptions.add(ApiClient.getApi().versionInfo()
                .map(ApiClient::map)
                .subscribe(versionInfo -> {
                    // The update dialog is built and shown before the loading indicator is
                    // dismissed.
                    viewShowUpdate(activity, versionInfo);
                    iView.dismissLoading();
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        // A failed version check only hides the loading indicator. No message is
                        // shown to the user.
                        iView.dismissLoading();
                    }
                })
        );

    }

    /*显示app更新提示*/
    private void viewShowUpdate(Activity activity, Version version) {
        boolean isFource = version.isFourceUpGradeFlag();
        boolean isUpdate = version.isPromtUpGradeFlag();
        // If neither flag is set, the app is up to date and no dialog is shown.
        if (isFource || isUpdate) {
            final String md5 = version.getMd5file();
            final String apkUrl = version.getUrl();
            UpdateDialog dialog = new UpdateDialog(activity) {
                @Override
                public void downloadApk(UpdateDialog updateDialog) {
                    versionUpdate(activity, apkUrl, md5);
                    // For a forced upgrade the dialog stays open after the download starts, so the
                    // user cannot carry on with the old version.
                    if (!isFource) {
                        dismiss();
                    }
                }
            };
            dialog.show();
            dialog.setTextContent(version.getDescription());
            dialog.setTvTitle(version.getTitleText());
            dialog.setUpdaateVersion(version.getVersionName());
            // The forced flag drives all three settings, so back presses, outside touches and the
            // cancel control are all blocked together.
            dialog.setCancelable(!isFource);
            dialog.setCanceledOnTouchOutside(!isFource);
            dialog.setCancelVisible(isFource ? false : true);

        }
    }


    /* 版本升级 */
    private void versionUpdate(Context mContext, String url, String md5) {
        // The static isRunning flag stops a second download from starting while one is in
        // progress. The user gets a toast instead.
        if (UpdateService.isRunning) {
            ShowMessage.showToast(mContext, "正在下载中...");
            return;
        }
        // The service receives the APK url, the notification icon resource and the md5 as extras
        // under the keys "url", "icon" and "md5".
        Intent intent = new Intent(mContext, UpdateService.class);
        intent.putExtra("url", url);
        intent.putExtra("icon", R.mipmap.icon_tsf);
        intent.putExtra("md5", md5);
        mContext.startService(intent);
    }


    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
