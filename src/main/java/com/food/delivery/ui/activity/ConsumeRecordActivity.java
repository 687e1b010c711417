/*
 * Shows a paged list of the user's orders, with pull-to-refresh and load-more, and lets each row
 * start a refund, open meal pickup or pay. Every list request goes through
 * presenter.myConsumeHistory(limit, page), and viewOrderListSuccess replaces or appends mDatas and
 * then advances page, so page always names the next page to fetch. Resume, refresh, payment
 * success and refund success all reset page to 1, so the next result replaces the list. Load-more
 * turns refresh off until a success or failure response reaches onLoad, which turns it back on.
 */
package com.food.delivery.ui.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.ShowMessage;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.food.delivery.R;
import com.food.delivery.model.Order;
import com.food.delivery.model.OrderList;
import com.food.delivery.ui.adapter.ConsumeRecordAdapter;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.ConsumeRecordContract;
import com.food.delivery.ui.presenter.ConsumeRecordPresenter;
import com.food.delivery.ui.presenter.PayPresenter;
import com.ralvonia.ui.widget.pulltorefresh.RecyclerViewSupport;
import com.ralvonia.ui.widget.pulltorefresh.SwipeToLoadLayoutSupport;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordActivity extends BaseActivity<ConsumeRecordPresenter> implements ConsumeRecordContract.IView {
  @BindView(R.id.titleTV) TextView titleTV;
  @BindView(R.id.swipe_target) RecyclerViewSupport consumeRecordRV;
  @BindView(R.id.swipeToLoadLayout) SwipeToLoadLayoutSupport swipeToLoadLayout;


  /**
   * One list owned by the activity, handed to the adapter at construction and again through
   * setDatas after each load.
   */
  private List<Order> mDatas;
  private ConsumeRecordAdapter consumeRecordAdapter;
  /**
   * Next page to request, counted from 1; the value 1 also means the next result replaces the
   * list.
   */
  private int page = 1;
  private int limit = 10;
  private static final int OFFSET = 1;//偏移量,页码从1开始

  @Override
  protected int getLayout() {
    return R.layout.activity_consume_record;
  }

  @Override
  protected void initViews() {
    titleTV.setText("消费记录");
    mDatas = new ArrayList<>();
    // Created before the adapter because the adapter's pay callback uses it; after a payment the
    // list is reloaded from page 1.
    payPresenter = new PayPresenter(this, new PayPresenter.PaySuccessListener() {
      @Override
      public void paySuccess() {
        page = 1;
        presenter.myConsumeHistory(limit, page);
      }
    });
    // Row actions go to three places: a refund goes to the presenter, pickup opens
    // TakeMealsActivity with the order number, and pay goes to payPresenter.
    consumeRecordAdapter = new ConsumeRecordAdapter(
        mActivity,
        mDatas,
        new ConsumeRecordAdapter.RefundListener() {
          @Override
          public void refund(String orderSn) {
            presenter.refundCreate(orderSn);
          }
        },
        new ConsumeRecordAdapter.TakeDinnerListener() {
          @Override
          public void takeDinner(String orderSn) {
            TakeMealsActivity.startActivity(mActivity, orderSn);
          }
        },
        new ConsumeRecordAdapter.GoPayListener() {
                @Override
                public void pay(String orderSn) {
                    payPresenter.orderPay(mActivity, orderSn);
                }
            });
    consumeRecordRV.addItemDecoration(new CustomerDecoration(mActivity, 0, DensityUtil.dip2px(mActivity, 20), ContextCompat.getColor(mActivity, R.color.divider)));
    consumeRecordRV.setLayoutManager(new LinearLayoutManager(mActivity));
    consumeRecordRV.setAdapter(consumeRecordAdapter);
    swipeToLoadLayout.setLoadMoreEnabled(true);
    swipeToLoadLayout.setRefreshEnabled(true);
    swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        page = 1;
        presenter.myConsumeHistory(limit, page);
      }
    });
    swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // page already points past the last loaded page, so no increment is needed here.
        // Refresh stays off until this page arrives, so it cannot land after a reset to page 1.
        swipeToLoadLayout.setRefreshEnabled(false);
        presenter.myConsumeHistory(limit, page);
      }
    });
  }

  @OnClick({R.id.backRL})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backRL:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * Each return to this screen reloads the first page, which also refreshes rows after
   * TakeMealsActivity or a payment screen closes.
   */
  @Override protected void onResume() {
    super.onResume();
    page = 1;
    presenter.myConsumeHistory(limit, page);
  }

  @Override
  protected ConsumeRecordPresenter getPresenter() {
    return new ConsumeRecordPresenter(this);
  }

  /**
   * With limit 10, a first page of 10 orders clears the list, adds 10, sets page to 2 and keeps
   * load-more on; a second page of 4 appends them, sets page to 3 and turns load-more off.
   */
  @Override public void viewOrderListSuccess(OrderList orderList) {
    onLoad();
    if (page == 1) {
      mDatas.clear();
    }
    List<Order> orders = orderList.getList();
    if (orders != null && orders.size() > 0) {
      mDatas.addAll(orderList.getList());
    }
    // Tests the whole list, so an empty later page does not show the toast while earlier rows are
    // present.
    if (mDatas.size() == 0) {
      showToast("暂无数据");
    }
    consumeRecordAdapter.setDatas(mDatas);
    // Advances even when no orders came back; in that case load-more is turned off below, so that
    // page is not requested.
    ++page;
    // A page shorter than limit is taken as the last one.
    if (orders == null || orders.size() < limit) {
      swipeToLoadLayout.setLoadMoreEnabled(false);
    } else {
      swipeToLoadLayout.setLoadMoreEnabled(true);
    }
  }

  /**
   * Page is not advanced on failure, so the next load-more asks for the same page again.
   */
  @Override public void viewOrderListFailure(String errMsg) {
    onLoad();
    showToast(errMsg);
  }

  @Override public void viewRefundCreateSuccess(String s) {
    ShowMessage.showToast(mActivity, "申请退款成功");
    // Reloads from page 1 so the whole list is rebuilt after the refund request.
    page = 1;
    presenter.myConsumeHistory(limit, page);
  }

  @Override public void viewRefundCreateSuccessFailure(String errMsg) {
    ShowMessage.showToast(mActivity, errMsg);
  }

  private void onLoad() {
    // The field is null once the bindings are cleared, so a response that arrives after unbind
    // skips the layout calls.
    if (swipeToLoadLayout != null) {
      swipeToLoadLayout.setRefreshing(false);
      swipeToLoadLayout.setLoadingMore(false);
      swipeToLoadLayout.setRefreshEnabled(true);
    }
  }


    PayPresenter payPresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops payPresenter's pending work when the activity goes away.
        if (payPresenter != null) {
            payPresenter.unsubscribe();
        }
    }
}
