/*
 * Shows the couriers available for one order and lets the user assign the chosen ones to it.
 * onCreate reads the order, restaurant and delivery-zone ids from one of two intent extras, then
 * posts a courier-list request; the reply arrives as a CourierModel event and fills the
 * RecyclerView. Selection flags arrive as a separate ArrayList<Boolean> event and, on submit, are
 * matched by position against couriers to build the add-courier body. Event handlers only run
 * between onResume and onPause, while the activity is registered on the default EventBus. Back,
 * the dialog cancel choice and an OK dialog click all restart MainTabActivity with from=courier
 * and finish this activity.
 */
package com.valmerix.fca.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.AdminModel;
import com.valmerix.fca.model.CourierModel;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.DialogModelChangeModel;
import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.model.SubmitOrderModel;
import com.valmerix.fca.ui.adapters.CouriersAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouriesListActivity extends Activity {
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.locationTxtVw)
    TextView locationTxtVw;
    private String TAG = "CouriesListActivity";
    @BindView(R.id.courierRecyclerView)
    RecyclerView courierRecyclerView;
    @BindView(R.id.no_couriertxt)
    TextView no_couriertxt;
    private CouriersAdapter couriersAdapter;
    /**
     * Couriers from the last successful list reply; position i here pairs with position i in
     * selectedCouriers.
     */
    private ArrayList<CourierModel.Couriers> couriers = new ArrayList<>();
    private String courier_id;
    SubmitOrderModel.Results results;
    /**
     * order_id ends both the add-courier and notify-admin URLs; restra_id and zone_id go into the
     * courier-list request body.
     */
    private String courier_name, order_id, restra_id, zone_id;
    OrderListModel.Order order;
    private String orderadap = "";
    @BindView(R.id.sortLayout)
    LinearLayout sortLayout;
    @BindView(R.id.locationLayout)
    RelativeLayout locationLayout;


    @OnClick(R.id.backBtn)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * One flag per courier position, true when selected, replaced wholesale by the
     * ArrayList<Boolean> event; empty until that event arrives, so submit is refused before any
     * selection is reported.
     */
    ArrayList<Boolean> selectedCouriers = new ArrayList<>();

    @OnClick(R.id.submitBtn)
    void onSubmitBtn() {
        // Proceeds only if at least one flag is true: [false, true, false] sends the request,
        // while [] or all false shows the select-one-courier error.
        boolean isValid = false;
        for (Boolean b : selectedCouriers) {
            if (b) {
                isValid = true;
                break;
            }
        }
        if (isValid) {
            setCourierRequest();
        } else {
            Utils.showErrorMessagestatus(getString(R.string.select_one_courier), getString(R.string.ok), this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courier_list);
        ButterKnife.bind(this);
        courierRecyclerView = (RecyclerView) findViewById(R.id.courierRecyclerView);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        courierRecyclerView.setLayoutManager(mLayoutManager);
        // Missing extras or a null delivery address throw inside this block and are swallowed,
        // leaving the ids null; the courier list is still requested below.
        try {
            orderadap = getIntent().getExtras().getString("orderadap");
            // "order_ad" (case ignored) reads the order-list object; any other value reads the
            // submitted-order object.
            if (orderadap.equalsIgnoreCase("order_ad")) {
                order = (OrderListModel.Order) getIntent().getSerializableExtra("order_list");
                order_id = order.get_id();
                restra_id = order.getRestaurantId();
                zone_id = order.getDeliveryAddress().getZoneId();
                Log.e("order_id", "order_id" + order_id);
            } else {
                results = (SubmitOrderModel.Results) getIntent().getSerializableExtra("submitObject");
                order_id = results.get_id();
                restra_id = results.getRestaurantId();
                zone_id = results.getDeliveryAddress().getZoneId();
                Log.e("order_id", "order_id" + order_id);
            }
        } catch (Exception e) {

        }

        // Runs after the ids are set because getInputcourier reads restra_id and zone_id.
        courierList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events posted while the activity is paused are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    public void onEvent(CourierModel courierModel) {
        // A status other than "success" (case ignored) is handled like an empty list: submit
        // hidden, the empty text shown and the notify-admin dialog offered.
        if (courierModel.getStatus().equalsIgnoreCase("success")) {

            // Copies the reply's list and builds a fresh adapter over it, so positions from an
            // earlier list no longer apply.
            couriers = new ArrayList<>(courierModel.getCouriers());
            couriersAdapter = new CouriersAdapter(this, couriers);
            courierRecyclerView.setAdapter(couriersAdapter);
            if (couriers.isEmpty()) {
                courierRecyclerView.setVisibility(View.GONE);
                no_couriertxt.setVisibility(View.VISIBLE);
                submitBtn.setVisibility(View.GONE);
                // Confirm asks the server to notify the admin; cancel returns to MainTabActivity.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.oops_msg))
                        .setCancelText(getString(R.string.cancel))
                        .setConfirmText(getString(R.string.notify_admin))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                notifyAdmin();
                            }

                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                Intent intent = new Intent(CouriesListActivity.this, MainTabActivity.class);
                                intent.putExtra("from", "courier");
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
                courierRecyclerView.setVisibility(View.GONE);
                no_couriertxt.setVisibility(View.VISIBLE);
            } else {
                courierRecyclerView.setVisibility(View.VISIBLE);
                no_couriertxt.setVisibility(View.GONE);
            }
        } else {
            submitBtn.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.oops_msg))
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmText(getString(R.string.notify_admin))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            notifyAdmin();
                        }

                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            Intent intent = new Intent(CouriesListActivity.this, MainTabActivity.class);
                            intent.putExtra("from", "courier");
                            startActivity(intent);
                            finish();
                        }
                    })
                    .show();
            courierRecyclerView.setVisibility(View.GONE);
            no_couriertxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void courierList() {
        // URL is the courier-list endpoint plus the saved regionId preference, which defaults to
        // an empty string.
        PostWebservice courier_listWebService = new PostWebservice(URLs.COURIERS_LIST_URL + PreferenceConnector.getInstance(this).loadSavedPreferences("regionId", ""), getInputcourier(), this, "courier_api", getString(R.string.getting_courier));
        ApplicationController.getInstance().addToRequestQueue(courier_listWebService.getStringRequest(), "courier_api");
    }

    private void notifyAdmin() {
        // GET to the notify-admin endpoint with order_id appended; it shares the "courier_api"
        // queue tag with the list request.
        GetWebService courier_listWebService = new GetWebService(URLs.NOTIFY_ADMIN + order_id, this, "notifyAdmincourier", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(courier_listWebService.getStringRequest(), "courier_api");
    }

    /**
     * Stores this courier's id and name, then sends the same add-courier request as submit; the
     * body still comes from selectedCouriers, and this path skips the at-least-one check in
     * onSubmitBtn.
     */
    public void onEvent(CourierModel.Couriers couriers) {
        courier_id = couriers.getId();
        courier_name = couriers.getName();
        setCourierRequest();
    }

    /**
     * EventBus matches on the runtime class ArrayList, so the element type is not checked here.
     */
    public void onEvent(ArrayList<Boolean> couriers) {
        selectedCouriers = couriers;
    }

    private void setCourierRequest() {
        PostWebservice loginWebService = new PostWebservice(URLs.ADDCOURIER_FOR_ORDER + order_id, getInputJson(), this, "addcourier_for_order_api", "Loading...");
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "addcourier_for_order_api");
    }

    /**
     * Builds {"couriers":[{"id","name","modifiedBy":""}, ...]} from flagged positions; flags
     * [true, false, true] over couriers A, B, C yield entries for A and C. Any exception inside,
     * such as a flag index past the end of couriers, makes it return null.
     */
    private JSONObject getInputJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < selectedCouriers.size(); i++) {
                if (selectedCouriers.get(i)) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("id", couriers.get(i).getId());
                    jsonObj.put("name", couriers.get(i).getName());
                    jsonObj.put("modifiedBy", "");
                    jsonArray.put(jsonObj);
                }
            }
            jsonObject.put("couriers", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }

        return jsonObject;
    }

    private Map<String, String> getInputcourier() {
        Map<String, String> loginInput = null;
        try {
            loginInput = new HashMap<>();
            loginInput.put("restaurantId", restra_id);
            loginInput.put("deliverZoneId", zone_id);
        } catch (Exception e) {
            e.printStackTrace();
            loginInput = null;
        }
        return loginInput;
    }

    /**
     * Any String event shows the courier-accepted success message; the string's content is
     * ignored.
     */
    public void onEvent(String msg) {
        Utils.showSuccessErrorMessage(getString(R.string.success), getString(R.string.order_accept_courier), getString(R.string.ok), this);
    }

    /**
     * Only a click whose label equals the OK string leaves for MainTabActivity.
     */
    public void onEvent(DialogModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {
            Intent intent = new Intent(CouriesListActivity.this, MainTabActivity.class);
            intent.putExtra("from", "courier");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Confirms the admin notification with a fixed English message, whatever the AdminModel holds.
     */
    public void onEvent(AdminModel adminModel) {
        Utils.showLangErrorMessage(getString(R.string.success), "Email is sent to the admin successfully", getString(R.string.ok), this);
    }

    public void onEvent(DialogModelChangeModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {
            Intent intent = new Intent(CouriesListActivity.this, MainTabActivity.class);
            intent.putExtra("from", "courier");
            startActivity(intent);
            finish();
        }
    }

    /**
     * super is not called, so back always goes to MainTabActivity rather than the previous screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(CouriesListActivity.this, MainTabActivity.class);
        intent.putExtra("from", "courier");
        startActivity(intent);
        finish();
    }
}
