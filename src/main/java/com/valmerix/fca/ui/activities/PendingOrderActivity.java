/*
 * Loads the courier's pending orders and opens the one the courier taps. getPendingOrders queues a
 * GET request whose URL ends with the saved "userId". A UserorderDetailModel posted on the
 * EventBus fills the list through the first onEvent. A tapped row arrives as an Order through the
 * second onEvent, which copies its fields into extras for AcceptOrderActivity. Both handlers fire
 * only between onResume and onPause, while the screen is registered on the bus.
 */
package com.valmerix.fca.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.UserorderDetailModel;
import com.valmerix.fca.ui.adapters.PendingOrderAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.webservices.GetWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Lists the orders waiting for this courier. A tapped order opens AcceptOrderActivity, which comes
 * back here after accepting or on back.
 */
public class PendingOrderActivity extends AppCompatActivity {

    @BindView(R.id.pendingRecyclerView)
    RecyclerView pendingRecyclerView;
    @BindView(R.id.no_pending)
    TextView no_pending;

    @OnClick(R.id.backBtn)
    void onBackbtn() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_order);
        ButterKnife.bind(this);
        // The layout manager must be set before an adapter arrives, or the RecyclerView lays out
        // nothing.
        pendingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The request starts once per creation; when the courier comes back from
        // AcceptOrderActivity, a new instance runs it again.
        getPendingOrders();
    }

    public void getPendingOrders() {
        // The saved "userId" defaults to "", which leaves the URL ending at the list path with no
        // id appended.
        GetWebService getWebService = new GetWebService(URLs.PENDING_ORDER_LIST + PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""),
                this, "pending_order_api", getString(R.string.loading));
        // The tag "pending_order_api" matches the tag given to GetWebService, so the queued
        // request and its handling share one name.
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "pending_order_api");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration in onResume and removal in onPause means events posted while this screen is
        // paused are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a "success" status touches the screen; any other status leaves the previous list and
     * the empty-state text as they were.
     */
    public void onEvent(UserorderDetailModel userorderDetailModel) {
        if (userorderDetailModel.getStatus().equalsIgnoreCase("success")) {
            // The orders are copied into a new ArrayList before the adapter gets them, and each
            // reply replaces the whole adapter.
            ArrayList<UserorderDetailModel.Order> orders = new ArrayList<>(userorderDetailModel.getOrders());
            pendingRecyclerView.setAdapter(new PendingOrderAdapter(this, orders));
            // The empty-state text shows only for zero orders; for example, three orders hide it.
            no_pending.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posted by PendingOrderAdapter for the tapped row. AcceptOrderActivity opens this list again
     * when it is done, so this one finishes.
     */
    public void onEvent(UserorderDetailModel.Order order) {
        // The extra keys are the names AcceptOrderActivity reads; "tip_type" carries
        // getTipAmount() and "order_item" carries the item list.
        Intent intent = new Intent(this, AcceptOrderActivity.class);
        intent.putExtra("restaurant_id", order.getRestaurantId());
        intent.putExtra("orderId", order.get_id());
        intent.putExtra("rest_url", order.getRestaurantImage());
        intent.putExtra("image_url", order.getMenuImage0());
        intent.putExtra("name", order.getRestaurantName());
        intent.putExtra("cname", order.getRestaurantchineseName());
        intent.putExtra("address", order.getRestaurantAddress());
        intent.putExtra("phone", order.getRestaurantPhone());
        // Both delivery extras come from getDeliveryAddress(), so the order needs a delivery
        // address here.
        intent.putExtra("delivery_address", order.getDeliveryAddress().getAddress());
        intent.putExtra("zone", order.getDeliveryAddress().getZoneName());
        intent.putExtra("restaurantMenutype", order.getRestaurantMenutype());
        intent.putExtra("grantTotal", order.getTotal());
        intent.putExtra("tip_type", order.getTipAmount());
        intent.putExtra("discount", order.getDiscount());
        intent.putExtra("processing_fee", order.getProcessingFee());
        intent.putExtra("gst", order.getGst());
        intent.putExtra("startTime", order.getPrefferedArivalfromtime());
        intent.putExtra("endTime", order.getPrefferedArivaltotime());
        intent.putExtra("subTotal", order.getSubTotal());
        intent.putExtra("order_item", order.getOrderItemses());
        intent.putExtra("payment_type", order.getPaymentType());
        intent.putExtra("verified_phone", order.getVerifiedphonenumber());
        intent.putExtra("isAsap", order.getIsOrderForASAPDelivery());
        // The fee goes into preferences as well as the extra, so anything reading
        // "processing_fee_server" sees the fee of the order just opened.
        PreferenceConnector.getInstance(this).savePreferences("processing_fee_server", order.getProcessingFee());
        startActivity(intent);
        finish();
    }
}
