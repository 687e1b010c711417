/*
 * Shows restaurants in a two-column grid loaded page by page, with a search box, a zone picker, a
 * name-based category filter and a map that can replace the grid. Requests go onto the shared
 * request queue under fixed tags, and their results arrive as EventBus events handled by the
 * onEvent overloads, chosen by the event's parameter type, only between onResume and onPause.
 * restaurantses gathers every loaded row and restaurantsesTemp holds the rows the grid shows,
 * which search, zone and filter rebuild from restaurantses or from a fresh request. The fields
 * click, index, index1, loadMore, zone_id, searchrest and prefix together decide which endpoint
 * the next page comes from, where it starts, and whether a response replaces or extends the grid.
 * A non-empty checkInid extra switches to a single check-in request with zone and sort disabled,
 * and tapping a tile or a map info window opens CreateOrderActivity.
 */
package com.valmerix.fca.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.CommonModel;
import com.valmerix.fca.model.DealsModel;
import com.valmerix.fca.model.MarkerOptions;
import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.model.RestrauntMapModel;
import com.valmerix.fca.model.ZoneModel;
import com.valmerix.fca.services.GPSService;
import com.valmerix.fca.ui.adapters.RestaurantsAdapter;
import com.valmerix.fca.ui.adapters.ZoneListAdapter;
import com.valmerix.fca.ui.views.SpacesItemDecoration;
import com.valmerix.fca.utils.EndlessRecyclerViewScrollListener;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnMapReadyCallback so initilizeMap can pass this activity to getMapAsync and receive
 * the map in onMapReady.
 */
public class RestaurantListingActivity extends FragmentActivity implements OnMapReadyCallback {


    @BindView(R.id.locationTxtVw)
    TextView locationTxtVw;
    @BindView(R.id.locationBtn)
    ImageView locationBtn;
    @BindView(R.id.locationLayout)
    RelativeLayout locationLayout;
    @BindView(R.id.sortTxtVw)
    TextView sortTxtVw;
    @BindView(R.id.sortLayout)
    LinearLayout sortLayout;
    @BindView(R.id.restaurantRecyclerView)
    RecyclerView restaurantRecyclerView;
    @BindView(R.id.backBtn)
    LinearLayout backBtn;
    @BindView(R.id.searchrestr)
    SearchView restraunt_search;
    @BindView(R.id.lay_order)
    LinearLayout lay_order;
    /**
     * Set to 1 whenever the search text changes and back to 0 when a page of restaurants arrives;
     * being static, the value is shared by every instance of this activity.
     */
    public static int obj = 0;

    @BindView(R.id.noti_msg)
    TextView noti_msg;

    @BindView(R.id.spinner)

    Spinner spinner;
    @BindView(R.id.rest_title)

    TextView rest_title;
    @BindView(R.id.layoutholiday)

    RelativeLayout layoutholiday;
    /**
     * Delivery details are copied from the latest successful RestaurantsModel response and handed
     * to CreateOrderActivity when a tile is tapped; until such a response arrives they are null.
     */
    private String delivery_address;
    private String lat_delivery;
    private String lng_delivery;
    /**
     * Labels read from the same array resource the spinner adapter is built from, so the position
     * given to onItemSelected indexes the label the spinner shows.
     */
    private String[] sortArray;
    private String zone;


    private String nameres;

    /**
     * Preferred in and out times from the latest restaurant response; in check-in mode a tile tap
     * passes them through Utils.GetUTCDatetoLOaclConversion first.
     */
    private String start_time;
    private String end_time;
    /**
     * Entries for the zone dialog: a locally built All entry followed by the zones from the zone
     * response, appended in that order each time a successful ZoneModel arrives.
     */
    ArrayList<ZoneModel.LOCATIONS> zoneModels = new ArrayList<>();
    /**
     * Id of the chosen zone. Null or empty routes paging and search to the general endpoint, any
     * other value to the by-zone endpoint.
     */
    private String zone_id;
    private String msg;
    /**
     * Number of columns in the restaurant grid.
     */
    private final int COLUMN_NUMBERS = 2;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored.
     */
    private final int PERMISSION_REQUEST_CODE_LOCATION = 4222;
    /**
     * Spacing handed to SpacesItemDecoration for the grid.
     */
    private final int GRID_SPACE = 10;

    /**
     * This list holds the locations
     */
    private ArrayList<ZoneModel.LOCATIONS> locationsArrayList = new ArrayList<ZoneModel.LOCATIONS>();
    /**
     * This is common model for location and sort listing
     */
    private ArrayList<CommonModel> locationCommonModel = new ArrayList<CommonModel>();
    /**
     * Sort dialog entries, filled once by setSortAdapter. Each has type sort_type, which routes a
     * choice to onEvent(CommonModel), and a short name that becomes the filter text held in
     * prefix.
     */
    private ArrayList<CommonModel> sortCommonModel = new ArrayList<CommonModel>();
    /**
     * This is restaurant adapter
     */
    private RestaurantsAdapter rcAdapter;
    /**
     * This is grid layout manager
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * This is restaurant model
     */
    private ArrayList<RestaurantsModel.Restaurants> restaurantses = new ArrayList<RestaurantsModel.Restaurants>();
    /**
     * Rows the grid shows: a copy of restaurantses, or the subset whose lowercase name contains
     * the active filter, possibly sorted by name. Because restaurantses keeps every row loaded so
     * far, a filter can be widened again without a new request.
     */
    private ArrayList<RestaurantsModel.Restaurants> restaurantsesTemp = new ArrayList<RestaurantsModel.Restaurants>();
    private ArrayList<DealsModel.Deal> dealsModels = new ArrayList<DealsModel.Deal>();
    /**
     * Skips the first spinner callback, which Android fires for the initial selection once the
     * adapter is set, so opening the screen does not sort the grid.
     */
    private boolean isFirtTime = true;
    /**
     * This is the scroll listener
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Base of the general restaurant endpoint; getRestaurants appends the paging and search
     * parameters to it.
     */
    String url = URLs.RESTAURANT_URL;

