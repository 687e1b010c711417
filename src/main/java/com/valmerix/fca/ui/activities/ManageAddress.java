/*
 * Shows the current user's saved addresses from the server and lets the user add a new one. When
 * opened with a "usercheckin" extra, it returns a chosen address to its caller. addressList queues
 * a GET request for the list. The response arrives as a UserAdressesModel event, which fills the
 * list or shows the empty-state text. A UserAddresses event ends the activity with that address
 * when the activity is in picker mode. Events are received only between onResume and onPause,
 * where the EventBus registration is made and removed.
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
import com.valmerix.fca.model.UserAdressesModel;
import com.valmerix.fca.ui.adapters.AddressListAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.webservices.GetWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ManageAddress extends AppCompatActivity {
    ArrayList<UserAdressesModel.UserAddresses> userAdressesModelArrayList;
    @BindView(R.id.adresslistRecycleview)
    RecyclerView adresslistRecycleview;
    @BindView(R.id.no_couriertxt)
    TextView no_couriertxt;
    AddressListAdapter addressListAdapter;
    /**
     * Empty means the list is only for viewing; any non-empty "usercheckin" value turns address
     * events into a picked result.
     */
    private String userckeck = "";

    @OnClick(R.id.backBtn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.add_new_adres)
    void onAddAddress() {
        Intent intent = new Intent(this, AddAddressActivity.class);
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        try {
            // getExtras returns null when the intent carries no extras. The exception from calling
            // getString on it is caught, and userckeck stays "".
            userckeck = getIntent().getExtras().getString("usercheckin", "");
        } catch (Exception e) {

        }


        adresslistRecycleview = (RecyclerView) findViewById(R.id.adresslistRecycleview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        adresslistRecycleview.setLayoutManager(mLayoutManager);


        addressList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

    }

    public void onEvent(UserAdressesModel userAdressesModel) {

        // Any status other than "success", in any case, hides the list and shows the empty-state
        // text. On success, a fresh adapter is built on a new copy of the returned addresses.
        if (userAdressesModel.getStatus().equalsIgnoreCase("success")) {
            userAdressesModelArrayList = new ArrayList<>(userAdressesModel.getUserAddresses());
            adresslistRecycleview.setVisibility(View.VISIBLE);
            addressListAdapter = new AddressListAdapter(this, userAdressesModelArrayList);
            adresslistRecycleview.setAdapter(addressListAdapter);
            no_couriertxt.setVisibility(View.GONE);


        } else {
            adresslistRecycleview.setVisibility(View.GONE);
            no_couriertxt.setVisibility(View.VISIBLE);
        }

    }

    public void onEvent(UserAdressesModel.UserAddresses userAddresses) {
        // Outside picker mode this event is ignored. In picker mode, the address text, zone, zone
        // id, coordinates and address id are returned under the keys below.
        if (!userckeck.equalsIgnoreCase("")) {
            Intent intent = new Intent();
            intent.putExtra("adress_delivery", userAddresses.getAddress());
            intent.putExtra("zone", userAddresses.getZoneName());
            intent.putExtra("zone_id", userAddresses.getZoneId());
            intent.putExtra("lat_delivery", userAddresses.getLatitude());
            intent.putExtra("lng_delivery", userAddresses.getLongitude());
            intent.putExtra("address_id", userAddresses.get_id());
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 11 is the request code used by onAddAddress. The list is reloaded only when an address
        // was added with RESULT_OK; a cancelled add leaves the current list shown.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                addressList();
            }


        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void addressList() {
        // The saved user id is appended to the URL, or "" if none is stored. The response comes
        // back through onEvent(UserAdressesModel).
        GetWebService courier_listWebService = new GetWebService(URLs.USER_ADDRESS_SAVE_LIST + PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""), this, "user_save_address_list_api", getString(R.string.LOADING));
        ApplicationController.getInstance().addToRequestQueue(courier_listWebService.getStringRequest(), "user_save_address_list_api");
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always reports RESULT_CANCELED, so a caller that opened this as a picker
        // receives no address.
        setResult(RESULT_CANCELED);
        finish();
    }
}
