/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and load-more. initViews
 * attaches the adapter to mDatas and asks the presenter for the first page. The presenter reports
 * back through the success or failure callback, which stop the spinners and merge the page into
 * the list. The page field is shared by all requests: refresh resets it to OFFSET, and each
 * successful reply advances it by one.
 */
package com.food.delivery.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.food.delivery.R;
import com.food.delivery.model.Charge;
import com.food.delivery.model.ChargeList;
import com.food.delivery.ui.adapter.EntryRecordAdapter;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.EntryRecordContract;
import com.food.delivery.ui.presenter.EntryRecordPresenter;
import com.ralvonia.ui.widget.pulltorefresh.RecyclerViewSupport;
import com.ralvonia.ui.widget.pulltorefresh.SwipeToLoadLayoutSupport;

import java.util.ArrayList;
import java.util.List;

public class EntryRecordActivity extends BaseActivity<EntryRecordPresenter> implements EntryRecordContract.IView{

    private static final int OFFSET = 1; //偏移量

    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayoutSupport swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerViewSupport recordRV;
    private EntryRecordAdapter entryRecordAdapter;
    /**
     * The adapter was built with this same list instance; it is cleared only when page one arrives
     * and appended to otherwise.
     */
    private List<Charge> mDatas;

    private int page = OFFSET;
    /**
     * Page size, and also the threshold used to detect the last page.
     */
    private int limit = 10;

    @Override
    protected int getLayout() {
        return R.layout.activity_entry_record;
    }

    @Override
    protected void initViews() {

        titleTV.setText("充值记录");

        mDatas = new ArrayList<>();

        entryRecordAdapter = new EntryRecordAdapter(mActivity, mDatas);
        recordRV.setLayoutManager(new LinearLayoutManager(mActivity));
        recordRV.setAdapter(entryRecordAdapter);

        // The first load is sent before the swipe listeners are attached.
        getDataFromServer();

        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);

        swipeToLoadLayout.setOnRefreshListener(() -> {
            page = OFFSET;
            presenter.myRechargeHistory(limit, page);
        });

        swipeToLoadLayout.setOnLoadMoreListener(() -> {
            // Requests the current page, which the last success already advanced past the rows
            // that are loaded.
            presenter.myRechargeHistory(limit, page);
        });

    }

    // 从服务器获取充值记录列表数据
    private void getDataFromServer(){
        presenter.myRechargeHistory(limit, page);
    }

    @OnClick({R.id.backRL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
        }
    }

    @Override
    protected EntryRecordPresenter getPresenter() {
        return new EntryRecordPresenter(this);
    }


    @Override
    public void viewMyRechargeHistorySuccess(ChargeList chargeList) {
        onLoad();
        // On the first load or a refresh, page equals 1, so stale rows are dropped before the new
        // ones are added.
        if(page == OFFSET){
            mDatas.clear();
        }
        List<Charge> orders = chargeList.getList();
        if (orders != null && orders.size() > 0){
            mDatas.addAll(orders);
        }
        if (mDatas.size() == 0) {
            showToast("暂无相关数据");
        }
        entryRecordAdapter.setDatas(mDatas);
        // Advances only on success, so a failed request is retried with the same page.
        page++;
        // Example: with limit 10, a reply of 4 records means there are no more pages and load-more
        // is switched off, while 10 records keeps it on.
        if (orders == null || orders.size() < limit) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }else{
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void viewMyRechargeHistoryFailure(String errMsg) {
        // Failure leaves the list and the page as they were and only shows the message.
        onLoad();
        showToast(errMsg);
    }

    private void onLoad(){
        if (swipeToLoadLayout != null){
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