    /**
     * Taken from the launching intent and forwarded unchanged to CreateOrderActivity.
     */
    String timestamp = "";


    /**
     * Copies of the latest page of restaurants, appended to restaurantses and restaurantsesTemp
     * respectively.
     */
    ArrayList<RestaurantsModel.Restaurants> rests = new ArrayList<>();
    /**
     * Complete map list from the last map response; zone changes filter it into
     * restaurantsMapList, and choosing All copies it back whole.
     */
    ArrayList<RestrauntMapModel.Restaurants> restMapTemp = new ArrayList<>();
    ArrayList<RestaurantsModel.Restaurants> restTemp = new ArrayList<>();


    /**
     * Empty in plain listing mode. A non-empty value makes onCreate send the check-in request,
     * makes every restaurant response replace the grid, and changes how times are passed on a tile
     * tap.
     */
    private String chekInId = "";
    /**
     * Page size sent as totalLength and multiplied by the page counter to get startIndex. The
     * response handler compares totals with the literal 20, which matches this value.
     */
    private int count = 20;
    /**
     * 1 while the next restaurant response should start a fresh grid with a new adapter; search
     * and zone changes set it, and showing such a response clears it.
     */
    private int click = 1;
    /**
     * Zero-based page counters: index for the general endpoint, index1 for the by-zone endpoint. A
     * new search or zone resets the matching one to 0, and the scroll listener advances it.
     */
    private int index = 0;
    /**
     * Whether the scroll listener may request another page. A response with a total of at least 20
     * keeps it on, a smaller total turns it off.
     */
    private boolean loadMore = true;
    private int index1 = 0;
    /**
     * URL-encoded search text, made of the filter prefix and the typed query, sent as searchTxt;
     * empty until the user types.
     */
    private String searchrest = "";
    private String gmtTime1;
    private String gmtTime2;
    Date date;
    Date date1;
    /**
     * Restaurants currently drawn as markers; rebuilt from restMapTemp on zone changes.
     */
    private ArrayList<RestrauntMapModel.Restaurants> restaurantsMapList = new ArrayList<>();
    /**
     * Map received in onMapReady, kept so a zone change can clear and redraw it without asking for
     * it again.
     */
    private GoogleMap googleMap;
    int k;
    /**
     * Position of the most recently placed marker; onMapReady moves the camera there before
     * applying zoom, bearing and tilt.
     */
    private LatLng sydney;
    /**
     * One MarkerOptions entry is appended here for each marker that onMapReady places.
     */
    private ArrayList<MarkerOptions> arrayList;
    SupportMapFragment mapFragment;
    /**
     * Links each placed marker to its restaurant id so a marker click can record which restaurant
     * was chosen; cleared at the start of every redraw.
     */
    Map<Marker, String> mMarkers = new HashMap<>();
    /**
     * Restaurant id of the marker clicked last, sent as map_id when an info window is clicked.
     */
    private String id;

    /**
     * Routes through onBackPressed so guests get the same redirect to MainTabActivity as with the
     * system back key.
     */
    @OnClick(R.id.backBtn)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Opens the shared list dialog with the entries from setSortAdapter; their type sort_type is
     * what onEvent(CommonModel) handles.
     */
    @OnClick(R.id.sortLayout)
    void onSortClick() {
        Utils.showCommonListDialog(RestaurantListingActivity.this, getString(R.string.sort), sortCommonModel);
    }

    /**
     * Clears any search text before opening the zone dialog. SearchView.setQuery fires
     * onQueryTextChange, so clearing also restarts paging with only the filter prefix as search
     * text.
     */
    @OnClick(R.id.locationLayout)
    void onLocationLayout() {
        // Only a non-empty search is cleared, so opening the dialog without a search sends no
        // request.
        if (!searchrest.equalsIgnoreCase("")) {
            restraunt_search.setQuery("", false);

        }
        showZoneListDialog();
    }

    /**
     * Expands the search field when it is tapped.
     */
    @OnClick(R.id.searchrestr)
    void onsearchrestr() {
        restraunt_search.onActionViewExpanded();

    }

    /**
     * Toggles between the grid and the map, using the map container's visibility as the current
     * state.
     */
    @OnClick(R.id.locationBtn)
    void onLocationIcon() {

        // Back to the grid: the list and the holiday layout return and the map is hidden, leaving
        // its markers as they were.
        if (rel_map.getVisibility() == View.VISIBLE) {
            restaurantRecyclerView.setVisibility(View.VISIBLE);
            rel_map.setVisibility(View.GONE);
            layoutholiday.setVisibility(View.VISIBLE);

        } else {
            // To the map: the search view is collapsed, the back button and title are restored and
            // the map is requested again, so markers are redrawn from restaurantsMapList on each
            // switch.
            restraunt_search.onActionViewCollapsed();
            backBtn.setVisibility(View.VISIBLE);
            rest_title.setVisibility(View.VISIBLE);
            layoutholiday.setVisibility(View.GONE);
            rel_map.setVisibility(View.VISIBLE);
            restaurantRecyclerView.setVisibility(View.GONE);


            initilizeMap();
        }


    }

    /**
     * Container of the map fragment; its visibility tells the toggle and the zone handler whether
     * the map or the grid is active.
     */
    @BindView(R.id.rel_map)
    RelativeLayout rel_map;

