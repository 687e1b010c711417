/*
 * Shows the signed-in user's orders in a swipe-to-refresh list. It fetches either a courier's
 * orders or a customer's orders, depending on the saved "choose" preference, and for a guest
 * session it shows a back-to-login button instead. Fetches are queued on the application's request
 * queue, and their parsed results come back as EventBus onEvent calls, so the fragment registers
 * on the bus before each request. Each successful response replaces a full list and a working
 * copy, installs a new adapter and checks the "all" radio button. The radio listeners then refill
 * the displayed list by comparing each order's status text with "completed". Bus events, a
 * "notifications" broadcast or an activity result either open a screen for one order or trigger a
 * new fetch, and TabChange events decide whether this fragment stays subscribed.
 */
package com.valmerix.fca.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.interfaces.TabChangeListener;
import com.valmerix.fca.model.CouierOrderModel;
import com.valmerix.fca.model.DeleteOrderModel;
import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.model.TabChange;
import com.valmerix.fca.ui.activities.AcceptRejectActivity;
import com.valmerix.fca.ui.activities.ChatDetailActivity;
import com.valmerix.fca.ui.activities.LoginActivity;
import com.valmerix.fca.ui.activities.OrderDetailActivity;
import com.valmerix.fca.ui.activities.SupportSelectionActivity;
import com.valmerix.fca.ui.activities.UpdateOrderByCourierActivity;
import com.valmerix.fca.ui.adapters.CourierOrderListAdapter;
import com.valmerix.fca.ui.adapters.OrderListAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.DeleteWebservice;
import com.valmerix.fca.webservices.GetWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Implements TabChangeListener so the tab host can call onChangeTab when this tab is shown; the
 * host activity must also implement OnFragmentInteractionListener, or onAttach throws.
 */
