/*
 * Sends the user to one of four support channels. instaLay offers a call or text to a fixed
 * number, whatsappLay opens a chat or the store page, wechatLay shares a text message, and
 * emailLay opens the in-app tickets. "from" is read in onCreate and decides in onBackPressed
 * whether back simply closes this screen or opens MainTabActivity again on the orders tab.
 */
package com.valmerix.fca.ui.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

/**
 * Lets the user choose how to reach support: call or text, WhatsApp, WeChat, or the in-app
 * tickets (QueryActivity). "from" is "acc" (AccountFragment, for a result) or "order"
 * (OrdersFragment, which closes its MainTabActivity, so back opens the orders tab again).
 */
public class SupportSelectionActivity extends AppCompatActivity {

    /**
     * Stays "" when no "from" extra is given, which makes back behave normally.
     */
    private String from = "";

    /**
     * The dialog's cancel button is labelled call and its confirm button text, both for the same
     * number; each listener cancels the dialog after starting the action.
     */
    @OnClick(R.id.instaLay)
    void oninstaLay() {
        // the same support numbers as the order chat's support actions
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("ACME SUPPORT")
                .setCancelText(getString(R.string.call))
                .setConfirmText(getString(R.string.text))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Utils.callNumber("15550100002", SupportSelectionActivity.this);
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Utils.messageNumber("15550100002", SupportSelectionActivity.this);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    @OnClick(R.id.whatsappLay)
    void onwhatsappLay() {
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed, which
            // sends the user to the store page instead.
            getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            // The "jid" extra names the chat to open, built from the support number and the
            // messaging service's user suffix.
            intent.putExtra("jid", "15550100001@s.whatsapp.net");
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
        }
    }

    @OnClick(R.id.wechatLay)
    void onwechatLay() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // setPackage limits the share to that single app, and the chooser shows only that target.
        sharingIntent.setPackage("com.tencent.mm");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.support_message));
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.support_wechat)));
    }

    /**
     * The in-app channel: the user's tickets, where a new one can be raised.
     */
    @OnClick(R.id.emailLay)
    void onemailLay() {
        // The result is set before QueryActivity opens and this screen stays open, so a caller
        // waiting for a result gets RESULT_OK once this screen finishes.
        setResult(RESULT_OK);
        startActivity(new Intent(this, QueryActivity.class));
    }

    @OnClick(R.id.backBtn)
    void onLoginClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_selection);
        ButterKnife.bind(this);
        // The null check keeps the "" default when the caller sent no extra.
        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }
    }

    @Override
    public void onBackPressed() {
        // For "order" the tab screen is started again with "from" = "order" and this screen
        // finishes; "acc" and "" fall through to the normal back.
        if (from.equalsIgnoreCase("order")) {
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.putExtra("from", "order");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
