/*
 * Renders each Order in a consumption-history list: goods sub-rows, a status label, amount rows
 * and action buttons. The three listener interfaces given to the constructor receive the order
 * number when the user taps pay, refund or take-dinner. A null listener makes its tap do nothing.
 * Which amount rows and buttons appear depends on the amount strings, canRefund, the order status
 * and cellSn.
 */
package com.food.delivery.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.StringUtils;

import com.food.delivery.R;
import com.food.delivery.model.Order;
import com.food.delivery.model.OrderGoods;
import com.food.delivery.model.OrderStatus;
import com.food.delivery.utils.OrderStatusUtils;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class ConsumeRecordAdapter extends CommonAdapter<Order> {

    private RefundListener refundListener;
    private TakeDinnerListener takeDinnerListener;
    private GoPayListener goPayListener;

    public ConsumeRecordAdapter(Context context, List<Order> datas, RefundListener refundListener, TakeDinnerListener takeDinnerListener,GoPayListener goPayListener) {
        super(context, R.layout.item_consume_record, datas);
        this.refundListener = refundListener;
        this.takeDinnerListener = takeDinnerListener;
        this.goPayListener = goPayListener;
    }

    @Override
    protected void convert(ViewHolder holder, Order order, int position) {
        // 商品
        LinearLayout goodsView = (LinearLayout) holder.getView(R.id.orderGoodsLL);
        // The holder is reused, so old goods rows must be cleared first or the previous order's
        // items would pile up under this one.
        goodsView.removeAllViews();
        List<OrderGoods> goodses = order.getList();
        LayoutInflater layoutInflater = LayoutInflater.from(holder.itemView.getContext());
        View childView;
        TextView productNameTV;
        TextView productNumTV;
        TextView productPriceTV;
        for (OrderGoods goods : goodses) {
            childView = layoutInflater.inflate(R.layout.item_consume_goods, null);
            productNameTV = (TextView) childView.findViewById(R.id.productNameTV);
            productNumTV = (TextView) childView.findViewById(R.id.productNumTV);
            productPriceTV = (TextView) childView.findViewById(R.id.productPriceTV);
            productNameTV.setText("" + goods.getProductName());
            productNumTV.setText("x" + goods.getProductNum());
            productPriceTV.setText(StringUtils.formatPriceWithPrefix(goods.getProductPrice()));
            goodsView.addView(childView);
        }
        holder.setText(R.id.orderStatusTV, OrderStatusUtils.getOrderStatusText(order.getOrderStatus()));
        // Only unpaid orders get the red outline and red text; every other status resets to the
        // plain background so recycled rows don't keep the red style.
        if (order.getOrderStatus() == OrderStatus.NOPAYED.getIntValue()) {
            holder.setBackgroundRes(R.id.orderStatusTV, R.drawable.shape_red_stroke_4dp);
            holder.setTextColor(R.id.orderStatusTV, R.color.red);
        } else {
            holder.setBackgroundRes(R.id.orderStatusTV, R.drawable.empty);
            holder.setTextColor(R.id.orderStatusTV, R.color.font_gray2);
        }

        // The listener is attached for every status, but the tap only triggers payment while the
        // order is still unpaid.
        holder.setOnClickListener(R.id.orderStatusTV , v->{
            if(goPayListener!=null){
                if(order.getOrderStatus()==OrderStatus.NOPAYED.getIntValue()){
                    goPayListener.pay(order.getOrderSn());
                }
            }
        });

        // createTime is turned into a string first because this formatDate overload takes a string
        // plus the year-month-day-hour-minute pattern.
        holder.setText(R.id.createTimeTV, DateUtils.formatDate("" + order.getCreateTime(), DateUtils.YMDHM));

        if (TextUtils.isEmpty(order.getSumMoney())) {
            holder.setVisible(R.id.sumMoneyLL, false);
        } else {
            holder.setVisible(R.id.sumMoneyLL, true);
            holder.setText(R.id.sumMoneyTV, StringUtils.formatPriceWithPrefix(order.getSumMoney()));
        }

        // The balance row is hidden when the value is empty or parses to zero, so "0.00" hides it
        // just as "" does.
        if (TextUtils.isEmpty(order.getPayBalance()) || Double.parseDouble(order.getPayBalance()) == 0) {
            holder.setVisible(R.id.payBalanceLL, false);
        } else {
            holder.setVisible(R.id.payBalanceLL, true);
            holder.setText(R.id.payBalanceTV, StringUtils.formatPriceWithPrefix(order.getPayBalance()));
        }

        // The paid remainder is sumMoney minus payBalance as whole numbers. For example, "30" and
        // "10" show 20. A difference of 0 or less, as with "10" and "10", falls back to payMoney.
        // An empty value or a decimal such as "12.50" makes parseInt throw, and the catch applies
        // the same payMoney fallback.
        try {
            int wechatPay = Integer.parseInt(order.getSumMoney()) - Integer.parseInt(order.getPayBalance());
            if (wechatPay > 0) {
                holder.setVisible(R.id.payMoneyLL, true);
                holder.setText(R.id.payMoneyTV, StringUtils.formatPriceWithPrefix("" + wechatPay));
            } else {
                if (TextUtils.isEmpty(order.getPayMoney())) {
                    holder.setVisible(R.id.payMoneyLL, false);
                } else {
                    holder.setVisible(R.id.payMoneyLL, true);
                    holder.setText(R.id.payMoneyTV, StringUtils.formatPriceWithPrefix(order.getPayMoney()));
                }
            }
        } catch (Exception e) {
            if (TextUtils.isEmpty(order.getPayMoney())) {
                holder.setVisible(R.id.payMoneyLL, false);
            } else {
                holder.setVisible(R.id.payMoneyLL, true);
                holder.setText(R.id.payMoneyTV, StringUtils.formatPriceWithPrefix(order.getPayMoney()));
            }
        }

        // MyValueOf can return null, so both uses below check status for null before comparing it.
        OrderStatus status = OrderStatus.MyValueOf(order.getOrderStatus());

        // This condition combines the two button conditions below, so the operation bar is visible
        // exactly when at least one of its buttons is.
        if (order.getCanRefund() == 1 || (status != null && status == OrderStatus.HAS_SEND && !TextUtils.isEmpty(order.getCellSn()))) {
            holder.setVisible(R.id.operationLL, true);
        } else {
            holder.setVisible(R.id.operationLL, false);
        }

        if (order.getCanRefund() == 1) {
            holder.setVisible(R.id.refundTV, true);
            holder.setOnClickListener(R.id.refundTV, v -> {
                if (refundListener != null) {
                    refundListener.refund(order.getOrderSn());
                }
            });
        } else {
            holder.setVisible(R.id.refundTV, false);
        }

        // Take-dinner is offered only for orders in the HAS_SEND status that also carry a
        // non-empty cellSn.
        if (status != null && status == OrderStatus.HAS_SEND && !TextUtils.isEmpty(order.getCellSn())) {
            holder.setVisible(R.id.takeDinnerAddressTV, true);
            holder.setOnClickListener(R.id.takeDinnerAddressTV, v -> {
                if (takeDinnerListener != null) {
                    takeDinnerListener.takeDinner(order.getOrderSn());
                }
            });
        } else {
            holder.setVisible(R.id.takeDinnerAddressTV, false);
        }
    }

    /**
     * Each callback receives only the order number; the receiver must look up any other order data
     * itself.
     */
    public interface RefundListener {
        void refund(String orderSn);
    }

    public interface TakeDinnerListener {
        void takeDinner(String orderSn);
    }

    public interface GoPayListener{
        void pay(String orderSn);
    }
}
