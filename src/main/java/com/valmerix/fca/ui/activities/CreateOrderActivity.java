/*
 * Builds an order screen either from intent extras or, when opened from a map, from a restaurant
 * lookup, then collects items, delivery details and payment and posts the order. Server answers
 * and adapter changes arrive as EventBus events while the screen is between onResume and onPause.
 * Item-related events call refreshSelected, which rebuilds orderItemsModels from the live lists in
 * adapterItems, and setPriceTable then recomputes every amount. getInputJson reads these price
 * fields at submit time, so they carry the last recalculation. A successful order hands its result
 * to CouriesListActivity and closes this screen.
 */
package com.valmerix.fca.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.astuetz.PagerSlidingTabStrip;
import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.CommonModel;
import com.valmerix.fca.model.CustomOrderAddedModel;
import com.valmerix.fca.model.GalleryModel;
import com.valmerix.fca.model.MenuItemsModel;
import com.valmerix.fca.model.OrderItemsModel;
import com.valmerix.fca.model.PriceModel;
import com.valmerix.fca.model.ProcessingModel;
import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.model.SingleRestrauantModel;
import com.valmerix.fca.model.SubmitOrderModel;
import com.valmerix.fca.ui.adapters.DynamicMenuAdapter;
import com.valmerix.fca.ui.adapters.MenuAdapter;
import com.valmerix.fca.ui.adapters.SelectedItemAdapter;
import com.valmerix.fca.ui.views.NestedListView;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's new order: the chosen restaurant with its menu tabs (MenuAdapter: one MenuFragment per
 * category and a last CustomMenuFragment for self-entered items; simple menus take self-entered
 * items here), the selected items, delivery address and time window, tip, discount code, fees and
 * cash or card. Submitting posts the order (order_api) and opens the courier list for it.
 */
public class CreateOrderActivity extends AppCompatActivity {

    /**
     * Request code for the CALL_PHONE permission, matched in onRequestPermissionsResult.
     */
    private static final int MY_REQUEST_CODE = 1131;
    /**
     * Request code for ManageAddress; onActivityResult reads the picked address under it.
     */
    private static final int ADDRESS_CODE = 22;
    /**
     * Request code for Link_cards; a verified card switches the payment to card.
     */
    private static final int CARD_CODE = 33;

    ViewPager viewPager;
    Button viewMenuBtn;
    Button vew_rest_imge;
    PagerSlidingTabStrip tabsStrip;
    TextView subTotalTxtVw;
    TextView totalTxtVw;
    TextView gst_tax;
    TextView tipTxtvw;
    TextView tipPercentageTxtVw;
    TextView processinFeeTxtVw;
    TextView grandTotalTxtVw;
    LinearLayout totalLayout;
    EditText discountEditTxt;
    EditText priceEdtTw;
    EditText itemNameEdtTw;
    LinearLayout menuLayout;
    LinearLayout selfLayout;
    ImageView restaurantImg;
    NestedListView selfListVw;
    NestedListView menuListVw;
    TextView restaurantNameTxtVw;
    TextView phoneTxtVw;
    TextView locationUserTxtVw;
    TextView locationTxtVw;
    TextView timeTxtVw;
    TextView startTimeTxVw;
    TextView endTimeTxVw;
    TextView zone_name;
    ImageView end_icon;
    ImageView start_icon;
    ImageView timeCheck;
    ImageView asapCheck;
    LinearLayout startTimeLayout;
    LinearLayout endTimeLayout;
    LinearLayout locationUserlay;
    TextView deliveryFeeTxtVw;
    TextView deliveryFeeTxtTxtVw;
    TextView acntVrfctnStatus;
    LinearLayout lnrCash;
    RelativeLayout rltvCard_processingFree;
    LinearLayout lnrCard;
    LinearLayout editImg;
    TextView txtSlct_cash;
    TextView txtSlct_card;
    TextView txtCardProcessingFee;
    TextView grandTotalTxtFinal;
    EditText phoneNumberTxtVw;

