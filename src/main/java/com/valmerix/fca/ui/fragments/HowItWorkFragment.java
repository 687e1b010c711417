/*
 * Shows a home screen that explains ordering or delivering and, for non-courier users, lists
 * regional deals and top restaurants. onCreateView reads saved preferences to pick the role, fills
 * howItWorksModels with help entries from string resources, and sets which buttons show; for
 * non-couriers it also queues two web requests. Other input reaches the fragment as EventBus
 * events, which are dispatched to the onEvent overloads by parameter type. Deals fill the deals
 * list, a restaurant response caches delivery details and fills the main list, and a posted
 * Restaurants item opens order creation with those cached details. The fragment joins the bus in
 * several places and leaves it in onDestroyView, on a non-1 TabChange and before leaving through
 * the create-order button.
 */
package com.valmerix.fca.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.interfaces.TabChangeListener;
import com.valmerix.fca.model.DealsModel;
import com.valmerix.fca.model.HowItWorksModel;
import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.model.ScrollModel;
import com.valmerix.fca.model.TabChange;
import com.valmerix.fca.ui.activities.CheckInUserForm;
import com.valmerix.fca.ui.activities.CreateOrderActivity;
import com.valmerix.fca.ui.activities.HowItWorksActivity;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.ui.activities.RestaurantListingActivity;
import com.valmerix.fca.ui.activities.RestrauntOfferChkinsActivity;
import com.valmerix.fca.ui.adapters.DealsAdapter;
import com.valmerix.fca.ui.adapters.HowItWorksAdapter;
import com.valmerix.fca.ui.adapters.TopRestaurantAdapter;
import com.valmerix.fca.ui.views.NestedListView;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HowItWorkFragment extends Fragment implements TabChangeListener {
    @BindView(R.id.hiwListVw)
    NestedListView hiwListVw;
    @BindView(R.id.dealsListVw)
    NestedListView dealsListVw;
    @BindView(R.id.up_btn)
    ImageView upBtn;
    @BindView(R.id.check_in_btn)
    Button check_in_btn;
    @BindView(R.id.createOrderBtn)
    Button createOrderBtn;
    @BindView(R.id.view_offer)
    Button view_offer;
    @BindView(R.id.hiwBtn)
    Button hiwBtn;
    @BindView(R.id.lay)
    LinearLayout lay;
    @BindView(R.id.check_in_btn_lay)
    RelativeLayout check_in_btn_lay;
    @BindView(R.id.createOrderBtnLay)
    RelativeLayout createOrderBtnLay;
    @BindView(R.id.regionalDealsTxtVw)
    TextView regionalDealsTxtVw;
    @BindView(R.id.view_offer_lay)
    RelativeLayout view_offer_lay;
    @BindView(R.id.scrollViewLay)
    ScrollView scrollViewLay;
    /**
     * Help entries shown in hiwListVw; setHiwData and setHiwDataDelivery append to this list and
     * never clear it.
     */
    private ArrayList<HowItWorksModel> howItWorksModels = new ArrayList<>();
    /**
     * Deals for the current region, replaced by onEvent(DealsModel) and sent on as the deals_list
     * extra, which Intent takes as a Serializable.
     */
    private ArrayList<DealsModel.Deal> dealsModels = new ArrayList<>();
    private String from = "";
    /**
     * Preferred delivery window and address id from the last successful RestaurantsModel; they
     * stay null until one arrives and are forwarded as order extras.
     */
    private String start_time, end_time;
    private String addressId;
    private String regionId = "";
    /**
     * Role marker read in onEvent(RestaurantsModel); onCreateView sets it to user or Courier from
     * the choose preference.
     */
    String LOGGEDINAS = "Courier";
    /**
     * Delivery address, coordinates and zone, cached from the last successful RestaurantsModel in
     * the same way.
     */
    private String delivery_address, lng_delivery, lat_delivery, zone;


    /**
     * Request code 11 is shared by all three launchers here, and onActivityResult treats them
     * alike.
     */
    @OnClick(R.id.check_in_btn)
    void onCheckin() {
        Intent intent = new Intent(getActivity(), CheckInUserForm.class);
        startActivityForResult(intent, 11);
    }

    @OnClick(R.id.hiwBtn)
    void onHiwBtn() {
        Intent intent = new Intent(getActivity(), HowItWorksActivity.class);
        startActivityForResult(intent, 11);
    }

    @OnClick(R.id.view_offer)
    void onviewOffer() {
        Intent intent = new Intent(getActivity(), RestrauntOfferChkinsActivity.class);
        startActivityForResult(intent, 11);
    }

    @OnClick(R.id.up_btn)
    void onupBtn() {
        scrollViewLay.fullScroll(View.FOCUS_UP);
    }

    /**
     * Routes by the saved role. choose=user opens the restaurant listing with the current deals.
     * Any other value opens MainTabActivity with from=eata, and a guest also gets the restaurant
     * listing started right after. The fragment leaves the bus first so that events posted while
     * the next screen is up are not handled here; onResume registers it again.
     */
    @OnClick(R.id.createOrderBtn)
    void onCreateOrder() {
        if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("user")) {
            EventBus.getDefault().unregister(this);
            Intent intent = new Intent(getActivity(), RestaurantListingActivity.class);
            intent.putExtra("deals_list", dealsModels);
            startActivity(intent);
        } else {
            EventBus.getDefault().unregister(this);
            Intent intent = new Intent(getActivity(), MainTabActivity.class);
            intent.putExtra("from", "eata");
            startActivity(intent);
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("logged_in_as", "").equalsIgnoreCase("guest")) {
                EventBus.getDefault().unregister(this);
                Intent intent2 = new Intent(getActivity(), RestaurantListingActivity.class);
                startActivity(intent2);
            }
        }
    }

    /**
     * Replaces lay's params with wrap-content RelativeLayout params that carry only a bottom
     * margin, converted from dp to pixels; they apply only if lay's parent is a RelativeLayout.
     */
    private void setMargins(int dp) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Utils.getPxFromDp(dp, getActivity())); // int left, int top, int right, int bottom
        lay.setLayoutParams(params);
    }

    /**
     * Hides the up button, which jumps to the top through onupBtn, only while the scroll reports
     * it is at the top.
     */
    public void onEvent(ScrollModel scrollModel) {
        if (scrollModel.isScrollTop()) {
            upBtn.setVisibility(View.GONE);
        } else {
            upBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootVw = inflater.inflate(R.layout.how_it_works_fragment, container, false);
        // Binds the @BindView fields and @OnClick methods through the generated binding; no view
        // field is usable before this call.
        ButterKnife.bind(this, rootVw);
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice, and several other paths here also register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        regionId = PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("regionId", "");
        // The deals header stays hidden until onEvent(DealsModel) receives a non-empty list.
        regionalDealsTxtVw.setVisibility(View.GONE);
        // Three cases. A guest sees the user help entries with the view_all label and no check-in,
        // offers or help buttons. A Courier sees the delivery help, which is put on the list at
        // once. Other users see the user help and keep the offers button. Any exception here is
        // caught and ignored, so the rest of onCreateView still runs.
        try {
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("logged_in_as", "").equalsIgnoreCase("guest")) {
                setHiwData();
                createOrderBtn.setText(getString(R.string.view_all));
                check_in_btn_lay.setVisibility(View.GONE);
                view_offer_lay.setVisibility(View.GONE);
                hiwBtn.setVisibility(View.GONE);
            } else {
                if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
                    setHiwDataDelivery();
                    createOrderBtn.setText(getString(R.string.ready_to_deliver_order));
                    check_in_btn_lay.setVisibility(View.GONE);
                    view_offer_lay.setVisibility(View.GONE);
                    hiwBtn.setVisibility(View.GONE);
                    hiwListVw.setAdapter(new HowItWorksAdapter(getActivity(), howItWorksModels));
                } else {
                    // These entries are built but not shown here: for non-couriers, hiwListVw
                    // later gets the restaurant adapter from onEvent(RestaurantsModel).
                    setHiwData();
                    createOrderBtn.setText(getString(R.string.view_all));
                    check_in_btn_lay.setVisibility(View.GONE);
                    hiwBtn.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
        // position indexes dealsModels, which matches the adapter's data because
        // onEvent(DealsModel) passes the same list reference to the adapter.
        dealsListVw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.showSimpleMessage(getString(R.string.discount), dealsModels.get(position).getCode(), getActivity(), "text");
            }
        });

        // Couriers skip both requests. LOGGEDINAS is set here and read later in
        // onEvent(RestaurantsModel) to pick the adapter.
        if (!PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
            getRegioDeals();
            getTopRestaurantList();
            LOGGEDINAS = "user";
        } else {
            LOGGEDINAS = "Courier";
        }
        return rootVw;
    }

    /**
     * Queues a GET for the top restaurant list under the tag top_restaurant_api, first making sure
     * this fragment is subscribed for a RestaurantsModel event.
     */
    private void getTopRestaurantList() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GetWebService getOrderList = new GetWebService(URLs.RESTARAUNT_TOP_LIST, getActivity(), "top_restaurant_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getOrderList.getStringRequest(), "top_restaurant_api");
    }

    /**
     * On a success status, it caches the response's address, zone, coordinates, preferred times
     * and address id for later order launches; on any other status the earlier values stay. It
     * sets the list adapter either way: Couriers get the help entries, and others get the
     * restaurants reordered by getRestaurants.
     */
    public void onEvent(RestaurantsModel restaurantsModels) {
        if (restaurantsModels.getStatus().equalsIgnoreCase("success")) {
            delivery_address = restaurantsModels.getAddress();
            zone = restaurantsModels.getZoneName();
            lat_delivery = restaurantsModels.getLatitude();
            lng_delivery = restaurantsModels.getLongitude();
            start_time = restaurantsModels.getPrfferedIntime();
            end_time = restaurantsModels.getPreferredOuttime();
            addressId = restaurantsModels.getAddressId();
        }
        restaurantsModels.getRestaurantses();
        if (LOGGEDINAS.equalsIgnoreCase("Courier")) {
            hiwListVw.setAdapter(new HowItWorksAdapter(getActivity(), howItWorksModels));
        } else {
            hiwListVw.setAdapter(new TopRestaurantAdapter(getActivity(), getRestaurants(restaurantsModels)));
        }
    }

    /**
     * Builds a new list grouped by location. Six passes over the response each add the restaurants
     * whose location name matches one fixed name, ignoring case, in the order of the passes.
     * Restaurants that match none of the six names are left out, and server order is kept within
     * each group. For example, locations [VANCOUVER NORTH, richmond, X] come out as [richmond,
     * VANCOUVER NORTH].
     */
    public ArrayList<RestaurantsModel.Restaurants> getRestaurants(RestaurantsModel restaurantses) {
        ArrayList<RestaurantsModel.Restaurants> restaurantsesTemp = restaurantses.getRestaurantses();
        ArrayList<RestaurantsModel.Restaurants> restaurantsesTempes = new ArrayList<>();
        for (RestaurantsModel.Restaurants restaurants : restaurantsesTemp) {
            if (restaurants.getLocationName().equalsIgnoreCase("RICHMOND")) {
                restaurantsesTempes.add(restaurants);
            }
        }
        for (RestaurantsModel.Restaurants restaurants : restaurantsesTemp) {
            if (restaurants.getLocationName().equalsIgnoreCase("SOUTH BURNABY")) {
                restaurantsesTempes.add(restaurants);
            }
        }
        for (RestaurantsModel.Restaurants restaurants : restaurantsesTemp) {
            if (restaurants.getLocationName().equalsIgnoreCase("NORTH BURNABY+SFU")) {
                restaurantsesTempes.add(restaurants);
            }
        }
        for (RestaurantsModel.Restaurants restaurants : restaurantsesTemp) {
            if (restaurants.getLocationName().equalsIgnoreCase("NORTH EAST VANCOUVER")) {
                restaurantsesTempes.add(restaurants);
            }
        }
        for (RestaurantsModel.Restaurants restaurants : restaurantsesTemp) {
            if (restaurants.getLocationName().equalsIgnoreCase("VANCOUVER SOUTH AND UBC")) {
                restaurantsesTempes.add(restaurants);
            }
        }
        for (RestaurantsModel.Restaurants restaurants : restaurantsesTemp) {
            if (restaurants.getLocationName().equalsIgnoreCase("VANCOUVER NORTH")) {
                restaurantsesTempes.add(restaurants);
            }
        }
        return restaurantsesTempes;
    }

    /**
     * Guests get a login-first warning instead. Other users open CreateOrderActivity with the
     * restaurant's details and the delivery values cached by onEvent(RestaurantsModel); those
     * values are null if no successful response has arrived. check_id, courier, courier_id and
     * from are passed empty.
     */
    public void onEvent(RestaurantsModel.Restaurants restaurants) {
        if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("logged_in_as", "").equalsIgnoreCase("guest")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.login_first), getString(R.string.ok), getActivity());
        } else {
            Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
            intent.putExtra("startTime", start_time);
            intent.putExtra("endTime", end_time);
            intent.putExtra("restaurant_id", restaurants.getId());
            intent.putExtra("image_url", restaurants.getImageUrl());
            intent.putExtra("rest_url", restaurants.getRestaurantImage1());

            // With the language preference set to Chinese, the Chinese name is used when it is
            // non-null and non-empty; in every other case the default name is used.
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {
                if (restaurants.getChineseName() != null && !restaurants.getChineseName().equalsIgnoreCase("")) {
                    intent.putExtra("name", restaurants.getChineseName());
                    intent.putExtra("address", restaurants.getAddress());
                } else {
                    intent.putExtra("name", restaurants.getName());
                    intent.putExtra("address", restaurants.getAddress());
                }
            } else {
                intent.putExtra("name", restaurants.getName());
                intent.putExtra("address", restaurants.getAddress());
            }

            intent.putExtra("lat", restaurants.getLatitude());
            intent.putExtra("lng", restaurants.getLongitude());
            intent.putExtra("phone", restaurants.getPhone());
            intent.putExtra("menu_type", restaurants.getMenuType());
            intent.putExtra("delivery_address", delivery_address);
            intent.putExtra("lng_delivery", lng_delivery);
            intent.putExtra("lat_delivery", lat_delivery);
            intent.putExtra("zone", zone);
            intent.putExtra("menu_type", restaurants.getMenuType());
            intent.putExtra("check_id", "");
            intent.putExtra("courier", "");
            intent.putExtra("address_id", addressId);
            intent.putExtra("menu_img0", restaurants.getMenuImage0());
            intent.putExtra("menu_img1", restaurants.getMenuImage1());
            intent.putExtra("menu_img2", restaurants.getMenuImage2());
            intent.putExtra("menu_img3", restaurants.getMenuImage3());
            intent.putExtra("menu_img4", restaurants.getMenuImage4());
            intent.putExtra("restaurent_image", restaurants.getRestaurantImage());
            intent.putExtra("restaurent_image1", restaurants.getRestaurantImage1());
            intent.putExtra("restaurent_image2", restaurants.getRestaurantImage2());
            intent.putExtra("restaurent_image3", restaurants.getRestaurantImage3());
            intent.putExtra("restaurent_image4", restaurants.getRestaurantImage4());
            intent.putExtra("courier_id", "");
            intent.putExtra("from", "");
            intent.putExtra("location_name", restaurants.getLocationName());
            intent.putExtra("deals_list", dealsModels);
            startActivity(intent);
        }
    }

    /**
     * Appends the four user-facing question and answer pairs in display order.
     */
    private void setHiwData() {
        HowItWorksModel howItWorksModel1 = new HowItWorksModel();
        howItWorksModel1.setDecription(getString(R.string.create_order_ans));
        howItWorksModel1.setTitle(getString(R.string.order_by_creating));
        howItWorksModels.add(howItWorksModel1);

        HowItWorksModel howItWorksModel = new HowItWorksModel();
        howItWorksModel.setDecription(getString(R.string.check_in_for_today));
        howItWorksModel.setTitle(getString(R.string.OrderPassivelyByCheckingInForToday));
        howItWorksModels.add(howItWorksModel);

        HowItWorksModel howItWorksModel2 = new HowItWorksModel();
        howItWorksModel2.setDecription(getString(R.string.paypal_fees_sutructure));
        howItWorksModel2.setTitle(getString(R.string.how_much_does));
        howItWorksModels.add(howItWorksModel2);

        HowItWorksModel howItWorksModel3 = new HowItWorksModel();
        howItWorksModel3.setDecription(getString(R.string.pay_courier_ans));
        howItWorksModel3.setTitle(getString(R.string.how_much_do_pay_courier));
        howItWorksModels.add(howItWorksModel3);
    }

    /**
     * Appends the six courier-facing question and answer pairs in display order.
     */
    private void setHiwDataDelivery() {
        HowItWorksModel howItWorksModel = new HowItWorksModel();
        howItWorksModel.setDecription(getString(R.string.how_to_deliver_ans));
        howItWorksModel.setTitle(getString(R.string.how_deliver));
        howItWorksModels.add(howItWorksModel);

        HowItWorksModel howItWorksModel1 = new HowItWorksModel();
        howItWorksModel1.setDecription(getString(R.string.delivery_by_current_pending_orders));
        howItWorksModel1.setTitle(getString(R.string.deliver_pickup_order));
        howItWorksModels.add(howItWorksModel1);


        HowItWorksModel howItWorksModel2 = new HowItWorksModel();
        howItWorksModel2.setDecription(getString(R.string.delivery_by_checking_order_today));
        howItWorksModel2.setTitle(getString(R.string.deliver_checkin_today));
        howItWorksModels.add(howItWorksModel2);

        HowItWorksModel howItWorksModel3 = new HowItWorksModel();
        howItWorksModel3.setDecription(getString(R.string.check_in_for_today_ans));
        howItWorksModel3.setTitle(getString(R.string.check_in_for_today_ques));
        howItWorksModels.add(howItWorksModel3);

        HowItWorksModel howItWorksModel4 = new HowItWorksModel();
        howItWorksModel4.setDecription(getString(R.string.how_earn_tip_ans));
        howItWorksModel4.setTitle(getString(R.string.how_earn_tip));
        howItWorksModels.add(howItWorksModel4);

        HowItWorksModel howItWorksModel5 = new HowItWorksModel();
        howItWorksModel5.setDecription(getString(R.string.how_much_earn_and));
        howItWorksModel5.setTitle(getString(R.string.how_earn));
        howItWorksModels.add(howItWorksModel5);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-subscribes after onCreateOrder or a TabChange has taken the fragment off the bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Leaves the bus before the view is destroyed, so that no handler touches the released
        // views afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    //    get deals by region
    private void getRegioDeals() {
        // The saved regionId is appended directly to the deals URL.
        GetWebService loginWebService = new GetWebService(URLs.DEALS_URL + regionId, getActivity(), "deals_api", getString(R.string.getting_deals));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "forget_api");
    }

    /**
     * A success clears the current deals. A non-empty result then replaces the list reference,
     * shows the header and sets a new adapter on that list. An empty success leaves the header
     * visibility and the adapter as they were.
     */
    public void onEvent(DealsModel dealsModel) {
        if (dealsModel.getStatus().equalsIgnoreCase("success")) {
            dealsModels.clear();
            if (dealsModel.getDeal().size() > 0) {
                regionalDealsTxtVw.setVisibility(View.VISIBLE);
                dealsModels = dealsModel.getDeal();
                dealsListVw.setAdapter(new DealsAdapter(getActivity(), dealsModels));
            }
        }
    }

    /**
     * Ignores position and always posts TabChange with position 1, which keeps this fragment
     * subscribed. It then unregisters OrdersFragment's static receiver, ignoring the
     * IllegalArgumentException Android throws when that receiver is not registered.
     */
    @Override
    public void onChangeTab(int position) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TabChange tabChange = new TabChange();
        tabChange.setPosition(1);
        EventBus.getDefault().post(tabChange);
        if (OrdersFragment.mNotificationReceiver != null) {
            try {
                getActivity().unregisterReceiver(OrdersFragment.mNotificationReceiver);
            } catch (IllegalArgumentException e) {
                //Already unregistered
            }
        }
    }

    /**
     * Any tab other than 1 takes the fragment off the bus; it rejoins through onResume,
     * onChangeTab or onActivityResult.
     */
    public void onEvent(TabChange tabChange) {
        if (tabChange.getPosition() != 1) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result re-subscribes the fragment by unregistering and then registering again; code
        // 11, used by every launcher here, triggers nothing more.
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        switch (requestCode) {
            case 11:
                getActivity();

                break;
        }
    }

}
