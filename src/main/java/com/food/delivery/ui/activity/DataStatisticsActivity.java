/*
 * Shows a paged list of enterprise order statistics with pull-to-refresh and load-more, and lets
 * the user filter it through a conditions screen. initViews builds the list and asks the presenter
 * for the first page. The presenter answers through the success or failure callback, which stop
 * the spinners and merge the page into mDatas. Every request path shares the page counter: refresh
 * and a new filter reset it to OFFSET, and each successful reply advances it.
 */
package com.food.delivery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.DensityUtil;

import com.food.delivery.R;
import com.food.delivery.model.Order;
import com.food.delivery.model.OrderList;
import com.food.delivery.model.params.EnterpriseOrderStatsParams;
import com.food.delivery.ui.adapter.DataStatisticsAdapter;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.DataStatisticsContract;
import com.food.delivery.ui.presenter.DataStatisticsPresenter;
import com.ralvonia.ui.widget.pulltorefresh.RecyclerViewSupport;
import com.ralvonia.ui.widget.pulltorefresh.SwipeToLoadLayoutSupport;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

import java.util.ArrayList;
import java.util.List;

public class DataStatisticsActivity extends BaseActivity<DataStatisticsPresenter> implements DataStatisticsContract.IView{

    /**
     * Number of the first page; refresh, a new filter and the clear-on-success check all compare
     * against it.
     */
    private static final int OFFSET = 1; //偏移量
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.nextIV)
    ImageView nextIV;

    @BindView(R.id.swipe_target)
    RecyclerViewSupport consumeRecordRV;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayoutSupport swipeToLoadLayout;

    DataStatisticsAdapter consumeRecordAdapter;

    /**
     * The adapter is built with this same list instance, which is reused across pages and cleared
     * only when page one arrives.
     */
    private List<Order> mDatas;

    private int page = OFFSET;
    private int limit = 10;

    /**
     * Current filter, replaced whole when the conditions screen returns a result; refresh and
     * load-more reuse it.
     */
    private EnterpriseOrderStatsParams params;

    @Override
    protected int getLayout() {
        return R.layout.activity_data_statistics;
    }

    @Override
    protected void initViews() {
        //初始化参数
        params = new EnterpriseOrderStatsParams();

        titleTV.setText("数据统计");
        nextIV.setImageResource(R.drawable.btn_screen);
        nextIV.setVisibility(View.VISIBLE);

        mDatas = new ArrayList<>();
        consumeRecordAdapter = new DataStatisticsAdapter(mActivity, mDatas);
        consumeRecordRV.addItemDecoration(new CustomerDecoration(mActivity, 0, DensityUtil.dip2px(mActivity, 10), ContextCompat.getColor(mActivity, R.color.divider)));
        consumeRecordRV.setLayoutManager(new LinearLayoutManager(mActivity));
        consumeRecordRV.setAdapter(consumeRecordAdapter);
        // The first request goes out before the swipe listeners are set; its reply comes back
        // through the callbacks below.
        getEnterpriseOrderStats(params, limit, page);

        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);

        swipeToLoadLayout.setOnRefreshListener(() -> {
            page = OFFSET;
            getEnterpriseOrderStats(params, limit, page);
        });

        swipeToLoadLayout.setOnLoadMoreListener(() -> {
            // Leaves page unchanged, because the last success already moved it past the rows that
            // are loaded.
            getEnterpriseOrderStats(params, limit, page);
        });

    }

    private void getEnterpriseOrderStats(EnterpriseOrderStatsParams params, int limit, int page){
        // Unpacks the filter into separate arguments; the page size and page number are passed
        // last.
        presenter.getEnterpriseOrderStats(params.getUserName(), params.getUserTel(), params.getOrderStatus(),
                params.getOpenTime(), params.getTillTime(), limit, page);
    }

    @OnClick({R.id.backRL, R.id.nextRL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.nextRL:
                Intent intent = new Intent(mActivity, ConditionsActivity.class);
                // Request code 100 is matched in onActivityResult to pick up the chosen filter.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected DataStatisticsPresenter getPresenter() {
        return new DataStatisticsPresenter(this);
    }

    @Override
    public void viewGetEnterpriseOrderStatsSuccess(OrderList orderlist) {
        onLoad();
        // Example: after a refresh, page is 1, so the old rows are dropped before the new ones are
        // added; on page 2 the rows are appended instead.
        if (page == OFFSET) {
            mDatas.clear();
        }
        List<Order> orders = orderlist.getList();
        if (orders != null && orders.size() > 0){
            mDatas.addAll(orderlist.getList());
        }
        if (mDatas.size() == 0) {
            showToast("暂无数据");
        }
        consumeRecordAdapter.setDatas(mDatas);
        // Page advances only on success, so a failed load-more retries the same page.
        page++;
        // A short page marks the end: with limit 10, a reply of 7 orders turns load-more off,
        // while exactly 10 keeps it on.
        if (orders == null || orders.size() < limit) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }else{
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void viewGetEnterpriseOrderStatsFailure(String errMsg) {
        onLoad();
        showToast(errMsg);
    }

    /**
     * Stops both the refresh and the load-more spinners, whichever gesture started the request.
     */
    private void onLoad(){
        if (swipeToLoadLayout != null){
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The filter comes back as a Serializable extra; if the extra is null, the current
            // filter and list stay as they are.
            EnterpriseOrderStatsParams newParams = (EnterpriseOrderStatsParams) data.getSerializableExtra(ConditionsActivity.EXTRA_ENTERPRISE_ORDERSTATS_PARAMS);
            if(newParams != null) {
                params = newParams;
                page = OFFSET;
                getEnterpriseOrderStats(params, limit, page);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
