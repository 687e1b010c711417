/*
 * Drives the order-confirmation screen: presenter.initOrder returns data to viewInitOrderInfo,
 * which fills the address, prices, food list and password-free toggle, and stores the flags later
 * used when ordering. Tapping the order button goes through showPwdDialog to
 * presenter.orderCreate, either with a typed password or with an empty one, or it prompts the user
 * to set a password first. viewOrderSuccess then either asks the presenter to pay the unpaid
 * order, which leads to a WeChat payment, or opens the success screen. Coming back from that
 * screen closes this one with RESULT_OK. Toggling password-free payment calls openPwd or closePwd
 * and, on success, updates the session user and reloads the order.
 */
package com.food.delivery.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.StringUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.food.delivery.R;
import com.food.delivery.model.Address;
import com.food.delivery.model.CreateOrderResult;
import com.food.delivery.model.FDAccount;
import com.food.delivery.model.FDPWD;
import com.food.delivery.model.InitOrderBean;
import com.food.delivery.model.OrderStatus;
import com.food.delivery.model.OrderType;
import com.food.delivery.model.UserInfo;
import com.food.delivery.network.Session;
import com.food.delivery.ui.adapter.OrderFoodAdapter;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.CommitOrderContract;
import com.food.delivery.ui.presenter.CommitOrderPresenter;
import com.food.delivery.ui.view.NoPwdDialog;
import com.food.delivery.ui.view.PwdDialog;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.jkpay.pay.WxPayEx;
import com.ralvonia.ui.window.ConfirmDialog;

import java.util.List;

/**
 * 提交订单界面
 */
