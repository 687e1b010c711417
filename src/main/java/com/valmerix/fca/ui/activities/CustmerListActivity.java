/*
 * Loads the check-ins of the courier check-in whose id comes in the intent, lists them, and sends
 * the ticked ids to the notify endpoint. Requests are queued on the shared ApplicationController
 * queue, and every answer comes back through an onEvent method, so answers are received only while
 * the activity sits between onResume and onPause. The list answer rebuilds the adapter, row ticks
 * toggle selectedIds, and the notify body is built from check_id and selectedIds.
 */
package com.valmerix.fca.ui.activities;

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
import com.valmerix.fca.model.CustomerCheckInModel;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.ui.adapters.CustomerCheckInAdapter;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Customers checked in where the courier's check-in ("check_id") goes. The courier ticks some and
 * notifies them.
 */
public class CustmerListActivity extends AppCompatActivity {

    @BindView(R.id.customerRecyclerView)
    RecyclerView customerRecyclerView;
    @BindView(R.id.no_customer)
    TextView no_customer;

    private String check_id;
    /**
     * Ids of the ticked check-ins. The adapter posts a row on each tick and untick, which adds or removes its id,
     * and shows each row's box ticked when its id is here.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();

    @OnClick(R.id.backBtn)
    void onBackbtn() {
        onBackPressed();
    }

    @OnClick(R.id.notifyBtn)
    void onNotify() {
        // With nothing ticked, only a warning is shown and no request is sent.
        if (selectedIds.isEmpty()) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.select_customer), getString(R.string.ok), this);
        } else {
            PostWebservice postWebservice = new PostWebservice(URLs.NOTIFY_COURIERCHECKIN, getParamNotify(), this, "courier_notify_check_api", getString(R.string.loading));
            ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "courier_notify_check_api");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_checkins);
        ButterKnife.bind(this);
        // check_id feeds both the list URL and the notify body, so it must be read before
        // getCustomers runs.
        check_id = getIntent().getStringExtra("check_id");
        customerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getCustomers();
    }

    public void getCustomers() {
        GetWebService getWebService = new GetWebService(URLs.CUSTMER_CHECKIN_LIST + check_id, this, "customer_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "customer_api");
    }

    private JSONObject getParamNotify() {
        JSONObject params = new JSONObject();
        try {
            params.put("checkInId", check_id);
            // The ticked ids go as a JSON array of strings, e.g. ["a1","b2"], in the order they
            // were ticked.
            params.put("userCheckIns", new JSONArray(selectedIds));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the two calls paired, so the bus
        // never holds a paused activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a "success" status (any case) changes the screen; any other answer leaves the old list
     * and selection as they were.
     */
    public void onEvent(CustomerCheckInModel customerCheckInModel) {
        if (customerCheckInModel.getStatus().equalsIgnoreCase("success")) {
            ArrayList<CustomerCheckInModel.CheckIn> checkIns = new ArrayList<>(customerCheckInModel.getCheckIns());
            // Cleared before the new adapter is set, because the adapter marks rows ticked from
            // this list and ids from an earlier load would otherwise stay selected and be sent.
            selectedIds.clear();
            customerRecyclerView.setAdapter(new CustomerCheckInAdapter(this, checkIns));
            // An empty result shows the no_customer text instead of a blank list.
            no_customer.setVisibility(checkIns.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void onEvent(CustomerCheckInModel.CheckIn checkIn) {
        // remove returns true when the id was already present, so one event both unticks and
        // ticks: tick "a1" gives ["a1"], tick it again gives [].
        if (!selectedIds.remove(checkIn.get_id())) {
            selectedIds.add(checkIn.get_id());
        }
    }

    /**
     * PostWebservice posts only the success text of the notify call.
     */
    public void onEvent(String msg) {
        Utils.showSuccessErrorMessage(getString(R.string.success), msg, getString(R.string.ok), this);
    }

    /**
     * Only a dialog closed with the OK text finishes the screen; any other button leaves it open.
     */
    public void onEvent(DialogModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {
            finish();
        }
    }
}
