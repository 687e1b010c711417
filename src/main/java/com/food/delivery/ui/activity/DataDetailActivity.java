/*
 * Shows the details of one order, fetched by the order number passed in the launching intent.
 * initViews reads EXTRA_ORDERSN and asks the presenter for that order. viewOrderInfoSuccess fills
 * the header text views and rebuilds one row per ordered item inside orderGoodsLL, while a failure
 * only shows a toast. Without an order number the screen closes before any request is sent.
 */
package com.food.delivery.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.StringUtils;

import com.food.delivery.R;
import com.food.delivery.model.Order;
import com.food.delivery.model.OrderDetail;
import com.food.delivery.model.OrderGoods;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.DataDetailContract;
import com.food.delivery.ui.presenter.DataDetailPresenter;
import com.food.delivery.utils.OrderStatusUtils;

import java.util.List;

public class DataDetailActivity extends BaseActivity<DataDetailPresenter> implements DataDetailContract.IView {
  @BindView(R.id.titleTV) TextView titleTV;
  
  @BindView(R.id.createTimeTV) TextView createTimeTV;
  @BindView(R.id.userNameTV) TextView userNameTV;
  @BindView(R.id.userTelTV) TextView userTelTV;
  @BindView(R.id.addressTV) TextView addressTV;
  @BindView(R.id.payStatusTV) TextView payStatusTV;
  @BindView(R.id.payInfoTV) TextView payInfoTV;
  @BindView(R.id.orderGoodsLL) LinearLayout orderGoodsLL;


  /**
   * Intent key under which callers put the order number.
   */
  public static String EXTRA_ORDERSN = "extra_orderSn";
  private String orderSn;

  @Override
  protected int getLayout() {
    return R.layout.activity_data_detail;
  }

  @Override
  protected void initViews() {
    titleTV.setText("详情");
    orderSn = getIntent().getStringExtra(EXTRA_ORDERSN);
    // A missing or empty extra closes the screen, and the return stops the request from being
    // sent.
    if (TextUtils.isEmpty(orderSn)) {
      finish();
      return;
    }
    presenter.orderInfo(orderSn);
  }

  @Override
  protected DataDetailPresenter getPresenter() {
    return new DataDetailPresenter(this);
  }

  @OnClick({
      R.id.backRL
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backRL:
        finish();
        break;
      default:
        break;
    }
  }

  @Override public void viewOrderInfoSuccess(OrderDetail orderDetail) {
    Order order = orderDetail.getOrderEntity();
    // If the detail has no order entity, the header fields keep their earlier text while payInfo
    // and the goods rows are still filled.
    if (order != null) {
      createTimeTV.setText(DateUtils.formatDate(order.getCreateTime()));//下单时间
      userNameTV.setText(order.getUserName());
      userTelTV.setText(order.getUserTel());
      addressTV.setText(order.getAddress());
      payStatusTV.setText(OrderStatusUtils.getOrderStatusText(order.getOrderStatus()));//支付状态
    }
    payInfoTV.setText(orderDetail.getPayInfo());
    // Old rows are removed first, so a repeated response replaces the item list instead of adding
    // to it.
    orderGoodsLL.removeAllViews();
    List<OrderGoods> goodses = orderDetail.getList();
    View child = null;
    LayoutInflater inflater = LayoutInflater.from(mActivity);
    TextView productNameTV, productNumTV, productPriceTV;
    // getList() must return a list here; an empty list leaves the section with no rows.
    for (OrderGoods goods : goodses) {
      child = inflater.inflate(R.layout.item_consume_goods, null);
      productNameTV = (TextView) child.findViewById(R.id.productNameTV);
      productNumTV = (TextView) child.findViewById(R.id.productNumTV);
      productPriceTV = (TextView) child.findViewById(R.id.productPriceTV);
      // The empty-string prefix turns the name into text, so a null name shows as "null".
      productNameTV.setText("" + goods.getProductName());
      // A count of 3 is shown as "x3".
      productNumTV.setText("x" + goods.getProductNum());
      productPriceTV.setText(StringUtils.formatPriceWithPrefix(goods.getProductPrice()));
      orderGoodsLL.addView(child);
    }
  }

  @Override public void viewOrderInfoFailure(String errMsg) {
    ShowMessage.showToast(mActivity, errMsg);
  }
}
