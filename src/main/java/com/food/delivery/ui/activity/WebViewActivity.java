/*
 * In-app web page screen driven by two intent extras, a title and a URL. The static helpers build
 * the launch intent, and the named ones join the Urls.H5 base address with a fixed page path and
 * title. initViews reads both extras back, sets the title and loads the page. It falls back to the
 * registration agreement page when either extra is missing.
 */
package com.food.delivery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.food.delivery.R;
import com.food.delivery.network.Urls;
import com.food.delivery.ui.base.BaseActivity;

/**
 * 网页
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.titleTV) TextView titleTV;
    @BindView(R.id.webView) WebView webView;

    public static final String EXTRA_WEBVIEW_TITLE="extra_webview_title";
    public static final String EXTRA_WEBVIEW_URL="extra_webview_url";

    /**
     * Filled from the launching intent once, in initViews.
     */
    String title, url;


    @Override
    protected int getLayout() {
        return R.layout.activity_webview;
    }

    public static void startWebViewActivity(Context context, String title, String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEBVIEW_TITLE, title);
        intent.putExtra(EXTRA_WEBVIEW_URL, url);
        context.startActivity(intent);
    }

    public static void startPrivacyPolicy(Context context){
        startWebViewActivity(context, "《食脑隐私政策》",
                Urls.H5.getUrl() + "privacyPolicy.html");
    }

    public static void startRegisterAgreement(Context context){
        startWebViewActivity(context, "《食脑注册协议》",
                Urls.H5.getUrl() + "regist/detail.html");
    }

    public static void startNoPwdService(Context context){
        startWebViewActivity(context, "《食脑网免密支付服务》",
                Urls.H5.getUrl() + "secret/secret.html");
    }

    @Override protected void initViews() {
        // Setting a WebViewClient, even an empty one, makes link navigation load inside this
        // WebView instead of being handed to an external browser.
        webView.setWebViewClient(new WebViewClient() {
        });
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_WEBVIEW_TITLE);
        url = intent.getStringExtra(EXTRA_WEBVIEW_URL);
        // Both extras must be non-empty to be used. A URL sent without a title, for example, still
        // shows the registration agreement.
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(title)){
            titleTV.setText("《食脑注册协议》");
            webView.loadUrl(Urls.H5.getUrl() + "regist/detail.html");
        }else{
            titleTV.setText(title);
            webView.loadUrl(url);
        }
    }

    @OnClick({
                     R.id.backRL})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
        }
    }

    @Override protected BasePresenter getPresenter() {
        return null;
    }
}
