/*
 * Builds the home screen's side menu by inflating a layout into itself, caching its child views
 * and routing taps on the menu rows. Most rows start an activity, the contact row asks for
 * confirmation before opening the dialer, and the no-password row opens a screen for a result.
 * Callers fill the menu through setUserInfo and setLeftMoneyTV. The host activity must forward
 * onActivityResult so the switch label and the isPwd field stay in step. After each tap on a
 * registered row, the optional CloseLeftMenuListener is told to close the menu.
 */
package com.food.delivery.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.food.delivery.R;
import com.food.delivery.model.UserInfo;
import com.food.delivery.ui.activity.AccountRechargeActivity;
import com.food.delivery.ui.activity.AddressManagementActivity;
import com.food.delivery.ui.activity.ConsumeRecordActivity;
import com.food.delivery.ui.activity.DataStatisticsActivity;
import com.food.delivery.ui.activity.EntryRecordActivity;
import com.food.delivery.ui.activity.NoPwdActivity;
import com.food.delivery.ui.activity.SettingActivity;
import com.food.delivery.ui.activity.UpdatePasswordActivity;
import com.ralvonia.ui.window.ConfirmDialog;

public class LeftMenuView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    /**
     * Request code passed to startActivityForResult for the no-password screen and matched again
     * in onActivityResult, so the host must hand this same value back.
     */
    public static final int REQUEST_CODE_NOPAY_PWD = 200;

    ImageView userIconIV;
    TextView userNameTV;
    TextView userEnterpriseNameTV;
    TextView leftMoneyTV;
    TextView accountRechargeTV;
    View consumptionTV;
    View entryRecordTV;
    View noPwdPayTV;
    TextView turnOnTV;
    View addressTV;
    View dataStaticsTV;
    View passwordTV;
    View settingTV;
    View contractusTV;
    /**
     * Last known no-password flag, where 1 means on. It is set from user info or from the result
     * screen, and sent as an extra each time that screen is opened.
     */
    private int isPwd;

    private CloseLeftMenuListener closeLeftMenuListener;

    public LeftMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflates straight into this LinearLayout, so initViews must run after this call or its
        // findViewById lookups would find nothing.
        LayoutInflater.from(context).inflate(R.layout.include_home_left, this);
        initViews();
        // Listeners are attached only after initViews has filled the fields; swapping the two
        // calls would throw NullPointerException.
        setListeners();
    }

    private void initViews() {
        userIconIV = (ImageView) findViewById(R.id.userIconIV);
        userNameTV = (TextView) findViewById(R.id.userNameTV);
        userEnterpriseNameTV = (TextView) findViewById(R.id.userEnterpriseNameTV);
        leftMoneyTV = (TextView) findViewById(R.id.leftMoneyTV);
        accountRechargeTV = (TextView) findViewById(R.id.accountRechargeTV);
        consumptionTV = findViewById(R.id.consumptionTV);
        entryRecordTV = findViewById(R.id.entryRecordTV);
        noPwdPayTV = findViewById(R.id.noPwdPayTV);
        turnOnTV = (TextView) findViewById(R.id.turnOnTV);
        addressTV = findViewById(R.id.addressTV);
        dataStaticsTV = findViewById(R.id.dataStaticsTV);
        passwordTV = findViewById(R.id.passwordTV);
        settingTV = findViewById(R.id.settingTV);
        contractusTV = findViewById(R.id.contractusTV);
    }

    /**
     * Registers this view as the one click handler, and onClick tells the rows apart by id.
     * userIconIV, userNameTV, userEnterpriseNameTV, leftMoneyTV and turnOnTV get no listener here.
     */
    private void setListeners() {
        accountRechargeTV.setOnClickListener(this);
        consumptionTV.setOnClickListener(this);
        entryRecordTV.setOnClickListener(this);
        noPwdPayTV.setOnClickListener(this);
        addressTV.setOnClickListener(this);
        dataStaticsTV.setOnClickListener(this);
        passwordTV.setOnClickListener(this);
        settingTV.setOnClickListener(this);
        contractusTV.setOnClickListener(this);
    }

    public void setLeftMoneyTV(int drawBalance) {
        // The int is turned into a string before formatting, so a balance of 1500 is passed as
        // "1500".
        leftMoneyTV.setText(StringUtils.formatPriceWithPrefix("" + drawBalance));
    }

    /**
     * Fills the header from userInfo and syncs the switch label. The avatar shows the default
     * image while loading and on a load error.
     */
    public void setUserInfo(UserInfo userInfo) {
        Glide.with(mContext).load(userInfo.getUserPic())
                .error(R.mipmap.avatar).placeholder(R.mipmap.avatar)
                .into(userIconIV);
        userNameTV.setText(userInfo.getUserName());
        userEnterpriseNameTV.setText(userInfo.getEnterpriseName());
        // Goes through isTurnOn so isPwd is stored and not just displayed.
        isTurnOn(userInfo.getIsPwd());

        // 是否是管理员
        if (userInfo.getIsAdmin() == 1) {
            dataStaticsTV.setVisibility(VISIBLE);
        } else {
            dataStaticsTV.setVisibility(GONE);
        }
    }

    /**
     * Public entry for the switch state: stores the flag for the next launch of the no-password
     * screen, then updates the label.
     */
    public void isTurnOn(int isPwd) {
        this.isPwd = isPwd;
        setTurnOnTV(this.isPwd);
    }

    private void setTurnOnTV(int isPwd) {
        // Only the value 1 shows the first label; 0 or any other value shows the second.
        turnOnTV.setText(isPwd == 1 ? "开启" : "关闭");
    }

    @Override
    public void onClick(View v) {
        boolean isCloseMenu = true;
        switch (v.getId()) {
            case R.id.accountRechargeTV:
                mContext.startActivity(new Intent(mContext, AccountRechargeActivity.class));
                break;
            case R.id.consumptionTV:
                mContext.startActivity(new Intent(mContext, ConsumeRecordActivity.class));
                break;
            case R.id.entryRecordTV:
                mContext.startActivity(new Intent(mContext, EntryRecordActivity.class));
                break;
            case R.id.addressTV:
                mContext.startActivity(new Intent(mContext, AddressManagementActivity.class));
                break;
            case R.id.dataStaticsTV:
                mContext.startActivity(new Intent(mContext, DataStatisticsActivity.class));
                break;
            case R.id.passwordTV:
                mContext.startActivity(new Intent(mContext, UpdatePasswordActivity.class));
                break;
            case R.id.settingTV:
                mContext.startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.contractusTV:
                // The contact row shows a confirmation dialog, and the dial intent is built only
                // inside its deleteItem callback.
                new ConfirmDialog(mContext, "是否要拨打：021-55550123 ？", "取消", "呼叫") {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:021-55550123"));
                        mContext.startActivity(intent);
                    }
                }.show();
                break;
            case R.id.noPwdPayTV:
                Intent intent = new Intent(mContext, NoPwdActivity.class);
                // Sends the current flag so the screen opens in the matching state.
                intent.putExtra("extra_is_nopay_pwd_turnon", isPwd);
                ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_NOPAY_PWD);
                break;
        }

        // Runs after every registered tap, including the one that only opens a dialog. With no
        // listener set, nothing is closed.
        if (closeLeftMenuListener != null) {
            closeLeftMenuListener.closeLeftMenu(isCloseMenu);
        }
    }

    /**
     * Must be called from the host Activity's own onActivityResult. Other request codes and any
     * result other than RESULT_OK leave isPwd unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NOPAY_PWD:
                    // A missing extra reads as 0, which gives the second label.
                    isPwd = data.getIntExtra("extra_is_nopay_pwd_turnon", 0);
                    setTurnOnTV(isPwd);
                    break;
            }
        }
    }

    public void setCloseLeftMenuListener(CloseLeftMenuListener closeLeftMenuListener) {
        this.closeLeftMenuListener = closeLeftMenuListener;
    }

    /**
     * Host callback that receives, after each tap, whether the menu should close.
     */
    public interface CloseLeftMenuListener {
        void closeLeftMenu(boolean isClose);
    }
}
