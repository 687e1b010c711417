/*
 * Shows a policy or terms page from the app's assets in a WebView, choosing the page from the
 * "from" intent extra. "courier" and "user" load their own policy pages, and "login" loads the
 * terms page and retitles the screen. Any other value leaves the WebView empty under the
 * privacy-policy title.
 */
package com.valmerix.fca.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.food.delivery.R;

public class TermsActivity extends AppCompatActivity {
    @BindView(R.id.webView)
    WebView webView;
    private final String TERMS = "terms.html";
    private final String USER_TERMS = "user_policy.html";
    private final String COURIER_TERMS = "courier_policy.html";
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    private String from = "";

    @OnClick(R.id.backBtn)
    public void onbackBtn() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        // Default title; only the "login" branch replaces it.
        titleTxt.setText(getString(R.string.privacy_policy));
        // The match ignores case, so "Courier" selects this branch too.
        if (from.equalsIgnoreCase("courier")) {
            webView.loadUrl("file:///android_asset/" + COURIER_TERMS);
        } else if (from.equalsIgnoreCase("user")){
            webView.loadUrl("file:///android_asset/" + USER_TERMS);
        }else if (from.equalsIgnoreCase("login")) {
            webView.loadUrl("file:///android_asset/" + TERMS);
            titleTxt.setText(getString(R.string.terms_and_conditions));
        }
    }

}
