/*
 * Profile screen that shows the user's name, enterprise, balance, app version and cache size, and
 * routes taps to account sub-screens, a dial dialog, cache clearing and logout. initViews fills in
 * the values known on the device and asks MinePresenter for the user record. viewMyUserSuccess
 * then fills in the server fields and shows the statistics entry only for admins. Logout passes
 * through a confirmation dialog to the presenter; on success the Session token is cleared, all
 * tracked activities are popped and the login screen starts.
 */
package com.food.delivery.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.PackageInfoUtils;
import cn.ralvonia.api.utils.StringUtils;

import com.food.delivery.R;
import com.food.delivery.model.MineInfo;
import com.food.delivery.model.UserInfo;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.MineContract;
import com.food.delivery.ui.presenter.MinePresenter;
import com.food.delivery.utils.ClearCacheUtils;
import com.ralvonia.ui.window.ConfirmDialog;

public class MineActivity extends BaseActivity<MinePresenter> implements MineContract.IView {

    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.nameTV)
    TextView nameTV;
    @BindView(R.id.enterpriseNameTV)
    TextView enterpriseNameTV;
    @BindView(R.id.balanceTV)
    TextView balanceTV;
    @BindView(R.id.contractusTV)
    TextView contractusTV;
    @BindView(R.id.versionTV)
    TextView    versionTV;
    @BindView(R.id.cacheTV)
    TextView    cacheTV;
    @BindView(R.id.dataStaticsTV)
    TextView    dataStaticsTV;
    @BindView(R.id.nextIV)
    ImageView nextIV;

    private String userCard;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initViews() {
        titleTV.setText("我的");
        // Shows the title bar's right-hand icon; the nextRL case in onClick opens QRCodeActivity
        // from it.
        nextIV.setImageResource(R.mipmap.btn_user_qr);
        nextIV.setVisibility(View.VISIBLE);

        contractusTV.setText("021-00000000");

        // The label is "v" followed by the package's version name.
        versionTV.setText("v"+PackageInfoUtils.getVersionsName(mActivity));

        // The cache size lookup can throw; any exception falls back to showing "0.0M" so the
        // screen still opens.
        try {
            cacheTV.setText(ClearCacheUtils.getTotalCacheSize());
        } catch (Exception e) {
            cacheTV.setText("0.0M");
            e.printStackTrace();
        }

        getDataFromServer();
    }

    private void getDataFromServer() {
        presenter.myUser();
    }

    @OnClick({R.id.backRL, R.id.contractusLL, R.id.exitTV, R.id.cacheLL,
                    R.id.passwordTV, R.id.consumptionTV, R.id.addressTV, R.id.faceToFaceTV, R.id.nextRL,
                    R.id.entryRecordTV, R.id.dataStaticsTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.contractusLL:
                // In deleteItem, ACTION_DIAL opens the dialer with the number filled in; it does
                // not place the call itself.
                new ConfirmDialog(mActivity, "是否要拨打：021-00000000 ？", "取消","呼叫") {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:021-00000000"));
                        //启动
                        mActivity.startActivity(phoneIntent);
                    }
                }.show();

                break;
            case R.id.exitTV:
                new ConfirmDialog(mActivity, "是否退出登录") {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        // Sends the current Session token to the presenter; the token is cleared
                        // only later, in viewLogoutSuccess.
                        presenter.logout(Session.getSession().getUsertoken());
                    }
                }.show();
                break;
            case R.id.cacheLL:
                // Clearing runs synchronously between showLoading and dismissLoading, and the
                // label is then set to "0.0M" without measuring the cache again.
                showLoading("正在清除缓存");
                ClearCacheUtils.clearCache();
                dismissLoading();
                cacheTV.setText("0.0M");
                showToast("缓存清除成功");
                break;
            case R.id.passwordTV:
                startActivity(new Intent(mActivity, UpdatePasswordActivity.class));
                break;
            case R.id.consumptionTV:
                startActivity(new Intent(mActivity, ConsumeRecordActivity.class));
                break;
            case R.id.addressTV:
                startActivity(new Intent(mActivity, AddressManagementActivity.class));
                break;
            case R.id.faceToFaceTV:
                startActivity(new Intent(mActivity, FaceToFaceActivity.class));
                break;
            case R.id.nextRL:
                Intent intent = new Intent(mActivity, QRCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.entryRecordTV:
                startActivity(new Intent(mActivity, EntryRecordActivity.class));
                break;
            case R.id.dataStaticsTV:
                startActivity(new Intent(mActivity, DataStatisticsActivity.class));
                break;
        }
    }

    @Override
    protected MinePresenter getPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void viewLogoutSuccess() {
        Session.getSession().setUsertoken(null);
        // Pops every tracked activity before starting the login screen, so no earlier screen stays
        // beneath it; finish() then ends this one too.
        ActivityManagerUtils.getInstance().popAllActivities();
        startActivity(new Intent(mActivity, LoginActivity.class));
        finish();
    }

    @Override
    public void viewLogoutFailure(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void viewMyUserSuccess(MineInfo mineInfo) {
        UserInfo userInfo = mineInfo.getUserInfo();
        // With no user record, the name, enterprise and statistics entry keep their layout state,
        // but the balance below is still written.
        if (userInfo != null) {
            userCard = userInfo.getUserCard();
            nameTV.setText(userInfo.getUserName());
            enterpriseNameTV.setText(userInfo.getEnterpriseName());

            // Only isAdmin == 1 shows the data-statistics entry; any other value hides it.
            if (userInfo.getIsAdmin() == 1) {
                dataStaticsTV.setVisibility(View.VISIBLE);
            } else {
                dataStaticsTV.setVisibility(View.GONE);
            }
        }
        // The balance is turned into a string by concatenating it with "" and then formatted with
        // a price prefix; for example, 12.5 becomes "12.5" before formatting.
        balanceTV.setText(StringUtils.formatPriceWithPrefix(mineInfo.getDrawBalance() + ""));
    }

    @Override
    public void viewMyUserFailure(String errMsg) {

    }
}