public class CommitOrderActivity extends BaseActivity<CommitOrderPresenter> implements CommitOrderContract.IView {
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.agreementLL)
    View agreementLL;
    @BindView(R.id.checkedCB)
    CheckBox checkedCB;
    @BindView(R.id.rv_food)
    RecyclerView mRvFood;
    @BindView(R.id.switchNoPwdIV)
    ImageView switchNoPwdIV;
    @BindView(R.id.isSelfTV)
    TextView isSelfTV;
    @BindView(R.id.userCodeTV)
    TextView userCodeTV;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.rl_wx_pay)
    RelativeLayout mRlWxPay;
    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.tv_food_ext)
    TextView mTvFoodExt;
    @BindView(R.id.balanceNotEnoughTV)
    TextView balanceNotEnoughTV;
    @BindView(R.id.balance_price)
    TextView mBalancePrice;
    @BindView(R.id.switchNoPwdOuterLL)
    View switchNoPwdOuterLL;

    // 是否显示最新的免密提示
    private boolean isNoPwdNeedShow;

    /**
     * Rows for OrderFoodAdapter; only assigned when the session order type is common lunch or
     * common dinner.
     */
    private List<InitOrderBean.ListBean> dataList;

    /**
     * Kept so viewOrderSuccess can dismiss it and viewOrderError can reopen it and show the error
     * inside it.
     */
    private PwdDialog dialog;
    private NoPwdDialog noPwdDialog;
    /**
     * Order sum from the init data, shown as the price and inside the password dialog.
     */
    private double totalMonay;
    private int needBalance;
    /**
     * Amount still owed after balance; 0 means the balance covers the order and the WeChat row is
     * hidden.
     */
    private int needPay;
    private boolean isBalancePay = false; //是否是余额支付
    private boolean isNeedSetPwd = false; //是否需要设置支付密码

    /**
     * Set only by setAddressTV; while empty, the order button stops with a toast, otherwise it is
     * passed to orderCreate.
     */
    private String fid = null;
    private String addressId;
    /**
     * Holds -1 until init data arrives, then an FDPWD number; the toggle click reads it to choose
     * between opening and closing password-free payment.
     */
    private int isPwd = -1;
    private boolean isNeedPwd = false;

    private InitOrderBean initOrderBean;

    /**
     * onActivityResult matches REQUEST_ADDRESS and REQUEST_ORDER_SUCCESS; the set-password screen
     * is started with code 100, which onActivityResult matches as a literal.
     */
    public static final int REQUEST_ADDRESS = 101;
    public static final int REQUEST_SET_PWD = 102;
    public static final int REQUEST_ORDER_SUCCESS = 103;

    /**
     * Toast texts used by the payment listener.
     */
    public static final String PAY_SUCCESSFUL = "支付成功";
    public static final String PAY_FAILED = "支付失败";
    public static final String PAY_RESULT_CONFIRMING = "支付结果确认中";

    @Override
    protected int getLayout() {
        return R.layout.activity_commit_order;
    }

    @Override
    protected void initData() {
        super.initData();
        // The result comes back through viewInitOrderInfo or viewInitOrderInfoFailure; this call
        // is repeated after each password-free change to refresh amounts and flags.
        presenter.initOrder();
    }

    @Override
    protected void initViews() {
        mTitleTV.setText("提交订单");

    }

    @Override
    public void viewInitOrderInfo(InitOrderBean initOrderBean) {
        this.initOrderBean = initOrderBean;
        List<Address> addressList = initOrderBean.getAddressList();
        // Only the first address is shown; with an empty list fid stays null and ordering is
        // blocked until one is picked.
        if (addressList != null && addressList.size() > 0) {
            Address address = addressList.get(0);
            setAddressTV(address);
        }
        //是否开启免密
        UserInfo user = initOrderBean.getUser();
        // Maps the server flag onto FDPWD numbers so turnOn and the toggle click compare against
        // the same values.
        isPwd = user.isFreePwd() ? FDPWD.NO_PWD_OPEN.getNum() : FDPWD.NO_PWD_CLOSED.getNum();
        turnOn(isPwd);

        int balancePrice = initOrderBean.getDrawBalance();
        totalMonay = initOrderBean.getOrderMoney().getSumMoney();
        needBalance = initOrderBean.getOrderMoney().getPayBalance();//要支付的余额
        needPay = initOrderBean.getOrderMoney().getNeedPay();    //还需支付的钱

        // For example, needPay 0 makes isBalancePay true and hides the WeChat row below.
        isBalancePay = needPay == 0;
        // When the user has no payment password, showPwdDialog shows the set-password prompt
        // instead of ordering.
        isNeedSetPwd = !initOrderBean.getUser().isPwdFlag();
        isNeedPwd = initOrderBean.isNeedPwd(); //是否需要输入支付密码

        // Both branches refresh the switch row and balance text; they differ only in showing the
        // WeChat row and the balance-not-enough notice.
        if (needPay == 0) {
            mRlWxPay.setVisibility(View.GONE);
            isShowSwitchNoPwdOuterLL();
            mBalancePrice.setText(StringUtils.formatPriceWithPrefix(String.valueOf(balancePrice)));
            balanceNotEnoughTV.setVisibility(View.GONE);
        } else {
            mRlWxPay.setVisibility(View.VISIBLE);
            isShowSwitchNoPwdOuterLL();
            mBalancePrice.setText(StringUtils.formatPriceWithPrefix(String.valueOf(balancePrice)));
            balanceNotEnoughTV.setVisibility(View.VISIBLE);
        }

        // The order type comes from the session, not the init data; types other than the two
        // common ones show the text view instead of an itemized list.
        int orderTypeInt = Session.getSession().getOrderType();
        OrderType orderType = OrderType.valueOf(orderTypeInt);
        if (orderType != OrderType.LUNCH_COMMON && orderType != OrderType.DINNER_COMMON) {
            mRvFood.setVisibility(View.GONE);
            mTvFoodExt.setVisibility(View.VISIBLE);
        } else {
            mRvFood.setVisibility(View.VISIBLE);
            mTvFoodExt.setVisibility(View.GONE);
            dataList = initOrderBean.getList();
            mRvFood.setLayoutManager(new LinearLayoutManager(mActivity));
            mRvFood.setAdapter(new OrderFoodAdapter(mActivity, R.layout.order_food_item, dataList));
        }
        mPrice.setText(StringUtils.formatPriceWithPrefix(String.valueOf(totalMonay)));
    }

    /**
     * Reads the session user's flag, not the local isPwd. When password-free is closed, it also
     * sets isNoPwdNeedShow. So after the user opens it here and the order reloads, the row stays
     * visible; if it was already open at entry, the row is hidden.
     */
    private void isShowSwitchNoPwdOuterLL() {
        if (Session.getSession().getUserInfo().getIsPwd() == FDPWD.NO_PWD_OPEN.getNum()) {
            // 显示：免密支付还开着，可以关掉
            if (!isNoPwdNeedShow) {
                switchNoPwdOuterLL.setVisibility(View.GONE);
            } else {
                switchNoPwdOuterLL.setVisibility(View.VISIBLE);
            }
        } else {
            // 显示：免密支付没开，但是可以开启
            isNoPwdNeedShow = true;
            switchNoPwdOuterLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores fid and addressId for ordering and for the address picker; isSelf 1 means pickup. The
     * contact line joins name and phone, for example name "A" and tel "123" give "(A)123"; an
     * empty part is skipped.
     */
    private void setAddressTV(Address address) {
        fid = address.getFid();
        addressId = address.getId();
        if (address.getIsSelf() == 1) {
            isSelfTV.setText("到店自取");
        } else {
            isSelfTV.setText("送餐上门");
        }
        tv_address.setText(address.getAddress());
        userCodeTV.setText(address.getConName());
        StringBuilder nameAndPhoneSb = new StringBuilder();
        if (!TextUtils.isEmpty(address.getConName())) {
            nameAndPhoneSb.append("(" + address.getConName() + ")");
        }
        if (!TextUtils.isEmpty(address.getConTel())) {
            nameAndPhoneSb.append(address.getConTel());
        }
        tv_phone.setText(nameAndPhoneSb.toString());
    }

    @Override
    protected CommitOrderPresenter getPresenter() {
        return new CommitOrderPresenter(this);
    }

    @OnClick({R.id.backRL, R.id.rl_address, R.id.tv_order, R.id.clauseTV, R.id.switchNoPwdIV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.rl_address:
                Intent intent = new Intent(mActivity, AddressManagementActivity.class);
                // The current address id is sent so the picker knows the present choice; the
                // picked Address returns under REQUEST_ADDRESS.
                intent.putExtra("addressId", addressId);
                intent.putExtra("isSelectAddress", true);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.tv_order:
                if (TextUtils.isEmpty(fid)) {
                    ToastUtil.showShort(mActivity, "请选择送餐地址!");
                    return;
                }
                showPwdDialog();
                break;
            case R.id.clauseTV:
                WebViewActivity.startNoPwdService(mActivity);
                break;
            case R.id.switchNoPwdIV:
                // With no session user the tap is ignored.
                UserInfo userInfo = Session.getSession().getUserInfo();
                if (userInfo == null) {
                    return;
                }
                if (userInfo.getIsAccount() == FDAccount.ACCOUNT_NO.getNum()) {
                    // The deleteItem callback opens the set-password screen with request code 100,
                    // handled in onActivityResult.
                    new ConfirmDialog(mActivity, "请先设置支付密码", "暂不设置", "立即设置") {
                        @Override
                        public void deleteItem(Dialog dialog) {
                            SetPayPasswordActivity.startSetPayPasswordActivity(CommitOrderActivity.this.mActivity,
                                    false, 100);
                        }
                    }.show();
                } else {
                    //未免密
                    if (isPwd == FDPWD.NO_PWD_CLOSED.getNum()) {
                        noPwdDialog = new NoPwdDialog(mActivity) {
                            @Override
                            protected void ok(Dialog dialog, String pwd) {
                                presenter.openPwd(pwd);
                            }
                        };
                        noPwdDialog.show();
                    } else {
                        presenter.closePwd();
                    }
                }
                break;
        }
    }

    private void updateAddress() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address branch needs RESULT_OK, but the success-screen branch closes this screen
        // with RESULT_OK for any result code. Code 100 re-reads the session flag and reloads, so
        // isNeedSetPwd is refreshed after a password is set.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADDRESS) {
            Address address = (Address) data.getSerializableExtra("address");
            setAddressTV(address);
        } else if (requestCode == REQUEST_ORDER_SUCCESS) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            isPwd = Session.getSession().getUserInfo().getIsPwd();
            turnOn(isPwd);
            presenter.initOrder();
        }
    }

    /**
     * Picks one of three outcomes: prompt to set a password, create the order with a typed
     * password, or create it with an empty password.
     */
    private void showPwdDialog() {
        if (isNeedSetPwd) {
            new ConfirmDialog(mActivity, "请先设置支付密码", "暂不设置", "立即设置") {
                @Override
                public void deleteItem(Dialog dialog) {
                    SetPayPasswordActivity.startSetPayPasswordActivity(CommitOrderActivity.this.mActivity,
                            false, 100);
                }
            }.show();
        } else {
            if (isNeedPwd) {
                // With zero drawable balance the order is created without asking for the password,
                // even when isNeedPwd is true.
                if (initOrderBean != null && initOrderBean.getDrawBalance() == 0) {
                    presenter.orderCreate(fid, "");// 余额为0情况下
                } else {
                    // The dialog shows the total amount; onOk sends the typed password with the
                    // current fid.
                    dialog = new PwdDialog(this, StringUtils.formatPriceWithPrefix("" + totalMonay)) {
                        @Override
                        public void onOk(String pwd, Dialog dialog) {
                            presenter.orderCreate(fid, pwd);
                        }
                    };
                    dialog.show();
                }
            } else {
                presenter.orderCreate(fid, "");
            }
        }
    }

    private void toSetPwd() {
        Intent intent = new Intent(mActivity, SetPayPasswordActivity.class);
        startActivityForResult(intent, REQUEST_SET_PWD);
    }

    @Override
    public void viewOrderSuccess(CreateOrderResult orderCode) {
        // The password dialog is dismissed before moving on to payment or the success screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // An unpaid status means the balance did not cover the order, so the rest goes to
        // third-party payment. Any other status is treated as fully paid. Either way the order
        // holds the cart now, so the menu clears its cart once this screen closes.
        if (orderCode.getOrderStatus() == OrderStatus.NOPAYED.getIntValue()) {
            setResult(RESULT_OK);
            sendToPay(orderCode.getOrderSn());
        } else {
            paySuccess();
        }
    }

    @Override
    public void viewOrderError(String errMsg) {
        // With no dialog yet, this re-runs showPwdDialog only when a password must be set, which
        // shows the set-password prompt, and the error then falls back to a toast.
        if (dialog == null) {
            if (isNeedSetPwd)
                showPwdDialog();
        } else if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Showing the error inside the dialog lets the user retype the password, and onOk then
        // retries orderCreate.
        if (dialog != null) {
            dialog.showErrorMsg(errMsg);
        } else {
            ToastUtil.showShort(mActivity, errMsg);
        }
    }

    @Override
    public void viewOrderPaySuccess(OrderPayBean orderPayBean) {
        //发送到微信支付
        WxPayEx wxPayEx = new WxPayEx(this);
        wxPayEx.sendToWeixin(orderPayBean, getPayListener());
    }

    @Override
    public void viewOrderPayError(String errorMsg) {
        ToastUtil.showShort(mActivity, errorMsg);
    }

    @Override
    public void viewInitOrderInfoFailure(String errMsg) {
        ShowMessage.showToast(mActivity, errMsg);
    }

    /**
     * Styles only the leading price text. For example, a price of "¥10" spans characters 0 to 3,
     * and the appended notice keeps the default style.
     */
    public SpannableString buildPrice(String price) {
        final TextAppearanceSpan privce_big_gray = new TextAppearanceSpan(mActivity, R.style.price_big_gray);
        SpannableString ss = new SpannableString(String.format("%s\n(余额不足，剩余金额通过第三方支付完成。)", price));
        ss.setSpan(privce_big_gray, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 余额不足下单=> 跳转到支付
     */
    public void sendToPay(String orderCode) {
        // The presenter answers with viewOrderPaySuccess or viewOrderPayError.
        presenter.orderPay(1, orderCode);
    }

    @NonNull
    private PayListener getPayListener() {
        // Only success moves on, to the success screen; failure and waiting only show a toast, so
        // the user stays on this screen.
        return new PayListener() {
            @Override
            public void onPaySuccess() {
                ToastUtil.showShort(mActivity, PAY_SUCCESSFUL);
                paySuccess();
            }

            @Override
            public void onPayFailure(String code, String message) {
                ToastUtil.showShort(mActivity, PAY_FAILED);
            }

            @Override
            public void onWaiting() {
                ToastUtil.showShort(mActivity, PAY_RESULT_CONFIRMING);
            }
        };
    }

    /**
     * The success screen is started for REQUEST_ORDER_SUCCESS, so returning from it finishes this
     * screen with RESULT_OK.
     */
    private void paySuccess() {
        PaySuccessActivity.startActivityFromCommitOrderActivity(mActivity,
                CommitOrderActivity.REQUEST_ORDER_SUCCESS);
    }

    /**
     * Changes only the icon; callers update isPwd and the session themselves.
     */
    private void turnOn(int isPwd) {
        switchNoPwdIV.setImageResource(isPwd == FDPWD.NO_PWD_OPEN.getNum()
                ? R.mipmap.icon_payment_s : R.mipmap.btn_regist_open_0);
    }

    @Override
    public void viewClosePwdSuccess() {
        // Local and session copies are both updated, so the toggle and isShowSwitchNoPwdOuterLL
        // agree; the reload then refreshes isNeedPwd and the amounts.
        isPwd = FDPWD.NO_PWD_CLOSED.getNum();
        Session.getSession().getUserInfo().setIsPwd(isPwd);
        turnOn(isPwd);
        presenter.initOrder();
    }

    @Override
    public void viewClosePwdFailure(String message) {
        showToast(message);
    }

    @Override
    public void viewOpenPwdSuccess() {
        // The password dialog is closed only on success; on failure it stays open and a toast
        // shows the message.
        if (noPwdDialog != null && noPwdDialog.isShowing()) {
            noPwdDialog.dismiss();
        }
        isPwd = FDPWD.NO_PWD_OPEN.getNum();
        Session.getSession().getUserInfo().setIsPwd(isPwd);
        turnOn(isPwd);
        presenter.initOrder(); // 重新刷新数据
    }

    @Override
    public void viewOpenPwdFailure(String message) {
        showToast(message);
    }
}