    /**
     * restaurantId comes from the intent or from the map lookup. The menu request and the order
     * both use it.
     */
    private String userId, restaurantId, menuType, restaurantImage, hoursOfOperation;
    /**
     * The chosen delivery address; address_id must be non-empty before an order can be submitted.
     */
    String delivery_address, zone, address_id, lat_delivery, lng_delivery;
    private String checkId, courierId, courierName, userCheckInId;
    String menu_img0, menu_img1, menu_img2, menu_img3, menu_img4;
    /**
     * Kept so that the permission callback can dial the number last copied.
     */
    private String phoneNmber = "";
    /**
     * Empty until onApply stores a code; it is sent as it is with the order.
     */
    String discountCode = "";
    /**
     * Either COD or CREDIT. CREDIT adds the card fee in setPriceTable and the card fields in
     * getInputJson.
     */
    private String paymentType = "COD";
    /**
     * True sends no arrival window; false requires both times before submitting.
     */
    private boolean isAsap = true;
    /**
     * The starting tip percentage, matching the 10% label that setTipList shows.
     */
    private double tipPercentage = 10;
    /**
     * setPriceTable recomputes these on each change, and getInputJson reads them directly.
     */
    double subTotal = 0, gst = 0, tipAmount = 0, processingFee = 0, cardFee = 0, grandTotal = 0;
    /**
     * deliveryAmount is added to the total and sent as additionalTip; discount is subtracted from
     * the total.
     */
    double deliveryAmount = 0, discount = 0;
    /**
     * Built once in setTipList and listed by OnTipLayout.
     */
    private ArrayList<CommonModel> tipCommonModel = new ArrayList<>();
    private ArrayList<GalleryModel> galleryModels = new ArrayList<>();
    /**
     * Items typed in for a simple menu; selfMenuAdapter shares this list object.
     */
    private ArrayList<MenuItemsModel.MenuItems> selfMenuItemses = new ArrayList<>();
    /** The live item lists of every menu adapter on this screen (each posted in a CustomOrderAddedModel). */
    private ArrayList<ArrayList<OrderItemsModel>> adapterItems = new ArrayList<>();
    /** The items with a quantity, shown in selfListVw and sent with the order. */
    private ArrayList<OrderItemsModel> orderItemsModels = new ArrayList<>();
    private SelectedItemAdapter selectedItemAdapter;
    private DynamicMenuAdapter selfMenuAdapter;
    /**
     * The id given to the next self-entered item, counting up from 0 for this screen.
     */
    private int selfMenuId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showScreen();
    }

    /** Lays out and fills the screen; the order detail screen shows its own. */
    void showScreen() {
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);
        // a new order starts from an empty running total of the menu adapters
        DynamicMenuAdapter.totalPrice = 0;
        Intent intent = getIntent();
        userId = PreferenceConnector.getInstance(this).loadSavedPreferences("userId", "");
        // The adapter shares orderItemsModels, so refreshSelected changes what it shows without a
        // new adapter.
        selectedItemAdapter = new SelectedItemAdapter(this, orderItemsModels);
        selfListVw.setAdapter(selectedItemAdapter);
        setTipList();

        delivery_address = intent.getStringExtra("delivery_address");
        zone = intent.getStringExtra("zone");
        address_id = intent.getStringExtra("address_id");
        lat_delivery = intent.getStringExtra("lat_delivery");
        lng_delivery = intent.getStringExtra("lng_delivery");
        checkId = intent.getStringExtra("check_id");
        courierId = intent.getStringExtra("courier_id");
        courierName = intent.getStringExtra("courier");
        userCheckInId = intent.getStringExtra("userCheckInId");
        locationUserTxtVw.setText(Utils.getValidatedString(delivery_address, this));
        zone_name.setText(Utils.getValidatedString(zone, this));
        // A non-empty startTime from the caller pre-selects a timed window, with both times passed
        // through Utils.GetUTCDatetoLOaclConversion for display; otherwise ASAP is chosen.
        if (intent.getStringExtra("startTime") != null && !intent.getStringExtra("startTime").equalsIgnoreCase("")) {
            startTimeTxVw.setText(Utils.GetUTCDatetoLOaclConversion(intent.getStringExtra("startTime")));
            endTimeTxVw.setText(Utils.GetUTCDatetoLOaclConversion(intent.getStringExtra("endTime")));
            timeCheck();
        } else {
            asapCheck();
        }

        // A map click supplies only a map id. The restaurant is fetched, and setRestaurant then
        // runs from onEvent(SingleRestrauantModel); otherwise every detail comes in the extras.
        if ("Mapclick".equalsIgnoreCase(intent.getStringExtra("from"))) {
            getRestaurantOnMap(intent.getStringExtra("map_id"));
        } else {
            restaurantId = intent.getStringExtra("restaurant_id");
            setRestaurant(intent.getStringExtra("name"), intent.getStringExtra("address"), intent.getStringExtra("phone"),
                    intent.getStringExtra("menu_type"), intent.getStringExtra("restaurent_image"), intent.getStringExtra("hours_of_operation"),
                    intent.getStringExtra("menu_img0"), intent.getStringExtra("menu_img1"), intent.getStringExtra("menu_img2"),
                    intent.getStringExtra("menu_img3"), intent.getStringExtra("menu_img4"));
        }
        String customerId = PreferenceConnector.getInstance(this).loadSavedPreferences("customer_id", "");
        // An empty stored customer_id means no card is linked yet.
        acntVrfctnStatus.setText(customerId.equalsIgnoreCase("") ? getString(R.string.card_not_linked) : getString(R.string.card_verified));
        // The screen starts in cash, which also runs a first price calculation; the server's
        // processing fee triggers another when it arrives.
        onCashClick();
        getProcessingFee();
    }

    /**
     * Shows the restaurant and loads its menu: simple menus are typed in by the user, the others
     * come from the server as tabs.
     */
    private void setRestaurant(String name, String address, String phone, String menu_type, String image, String hours,
                               String img0, String img1, String img2, String img3, String img4) {
        // Null values become empty strings, so later equalsIgnoreCase calls and the gallery check
        // never meet null.
        menuType = menu_type == null ? "" : menu_type;
        restaurantImage = image;
        hoursOfOperation = hours;
        menu_img0 = img0 == null ? "" : img0;
        menu_img1 = img1 == null ? "" : img1;
        menu_img2 = img2 == null ? "" : img2;
        menu_img3 = img3 == null ? "" : img3;
        menu_img4 = img4 == null ? "" : img4;
        restaurantNameTxtVw.setText(Utils.getValidatedString(name, this));
        locationTxtVw.setText(Utils.getValidatedString(address, this));
        phoneTxtVw.setText(Utils.getValidatedString(phone, this));
        // A missing hours value shows the unknown label.
        timeTxtVw.setText(getString(R.string.hours_of_operation) + ": " + (hours == null ? getString(R.string.unknown) : hours));
        Utils.setImageView(this, URLs.IMAGE_URL + restaurantImage, restaurantImg, R.drawable.dummy_reataurant_img, R.drawable.dummy_reataurant_img);
        // A simple menu has no server tabs. The self-entry adapter on selfMenuItemses is used
        // instead, and no menu request is sent.
        if (menuType.equalsIgnoreCase("simple")) {
            menuLayout.setVisibility(View.GONE);
            selfMenuAdapter = new DynamicMenuAdapter(this, selfMenuItemses, "self_menu");
            menuListVw.setAdapter(selfMenuAdapter);
        } else {
            getMenu();
        }
    }

    private void getRestaurantOnMap(String mapId) {
        // Runs only for map clicks, before restaurantId is known.
        GetWebService getWebService = new GetWebService(URLs.RESTARAUNT_ON_MAP_CLICK + mapId, this, "restrauantmap_click_api", getString(R.string.getting_restaurants));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "restrauantmap_click_api");
    }

    private void getMenu() {
        // Needs restaurantId, so it runs from setRestaurant after that id is set from the extras
        // or the map lookup.
        GetWebService getWebService = new GetWebService(URLs.MENUS_URL + restaurantId, this, "menu_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "menu_api");
    }

    private void getProcessingFee() {
        // Requested on each screen setup; onEvent(ProcessingModel) stores the fee and reprices.
        GetWebService getWebService = new GetWebService(URLs.PROCESSING_FEE, this, "processing_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "processing_api");
    }

    private void setTipList() {
        // The tip choices are 10, 15 and 20 percent. Each is tagged tip_type, so
        // onEvent(CommonModel) can tell a tip pick from other CommonModel events.
        for (int percentage : new int[]{10, 15, 20}) {
            CommonModel commonModel = new CommonModel();
            commonModel.setType("tip_type");
            commonModel.setTitle(percentage + "%");
            commonModel.setPercentage(percentage);
            tipCommonModel.add(commonModel);
        }
        tipPercentageTxtVw.setText("10%");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the screen is paused it is unregistered, so answers posted then do not reach these
        // handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(SingleRestrauantModel singleRestrauantModel) {
        // On success, the returned restaurant is shown the same way as one passed in the extras.
        if (singleRestrauantModel.getStatus().equalsIgnoreCase("success")) {
            RestaurantsModel.Restaurants restaurants = singleRestrauantModel.getRestaurant();
            restaurantId = restaurants.getId();
            String name = restaurants.getName();
            // The Chinese name replaces the name only when the language preference is Chinese and
            // that name is non-empty.
            if (PreferenceConnector.getInstance(this).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")
                    && restaurants.getChineseName() != null && !restaurants.getChineseName().equalsIgnoreCase("")) {
                name = restaurants.getChineseName();
            }
            setRestaurant(name, restaurants.getAddress(), restaurants.getPhone(), restaurants.getMenuType(), restaurants.getRestaurantImage(),
                    restaurants.getHoursOfOperation(), restaurants.getMenuImage0(), restaurants.getMenuImage1(), restaurants.getMenuImage2(),
                    restaurants.getMenuImage3(), restaurants.getMenuImage4());
        } else {
            Utils.showErrorMessage(singleRestrauantModel.getMessage(), this);
        }
    }

    /**
     * One tab per category (Chinese names under the Chinese language), in the order the items come,
     * and a last tab for items the user types in.
     */
    public void onEvent(MenuItemsModel menuItemsModel) {
        if (menuItemsModel.getStatus().equalsIgnoreCase("success")) {
            boolean chinese = PreferenceConnector.getInstance(this).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese");
            ArrayList<String> tabTitle = new ArrayList<>();
            // Categories are deduplicated ignoring case, keeping the first spelling, so 'Soup' and
            // 'soup' share one tab; an item with no category adds no tab.
            for (MenuItemsModel.MenuItems menuItems : menuItemsModel.getMenuItemses()) {
                String category = chinese ? menuItems.getCategoryChineseName() : menuItems.getCategoryName();
                if (category != null && !containsIgnoreCase(tabTitle, category)) {
                    tabTitle.add(category);
                }
            }
            // The extra last tab is for typed-in items; MenuAdapter receives the full item list
            // along with the titles.
            tabTitle.add(getString(R.string.others));
            viewPager.setAdapter(new MenuAdapter(getSupportFragmentManager(), tabTitle, menuItemsModel.getMenuItemses(), this));
            tabsStrip.setViewPager(viewPager);
            menuLayout.setVisibility(View.VISIBLE);
            // While tabs are shown, the self-entry layout is hidden.
            selfLayout.setVisibility(View.GONE);
        } else {
            // A failed menu request hides the tab area.
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Case-insensitive membership test used to keep one tab per category.
     */
    private boolean containsIgnoreCase(ArrayList<String> list, String value) {
        for (String s : list) {
            if (s.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    public void onEvent(ProcessingModel processingModel) {
        if (processingModel.getStatus().equalsIgnoreCase("success")) {
            // The fee is saved under processing_fee_server, then every amount is recomputed.
            PreferenceConnector.getInstance(this).savePreferences("processing_fee_server", processingModel.getProcessingFee());
            setPriceTable();
        }
    }

    /** A menu adapter hands over its live item list; its items count once they have a quantity. */
    public void onEvent(CustomOrderAddedModel customOrderAddedModel) {
        ArrayList<OrderItemsModel> items = customOrderAddedModel.getOrderItemsModels();
        // Lists are compared by identity, not equality. An adapter that posts the same list again
        // is registered once and causes no refresh, while a different list with equal contents is
        // added.
        for (ArrayList<OrderItemsModel> list : adapterItems) {
            if (list == items) {
                return;
            }
        }
        adapterItems.add(items);
        refreshSelected();
    }

    public void onEvent(OrderItemsModel orderItemsModel) {
        // Quantity changes happen in the shared item objects, so a full rebuild picks them up.
        refreshSelected();
    }

    public void onEvent(PriceModel priceModel) {
        // A price edit also rebuilds the selection and the totals.
        refreshSelected();
    }

    /**
     * An item list after a delete: from the selected-items list, the removed item is taken out of
     * the order (its quantity goes back to 0); from a menu adapter, the list is already current.
     */
    public void onEvent(ArrayList<OrderItemsModel> list) {
        // An identity check: only the selected-items list itself triggers the reset below.
        if (list == orderItemsModels) {
            for (ArrayList<OrderItemsModel> items : adapterItems) {
                for (OrderItemsModel item : items) {
                    // An item that still has a quantity in a menu list but is gone from the
                    // selected list is the deleted one. Setting its quantity to "0" keeps
                    // refreshSelected from adding it back.
                    if (!item.getQuantity().equalsIgnoreCase("0") && !orderItemsModels.contains(item)) {
                        item.setQuantity("0");
                    }
                }
            }
        }
        refreshSelected();
    }

    /**
     * Rebuilds the selected list in menu order from every adapter list, leaving out items whose
     * quantity is null or "0". Because the list is cleared first, an earlier selection survives
     * only if its item still has a quantity.
     */
    private void refreshSelected() {
        orderItemsModels.clear();
        for (ArrayList<OrderItemsModel> items : adapterItems) {
            for (OrderItemsModel item : items) {
                if (item.getQuantity() != null && !item.getQuantity().equalsIgnoreCase("0")) {
                    orderItemsModels.add(item);
                }
            }
        }
        selectedItemAdapter.notifyDataSetChanged();
        setPriceTable();
    }

    /**
     * Sub-total from the selected items; GST 5% of it; the tip a percentage of it, at least 2;
     * the processing fee the server's; a card payment adds 2.9% + 0.30 of the total.
     */
    private void setPriceTable() {
        subTotal = 0;
        for (OrderItemsModel item : orderItemsModels) {
            // Unit price and quantity are strings; a non-numeric value throws
            // NumberFormatException here.
            subTotal += Double.parseDouble(item.getUnitPrice()) * Double.parseDouble(item.getQuantity());
        }
        processingFee = Utils.getProcessingFees(this);
        // Worked example at 10%: a sub-total of 15.00 gives GST 0.75 and a tip of 1.50, which is
        // raised to 2. With a processing fee of 1.00 and no delivery or discount, the total is
        // 18.75.
        if (subTotal > 0) {
            gst = (subTotal * 5) / 100;
            tipAmount = (subTotal * tipPercentage) / 100;
            if (tipAmount < 2) {
                tipAmount = 2;
            }
            grandTotal = subTotal + gst + tipAmount + deliveryAmount + processingFee - discount;
        } else {
            // An empty order shows zero GST, tip and total, while the processing fee row still
            // shows the fee.
            gst = 0;
            tipAmount = 0;
            grandTotal = 0;
        }
        // On 18.75 the card fee is 18.75 × 2.9 / 100 = 0.54375, plus 0.30, giving 0.84375 before
        // formatting. Cash or a zero total adds nothing.
        cardFee = paymentType.equalsIgnoreCase("CREDIT") && grandTotal > 0 ? (grandTotal * 2.9) / 100 + 0.3 : 0;
        showPrices();
    }

    /**
     * Only formats the current amounts through Utils.getConvertedPrice; it does not recompute
     * them.
     */
    void showPrices() {
        totalTxtVw.setText(Utils.getConvertedPrice(subTotal));
        gst_tax.setText(Utils.getConvertedPrice(gst));
        // The sub-total row shows items plus GST, while totalTxtVw shows the items alone.
        subTotalTxtVw.setText(Utils.getConvertedPrice(subTotal + gst));
        tipTxtvw.setText(Utils.getConvertedPrice(tipAmount));
        processinFeeTxtVw.setText(Utils.getConvertedPrice(processingFee));
        deliveryFeeTxtVw.setText(Utils.getConvertedPrice(deliveryAmount));
        grandTotalTxtVw.setText(Utils.getConvertedPrice(grandTotal));
        txtCardProcessingFee.setText(Utils.getConvertedPrice(cardFee));
        // The final row adds the card fee to the grand total, the same figure sent as the order's
        // total.
        grandTotalTxtFinal.setText(Utils.getConvertedPrice(grandTotal + cardFee));
    }

    public void onEvent(CommonModel commonModel) {
        // Only tip picks are handled; other CommonModel events are ignored here.
        if ("tip_type".equalsIgnoreCase(commonModel.getType())) {
            tipPercentage = commonModel.getPercentage();
            tipPercentageTxtVw.setText(commonModel.getTitle());
            setPriceTable();
        }
    }

    void OnTipLayout() {
        Utils.showCommonListDialog(this, getString(R.string.select_tip), tipCommonModel);
    }

    /** A self-entered item of a simple menu. */
    void onAddClick() {
        // Example: the name 'Tea' with the price '2' is stored with price '2.0' and id 0, and the
        // next item gets id 1.
        String menuName = itemNameEdtTw.getText().toString().trim();
        String price = priceEdtTw.getText().toString().trim();
        if (isItemTyped(menuName, price)) {
            MenuItemsModel.MenuItems menuItems = new MenuItemsModel().new MenuItems();
            menuItems.setPrice(String.valueOf(Double.parseDouble(price)));
            menuItems.setName(menuName);
            // The typed name is also stored as the Chinese name, so it shows under either
            // language.
            menuItems.setChineseName(menuName);
            menuItems.setId(String.valueOf(selfMenuId));
            selfMenuItemses.add(menuItems);
            // The adapter is created here if setRestaurant did not make one.
            if (selfMenuAdapter == null) {
                selfMenuAdapter = new DynamicMenuAdapter(this, selfMenuItemses, "self_menu");
                menuListVw.setAdapter(selfMenuAdapter);
            } else {
                // The same list object is passed, so the adapter sees the new item.
                selfMenuAdapter.setAdapter(selfMenuItemses);
            }
            itemNameEdtTw.setText("");
            priceEdtTw.setText("");
            selfMenuId++;
        }
    }

    /** Warns unless the typed item has a name and a price above 0. */
    boolean isItemTyped(String menuName, String price) {
        int warning;
        try {
            // Checks the name, then that a price is present, then its value; '0' or '-1' gives the
            // invalid-price warning, and 0 means no warning.
            warning = menuName.equalsIgnoreCase("") ? R.string.please_enter_food_item : price.equalsIgnoreCase("") ? R.string.please_enter_price
                    : Double.parseDouble(price) <= 0 ? R.string.please_enter_valid_price : 0;
        } catch (NumberFormatException e) {
            // Text that is not a number, such as '1.2.3', counts as an invalid price.
            warning = R.string.please_enter_valid_price;
        }
        if (warning != 0) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(warning), getString(R.string.ok), this);
        }
        return warning == 0;
    }

    void onEdit() {
        // Only the simple-menu path and onAddClick create selfMenuAdapter; until then this does
        // nothing.
        if (selfMenuAdapter != null) {
            selfMenuAdapter.onEditChange();
        }
    }

    /** The discount code goes with the order; the server takes the deal's amount off. */
    void onApply() {
        // Only the code is stored; the discount used in the totals is not changed here.
        discountCode = discountEditTxt.getText().toString().trim();
        Utils.ShowSuccessMessage(getString(R.string.code_applied), this);
    }

    void onCashClick() {
        paymentType = "COD";
        txtSlct_cash.setBackgroundResource(R.drawable.tick_orange);
        txtSlct_card.setBackgroundResource(0);
        rltvCard_processingFree.setVisibility(View.GONE);
        setPriceTable();
    }

    /** Card payment needs a linked card (Link_cards) first. */
    void onCardClick() {
        // Without a saved customer_id, the user links a card first. onActivityResult switches to
        // card only when verifyStatus comes back true.
        if (PreferenceConnector.getInstance(this).loadSavedPreferences("customer_id", "").equalsIgnoreCase("")) {
            startActivityForResult(new Intent(this, Link_cards.class), CARD_CODE);
        } else {
            setCard();
        }
    }

    private void setCard() {
        paymentType = "CREDIT";
        // The label is set to verified, since a card is now in use.
        acntVrfctnStatus.setText(getString(R.string.card_verified));
        txtSlct_card.setBackgroundResource(R.drawable.tick_orange);
        txtSlct_cash.setBackgroundResource(0);
        rltvCard_processingFree.setVisibility(View.VISIBLE);
        setPriceTable();
    }

    void timeCheck() {
        // The start and end rows appear, and onSubmit then requires both to have text.
        isAsap = false;
        timeCheck.setImageResource(R.drawable.checkbox_checked);
        asapCheck.setImageResource(R.drawable.checkbox_unchecked);
        startTimeLayout.setVisibility(View.VISIBLE);
        endTimeLayout.setVisibility(View.VISIBLE);
    }

    void asapCheck() {
        // The start and end rows are hidden, and onSubmit no longer checks them.
        isAsap = true;
        asapCheck.setImageResource(R.drawable.checkbox_checked);
        timeCheck.setImageResource(R.drawable.checkbox_unchecked);
        startTimeLayout.setVisibility(View.GONE);
        endTimeLayout.setVisibility(View.GONE);
    }

    void onStartTimeClick() {
        showTimePicker(startTimeTxVw);
    }

    void onEndTimeClick() {
        showTimePicker(endTimeTxVw);
    }

    private void showTimePicker(final TextView target) {
        // The picker opens at the current time in 12-hour mode.
        java.util.Calendar now = java.util.Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The picked time is zero-padded to HH:mm (9:05 becomes 09:05), then formatted by
                // Utils.get24To12.
                target.setText(Utils.get24To12(pad(hourOfDay) + ":" + pad(minute)));
            }
        }, now.get(java.util.Calendar.HOUR_OF_DAY), now.get(java.util.Calendar.MINUTE), false).show();
    }

    private static String pad(int c) {
        // Pads values under 10 with a leading zero, which fits hours 0–23 and minutes 0–59.
        return c >= 10 ? String.valueOf(c) : "0" + c;
    }

    void OnLocationSelect() {
        OnlocationUserlaySelect();
    }

    void OnlocationUserlaySelect() {
        Intent intent = new Intent(this, ManageAddress.class);
        // Opened for a result under ADDRESS_CODE, with the usercheckin extra set.
        intent.putExtra("usercheckin", "usercheck");
        startActivityForResult(intent, ADDRESS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ADDRESS_CODE) {
            // The address text comes back under the key adress_delivery, while the intent that
            // opened this screen used delivery_address.
            delivery_address = data.getStringExtra("adress_delivery");
            zone = data.getStringExtra("zone");
            address_id = data.getStringExtra("address_id");
            lat_delivery = data.getStringExtra("lat_delivery");
            lng_delivery = data.getStringExtra("lng_delivery");
            locationUserTxtVw.setText(Utils.getValidatedString(delivery_address, this));
            zone_name.setText(Utils.getValidatedString(zone, this));
        } else if (requestCode == CARD_CODE && data.getBooleanExtra("verifyStatus", false)) {
            setCard();
        }
    }

    void onLocationTxtVw() {
        Utils.copyText(locationTxtVw.getText().toString(), this, true);
    }

    void phoneTxtVw() {
        phoneNmber = phoneTxtVw.getText().toString().trim();
        Utils.copyText(phoneNmber, this, false);
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.phone_number_copied)).setContentText(phoneNmber)
                .setConfirmText(getString(R.string.call))
                .setCancelText(getString(R.string.cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {
                            // Without CALL_PHONE the dialog stays open, and the call is made from
                            // onRequestPermissionsResult once the permission is granted.
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_REQUEST_CODE);
                                return;
                            }
                            Utils.callNumber(phoneNmber, CreateOrderActivity.this);
                        } catch (ActivityNotFoundException activityException) {
                            // A device with no app to place the call logs the failure and still
                            // closes the dialog.
                            Log.e("Calling a Phone Number", "Call failed", activityException);
                        }
                        sDialog.dismissWithAnimation();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Dials phoneNmber, the number kept from the copy dialog.
                Utils.callNumber(phoneNmber, this);
            } else {
                Toast.makeText(this, "Please grant permission from the setting to call the number", Toast.LENGTH_LONG).show();
            }
        }
    }

    /** The restaurant's menu images. */
    void onRestarantImgClick() {
        galleryModels.clear();
        // Empty menu-image slots are skipped; with only img0 and img3 set, the gallery holds two
        // images.
        for (String path : new String[]{menu_img0, menu_img1, menu_img2, menu_img3, menu_img4}) {
            if (path != null && !path.equalsIgnoreCase("")) {
                GalleryModel galleryModel = new GalleryModel();
                galleryModel.setImagePath(path);
                galleryModels.add(galleryModel);
            }
        }
        if (galleryModels.size() == 0) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_imagemsg), getString(R.string.ok), this);
        } else {
            // Opened only when at least one image exists.
            startActivity(new Intent(this, ZoomActivity.class).putExtra("zoom_list", galleryModels));
        }
    }

    /** The restaurant's own picture. */
    void onRestaurentClick() {
        // A null or empty image shows a warning instead of opening the zoom screen.
        if (restaurantImage == null || restaurantImage.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_imagemsg), getString(R.string.ok), this);
        } else {
            ArrayList<GalleryModel> images = new ArrayList<>();
            GalleryModel galleryModel = new GalleryModel();
            galleryModel.setImagePath(restaurantImage);
            images.add(galleryModel);
            startActivity(new Intent(this, ZoomActivity.class).putExtra("zoom_list", images));
        }
    }

    void onvew_rest_imgeClick() {
        onRestaurentClick();
    }

    void onQuestionImgClick() {
        Utils.showpopupMessage(getString(R.string.fees), getString(R.string.fees_text), getString(R.string.ok), this);
    }

    void onBackClick() {
        onBackPressed();
    }

    void onSubmit() {
        // Checks in order: at least one selected item, then a delivery address id, then both times
        // when not ASAP.
        if (orderItemsModels.size() == 0) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_food_item), getString(R.string.ok), this);
        } else if (address_id == null || address_id.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.select_delevery_add), getString(R.string.ok), this);
        } else if (!isAsap && (startTimeTxVw.getText().toString().equalsIgnoreCase("") || endTimeTxVw.getText().toString().equalsIgnoreCase(""))) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.arrival_time), getString(R.string.ok), this);
        } else {
            // getInputJson returns null if building the JSON throws.
            PostWebservice postWebservice = new PostWebservice(URLs.ORDER_URL, getInputJson(), this, "order_api", getString(R.string.loading));
            ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "order_api");
        }
    }

    /** The order body, with the same keys as the update of an order. */
    private JSONObject getInputJson() {
        // Any exception while building gives null rather than a partial body.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("restaurantId", restaurantId);
            jsonObject.put("courierId", Utils.getValidatedString(courierId, this));
            jsonObject.put("courierName", Utils.getValidatedString(courierName, this));
            jsonObject.put("checkInId", Utils.getValidatedString(checkId, this));
            jsonObject.put("userCheckInId", Utils.getValidatedString(userCheckInId, this));
            jsonObject.put("addressId", address_id);
            jsonObject.put("discountCode", discountCode);
            // Numbers are sent as strings; a tipPercentage of 10 goes as "10.0".
            jsonObject.put("discount", String.valueOf(discount));
            jsonObject.put("subTotal", String.valueOf(subTotal));
            jsonObject.put("gst", String.valueOf(gst));
            jsonObject.put("tipAmount", String.valueOf(tipAmount));
            jsonObject.put("tipPercentage", String.valueOf(tipPercentage));
            jsonObject.put("additionalTip", String.valueOf(deliveryAmount));
            jsonObject.put("processingfee", String.valueOf(processingFee));
            jsonObject.put("paymentType", paymentType);
            // The card fields are sent only with CREDIT.
            if (paymentType.equalsIgnoreCase("CREDIT")) {
                jsonObject.put("cardprocessingpercentage", "2.9");
                jsonObject.put("cardprocessingfee", Utils.getConvertedPriceWithoutSign(cardFee));
            }
            // The total sent includes the card fee, matching grandTotalTxtFinal.
            jsonObject.put("total", Utils.getConvertedPriceWithoutSign(grandTotal + cardFee));
            jsonObject.put("isOrderForASAPDelivery", String.valueOf(isAsap));
            // The window is sent only when a time was chosen, with each time passed through
            // Utils.GetLocaltoUTCDate.
            if (!isAsap) {
                jsonObject.put("prefferedArivalfromtime", Utils.GetLocaltoUTCDate(startTimeTxVw.getText().toString()));
                jsonObject.put("prefferedArivaltotime", Utils.GetLocaltoUTCDate(endTimeTxVw.getText().toString()));
            }
            jsonObject.put("verifiedphonenumber", phoneNumberTxtVw.getText().toString().trim());
            JSONArray jsonArray = new JSONArray();
            // One entry per selected item, with quantity and unit price as the strings the item
            // holds.
            for (OrderItemsModel orderItemsModel : orderItemsModels) {
                JSONObject orderObject = new JSONObject();
                orderObject.put("itemId", orderItemsModel.getItemId());
                orderObject.put("itemName", orderItemsModel.getItemName());
                orderObject.put("itemChineseName", orderItemsModel.getItemChineseName());
                orderObject.put("quantity", orderItemsModel.getQuantity());
                orderObject.put("unitPrice", orderItemsModel.getUnitPrice());
                jsonArray.put(orderObject);
            }
            jsonObject.put("orderItems", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /** The created order goes on to the couriers who can take it. */
    public void onEvent(SubmitOrderModel submitOrderModel) {
        // The new order goes to the courier list with the create_order marker, and finish() closes
        // this screen, so Back does not return to the submitted order.
        if (submitOrderModel.getStatus().equalsIgnoreCase("success")) {
            Intent intent = new Intent(this, CouriesListActivity.class);
            intent.putExtra("orderadap", "create_order");
            intent.putExtra("submitObject", submitOrderModel.getResults());
            startActivity(intent);
            finish();
        } else {
            Utils.showErrorMessage(submitOrderModel.getMessage(), this);
        }
    }
}
