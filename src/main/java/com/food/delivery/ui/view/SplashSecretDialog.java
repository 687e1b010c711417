/*
 * Shows the splash agreement dialog. The tip text gets a clickable privacy-policy span that opens
 * the web page. The confirm button records agreement in the session. Both buttons dismiss the
 * dialog before notifying the optional listener. The ButterKnife binding is created in initViews
 * and released in dismiss, so the bound views exist only between those two calls.
 */
package com.food.delivery.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.food.delivery.R;
import com.food.delivery.network.Session;
import com.food.delivery.ui.activity.WebViewActivity;
import com.food.delivery.utils.TVPartClickUtils;
import com.ralvonia.ui.window.BaseDialog;

public class SplashSecretDialog extends BaseDialog {

    @BindView(R.id.okBT)
    Button okBT;
    @BindView(R.id.seeDetailTV)
    TextView  seeDetailTV;

    /**
     * May be null; each callback checks it before use.
     */
    OnOkClickListener mListener;
    protected Unbinder unbinder;

    public SplashSecretDialog(@NonNull Context context, OnOkClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_splash_secret;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must run before seeDetailTV is used below; until this call the bound fields are null.
        unbinder = ButterKnife.bind(SplashSecretDialog.this);
        String express = mContext.getResources().getString(R.string.splash_secret_tip);
        TVPartClickUtils.serviceSecretPartClick(seeDetailTV, express, new TVPartClickUtils
            .OnServiceSecretListener() {
            @Override
            public void clickSecret() {
                openSecret();
            }

            @Override
            public void clickService() {
                openService();
            }
        });
    }

    @OnClick({R.id.cancelTV, R.id.okBT})
    public void onClick(View view) {
        // Dismiss runs before each callback, so listeners see the dialog already closed and its
        // views unbound.
        switch (view.getId()) {
            case R.id.cancelTV:
                dismiss();
                if (mListener != null) {
                    mListener.onCancelClick(this);
                }
                break;

            case R.id.okBT:
                // Agreement is stored before dismissing, so onOkClick already sees it set.
                Session.getSession().setIsAgreeSelect(true);
                dismiss();
                if (mListener != null) {
                    mListener.onOkClick();
                }
                break;
        }
    }

    private void openSecret() {
        WebViewActivity.startPrivacyPolicy(mContext);
    }

    private void openService() {

    }


    @Override
    public void dismiss() {
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a repeated dismiss skips the unbind instead of unbinding twice.
            unbinder = null;
        }
        super.dismiss();
    }

    public interface OnOkClickListener {
        void onOkClick();
        /**
         * Receives the dialog that was just dismissed.
         */
        void onCancelClick(SplashSecretDialog dialog);
    }
}