    /**
     * Reads the launching extras, issues the first requests, then builds the grid, paging
     * listener, sort spinner and search listeners. Responses are handled by the onEvent methods,
     * which receive events only after registration in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_listing);
        ButterKnife.bind(this);

        // Everything read from extras sits in one try block. If the intent has no extras,
        // getExtras returns null and the first getString throws, leaving chekInId empty, so the
        // screen falls back to listing mode. The map request comes first so it is sent even then.
        try {
            arrayList = new ArrayList<>();
            getrestaurantsForMap();
            // deals_list is forwarded untouched to CreateOrderActivity on a tile tap.
            dealsModels = (ArrayList<DealsModel.Deal>) getIntent().getSerializableExtra("deals_list");
            chekInId = getIntent().getExtras().getString("checkInid");
            userCheckInId = getIntent().getExtras().getString("userCheckInId");

            // A missing checkInid extra yields null; turning it into an empty string keeps the
            // later equalsIgnoreCase checks from throwing.
            if (chekInId == null) {
                chekInId = "";
            }


            courierName = getIntent().getExtras().getString("courier");
            courierId = getIntent().getExtras().getString("courierId");

            lay_order.setVisibility(View.GONE);

            timestamp = getIntent().getExtras().getString("timestamp");

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The zone list is fetched in both modes; its response fills zoneModels for the zone
        // dialog.
        getZone();

        // Listing mode loads page 0 of the general list. Check-in mode posts one request keyed by
        // the check-in id, disables the zone and sort layouts and empties both lists.
        if (chekInId.equalsIgnoreCase("")) {
            lay_order.setVisibility(View.GONE);
            getRestaurants(count, index);
            loadMore = true;


        } else {
            setLoginRequest();
            locationLayout.setEnabled(false);
            sortLayout.setEnabled(false);
            locationTxtVw.setText("Location");
            lay_order.setVisibility(View.GONE);
            restaurantses.clear();
            restaurantsesTemp.clear();


        }

        // The grid's layout manager is also handed to the endless scroll listener created below.
        gridLayoutManager = new GridLayoutManager(this, COLUMN_NUMBERS);
        restaurantRecyclerView = (RecyclerView) findViewById(R.id.restaurantRecyclerView);
        restaurantRecyclerView.setHasFixedSize(true);
        restaurantRecyclerView.setLayoutManager(gridLayoutManager);
        rcAdapter = new RestaurantsAdapter(RestaurantListingActivity.this, restaurantsesTemp);
        restaurantRecyclerView.addItemDecoration(new SpacesItemDecoration(GRID_SPACE));
        restaurantRecyclerView.setAdapter(rcAdapter);
        // onLoadMore advances the page counter of whichever endpoint zone_id selects and requests
        // that page; while loadMore is false it does nothing.
        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (loadMore) {
                    if (zone_id == null) {
                        zone_id = "";
                    }
                    // Example: with index at 1 in general mode, index becomes 2 and the request
                    // asks for 20 rows from startIndex 40.
                    if (zone_id.equalsIgnoreCase("")) {
                        index = index + 1;
                        getRestaurants(count, index);
                    } else {
                        index1 = index1 + 1;

                        getRestaurantsbyzone(count, index1);

                    }
                }
            }
        };

        restaurantRecyclerView.addOnScrollListener(scrollListener);
        // Fills sortCommonModel for the sort dialog.
        setSortAdapter();

        sortArray = getResources().getStringArray(R.array.sort_array);


        // The spinner shows the same sort_array labels that sortArray holds, in the same order.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.sort_array, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Only position 0 acts: it sets loadMore from whether that label is All, shows the label
        // and sorts the shown rows by name. Other positions leave the grid as it is.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                if (!isFirtTime) {
                    if (position == 0) {

                        if (sortArray[position].equalsIgnoreCase("All")) {
                            loadMore = true;

                        } else {
                            loadMore = false;

                        }


                        sortTxtVw.setText(sortArray[position]);


                        // String.compareTo is case-sensitive, so names starting with an uppercase
                        // letter come first: Zest sorts ahead of apple.
                        Collections.sort(restaurantsesTemp, new Comparator<RestaurantsModel.Restaurants>() {

                            @Override
                            public int compare(RestaurantsModel.Restaurants v1,
                                               RestaurantsModel.Restaurants v2) {

                                return v1.getName().compareTo(v2.getName());

                            }

                        });

                        // Handing the sorted list back to the adapter refreshes the grid in the
                        // new order.
                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);


                    }
                } else {
                    isFirtTime = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Setting the adapter triggers the initial selection callback that isFirtTime absorbs.
        spinner.setAdapter(adapter);

        // While the search field is open the back button and title are hidden; onClose shows them
        // again.
        restraunt_search.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backBtn.setVisibility(View.GONE);
                rest_title.setVisibility(View.GONE);


            }
        });

        // Returning false lets SearchView carry out its default close, clearing the text and
        // collapsing the field.
        restraunt_search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                backBtn.setVisibility(View.VISIBLE);
                rest_title.setVisibility(View.VISIBLE);
                return false;
            }
        });


        restraunt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to SearchView's default handling; results
                // already follow each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // The active filter short name goes in front of the trimmed query before URL
                // encoding. Example: filter -fc- and query " thai food " give -fc-thai food,
                // encoded as -fc-thai+food.
                searchrest = URLEncoder.encode(prefix + query.toString().trim());

                // zone_id picks the endpoint: empty searches the general list, anything else
                // searches within the chosen zone.
                if (zone_id == null) {
                    zone_id = "";
                }

                if (zone_id.equalsIgnoreCase("")) {
                    restaurantses.clear();
                    restaurantsesTemp.clear();
                    // Each change of the query restarts from page 0, and the pages still on their
                    // way for the earlier text are dropped. click = 1 makes the response attach a
                    // new adapter instead of adding to the old one.
                    index = 0;

                    obj = 1;
                    click = 1;


                    ApplicationController.getInstance().getRequestQueue().cancelAll("restaurants_api");
                    getRestaurants(count, index);
                } else {
                    restaurantses.clear();
                    restaurantsesTemp.clear();
                    index1 = 0;

                    obj = 1;
                    click = 1;

                    ApplicationController.getInstance().getRequestQueue().cancelAll("restaurantsbyzone_api");
                    getRestaurantsbyzone(count, index1);
                }

                return false;
            }
        });
    }

    /**
     * Asks for one permission. When Android says a rationale should be shown, a toast explains the
     * request first; the request is made in both cases, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public void requestPermission(String strPermission, int perCode, Context _c, Activity _a) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(_a, strPermission)) {
            Toast.makeText(this, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();

            ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
        } else {
            ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
        }
    }

    /**
     * Finds the map fragment in the layout and asks for the map asynchronously; onMapReady runs
     * once it is available.
     */
    private void initilizeMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Returns true only when the permission is granted for the given context.
     */
    public static boolean checkPermission(final String strPermission, Context _c, Activity _a) {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles only PERMISSION_REQUEST_CODE_LOCATION. A grant opens a progress dialog and starts a
     * location lookup; that dialog is closed in onEvent(Address).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_LOCATION:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted: look up the current address
                    Utils.getInstance().showCustomDialog(RestaurantListingActivity.this, "Getting address");
                    new GPSService(RestaurantListingActivity.this).getLocation();

                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
                break;


        }
    }

    /**
     * Handlers receive events only while registered, so responses posted while the activity is
     * paused are not delivered here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering here balances the registration in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    /**
     * POSTs the user id to the check-in endpoint with the check-in id appended to its URL, tagged
     * restaurantsBycheckIn_api.
     */
    private void setLoginRequest() {
        PostWebservice loginWebService = new PostWebservice(URLs.RESTRAUANT_LIST_BYCHECK_ID + chekInId, this.getInputJson(), this, "restaurantsBycheckIn_api", getString(R.string.getting_restaurants));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "restaurantsBycheckIn_api");
    }


    /**
     * Body for the check-in request: only userId from saved preferences, an empty string if none
     * is stored.
     */
    private Map<String, String> getInputJson() {
        Map<String, String> jsonObject = new HashMap<>();
        jsonObject.put("userId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
        return jsonObject;
    }

    /**
     * This method requests a page of restaurants
     */
    private void getRestaurants(int count, int index) {

        // Example: count 20 and index 2 give totalLength=20&startIndex=40. searchrest is already
        // URL-encoded. The tag restaurants_api is what the search listener cancels before starting
        // a new query.
        GetWebService loginWebService = new GetWebService(url + "?totalLength=" + count + "&startIndex=" + count * index + "&searchTxt=" + searchrest, this, "restaurants_api", getString(R.string.getting_restaurants));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "restaurants_api");
    }

    /**
     * Same paging as getRestaurants, with zone_id placed in the by-zone URL ahead of the query;
     * tagged restaurantsbyzone_api so a new search can cancel it.
     */
    private void getRestaurantsbyzone(int count, int index1) {
        GetWebService loginWebService = new GetWebService(URLs.RESTAURANTBYZONE_URL + zone_id + "?totalLength=" + count + "&startIndex=" + count * index1 + "&searchTxt=" + searchrest, this, "restaurantsbyzone_api", getString(R.string.getting_restaurants));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "restaurantsbyzone_api");
    }


    /**
     * Requests every restaurant of the saved regionId for the map, using an empty region id if
     * none is stored; the result arrives as a RestrauntMapModel event.
     */
    private void getrestaurantsForMap() {

        GetWebService loginWebService = new GetWebService(URLs.RESTARAUNT_FORMAP + PreferenceConnector.getInstance(this).loadSavedPreferences("regionId", ""), this, "restrauantmap_api", getString(R.string.getting_restaurants));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "restrauantmap_api");


    }

    /**
     * Fetches all zones; the ZoneModel result fills the zone dialog.
     */
    private void getZone() {
        GetWebService loginWebService = new GetWebService(URLs.ALL_ZONE, this, "zone_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "zone_api");


    }

    /**
     * This methods serve a result from events
     *
     * @param restaurantsModels This is restaurant model
     */
    public void onEvent(RestaurantsModel restaurantsModels) {
        // Only a success status is handled; any other response leaves the grid and paging state
        // untouched. Delivery address, zone, coordinates, preferred times and address id are
        // overwritten on every success, so a tile tap uses the latest values.
        if (restaurantsModels.getStatus().equalsIgnoreCase("success")) {
            delivery_address = restaurantsModels.getAddress();
            zone = restaurantsModels.getZoneName();
            lat_delivery = restaurantsModels.getLatitude();
            lng_delivery = restaurantsModels.getLongitude();
            start_time = restaurantsModels.getPrfferedIntime();
            Log.d("start_time", "start_time" + start_time);
            end_time = restaurantsModels.getPreferredOuttime();
            addressId = restaurantsModels.getAddressId();

            // In check-in mode every response replaces the grid instead of extending it.
            if (!chekInId.equalsIgnoreCase("")) {
                restaurantses.clear();
                restaurantsesTemp.clear();

            }
            // Two separate list copies of the page, one for each of the two lists.
            rests = new ArrayList<>(restaurantsModels.getRestaurantses());
            restTemp = new ArrayList<>(restaurantsModels.getRestaurantses());
            // A response with fewer than 20 restaurants that starts a new search or zone change
            // (click == 1) replaces the lists instead of being appended, so it does not stack on
            // stale rows. For example, total 7 on a fresh search clears both lists and shows just
            // those 7. A short final page of a longer result is appended.
            if (click == 1 && restaurantsModels.getTotal() < 20) {

                restaurantses.clear();
                restaurantsesTemp.clear();
            }
            restaurantses.addAll(rests);
            restaurantsesTemp.addAll(restTemp);


            // Example: a total of 20 keeps loadMore on so scrolling asks for the next page; a
            // total of 12 turns it off.
            if (restaurantsModels.getTotal() >= 20) {
                loadMore = true;
                obj = 0;
            } else {
                loadMore = false;
                obj = 0;
            }
            // click == 1 means a fresh search or zone change, so a new adapter is attached. Later
            // pages reuse the existing adapter. A short final page also gets a new adapter.
            if (click == 1 || restaurantsModels.getTotal() < 20) {
                rcAdapter = new RestaurantsAdapter(RestaurantListingActivity.this, restaurantsesTemp);
                restaurantRecyclerView.setAdapter(rcAdapter);
                click = 0;
            } else {
                rcAdapter.setRestaurantAdapter(restaurantsesTemp);
            }


            // The active sort filter is applied to restaurantsesTemp after it has been handed to
            // the adapter, and the filtered list is then handed to the adapter again.
            if (!prefix.equalsIgnoreCase("")) {
                restaurantsesTemp.clear();

                for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                    if (restaurants.getName().toLowerCase().contains(prefix)) {

                        restaurantsesTemp.add(restaurants);
                    }
                }
                rcAdapter.setRestaurantAdapter(restaurantsesTemp);


            }


        }
    }

    /**
     * This methods serve result from events
     *
     * @param restrauntMapModel This is map model
     */
    public void onEvent(RestrauntMapModel restrauntMapModel) {
        // On success two copies are kept: restaurantsMapList is drawn and narrowed by zone, while
        // restMapTemp stays complete for later zone changes. The map toggle button is made visible
        // once this data has arrived.
        if (restrauntMapModel.getStatus().equalsIgnoreCase("success")) {

            restaurantsMapList = new ArrayList<>(restrauntMapModel.getRestaurantses());
            restMapTemp = new ArrayList<>(restrauntMapModel.getRestaurantses());


            locationBtn.setVisibility(View.VISIBLE);

        }
    }

    /**
     * This method is called when the google map is ready to use
     *
     * @param googleMap This is the map object
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Redraws from scratch: existing markers and the marker-to-id map are cleared, then one
        // marker is added per entry of restaurantsMapList. Zone changes call this directly with
        // the stored map.
        this.googleMap = googleMap;
        googleMap.clear();
        mMarkers.clear();

        for (k = 0; k < restaurantsMapList.size(); k++) {
            // An entry whose latitude or longitude is missing or not numeric throws in
            // parseDouble; the catch skips it and the loop moves on to the next entry.
            try {

                double lats = Double.parseDouble(restaurantsMapList.get(k).getLatitude());
                double longs = Double.parseDouble(restaurantsMapList.get(k).getLongitude());
                sydney = new LatLng(lats, longs);
                // Each marker shows the restaurant's name as title and its address as snippet.
                Marker melbourne = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(sydney)
                        .title(restaurantsMapList.get(k).getName()).snippet(restaurantsMapList.get(k).getAddress()));

                mMarkers.put(melbourne, restaurantsMapList.get(k).getId());

                MarkerOptions markerOptions = new MarkerOptions();
                // Stores the LatLng's string form beside the marker itself.
                markerOptions.setLatslongs("" + sydney);
                markerOptions.setMarker(melbourne);

                arrayList.add(markerOptions);
            } catch (Exception e) {

                e.printStackTrace();
            }
            // The click listener records the tapped marker's restaurant id and shows its info
            // window; returning true stops the map's default handling of the click.
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {

                    id = mMarkers.get(marker);
                    Log.e("idid", "id" + id);


                    marker.showInfoWindow();
                    return true;
                }
            });
        }

        // getInfoWindow returns null, so the map keeps its default frame and calls
        // getInfoContents, which fills custom_info_window with the marker's title and snippet.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View v = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                TextView title = (TextView) v.findViewById(com.wang.avi.R.id.title);
                TextView snippet = (TextView) v.findViewById(R.id.snippet);
                title.setText(marker.getTitle());
                snippet.setText(marker.getSnippet());
                return v;
            }
        });
        // The camera first jumps to the last marker placed, if any, then keeps that target while
        // applying zoom 10, bearing 20 and tilt 35. With no marker placed it keeps the current
        // target.
        if (sydney != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        }
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(googleMap.getCameraPosition().target)
                .zoom(10)
                .bearing(20)
                .tilt(35)
                .build()));

        // Clicking an info window opens CreateOrderActivity with the id stored by the last marker
        // click as map_id and from set to Mapclick, then finishes this activity.
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                final Intent intent = new Intent(RestaurantListingActivity.this, CreateOrderActivity.class);

                intent.putExtra("map_id", id);


                intent.putExtra("from", "Mapclick");

                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * This method sets the adapter
     */
    private void setSortAdapter() {


        // Entries are added in display order: the all entry with an empty short name, the popular
        // entry with r, then the category entries whose short names are matched inside lowercase
        // restaurant names.
        CommonModel commonModel = new CommonModel();
        commonModel.setTitle(getString(R.string.all));
        commonModel.setType("sort_type");
        commonModel.setShortName("");
        sortCommonModel.add(commonModel);

        CommonModel commonModel1 = new CommonModel();
        commonModel1.setTitle(getString(R.string.popular));
        commonModel1.setType("sort_type");
        commonModel1.setShortName("r");

        sortCommonModel.add(commonModel1);

        CommonModel commonModel2 = new CommonModel();
        commonModel2.setType("sort_type");
        commonModel2.setTitle(getString(R.string.fc));
        commonModel2.setShortName("-fc-");

        sortCommonModel.add(commonModel2);


        CommonModel commonModel3 = new CommonModel();
        commonModel3.setType("sort_type");
        commonModel3.setTitle(getString(R.string.hk));
        commonModel3.setShortName("-hk-");
        sortCommonModel.add(commonModel3);

        CommonModel commonModel4 = new CommonModel();
        commonModel4.setType("sort_type");
        commonModel4.setTitle(getString(R.string.mt));
        commonModel4.setShortName("-mt-");
        sortCommonModel.add(commonModel4);

        CommonModel commonModel5 = new CommonModel();
        commonModel5.setType("sort_type");
        commonModel5.setTitle(getString(R.string.sc));
        commonModel5.setShortName("-sc-");
        sortCommonModel.add(commonModel5);

        CommonModel commonModel6 = new CommonModel();
        commonModel6.setType("sort_type");
        commonModel6.setTitle(getString(R.string.sh));
        commonModel6.setShortName("-sh-");
        sortCommonModel.add(commonModel6);

        CommonModel commonModel7 = new CommonModel();
        commonModel7.setType("sort_type");
        commonModel7.setTitle(getString(R.string.tw));
        commonModel7.setShortName("-tw-");
        sortCommonModel.add(commonModel7);

        CommonModel commonModel8 = new CommonModel();
        commonModel8.setType("sort_type");
        commonModel8.setTitle(getString(R.string.jc));
        commonModel8.setShortName("-jc-");
        sortCommonModel.add(commonModel8);

        CommonModel commonModel9 = new CommonModel();
        commonModel9.setType("sort_type");
        commonModel9.setTitle(getString(R.string.ct));
        commonModel9.setShortName("-ct-");
        sortCommonModel.add(commonModel9);

        CommonModel commonModel10 = new CommonModel();
        commonModel10.setType("sort_type");
        commonModel10.setTitle(getString(R.string.bbq));
        commonModel10.setShortName("-bbq-");
        sortCommonModel.add(commonModel10);

        CommonModel commonModel11 = new CommonModel();
        commonModel11.setType("sort_type");
        commonModel11.setTitle(getString(R.string.cc));
        commonModel11.setShortName("-ds-");
        sortCommonModel.add(commonModel11);
    }

    /**
     * This is event listener for locationCommonModel and sort
     *
     * @param commonModel This is common model object
     */
    public void onEvent(CommonModel commonModel) {

        // Only type sort_type is handled. Each category entry follows one pattern: if any loaded
        // restaurant's lowercase name contains its short name, the shown list becomes those
        // restaurants and the label changes; otherwise the short name is emptied and a warning
        // shown, leaving the grid as it was.
        boolean isAvailable = false;

        switch (commonModel.getType()) {

            case "sort_type":

                // a_z sorts the shown rows by case-sensitive name comparison without filtering
                // them.
                if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.a_z))) {
                    Collections.sort(restaurantsesTemp, new Comparator<RestaurantsModel.Restaurants>() {

                        @Override
                        public int compare(RestaurantsModel.Restaurants v1,
                                           RestaurantsModel.Restaurants v2) {

                            return v1.getName().compareTo(v2.getName());

                        }

                    });

                    rcAdapter.setRestaurantAdapter(restaurantsesTemp);
                    sortTxtVw.setText(getString(R.string.a_z));
                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.tw))) {

                    // The check runs over restaurantses, every row loaded so far, not just the
                    // rows shown. Example: short name -tw- matches a restaurant named Cafe -TW-
                    // because its lowercase form contains -tw-.
                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                            isAvailable = true;

                            break;
                        }
                    }

                    if (isAvailable) {
                        sortTxtVw.setText(getString(R.string.tw));
                        restaurantsesTemp.clear();
                        for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                            if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                                restaurantsesTemp.add(restaurants);
                            }
                        }

                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);

                    } else {
                        commonModel.setShortName("");
                        Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_restaurant_is_available), getString(R.string.ok), RestaurantListingActivity.this);
                    }


                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.hk))) {

                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                            isAvailable = true;

                            break;
                        }
                    }

                    if (isAvailable) {
                        sortTxtVw.setText(getString(R.string.hk));
                        restaurantsesTemp.clear();
                        for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                            if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                                restaurantsesTemp.add(restaurants);
                            }
                        }

                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);

                    } else {
                        commonModel.setShortName("");
                        Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_restaurant_is_available), getString(R.string.ok), RestaurantListingActivity.this);
                    }
                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.sc))) {

                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                            isAvailable = true;

                            break;
                        }
                    }

                    if (isAvailable) {
                        sortTxtVw.setText(getString(R.string.sc));
                        restaurantsesTemp.clear();
                        for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                            if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                                restaurantsesTemp.add(restaurants);
                            }
                        }

                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);

                    } else {
                        commonModel.setShortName("");
                        Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_restaurant_is_available), getString(R.string.ok), RestaurantListingActivity.this);
                    }
                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.fc))) {

                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                            isAvailable = true;

                            break;
                        }
                    }

                    if (isAvailable) {
                        sortTxtVw.setText(getString(R.string.fc));
                        restaurantsesTemp.clear();
                        for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                            if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                                restaurantsesTemp.add(restaurants);
                            }
                        }
                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);
                    } else {
                        commonModel.setShortName("");
                        Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_restaurant_is_available), getString(R.string.ok), RestaurantListingActivity.this);
                    }

                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.sh))) {
                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                            isAvailable = true;

                            break;
                        }
                    }

                    if (isAvailable) {
                        sortTxtVw.setText(getString(R.string.sh));
                        restaurantsesTemp.clear();
                        for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                            if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                                restaurantsesTemp.add(restaurants);
                            }
                        }

                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);

                    } else {
                        commonModel.setShortName("");
                        Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_restaurant_is_available), getString(R.string.ok), RestaurantListingActivity.this);
                    }
                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.mt))) {
                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                            isAvailable = true;

                            break;
                        }
                    }

                    if (isAvailable) {
                        sortTxtVw.setText(getString(R.string.mt));
                        restaurantsesTemp.clear();
                        for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                            if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                                restaurantsesTemp.add(restaurants);
                            }
                        }

                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);

                    } else {
                        commonModel.setShortName("");
                        Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_restaurant_is_available), getString(R.string.ok), RestaurantListingActivity.this);
                    }
                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.jc))) {
                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                            isAvailable = true;

                            break;
                        }
                    }

                    if (isAvailable) {
                        sortTxtVw.setText(getString(R.string.jc));
                        restaurantsesTemp.clear();
                        for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                            if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                                restaurantsesTemp.add(restaurants);
                            }
                        }

                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);

                    } else {
                        commonModel.setShortName("");
                        Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_restaurant_is_available), getString(R.string.ok), RestaurantListingActivity.this);
                    }
                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.ct))) {
                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                            isAvailable = true;

                            break;
                        }
                    }

                    if (isAvailable) {
                        sortTxtVw.setText(getString(R.string.ct));
                        restaurantsesTemp.clear();
                        for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                            if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                                restaurantsesTemp.add(restaurants);
                            }
                        }

                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);

                    } else {
                        commonModel.setShortName("");
                        Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_restaurant_is_available), getString(R.string.ok), RestaurantListingActivity.this);
                    }
                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.bbq))) {
                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                            isAvailable = true;

                            break;
                        }
                    }

                    if (isAvailable) {
                        sortTxtVw.setText(getString(R.string.bbq));
                        restaurantsesTemp.clear();
                        for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                            if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                                restaurantsesTemp.add(restaurants);
                            }
                        }

                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);

                    } else {
                        commonModel.setShortName("");
                        Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_restaurant_is_available), getString(R.string.ok), RestaurantListingActivity.this);
                    }
                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.cc))) {
                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                            isAvailable = true;

                            break;
                        }
                    }

                    if (isAvailable) {
                        sortTxtVw.setText(getString(R.string.cc));
                        restaurantsesTemp.clear();
                        for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                            if (restaurants.getName().toLowerCase().contains(commonModel.getShortName())) {
                                restaurantsesTemp.add(restaurants);
                            }
                        }

                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);

                    } else {
                        commonModel.setShortName("");
                        Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_restaurant_is_available), getString(R.string.ok), RestaurantListingActivity.this);
                    }
                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.all))) {

                    // The all entry restores every loaded row and clears the short name, so prefix
                    // becomes empty below.
                    sortTxtVw.setText(getString(R.string.all));
                    restaurantsesTemp.clear();
                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        restaurantsesTemp.add(restaurants);

                    }

                    {

                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);
                        commonModel.setShortName("");

                    }
                } else if (commonModel.getTitle().equalsIgnoreCase(getString(R.string.popular))) {
                    // The popular entry keeps rows whose lowercase name contains the letter r, its
                    // short name.
                    sortTxtVw.setText(getString(R.string.popular));

                    restaurantsesTemp.clear();
                    for (RestaurantsModel.Restaurants restaurants : restaurantses) {

                        if (restaurants.getName().toLowerCase().contains("r")) {
                            restaurantsesTemp.add(restaurants);
                        }
                    }


                    {
                        rcAdapter.setRestaurantAdapter(restaurantsesTemp);
                    }
                }
                // prefix takes the chosen short name, or an empty string after all or a failed
                // match. It is put in front of later search text and reapplied to each new page in
                // onEvent(RestaurantsModel).
                prefix = commonModel.getShortName();
                break;
        }
    }


    /**
     * Lowercase short name of the active filter; empty means no filter.
     */
    String prefix = "";

    /**
     * Public no-argument constructor, which Android needs to create the activity.
     */
    public RestaurantListingActivity() {
    }

    /**
     * Courier and check-in details from the launching intent, forwarded to CreateOrderActivity.
     */
    private String courierId, courierName, userCheckInId;

    /**
     * Address id from the latest restaurant response, forwarded as address_id.
     */
    private String addressId;


    /**
     * This method serve the event listener
     *
     * @param restaurants This is restaurant model object
     */
    public void onEvent(RestaurantsModel.Restaurants restaurants) {

        // Guests get a login warning instead of the order screen.
        if (PreferenceConnector.getInstance(RestaurantListingActivity.this).loadSavedPreferences("logged_in_as", "").equalsIgnoreCase("guest")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.login_first), getString(R.string.ok), RestaurantListingActivity.this);
        } else {

            Intent intent = new Intent(RestaurantListingActivity.this, CreateOrderActivity.class);
            // Listing mode passes the stored times unchanged. Check-in mode first parses both with
            // the yyyy-MM-dd'T'HH:mm:ss.SSSS pattern as a check; if either is missing or does not
            // parse, the catch skips both extras, otherwise each goes through
            // Utils.GetUTCDatetoLOaclConversion.
            if (chekInId.equalsIgnoreCase("")) {

                intent.putExtra("startTime", start_time);
                intent.putExtra("endTime", end_time);
            } else {
                SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS");

                try {

                    currentDate.parse(start_time);
                    currentDate.parse(end_time);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");


                    gmtTime1 = Utils.GetUTCDatetoLOaclConversion(start_time);
                    gmtTime2 = Utils.GetUTCDatetoLOaclConversion(end_time);

                    intent.putExtra("startTime", gmtTime1);
                    intent.putExtra("endTime", gmtTime2);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            intent.putExtra("restaurant_id", restaurants.getId());
            intent.putExtra("image_url", restaurants.getImageUrl());
            intent.putExtra("rest_url", restaurants.getRestaurantImage1());
            // With the saved language Chinese, a non-empty Chinese name is preferred; the address
            // is the same in every case.
            if (PreferenceConnector.getInstance(RestaurantListingActivity.this).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {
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
            // The delivery fields come from the latest restaurant response and are null if none
            // has arrived yet.
            intent.putExtra("delivery_address", delivery_address);
            intent.putExtra("lng_delivery", lng_delivery);
            intent.putExtra("lat_delivery", lat_delivery);
            intent.putExtra("zone", zone);
            intent.putExtra("menu_type", restaurants.getMenuType());
            intent.putExtra("check_id", chekInId);
            intent.putExtra("courier", courierName);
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
            intent.putExtra("location_name", restaurants.getLocationName());
            intent.putExtra("hours_of_operation", restaurants.getHoursOfOperation());
            intent.putExtra("courier_id", courierId);
            intent.putExtra("userCheckInId", userCheckInId);
            intent.putExtra("from", "");
            intent.putExtra("deals_list", dealsModels);
            intent.putExtra("timestamp", timestamp);
            startActivity(intent);
        }

    }

    /**
     * This methods serve the event listener
     *
     * @param address This is address object
     */
    public void onEvent(Address address) {
        // A non-null address fills a dialog without a title with sub-locality, sub-admin area,
        // state, country code and postal code, each passed through Utils.getValidatedString. The
        // progress dialog opened on permission grant is closed whether or not an address came.
        if (address != null) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_location);
            dialog.setCancelable(true);

            TextView subLocalityTxtVw = (TextView) dialog.findViewById(R.id.subLocalityTxtVw);
            TextView subAdminTxtVw = (TextView) dialog.findViewById(R.id.subAdminTxtVw);
            TextView stateTxtVw = (TextView) dialog.findViewById(R.id.stateTxtVw);
            TextView countryCodeTxtVw = (TextView) dialog.findViewById(R.id.countryCodeTxtVw);
            TextView zipTxtVw = (TextView) dialog.findViewById(R.id.zipTxtVw);
            TextView okBtn = (TextView) dialog.findViewById(R.id.okBtn);

            subLocalityTxtVw.setText(Utils.getValidatedString(address.getSubLocality(), this));
            subAdminTxtVw.setText(Utils.getValidatedString(address.getSubAdminArea(), this));
            stateTxtVw.setText(Utils.getValidatedString(address.getAdminArea(), this));
            countryCodeTxtVw.setText(Utils.getValidatedString(address.getCountryCode(), this));
            zipTxtVw.setText(Utils.getValidatedString(address.getPostalCode(), this));

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
        Utils.getInstance().cancelCustomDialog();
    }

    /**
     * This methods serve event listener
     *
     * @param zoneModel This is locationsArrayList model
     */
    public void onEvent(ZoneModel zoneModel) {
        // The status check ignores case. The All entry is built locally with only a name and put
        // first, so the dialog offers it above the server's zones; the location label resets to
        // All.
        if (zoneModel.getStatus().equalsIgnoreCase("Success")) {
            ZoneModel zoneModel1 = new ZoneModel();
            ZoneModel.LOCATIONS loc = zoneModel1.new LOCATIONS();
            loc.setName(getString(R.string.all));
            zoneModels.add(loc);
            for (ZoneModel.LOCATIONS location : zoneModel.getLocations()) {
                zoneModels.add(location);


            }
            locationTxtVw.setText("All");

        }
    }

    /**
     * This method shows zone listing dialog
     */
    public void showZoneListDialog() {
        // The dialog lists zoneModels; ZoneListAdapter also receives the dialog itself. A picked
        // zone is handled by onEvent(ZoneModel.LOCATIONS).
        final Dialog dialog = new Dialog(RestaurantListingActivity.this);
        dialog.setTitle(getString(R.string.select_zone));

        dialog.setContentView(R.layout.dialog_common_listing);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        ZoneListAdapter zoneAdapter = new ZoneListAdapter(RestaurantListingActivity.this, zoneModels, dialog);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(RestaurantListingActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(zoneAdapter);
        dialog.show();
    }

    /**
     * Applies a chosen zone and empties both restaurant lists first. With the map visible the
     * markers are rebuilt from restMapTemp; with the grid visible paging restarts for the matching
     * endpoint.
     */
    public void onEvent(ZoneModel.LOCATIONS zoneModel) {

        zone_id = zoneModel.get_id();
        restaurantses.clear();
        restaurantsesTemp.clear();

        locationTxtVw.setText(zoneModel.getName());
        // For All on the map, restaurantsMapList becomes a full copy of restMapTemp; on the grid,
        // page 0 of the general list is requested, the scroll listener's state is reset and click
        // is set so the response starts a new grid.
        if (zoneModel.getName().equalsIgnoreCase(getString(R.string.all))) {
            if (rel_map.getVisibility() == View.VISIBLE) {
                googleMap.clear();
                restaurantsMapList.clear();
                restaurantsMapList = new ArrayList<>(restMapTemp);
                onMapReady(googleMap);

            } else {

                index = 0;
                getRestaurants(count, index);
                scrollListener.resetState();
                click = 1;
            }
        } else {

            // For a named zone on the map, only restaurants whose location name equals the zone
            // name, ignoring case, are kept; on the grid, page 0 of the by-zone list is requested.
            if (rel_map.getVisibility() == View.VISIBLE) {
                googleMap.clear();
                restaurantsMapList.clear();
                for (int i = 0; i < restMapTemp.size(); i++) {
                    if (restMapTemp.get(i).getLocationName().equalsIgnoreCase(zoneModel.getName())) {
                        restaurantsMapList.add(restMapTemp.get(i));
                    }
                }
                onMapReady(googleMap);
            } else {
                index1 = 0;
                getRestaurantsbyzone(count, index1);
                scrollListener.resetState();
                click = 1;

            }
        }
        // Any active filter is dropped and the sort label reset, since the rows it was applied to
        // are gone.
        prefix = "";
        sortTxtVw.setText(getString(R.string.all));

    }

    /**
     * Guests leaving this screen are sent to MainTabActivity and this activity finishes; others
     * get the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (PreferenceConnector.getInstance(RestaurantListingActivity.this).loadSavedPreferences("logged_in_as", "").equalsIgnoreCase("guest")) {

            {
                Intent intent = new Intent(RestaurantListingActivity.this, MainTabActivity.class);
                startActivity(intent);
                finish();
            }

        } else {
            super.onBackPressed();
        }
    }
}