public class OrdersFragment extends Fragment implements TabChangeListener{

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.order_list)
    RecyclerView order_list;
    @BindView(R.id.add_btn)
    ImageView add_btn;
    @BindView(R.id.logoutBtn)
    Button logoutBtn;
    @BindView(R.id.no_ordertxt)
    TextView no_ordertxt;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Static, so every OrdersFragment instance shares one receiver reference; each onCreateView
     * replaces it with a new receiver, and onChangeTab and onDestroy register and unregister
     * whichever instance is current.
     */
    public static MyPhoneReceiver mNotificationReceiver;
    /**
     * Customer lists: orderList is what the customer adapter displays and the radio filters
     * rewrite it, while orderListTemp keeps the full response so every filter starts from all
     * orders.
     */
    ArrayList<OrderListModel.Order> orderList = new ArrayList<>();
    ArrayList<OrderListModel.Order> orderListTemp = new ArrayList<>();
    /**
     * Courier lists use the opposite roles: courierorderList holds the full response, and
     * courierorderListTemp is the filtered copy the courier adapter was built on.
     */
    ArrayList<CouierOrderModel.ORDER> courierorderList = new ArrayList<>();
    ArrayList<CouierOrderModel.ORDER> courierorderListTemp = new ArrayList<>();
    /**
     * Both adapters are created only when a successful response of the matching type arrives in an
     * onEvent method.
     */
    CourierOrderListAdapter courierorderListAdapter;
    OrderListAdapter orderListAdapter;
    /**
     * Looked up with findViewById in onCreateView rather than bound by ButterKnife.
     */
    RadioButton in_progress;
    RadioButton completed;
    RadioButton all;

    public OrdersFragment() {
    }

    /**
     * Stores both strings in the arguments Bundle so they survive the fragment being recreated by
     * the system, which uses the empty constructor.
     */
    public static OrdersFragment newInstance(String param1, String param2) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor; the two
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Binding must follow inflation; the @BindView fields and the @OnClick handler are only
        // usable after this call.
        ButterKnife.bind(this, view);
        in_progress = (RadioButton) view.findViewById(R.id.in_progress);
        completed = (RadioButton) view.findViewById(R.id.completed);
        all = (RadioButton) view.findViewById(R.id.all);
        // A new receiver on every view creation, stored in the shared static field; it is
        // registered for broadcasts only later, in onChangeTab.
        mNotificationReceiver = new MyPhoneReceiver();

        // Opens the login screen and finishes the host activity, so pressing back does not return
        // to this list.
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        // Looks up the same view that ButterKnife has already bound to order_list.
        order_list = (RecyclerView) view.findViewById(R.id.order_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        order_list.setLayoutManager(mLayoutManager);
        // Any exception thrown while reading preferences or wiring listeners is printed here, and
        // the swipe-refresh setup after the block still runs, so a view is always returned.
        try {
            {
                // A guest session hides the list and the add button and turns logoutBtn into a
                // back-to-login button; no fetch is made.
                if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("logged_in_as", "").equalsIgnoreCase("guest")) {
                    logoutBtn.setText(getString(R.string.back_to_login));
                    order_list.setVisibility(View.GONE);
                    logoutBtn.setVisibility(View.VISIBLE);
                    add_btn.setVisibility(View.GONE);
                } else {
                    // The courier listeners filter courierorderList into courierorderListTemp, the
                    // list the courier adapter was created with.
                    if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
                        in_progress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // A radio change fires on the button being unchecked as well as on
                                // the one being checked; this guard makes only the newly selected
                                // button rebuild the list. For example, moving from All to
                                // Completed calls all with false and completed with true.
                                if (isChecked) {
                                    courierorderListTemp.clear();
                                    for (CouierOrderModel.ORDER order : courierorderList) {
                                        try {
                                            // Case-insensitive, so "Completed" and "COMPLETED" are
                                            // both left out. An order whose status lookup throws,
                                            // such as one with a null status, is printed by the
                                            // catch and skipped.
                                            if (!order.getOrderStatus().equalsIgnoreCase("completed")) {


                                                courierorderListTemp.add(order);
                                                if (courierorderListTemp.isEmpty()) {
                                                    no_ordertxt.setVisibility(View.VISIBLE);
                                                    order_list.setVisibility(View.GONE);
                                                } else {
                                                    no_ordertxt.setVisibility(View.GONE);
                                                    order_list.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Visibility here follows the full courier list, while the
                                    // adapter receives the filtered copy.
                                    if (courierorderList.isEmpty()) {
                                        no_ordertxt.setVisibility(View.VISIBLE);
                                        order_list.setVisibility(View.GONE);
                                    } else {
                                        order_list.setVisibility(View.VISIBLE);
                                        courierorderListAdapter.setCourierListAdapter(courierorderListTemp);
                                    }


                                }
                            }
                        });
                        completed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    courierorderListTemp.clear();
                                    for (CouierOrderModel.ORDER order : courierorderList) {
                                        try {
                                            // For example, with three orders whose statuses are
                                            // "Completed", "Picked Up" and "completed", two are
                                            // kept.
                                            if (order.getOrderStatus().equalsIgnoreCase("completed")) {
                                                courierorderListTemp.add(order);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Here visibility follows the filtered list, so a courier who
                                    // has orders but none completed sees the no-orders text.
                                    if (courierorderListTemp.isEmpty()) {
                                        no_ordertxt.setVisibility(View.VISIBLE);
                                        order_list.setVisibility(View.GONE);
                                    } else {
                                        no_ordertxt.setVisibility(View.GONE);
                                        order_list.setVisibility(View.VISIBLE);
                                        courierorderListAdapter.setCourierListAdapter(courierorderListTemp);
                                    }
                                }
                            }
                        });
                        all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    // Copies every courier order into the working list, so the
                                    // adapter shows the whole response again.
                                    courierorderListTemp.clear();
                                    for (CouierOrderModel.ORDER order : courierorderList) {
                                        if (courierorderList.isEmpty()) {
                                            no_ordertxt.setVisibility(View.VISIBLE);
                                            order_list.setVisibility(View.GONE);
                                        } else {
                                            no_ordertxt.setVisibility(View.GONE);
                                            order_list.setVisibility(View.VISIBLE);
                                            courierorderListTemp.add(order);
                                        }
                                    }
                                    if (courierorderList.isEmpty()) {
                                        no_ordertxt.setVisibility(View.VISIBLE);
                                        order_list.setVisibility(View.GONE);
                                    } else {
                                        order_list.setVisibility(View.VISIBLE);
                                        courierorderListAdapter.setCourierListAdapter(courierorderListTemp);
                                    }
                                }
                            }
                        });


                    } else {
                        // The customer listeners filter from orderListTemp, the full copy, into
                        // orderList, the list the customer adapter displays.
                        in_progress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    orderList.clear();
                                    for (OrderListModel.Order order : orderListTemp) {
                                        try {
                                            // Same case-insensitive comparison as the courier
                                            // filter; an order whose status lookup throws is
                                            // skipped.
                                            if (!order.getOrderStatus().equalsIgnoreCase("Completed")) {
                                                order_list.setVisibility(View.VISIBLE);
                                                orderList.add(order);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Visibility follows the full customer list, while the adapter
                                    // is given the filtered orderList.
                                    if (orderListTemp.isEmpty()) {
                                        no_ordertxt.setVisibility(View.VISIBLE);
                                        order_list.setVisibility(View.GONE);
                                    } else {
                                        order_list.setVisibility(View.VISIBLE);
                                        orderListAdapter.setOrderListAdapter(orderList);
                                    }
                                }
                            }
                        });
                        completed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                orderList.clear();
                                    for (OrderListModel.Order order : orderListTemp) {
                                        try {
                                            // Keeps only orders whose status equals "Completed" in
                                            // any letter case.
                                            if (order.getOrderStatus().equalsIgnoreCase("Completed")) {
                                                orderList.add(order);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (orderListTemp.isEmpty()) {
                                        no_ordertxt.setVisibility(View.VISIBLE);
                                        order_list.setVisibility(View.GONE);
                                    } else {
                                        order_list.setVisibility(View.VISIBLE);
                                        orderListAdapter.setOrderListAdapter(orderList);
                                    }

                                }
                            }
                        });
                        all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    // Restores the full customer list into the displayed list.
                                    orderList.clear();
                                    for (OrderListModel.Order order : orderListTemp) {
                                        orderList.add(order);
                                    }
                                    if (orderListTemp.isEmpty()) {
                                        no_ordertxt.setVisibility(View.VISIBLE);
                                        order_list.setVisibility(View.GONE);
                                    } else {
                                        order_list.setVisibility(View.VISIBLE);
                                        orderListAdapter.setOrderListAdapter(orderList);

                                    }
                                }
                            }
                        });


                    }
                    // The first fetch starts only after the listeners above are set, so when its
                    // response calls all.setChecked(true), the "all" listener is already in place
                    // to fill the list.
                    if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
                        GetCourierList();
                    } else {
                        getOrderList();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A pull refetches for the current role; the spinner is stopped in the onEvent handlers
        // for OrderListModel and CouierOrderModel.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
                    GetCourierList();
                } else {
                    getOrderList();
                }
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        return view;
    }

    /**
     * Opens SupportSelectionActivity with extra "from" set to "order", then finishes the host
     * activity.
     */
    @OnClick(R.id.add_btn)
    void addbutton() {
        Intent intent = new Intent(getActivity(), SupportSelectionActivity.class);
        intent.putExtra("from", "order");
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Passes the Uri to the host listener; does nothing between onDetach and the next onAttach,
     * while mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Receives the parsed customer order list. The spinner stops whatever the status; any status
     * other than "success" leaves the previous lists and adapter in place.
     */
    public void onEvent(OrderListModel orderListModel) {
        swipeContainer.setRefreshing(false);
        if (orderListModel.getStatus().equalsIgnoreCase("success")) {
            order_list.setVisibility(View.VISIBLE);
            // Two separate copies, so filters that clear and refill orderList never touch the full
            // list kept in orderListTemp.
            orderList = new ArrayList<>(orderListModel.getOrderList());
            orderListTemp = new ArrayList<>(orderListModel.getOrderList());
            // A new adapter is made on every response and bound to orderList, the list the radio
            // filters rewrite.
            orderListAdapter = new OrderListAdapter(getActivity(), orderList);
            order_list.setAdapter(orderListAdapter);
            if (orderList.isEmpty()) {
                no_ordertxt.setVisibility(View.VISIBLE);
                order_list.setVisibility(View.GONE);
            } else {
                no_ordertxt.setVisibility(View.GONE);
                order_list.setVisibility(View.VISIBLE);
            }
            // Checking "all" calls its listener only if it was not already checked; either way
            // orderList already holds every order from this response.
            all.setChecked(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host gets a
        // RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Chooses the delete endpoint by role and appends the order id to it, so an id of "abc"
     * becomes ORDER_DELETE_URL followed by "abc" for a customer. The request is queued under the
     * tag "delete_order_api"; a "delete_cus" StatusModel event leads to a refetch.
     */
    public void onEvent(DeleteOrderModel deleteOrderModel) {
        String url;
        if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")){
            url=URLs.ORDER_COURIER_DELETE_URL;
        }else {
            url=URLs.ORDER_DELETE_URL;
        }
        DeleteWebservice DeleteFacilityWebservice = new DeleteWebservice(url + deleteOrderModel.getId(), getActivity(),
                "delete_order_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(DeleteFacilityWebservice.getStringRequest(), "delete_order_api");

    }

    /**
     * Opens the customer order detail screen. It copies restaurant, delivery address, menu image,
     * time and fee fields from the order into intent extras.
     */
    public void onEvent(OrderListModel.Order order) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("restaurant_id", order.getRestaurantId());
        intent.putExtra("orderId", order.get_id());
        intent.putExtra("restaurent_image", order.getRestaurantImage());
        intent.putExtra("restaurent_image1", order.getRestaurantImage1());
        intent.putExtra("restaurent_image2", order.getRestaurantImage2());
        intent.putExtra("restaurent_image3", order.getRestaurantImage3());
        intent.putExtra("restaurent_image4", order.getRestaurantImage4());
        intent.putExtra("name", order.getRestaurantName());
        intent.putExtra("address", order.getRestaurantAddress());
        intent.putExtra("phone", order.getRestaurantPhone());
        intent.putExtra("payment_status", order.getOrderStatus());
        intent.putExtra("delivery_address", order.getDeliveryAddress().getAddress());
        intent.putExtra("zone", order.getDeliveryAddress().getZoneName());
        intent.putExtra("lat_delivery", order.getDeliveryAddress().getLatitude());
        intent.putExtra("lng_delivery", order.getDeliveryAddress().getLongitude());
        intent.putExtra("lat", order.getRestaurantLatitude());
        intent.putExtra("address_id", order.getDeliveryAddress().get_id());
        intent.putExtra("menu_img0", order.getMenuImage0());
        intent.putExtra("menu_img1", order.getMenuImage1());
        intent.putExtra("menu_img2", order.getMenuImage2());
        intent.putExtra("menu_img3", order.getMenuImage3());
        intent.putExtra("menu_img4", order.getMenuImage4());
        intent.putExtra("lng", order.getRestaurantLongitude());
        intent.putExtra("restaurantMenutype", order.getRestaurantMenutype());
        // Preferred arrival times go through Utils' UTC-to-local conversion here, while the
        // courier screens receive them unconverted.
        intent.putExtra("startTime", Utils.GetUTCDatetoLOaclConversion(order.getPrefferedArivalfromtime()));
        intent.putExtra("endTime", Utils.GetUTCDatetoLOaclConversion(order.getPrefferedArivaltotime()));
        intent.putExtra("processing_fee", order.getProcessingFee());
        intent.putExtra("subTotal", order.getSubTotal());
        intent.putExtra("grantTotal", order.getTotal());
        intent.putExtra("order_item", order.getOrderItemses());
        intent.putExtra("order_no", order.getOrderNo());
        intent.putExtra("courier_id", order.getCourierId());
        intent.putExtra("courier", order.getCourierName());
        intent.putExtra("verified", order.getVerified());
        intent.putExtra("tip_type", order.getTipAmount());
        intent.putExtra("payment_type", order.getPaymentType());
        intent.putExtra("cardprocessingFee", order.getCardprocessingFee());
        intent.putExtra("cardprocessingpercentage", order.getCardprocessingpercentage());
        intent.putExtra("delivery_fee", order.getAdditionalTip());
        // The processing fee is also saved to preferences under "processing_fee_server" before the
        // detail screen starts.
        PreferenceConnector.getInstance(getActivity()).savePreferences("processing_fee_server", order.getProcessingFee());
        startActivity(intent);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery before the view goes away, since onEvent handlers touch
        // swipeContainer and the list views.
        EventBus.getDefault().unregister(this);
        // Another tab may already have taken the receiver off; that throws and is ignored.
        if (mNotificationReceiver != null) {
            try {
                getActivity().unregisterReceiver(mNotificationReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * Only a status whose "from" is "delete_cus", matched ignoring case, triggers a refetch for
     * the current role; every other status is ignored.
     */
    public void onEvent(StatusModel statusModel) {
        if (statusModel.getFrom().equalsIgnoreCase("delete_cus")) {
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
                GetCourierList();
            } else {
                getOrderList();
            }
        }
    }

    /**
     * Registers on the bus before queuing the request, so the resulting OrderListModel event
     * reaches onEvent. The URL is ORDER_LIST_URL plus the saved "userId", or plus an empty string
     * if none is stored.
     */
    private void getOrderList() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GetWebService getOrderList = new GetWebService(URLs.ORDER_LIST_URL +
                PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("userId", ""), getActivity(),
                "order_list_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getOrderList.getStringRequest(), "order_list_api");
    }

    /**
     * The position argument is not read; the event always announces position 0, the value
     * onEvent(TabChange) treats as this tab.
     */
    @Override
    public void onChangeTab(int position) {
        // Tell other tabs that this one is now active so they stop listening
        TabChange tabChange=new TabChange();
        tabChange.setPosition(0);
        EventBus.getDefault().post(tabChange);

        // Registers the static receiver for the "notifications" action every time this tab is
        // shown, after taking off an earlier registration, so it is held once.
        try {
            getActivity().unregisterReceiver(mNotificationReceiver);
        } catch (IllegalArgumentException e) {
        }
        getActivity().registerReceiver(mNotificationReceiver, new IntentFilter("notifications"));
        // Registration comes after the post, so this fragment never receives its own announcement
        // while it is unsubscribed. If it was already registered, it receives position 0 and stays
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Same guest handling as in onCreateView; any other user gets a fetch each time the tab is
        // shown.
        if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("logged_in_as", "").equalsIgnoreCase("guest")) {
            logoutBtn.setText(getString(R.string.back_to_login));
            order_list.setVisibility(View.GONE);
            logoutBtn.setVisibility(View.VISIBLE);
            add_btn.setVisibility(View.GONE);
        } else {
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
                GetCourierList();
            } else {
                getOrderList();
            }
        }

    }
    /**
     * Any position other than 0 unsubscribes this fragment. It subscribes again in onChangeTab, in
     * either fetch method or in onActivityResult.
     */
    public void onEvent(TabChange tabChange) {
        if (tabChange.getPosition()!=0){
            EventBus.getDefault().unregister(this);
        }
    }
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);

    }

    /**
     * An inner class, so it uses the enclosing fragment's getActivity and fetch methods. A
     * broadcast with no extras is ignored; one with any extras triggers a refetch for the current
     * role.
     */
    public class MyPhoneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
                    GetCourierList();
                } else {
                    getOrderList();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unregistering and then registering again leaves exactly one subscription, whether or not
        // the fragment was subscribed before.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        try {
            // For request code 11, only RESULT_OK refetches. Every other request code always
            // refetches, and both paths call getOrderList, the customer fetch, whatever the role.
            if (requestCode == 11) {
                if (resultCode==Activity.RESULT_OK){
                    getOrderList();
                }
            }
            else {getOrderList();}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The courier counterpart of getOrderList. It registers first so the CouierOrderModel event is
     * delivered, then queues a request for COURIER_ORDER plus the saved "userId" under its own
     * tag.
     */
    public void GetCourierList() {
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
        GetWebService getOrderList = new GetWebService((URLs.COURIER_ORDER + PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("userId", "")),
                getActivity(), "courier_order_list_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getOrderList.getStringRequest(), "courier_order_list_api");
    }

    /**
     * Receives the courier order list; as with customers, only a "success" status replaces the
     * data, and the spinner stops either way.
     */
    public void onEvent(CouierOrderModel couierOrderModel) {
        swipeContainer.setRefreshing(false);
        if (couierOrderModel.getStatus().equalsIgnoreCase("success")) {
            order_list.setVisibility(View.VISIBLE);
            courierorderList = new ArrayList<>(couierOrderModel.getOrder());
            courierorderListTemp = new ArrayList<>(couierOrderModel.getOrder());
            // The adapter is built on the working copy courierorderListTemp, so later filter
            // rewrites of that list are what it shows.
            courierorderListAdapter = new CourierOrderListAdapter(getActivity(), courierorderListTemp);
            order_list.setAdapter(courierorderListAdapter);
            if (courierorderList.isEmpty()) {
                no_ordertxt.setVisibility(View.VISIBLE);
                order_list.setVisibility(View.GONE);
            } else {
                no_ordertxt.setVisibility(View.GONE);
                order_list.setVisibility(View.VISIBLE);
            }
            // If "all" was already checked, setChecked(true) does not call its listener, so the
            // block below refills the working copy itself and hands it to the adapter.
            all.setChecked(true);
            if (all.isChecked()) {
                courierorderListTemp.clear();

                for (CouierOrderModel.ORDER order : courierorderList) {
                    courierorderListTemp.add(order);

                }
                courierorderListAdapter.setCourierListAdapter(courierorderListTemp);
            }
        }
    }

    /**
     * Chooses the screen from the order's status, ignoring case: "Pending Acceptance" opens the
     * accept or reject screen and "Completed" opens the courier update screen. Any other status,
     * for example "Picked Up", opens the chat screen.
     */
    public void onEvent(CouierOrderModel.ORDER order) {
        if (order.getOrderStatus().equalsIgnoreCase("Pending Acceptance")) {
            // Unsubscribes before opening the accept or reject screen, so no bus events reach this
            // fragment until a later fetch, tab change or activity result registers it again.
            EventBus.getDefault().unregister(this);
            Intent intent = new Intent(getActivity(), AcceptRejectActivity.class);
            intent.putExtra("restaurant_id", order.getRestaurantId());
            intent.putExtra("orderId", order.get_id());
            intent.putExtra("rest_url", order.getRestaurantImage());
            intent.putExtra("name", order.getRestaurantName());
            intent.putExtra("cname", order.getRestaurantchineseName());
            intent.putExtra("address", order.getRestaurantAddress());
            intent.putExtra("phone", order.getRestaurantPhone());
            intent.putExtra("delivery_address", order.getDeliveryAddress().getAddress());
            intent.putExtra("zone", order.getDeliveryAddress().getZoneName());
            intent.putExtra("restaurantMenutype", order.getRestaurantMenutype());
            intent.putExtra("grantTotal", order.getTotal());
            intent.putExtra("tip_type", order.getTipAmount());
            intent.putExtra("discount", order.getDiscount());
            intent.putExtra("processing_fee", order.getProcessingFee());
            // Preferred arrival times are passed as received, without the local-time conversion
            // used on the customer detail path.
            intent.putExtra("startTime", order.getPrefferedArivalfromtime());
            intent.putExtra("endTime", order.getPrefferedArivaltotime());
            intent.putExtra("order_item", order.getOrderItemses());
            intent.putExtra("subTotal", order.getSubTotal());
            intent.putExtra("courier", order.getCourierName());
            intent.putExtra("gst", order.getGst());
            intent.putExtra("payment_type", order.getPaymentType());
            intent.putExtra("cardprocessingFee", order.getCardprocessingFee());
            intent.putExtra("cardprocessingpercentage", order.getCardprocessingpercentage());
            intent.putExtra("verified_phone", order.getVerifiedphonenumber());
            intent.putExtra("isAsap", order.getIsOrderForASAPDelivery());
            intent.putExtra("delivery_fee", order.getAdditionalTip());
            // Saved under the same "processing_fee_server" key that the customer path writes.
            PreferenceConnector.getInstance(getActivity()).savePreferences("processing_fee_server", order.getProcessingFee());
            startActivity(intent);
        } else if (order.getOrderStatus().equalsIgnoreCase("Completed")) {
            Intent intent = new Intent(getActivity(), UpdateOrderByCourierActivity.class);
            intent.putExtra("restaurant_id", order.getRestaurantId());
            intent.putExtra("orderId", order.get_id());
            intent.putExtra("restaurent_image", order.getRestaurantImage());
            intent.putExtra("name", order.getRestaurantName());
            intent.putExtra("cname", order.getRestaurantchineseName());
            intent.putExtra("address", order.getRestaurantAddress());
            intent.putExtra("phone", order.getRestaurantPhone());
            intent.putExtra("delivery_address", order.getDeliveryAddress().getAddress());
            intent.putExtra("zone", order.getDeliveryAddress().getZoneName());
            intent.putExtra("restaurantMenutype", order.getRestaurantMenutype());
            intent.putExtra("grantTotal", order.getTotal());
            intent.putExtra("tip_type", order.getTipAmount());
            intent.putExtra("discount", order.getDiscount());
            intent.putExtra("processing_fee", order.getProcessingFee());
            intent.putExtra("startTime", order.getPrefferedArivalfromtime());
            intent.putExtra("endTime", order.getPrefferedArivaltotime());
            intent.putExtra("order_item", order.getOrderItemses());
            intent.putExtra("subTotal", order.getSubTotal());
            intent.putExtra("address_id", order.getDeliveryAddress().get_id());
            intent.putExtra("menu_img0", order.getMenuImage0());
            intent.putExtra("menu_img1", order.getMenuImage1());
            intent.putExtra("menu_img2", order.getMenuImage2());
            intent.putExtra("menu_img3", order.getMenuImage3());
            intent.putExtra("menu_img4", order.getMenuImage4());
            intent.putExtra("userId", order.getUserId());
            intent.putExtra("order_status", order.getOrderStatus());
            intent.putExtra("order_no", order.getOrderNo());
            intent.putExtra("courier_id",   order.getCourierId());
            intent.putExtra("username", order.getUserName());
            intent.putExtra("modify_date", order.getModifiedDate());
            intent.putExtra("payment_status", order.getOrderStatus());
            intent.putExtra("gst", order.getGst());
            intent.putExtra("payment_type", order.getPaymentType());
            intent.putExtra("cardprocessingFee", order.getCardprocessingFee());
            intent.putExtra("cardprocessingpercentage", order.getCardprocessingpercentage());
            intent.putExtra("delivery_fee", order.getAdditionalTip());
            intent.putExtra("verified_phone", order.getVerifiedphonenumber());
            intent.putExtra("isAsap", order.getIsOrderForASAPDelivery());
            // The update screen gets the same saved processing fee, written just before it starts.
            PreferenceConnector.getInstance(getActivity()).savePreferences("processing_fee_server", order.getProcessingFee());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
            // The whole order object goes in as a single extra, so CouierOrderModel.ORDER must be
            // Serializable or Parcelable. "order" set to "courierfrag" marks where the chat screen
            // was opened from.
            intent.putExtra("orderdetail", order);
            intent.putExtra("order", "courierfrag");
            startActivity(intent);
        }


    }
}
