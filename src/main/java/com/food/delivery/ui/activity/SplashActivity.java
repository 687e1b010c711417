/*
 * Launch screen that holds startup until the user agrees to the secret dialog, then requests
 * camera permission, then routes to login or the main screen. If Session reports no agreement, a
 * SplashSecretDialog is shown first. Confirming it continues to openPermission, and cancelling
 * ends the process. Either outcome of the permission request leads to startMain, which waits two
 * seconds and opens LoginActivity when no user token is stored, otherwise MainActivity.
 */
package com.food.delivery.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.food.delivery.R;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.view.SplashSecretDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * splash
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.tipIV) ImageView tipIV;
    private SplashSecretDialog secretDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!Session.getSession().isAgreeSelect()) {
            showSecretDialog();
        } else {
            openPermission();
        }
    }

    private void showSecretDialog() {
        // Any dialog already showing is dismissed first, so only one agreement dialog is on screen
        // at a time.
        if (secretDialog != null && secretDialog.isShowing()) {
            secretDialog.dismiss();
            secretDialog = null;
        }
        secretDialog = new SplashSecretDialog(this, new SplashSecretDialog.OnOkClickListener() {
            @Override public void onOkClick() {
                openPermission();
            }


            @Override public void onCancelClick(SplashSecretDialog dialog) {
                dialog.dismiss();
                // Declining pops every tracked activity and then kills the process, so the app
                // goes no further without agreement.
                ActivityManagerUtils.getInstance().popAllActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        secretDialog.show();
    }

    private void openPermission() {
        RxPermissions rp = new RxPermissions(this);
        rp.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                startMain();
            } else {
                //未开启相机权限
                ShowMessage.showToast(mActivity, "请去设置页面授予摄像头权限");
                // A refused camera permission only shows a toast, and startup continues exactly as
                // when it is granted.
                startMain();
            }
        });

    }

    private void startMain() {
        // The delayed task is posted on tipIV, so it runs on the main thread 2000 ms later.
        // Calling finish afterwards keeps the splash screen off the back stack.
        tipIV.postDelayed(() -> {
            if(TextUtils.isEmpty(Session.getSession().getUsertoken()))
                startActivity(new Intent(mActivity, LoginActivity.class));
            else
                startActivity(new Intent(mActivity, MainActivity.class));
            finish();
        }, 2000);
    }

    @Override protected BasePresenter getPresenter() {
        return null;
    }
}
