/*
 * Lists the user's saved addresses, fetched by the presenter, and can act as an address picker.
 * initData reads the current address id and a selection flag from the launching intent, and
 * initViews passes both to the adapter along with a click listener that returns the chosen Address
 * to the caller. A phone entry asks for confirmation and then opens the dialer with a fixed
 * number.
 */
package com.food.delivery.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.food.delivery.R;
import com.food.delivery.model.Address;
import com.food.delivery.ui.adapter.AddressManagementAdapter;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.AddressManagementContract;
import com.food.delivery.ui.presenter.AddressManagementPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.window.ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressManagementActivity extends BaseActivity<AddressManagementPresenter> implements AddressManagementContract.IView {
    /**
     * Intent keys: addressId and isSelectAddress come in from the caller, and address goes back in
     * the result.
     */
    public static final String EXTRA_ADDRESSID = "addressId";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_IS_SELECTE_ADDRESS = "isSelectAddress";
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.addressRV)
    RecyclerView addressRV;
    private List<Address> mDatas;
    private AddressManagementAdapter addressManagementAdapter;
    private String addressId;
    private boolean isSelectAddress;

    @Override
    protected int getLayout() {
        return R.layout.activity_address_management;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        addressId = intent.getStringExtra(EXTRA_ADDRESSID);
        // Defaults to false when the caller leaves the flag out.
        isSelectAddress = intent.getBooleanExtra(EXTRA_IS_SELECTE_ADDRESS, false);
    }

    @Override
    protected void initViews() {
        titleTV.setText("地址管理");
        // The adapter starts with an empty list; the rows arrive later through
        // viewMyAddressSuccess.
        mDatas = new ArrayList<>();
        // The adapter receives addressId and isSelectAddress as read in initData, so those fields
        // must be set before this runs.
        addressManagementAdapter = new AddressManagementAdapter(mActivity, mDatas, isSelectAddress,addressId,new OnItemClickListener() {
            @Override
            public void onItemClick(View parentView, View view, RecyclerView.ViewHolder holder, int position, Object object) {
                // The result reuses the launching intent, so the caller gets its own extras back
                // plus the chosen address under EXTRA_ADDRESS. The clicked object must be
                // Serializable or the cast throws.
                Intent intent = getIntent();
                intent.putExtra(EXTRA_ADDRESS, (Serializable) object);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        addressRV.setLayoutManager(new LinearLayoutManager(mActivity));
        addressRV.addItemDecoration(CustomerDecoration.getDefaultDecoration(mActivity));
        addressRV.setAdapter(addressManagementAdapter);


        // Loading starts as soon as the views exist. Success replaces the adapter's rows, and
        // failure shows a toast.
        getDataFromServer();
    }

    private void getDataFromServer() {
        presenter.myAddress();
    }


    @OnClick({R.id.backRL, R.id.phoneTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.phoneTV:
                final String phone = "12345678901";
                new ConfirmDialog(mActivity, "是否要拨打：" + phone + " ？", "取消", "呼叫") {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        // ACTION_DIAL only opens the dialer with the number filled in. It does not
                        // place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ phone));
                        mActivity.startActivity(intent);
                    }
                }.show();
                break;


        }
    }

    @Override
    protected AddressManagementPresenter getPresenter() {
        return new AddressManagementPresenter(this);
    }


    @Override
    public void viewMyAddressSuccess(List<Address> addressList) {
        // Each successful load passes the whole list to the adapter through setDatas.
        addressManagementAdapter.setDatas(addressList);
    }

    @Override
    public void viewMyAddressFailure(String errMsg) {
        showToast(errMsg);
    }
}
