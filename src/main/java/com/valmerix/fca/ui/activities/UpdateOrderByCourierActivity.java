/*
 * Shows one order to a courier from values passed in the launching Intent, lets the courier add
 * items by hand, recomputes the price breakdown, and sends update, cancel or verify requests.
 * onCreate copies the extras into fields and views, then chooses which panels and which list
 * adapter to show from the menu type, the order status and the verified flag. While the screen is
 * in the foreground, EventBus events change the item list, tip percentage or item total and rerun
 * setPriceTable. setPriceTable rewrites shared fields such as grandTotalIs, tipAmount, gst_cal,
 * processingFee and strCatdPrsngFee, which getInputJson later reads to build the update and cancel
 * bodies. A StatusModel reporting "Order updated" chains into the verify request, and the call
 * buttons finish their work in onRequestPermissionsResult once CALL_PHONE is granted.
 */
package com.valmerix.fca.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.astuetz.PagerSlidingTabStrip;
import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.CommonModel;
import com.valmerix.fca.model.CouierOrderModel;
import com.valmerix.fca.model.DealsModel;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.GalleryModel;
import com.valmerix.fca.model.MenuItemsModel;
import com.valmerix.fca.model.OrderItemsModel;
import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.model.PriceModel;
import com.valmerix.fca.model.RestrauantimageModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.model.SubmitOrderModel;
import com.valmerix.fca.ui.adapters.DynamicMenuAdapter;
import com.valmerix.fca.ui.adapters.UpdateOrderByCourierAdapter;
import com.valmerix.fca.ui.adapters.UpdatePrefilledCourierAdapter;
import com.valmerix.fca.ui.views.NestedListView;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.valmerix.fca.webservices.PutWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Courier screen for viewing and editing one order; views are bound by ButterKnife, and the click
 * handlers, EventBus onEvent methods and request builders share the price fields declared below.
 */
public class UpdateOrderByCourierActivity extends AppCompatActivity {

    /**
     * Launch intent, stored in onCreate and read again later to fill the customer name, address
     * and order number.
     */
    private Intent intent;
    @BindView(R.id.order_detail_txt)
    TextView order_detail_txt;
    @BindView(R.id.restaurantImg)
    ImageView restaurantImg;
    @BindView(R.id.restaurantNameTxtVw)
    TextView restaurantNameTxtVw;
    @BindView(R.id.zone_name)
    TextView zone_name;
    @BindView(R.id.phoneTxtVw)
    TextView phoneTxtVw;
    @BindView(R.id.user_lay)
    LinearLayout user_lay;
    @BindView(R.id.del_lay)
    LinearLayout del_lay;
    @BindView(R.id.dis_lay)
    RelativeLayout dis_lay;
    @BindView(R.id.locationTxtVw)
    TextView locationTxtVw;
    @BindView(R.id.locationUserTxtVw)
    TextView locationUserTxtVw;
    @BindView(R.id.startTimeTxVw)
    TextView startTimeTxVw;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.dashTextview)
    TextView dashTextview;
    @BindView(R.id.endTimeTxVw)
    TextView endTimeTxVw;
    @BindView(R.id.subTotalTxtVw)
    TextView subTotalTxtVw;
    @BindView(R.id.deliveryFeeTxtVw)
    TextView deliveryFeeTxtVw;
    @BindView(R.id.processinFeeTxtVw)
    TextView processinFeeTxtVw;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabsStrip;
    @BindView(R.id.discountEditTxt)
    EditText discountEditTxt;
    @BindView(R.id.selfListVw)
    NestedListView selfListVw;
    @BindView(R.id.payment_status)
    TextView payment_status;
    @BindView(R.id.txttotalTxtVw)
    TextView txttotalTxtVw;
    @BindView(R.id.txtCardProcessingFee)
    TextView txtCardProcessingFee;
    @BindView(R.id.rltvCard_processingFree)
    RelativeLayout rltvCard_processingFree;
    @BindView(R.id.tipPercentageTxtVw)
    TextView tipPercentageTxtVw;
    @BindView(R.id.tipTxtvw)
    TextView tipTxtvw;
    @BindView(R.id.totalTxtVw)
    TextView totalTxtVw;
    @BindView(R.id.grandTotalTxtVw)
    TextView grandTotalTxtVw;
    @BindView(R.id.gst_tax)
    TextView gst_tax;
    @BindView(R.id.totalLayout)
    LinearLayout totalLayout;
    @BindView(R.id.discount_val)
    TextView discount_val;
    @BindView(R.id.self)
    LinearLayout self;
    @BindView(R.id.username_cus)
    TextView username;
    @BindView(R.id.time_1)
    TextView time;
    @BindView(R.id.date_1)
    TextView date;
    @BindView(R.id.cust_loc)
    TextView cust_loc;
    @BindView(R.id.spinner)
    Spinner spinner;
    /**
     * Courier id taken from the "courier_id" extra in onCreate.
     */
    private String courier_id;
    @BindView(R.id.spinner_click)
    LinearLayout spinner_click;
    @BindView(R.id.selfLayout)
    LinearLayout selfLayout;
    @BindView(R.id.spinner_lay)
    LinearLayout spinner_lay;
    @BindView(R.id.update_cancel_lay)
    LinearLayout update_cancel_lay;
    /**
     * Menu items from the last successful MenuItemsModel event, kept in the same order as the
     * spinner entries.
     */
    private ArrayList<MenuItemsModel.MenuItems> arr_menus;
    /**
     * Names of arr_menus in matching order, so a spinner position is also an index into arr_menus.
     */
    private ArrayList<String> arr_spinner;

    /**
     * Delegates to onBackPressed, so the back arrow also opens the main tabs instead of returning
     * to the previous screen.
     */
    @OnClick(R.id.backBtn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.locationTxtVw)
    void onLocationTxtVw() {
        // Copies the restaurant address as shown on screen through Utils.copyText.
        Utils.copyText(locationTxtVw.getText().toString(), UpdateOrderByCourierActivity.this, true);
    }


    /**
     * Copies the restaurant phone number and offers to call it; the number is kept in the
     * phoneNmber field because onRequestPermissionsResult reads it after a permission grant.
     */
    @OnClick(R.id.phoneTxtVw)
    void phoneTxtVw() {
        phoneNmber = phoneTxtVw.getText().toString().trim();
        Utils.copyText(phoneNmber, UpdateOrderByCourierActivity.this, false);
        new SweetAlertDialog(UpdateOrderByCourierActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.phone_number_copied))
                .setContentText(phoneNmber)
                .setConfirmText(getString(R.string.call))
                .setCancelText(getString(R.string.cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {
                            // INITIATES A CALL SCREEN FOR THE GIVEN PHONE NUMBER.
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // Without CALL_PHONE the permission is requested and the method
                                // returns before dismissWithAnimation, so the dialog stays open;
                                // the call is placed later in onRequestPermissionsResult.
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_REQUEST_CODE);
                                return;
                            }
                            Utils.callNumber(phoneNmber, UpdateOrderByCourierActivity.this);
                        } catch (ActivityNotFoundException activityException) {
                            // A device with no app able to place the call only logs the failure;
                            // the dialog is still dismissed below.
                            Log.e("Calling a Phone Number", "Call failed", activityException);
                        }
                        sDialog.dismissWithAnimation();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .show();


    }

    /**
     * Rebuilds the gallery from menu_img0 to menu_img4 in that order and opens the zoom screen.
     * The list is cleared first so repeated taps do not pile up entries, and an image path that
     * was missing from the intent is still added as a null path.
     */
    @OnClick(R.id.restaurantImg)
    void onRestarantImgClick() {
        galleryModels.clear();
        GalleryModel galleryModel = new GalleryModel();
        galleryModel.setImagePath(menu_img0);
        galleryModels.add(galleryModel);

        GalleryModel galleryModel1 = new GalleryModel();
        galleryModel1.setImagePath(menu_img1);
        galleryModels.add(galleryModel1);

        GalleryModel galleryModel2 = new GalleryModel();
        galleryModel2.setImagePath(menu_img2);
        galleryModels.add(galleryModel2);

        GalleryModel galleryModel3 = new GalleryModel();
        galleryModel3.setImagePath(menu_img3);
        galleryModels.add(galleryModel3);

        GalleryModel galleryModel4 = new GalleryModel();
        galleryModel4.setImagePath(menu_img4);
        galleryModels.add(galleryModel4);

        // The whole ArrayList is passed as the "zoom_list" extra, which works because ArrayList is
        // Serializable.
        Intent intent1 = new Intent(UpdateOrderByCourierActivity.this, ZoomActivity.class).putExtra("zoom_list", galleryModels);
        startActivity(intent1);
    }

    public final int STRIP_HEIGHT=5;
    /**
     * Default start and end times; onCreate replaces both with converted values from the intent.
     */
    private String startTime ="22:00:00";
    private String endTime="23:00:00";

    private ArrayList<String> tabItems = new ArrayList<>();
    private ArrayList<CommonModel> tipCommonModel = new ArrayList<>();
    private ArrayList<DealsModel.Deal> dealsModels = new ArrayList<>();
    private ArrayList<GalleryModel> galleryModels = new ArrayList<>();
    private ArrayList<MenuItemsModel.MenuItems> menuItemses = new ArrayList<>();
    private ArrayList<OrderItemsModel> orderItemsModels = new ArrayList<>();
    private int count;
    /**
     * Running price figures: grandTotalIs is the amount sent as "total", discountIs the amount
     * sent as "discount", and totalPrice the item sum set by the PriceModel and item-list events.
     */
    private double discount = 0,grandTotal = 0,subTotalPrice = 0,subTotalIs =0,tipIs=0,grandTotalIs=0,discountIs=0,totalPrice;
    private String discountCode = "";
    /**
     * Tip percentage used by setPriceTable; starts at 10 and is replaced by a "tip_type"
     * CommonModel event.
     */
    private double tipPercentage = 10;
    private DynamicMenuAdapter dynamicMenuAdapter;
    /**
     * Card processing fee as text; setPriceTable sets it to "0.0" for non-card orders, and
     * getInputJson formats it to two decimals.
     */
    String strCatdPrsngFee = "0.0";
    private String resturent_image, resturent_image1, resturent_image2, resturent_image3, resturent_image4, isAsap,discount_value, processfee,
            menu_img0, menu_img1, menu_img2, menu_img3, menu_img4,tip,phoneNmber = "",order_id;
    private String menuImageUrl,value,payment_type,verified,restaurantUrl;
    private String userId, restaurantId, restaurantMenutype,delivery_address, lat_delivery, lng_delivery,verifiedPhone,addressid;
    @BindView(R.id.itemNameEdtTw)
    EditText itemNameEdtTw;
    @BindView(R.id.priceEdtTw)
    EditText priceEdtTw;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.editImg)
    LinearLayout editImg;
    @BindView(R.id.updatebtn)
    Button updatebtn;
    @BindView(R.id.viewMenuBtn)
    Button viewMenuBtn;
    /**
     * Delivery fee from the "delivery_fee" extra; it is added to the grand total, sent as
     * "additionalTip", and any positive value fixes the processing fee at 3.
     */
    private double deliveryAmount = 0;
    /**
     * Processing fee sent to the server; it comes from Utils.getProcessingFees unless
     * deliveryAmount is positive.
     */
    double processingFee = 0;
    private ArrayList<RestrauantimageModel> restrauantimageModels = new ArrayList<>();
    private String lng, zone_id;
    private String lat, order_status,subtotal, tipcount;
    private String gmtTime;
    private String verify_type;
    private String gmtTime1;
    private String endTime_24;
    private String startTime_24;
    private UpdateOrderByCourierAdapter updateordermanuallyadapter;
    private String modify_date;
    private double gst_cal;
    private double tip_data;
    private SubmitOrderModel submitOrderModel;

    float distance;
    @BindView(R.id.paymentType)
    TextView paymentType;
    String cardprocessingFee,cardprocessingpercentage;
    private String output;


    /**
     * Order lines that are shown and sent: loaded from the "order_item" extra, extended by
     * onAddClick and replaced whole by the ArrayList event; getInputJson builds the item array and
     * subtotal from it.
     */
    private ArrayList<CouierOrderModel.ORDER.OrderItems> order_Model;

    /**
     * Adds a hand-entered item after checking, in this order, for an empty name, an empty price,
     * then an unparseable or non-positive price; only the first failing check is shown. It relies
     * on updateordermanuallyadapter having been created in onCreate.
     */
    @OnClick(R.id.addBtn)
    void onAddClick() {
        String menuName = itemNameEdtTw.getText().toString().trim();
        String price = priceEdtTw.getText().toString().trim();
        if (menuName.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_food_item), getString(R.string.ok), UpdateOrderByCourierActivity.this);
        } else if (price.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_price), getString(R.string.ok), UpdateOrderByCourierActivity.this);
        } else if (isInvalidPrice(price)) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_valid_price), getString(R.string.ok), UpdateOrderByCourierActivity.this);
        } else {

            // OrderItems is an inner class of ORDER, which is an inner class of CouierOrderModel,
            // so a chain of outer instances is needed just to construct one item.
            CouierOrderModel couierOrderModel = new CouierOrderModel();
            CouierOrderModel.ORDER order = couierOrderModel.new ORDER();
            CouierOrderModel.ORDER.OrderItems orderItems = order.new OrderItems();
            // Hand-entered items have an empty item id and a fixed quantity of "1"; getInputJson
            // sends them with those values.
            orderItems.setItemId("");
            orderItems.setItemName(menuName);
            orderItems.setQuantity("1");
            orderItems.setUnitPrice(price);
            order_Model.add(orderItems);
            updateordermanuallyadapter.setAdapter(order_Model);
            itemNameEdtTw.setText("");
            priceEdtTw.setText("");
            // The edit control becomes visible once at least one item has been added by hand.
            editImg.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Returns true when the text cannot be parsed as a double or the parsed value is zero or
     * negative: "0" and "abc" are invalid, while "4.50" is valid.
     */
    private boolean isInvalidPrice(String price) {
        try {
            return Double.parseDouble(price) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Tip as text, filled from the "tip_type" extra in onCreate and from the computed tip in
     * setPriceTable; getInputJson compares it with "2" to decide what to send as tipPercentage.
     */
    private String tipAmount = "";
    /**
     * Asks for confirmation first; only the positive button sends the cancel request, and the
     * negative button just closes the dialog.
     */
    @OnClick(R.id.cancel_order)
    void onCancel_order()
    {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.confirm))
                .setMessage(R.string.cancel_order_warning)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setCancelRequest();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();

    }

    /**
     * Sends the order update (PUT) built from the current screen state.
     */
    @OnClick(R.id.update_order_b)
    void onUpdate_order()

    {
        setLoginRequest();
    }

    /**
     * Customer phone: "NA" is the text onCreate writes when no verified phone was passed, so a
     * toast is shown instead of copying it or offering a call.
     */
    @OnClick(R.id.phone_lay)
    void phoneLayout() {
        phoneNmber = userPhoneTxtVw.getText().toString().trim();
        if (phoneNmber.equalsIgnoreCase("NA")) {
            Toast.makeText(this, "Phone number is not available", Toast.LENGTH_LONG).show();
        } else {
            Utils.copyText(phoneNmber, UpdateOrderByCourierActivity.this, false);
            new SweetAlertDialog(UpdateOrderByCourierActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(getString(R.string.phone_number_copied))
                    .setContentText(phoneNmber)
                    .setConfirmText(getString(R.string.call))
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            try {
                                // INITIATES A CALL SCREEN FOR THE GIVEN PHONE NUMBER.

                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_REQUEST_CODE);
                                    return;
                                }
                                Utils.callNumber(phoneNmber, UpdateOrderByCourierActivity.this);
                            } catch (ActivityNotFoundException activityException) {
                                Log.e("Calling a Phone Number", "Call failed", activityException);
                            }
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .show();
        }
    }

    /**
     * Request code for the CALL_PHONE request; onRequestPermissionsResult acts only on this code.
     */
    private static final int MY_REQUEST_CODE = 1131;
    @BindView(R.id.userPhoneTxtVw)
    TextView userPhoneTxtVw;

    /**
     * Sends the update only when the button label is the verify string, which the
     * pending-verification branches in onCreate set.
     */
    @OnClick(R.id.updatebtn)
    void onUpdatebtn() {
        if (updatebtn.getText().toString().equalsIgnoreCase(getString(R.string.verify))) {
            setLoginRequest();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order);
        intent = getIntent();
        // Binding has to follow setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        // The verify value is "1" when the saved "choose" preference is Courier in any letter
        // case, and "2" otherwise; getInputJsonver sends it as verifiedValue.
        if (PreferenceConnector.getInstance(UpdateOrderByCourierActivity.this).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
            verify_type = "1";
        } else {
            verify_type = "2";
        }
        // One try block covers all extra reading. Any exception, such as a missing or non-numeric
        // "subTotal", skips the rest of this block, leaves the later fields at their defaults and
        // continues with the layout code below.
        try {
            userId = intent.getStringExtra("userId");
            courier_id = intent.getStringExtra("courier_id");
            restaurantId = intent.getStringExtra("restaurant_id");
            menuImageUrl = intent.getStringExtra("image_url");
            resturent_image = intent.getStringExtra("restaurent_image");
            resturent_image1 = intent.getStringExtra("restaurent_image1");
            resturent_image2 = intent.getStringExtra("restaurent_image2");
            resturent_image3 = intent.getStringExtra("restaurent_image3");
            resturent_image4 = intent.getStringExtra("restaurent_image4");
            restaurantMenutype = intent.getStringExtra("restaurantMenutype");
            delivery_address = intent.getStringExtra("delivery_address");
            order_id = intent.getStringExtra("orderId");
            // Start and end times are converted from UTC to local time for display, then also kept
            // in 24-hour form.
            startTime = Utils.GetUTCDatetoLOaclConversion(intent.getStringExtra("startTime"));
            endTime = Utils.GetUTCDatetoLOaclConversion(intent.getStringExtra("endTime"));

            startTime_24 = Utils.get12To24(startTime);
            endTime_24 = Utils.get12To24(endTime);
            processfee = intent.getStringExtra("processing_fee");
            subtotal = intent.getStringExtra("subTotal");
            subTotalPrice = Double.parseDouble(subtotal);
            tip = intent.getStringExtra("tip_type");
            lat_delivery = intent.getStringExtra("lat_delivery");
            lng_delivery = intent.getStringExtra("lng_delivery");
            lng = intent.getStringExtra("lng");
            lat = intent.getStringExtra("lat");
            addressid = intent.getStringExtra("address_id");
            menu_img0 = intent.getStringExtra("menu_img0");
            menu_img1 = intent.getStringExtra("menu_img1");
            menu_img2 = intent.getStringExtra("menu_img2");
            menu_img3 = intent.getStringExtra("menu_img3");
            menu_img4 = intent.getStringExtra("menu_img4");
            discount_value = intent.getStringExtra("discount");
            order_status = intent.getStringExtra("order_status");
            modify_date = intent.getStringExtra("modify_date");
            payment_type = intent.getStringExtra("payment_type");
            cardprocessingFee=intent.getStringExtra("cardprocessingFee");
            cardprocessingpercentage=intent.getStringExtra("cardprocessingpercentage");

            // A failed cast of the "order_item" extra is swallowed; if the extra is absent,
            // getSerializableExtra returns null and order_Model stays null.
            try {
                order_Model = (ArrayList<CouierOrderModel.ORDER.OrderItems>) getIntent().getSerializableExtra("order_item");

            } catch (Exception e) {

            }
            // modify_date is parsed with a four-digit fraction pattern and split into a "hh:mm a"
            // time (gmtTime) and a "yyyy-MM-dd" date (gmtTime1); on ParseException both stay null.
            SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS");
            Date todayDate = null;
            try {
                todayDate = currentDate.parse(modify_date);
                SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
                gmtTime = sdf2.format(todayDate);
                gmtTime1 = sdf3.format(todayDate);
                Log.e("time", "time" + gmtTime);
                Log.e("date", "date" + gmtTime1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String chineseName = intent.getStringExtra("cname");

            // The Chinese restaurant name is used only when the language preference is Chinese and
            // "cname" is non-empty; in every other case the "name" extra is shown.
            if (PreferenceConnector.getInstance(UpdateOrderByCourierActivity.this).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {
                if (chineseName != null && !chineseName.equalsIgnoreCase("")) {
                    restaurantNameTxtVw.setText(Utils.getValidatedString(chineseName, UpdateOrderByCourierActivity.this));

                } else {
                    restaurantNameTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("name"), UpdateOrderByCourierActivity.this));

                }
            } else {
                restaurantNameTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("name"), UpdateOrderByCourierActivity.this));
            }
            phoneTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("phone"), UpdateOrderByCourierActivity.this));
            locationTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("address"), UpdateOrderByCourierActivity.this));
            locationUserTxtVw.setText(Utils.getValidatedString(delivery_address, UpdateOrderByCourierActivity.this));

            startTimeTxVw.setText(Utils.getValidatedString(startTime, UpdateOrderByCourierActivity.this));
            endTimeTxVw.setText(Utils.getValidatedString(endTime, UpdateOrderByCourierActivity.this));
            // The processing fee label starts from the Utils value; setPriceTable may later show
            // the delivery-adjusted fee instead.
            processinFeeTxtVw.setText(Utils.getConvertedPrice(Utils.getProcessingFees(UpdateOrderByCourierActivity.this)));
            discount_val.setText(Utils.getConvertedPrice(Double.parseDouble(discount_value)));
            verified = getIntent().getExtras().getString("verified");
            deliveryAmount = Double.parseDouble(intent.getStringExtra("delivery_fee"));
            deliveryFeeTxtVw.setText(Utils.getConvertedPrice(deliveryAmount));

            String payment_sta = intent.getStringExtra("payment_status");

            try {
                processingFee = Utils.getProcessingFees(UpdateOrderByCourierActivity.this);
                // Any positive delivery fee replaces the processing fee with 3: a delivery fee of
                // 4.00 gives 3, while 0 keeps the value from Utils. This runs before the status
                // text is capitalized, so it still applies if that step throws.
                processingFee = deliveryAmount > 0 ? 3 : processingFee;
                // Capitalizes the payment status, so "PAID" becomes "Paid"; a null or empty status
                // throws, and the catch shows the raw text instead.
                payment_sta = payment_sta.substring(0, 1).toUpperCase() + payment_sta.substring(1).toLowerCase();
                payment_status.setText(Utils.getValidatedString(payment_sta, UpdateOrderByCourierActivity.this));
            } catch (Exception e) {
                payment_status.setText(Utils.getValidatedString(payment_sta, UpdateOrderByCourierActivity.this));
            }
            tipTxtvw.setText(Utils.getConvertedPrice(Double.parseDouble(tip)));
            totalTxtVw.setText(Utils.getConvertedPrice_a(Double.parseDouble(subtotal)));
            zone_name.setText(Utils.getValidatedString(intent.getStringExtra("zone"), UpdateOrderByCourierActivity.this));
            // Strips "$" and parses the grand total, so "$25.10" becomes 25.10. If formatting
            // fails, the catch repeats the parse and shows the plain number; a second parse
            // failure falls through to the outer catch.
            try {
                String total = intent.getStringExtra("grantTotal");
                if (total.contains("$")) {
                    total = total.replace("$", "");
                }
                grandTotalIs = Double.parseDouble(total);
                grandTotalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(total)));
            } catch (Exception e) {
                String total = intent.getStringExtra("grantTotal");
                if (total.contains("$")) {
                    total = total.replace("$", "");
                }
                grandTotalIs = Double.parseDouble(total);
                grandTotalTxtVw.setText(total);

            }

            // Only reached when the order details above were read without error
            try {
                tip_data = Double.parseDouble(tip);
                tipAmount = tip;
                subTotalPrice = Double.parseDouble(subtotal);
                // GST is 5% of the passed subtotal: 20.00 gives 1.00, and the subtotal label then
                // shows 21.00.
                gst_cal = subTotalPrice * 0.05;
                gst_tax.setText(Utils.getConvertedGSTPrice(subTotalPrice));
                subTotalTxtVw.setText(Utils.getConvertedPrice_a(Double.parseDouble(subtotal) + gst_cal));
                tipTxtvw.setText(Utils.getConvertedPrice(tip_data));
                verifiedPhone = intent.getStringExtra("verified_phone");
                isAsap = intent.getStringExtra("isAsap");
                // Writes "NA" for an empty verified phone; phoneLayout checks for this exact text.
                userPhoneTxtVw.setText(verifiedPhone.equalsIgnoreCase("") ? "NA" : verifiedPhone);
                // For ASAP orders the start label reads "ASAP" and the end label is empty, and
                // getInputJson later converts these label texts as the preferred arrival times.
                if (isAsap.equalsIgnoreCase("true")) {
                    startTimeTxVw.setText("ASAP");
                    endTimeTxVw.setText("");
                    dashTextview.setVisibility(View.GONE);

                }
            } catch (Exception e) {

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // For a simple menu, viewMenuBtn, self and spinner_lay are hidden after the status chain,
        // so those three end hidden whatever the branch above set; the item list always uses the
        // prefilled adapter here.
        selfLayout.setVisibility(View.VISIBLE);
        if (restaurantMenutype.equalsIgnoreCase("simple")) {
            if (order_status.equalsIgnoreCase("Paid")) {
                viewMenuBtn.setVisibility(View.VISIBLE);
            } else if (order_status.equalsIgnoreCase("Completed")) {
                user_lay.setVisibility(View.VISIBLE);
                del_lay.setVisibility(View.GONE);
                username.setText(intent.getStringExtra("username"));
                cust_loc.setText(intent.getStringExtra("delivery_address"));
                time.setText(gmtTime);
                date.setText(gmtTime1 + " ,");
                self.setVisibility(View.GONE);
                dis_lay.setVisibility(View.GONE);
            } else if (order_status.equalsIgnoreCase("Pending verification") && Integer.parseInt(verified) == 0) {
                updatebtn.setVisibility(View.GONE);
                updatebtn.setText(getString(R.string.verify));
                viewMenuBtn.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                spinner_lay.setVisibility(View.GONE);
            }
            viewMenuBtn.setVisibility(View.GONE);
            self.setVisibility(View.GONE);
            spinner_lay.setVisibility(View.GONE);

            Utils.setImageView(UpdateOrderByCourierActivity.this, URLs.IMAGE_URL + resturent_image, restaurantImg, R.drawable.dummy_reataurant_img, R.drawable.dummy_reataurant_img);
            selfListVw.setAdapter(new UpdatePrefilledCourierAdapter(UpdateOrderByCourierActivity.this, order_Model));

        } else {
            // Status comparisons ignore case and the first match wins. The pending-verification
            // case with verified 0, and any status not listed, get the editable
            // UpdateOrderByCourierAdapter that onAddClick relies on; every other listed status
            // gets the prefilled adapter.
            if (order_status.equalsIgnoreCase("Paid")) {
                viewMenuBtn.setVisibility(View.GONE);
                user_lay.setVisibility(View.VISIBLE);
                username.setText(intent.getStringExtra("username"));
                time.setText(gmtTime);
                date.setText(gmtTime1 + " ,");
                self.setVisibility(View.GONE);
                cust_loc.setText(intent.getStringExtra("delivery_address"));
                dis_lay.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdatePrefilledCourierAdapter(UpdateOrderByCourierActivity.this, order_Model));
            } else if (order_status.equalsIgnoreCase("Completed")) {
                user_lay.setVisibility(View.VISIBLE);
                cust_loc.setText(intent.getStringExtra("delivery_address"));
                del_lay.setVisibility(View.GONE);
                username.setText(intent.getStringExtra("username"));
                time.setText(gmtTime);
                date.setText(gmtTime1 + " ,");
                dis_lay.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdatePrefilledCourierAdapter(UpdateOrderByCourierActivity.this, order_Model));

            } else if (order_status.equalsIgnoreCase("Pending Payment")) {
                updatebtn.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdatePrefilledCourierAdapter(UpdateOrderByCourierActivity.this, order_Model));
            } else if (order_status.equalsIgnoreCase("Paid")) {
                updatebtn.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdatePrefilledCourierAdapter(UpdateOrderByCourierActivity.this, order_Model));
            } else if (order_status.equalsIgnoreCase("Pending verification") && Integer.parseInt(verified) == 0) {
                // Shows the update button labelled as verify, so onUpdatebtn will send the update.
                updatebtn.setVisibility(View.VISIBLE);
                updatebtn.setText(getString(R.string.verify));
                viewMenuBtn.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                spinner_lay.setVisibility(View.GONE);
                updateordermanuallyadapter = new UpdateOrderByCourierAdapter(UpdateOrderByCourierActivity.this, order_Model);
                selfListVw.setAdapter(updateordermanuallyadapter);
            } else if (order_status.equalsIgnoreCase("Pending confirmation") && Integer.parseInt(verified) == 2) {
                updatebtn.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdatePrefilledCourierAdapter(UpdateOrderByCourierActivity.this, order_Model));
            } else if (order_status.equalsIgnoreCase("Pending verification") && Integer.parseInt(verified) == 1) {
                updatebtn.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdatePrefilledCourierAdapter(UpdateOrderByCourierActivity.this, order_Model));
            } else if (order_status.equalsIgnoreCase("arrived")) {
                updatebtn.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdatePrefilledCourierAdapter(UpdateOrderByCourierActivity.this, order_Model));
            } else {
                updatebtn.setVisibility(View.VISIBLE);
                viewMenuBtn.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                spinner_lay.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                updateordermanuallyadapter = new UpdateOrderByCourierAdapter(UpdateOrderByCourierActivity.this, order_Model);
                selfListVw.setAdapter(updateordermanuallyadapter);
            }

            // Non-simple menus use a blank placeholder image where the simple branch uses the
            // dummy restaurant image.
            Utils.setImageView(UpdateOrderByCourierActivity.this, URLs.IMAGE_URL + resturent_image, restaurantImg, R.drawable.blank_image, R.drawable.blank_image);

        }
        // The title appends the "order_no" extra to the localized "order details" text.
        order_detail_txt.setText(getString(R.string.order_details) + ": " + intent.getExtras().getString("order_no"));

        menuLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting touch events so gestures that start inside
                // menuLayout reach it; returning false leaves normal event handling in place.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Card payments show the card fee taken from the "cardprocessingFee" extra and a total net
        // of that fee; other payment types hide the card fee row.
        if (payment_type.equals("CREDIT")) {


            paymentType.setText("CARD");

            try {
                // Re-reads the raw grand total without removing "$"; if parsing fails, the value
                // parsed earlier in onCreate is kept.
                grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
            } catch (Exception e) {

            }

            String total_final = grandTotalTxtVw.getText().toString();
            if (total_final.contains("$")) {
                total_final = total_final.replace("$", "");
            }
            // A blank displayed total is treated as "0", which blanks the card fee and net total
            // fields instead of computing them.
            if (total_final.equals("") || total_final == null) {
                total_final = "0";
            }


            if (Double.valueOf(total_final) != 0) {
                double val = Double.parseDouble(getIntent().getStringExtra("cardprocessingFee"));
                txtCardProcessingFee.setText(Utils.getConvertedPrice(val));
                // Net total is the grand total minus the card fee: 25.10 with a fee of 1.03 gives
                // 24.07.
                double grandTotal_final = grandTotalIs - val;
                txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotal_final));
                strCatdPrsngFee = String.valueOf(val);

            } else {
                txtCardProcessingFee.setText("");
                txttotalTxtVw.setText("");
            }

        } else {
            paymentType.setText("COD");
            try {
                grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
                txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotalIs));
            } catch (Exception e) {

            }
            rltvCard_processingFree.setVisibility(View.GONE);
            // Unlike the card branch, this parse has no catch, so a missing or non-numeric
            // "grantTotal" throws here.
            grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal").replace("$", ""));
            txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotalIs));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus delivers events only between onResume and onPause, so price and status events
        // that arrive while the screen is in the background are not handled here.
        EventBus.getDefault().register(UpdateOrderByCourierActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(UpdateOrderByCourierActivity.this);
    }

    /**
     * Linear scan that matches item names exactly, with case counted; it returns false for an
     * empty list.
     */
    boolean contains(ArrayList<OrderListModel.Order.OrderItems> list, String name) {
        for (OrderListModel.Order.OrderItems item : list) {
            if (item.getItemName().equals(name)) {
                return true;
            }
        }
        return false;
    }


    /**
     * On a "success" status, fills the spinner with menu item names in the same order as
     * arr_menus; other statuses leave the spinner unchanged.
     */
    public void onEvent(MenuItemsModel menuItemsModel) {
        if (menuItemsModel.getStatus().equalsIgnoreCase("success")) {
            arr_menus = menuItemsModel.getMenuItemses();
            arr_spinner = new ArrayList<>();
            for (MenuItemsModel.MenuItems menuItems : arr_menus) {
                arr_spinner.add(menuItems.getName());
            }
            spinner.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.new_spinner_item, arr_spinner));
        }
    }


    /**
     * EventBus calls onEvent on the posting thread by default, so the view updates and the
     * recalculation are moved onto the UI thread.
     */
    public void onEvent(final PriceModel priceModel) {
        Log.e("tabItems ", "price : " + priceModel.getTotalPrice());
        UpdateOrderByCourierActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                processinFeeTxtVw.setText(Utils.getConvertedPrice(Utils.getProcessingFees(UpdateOrderByCourierActivity.this)));
                totalPrice = priceModel.getTotalPrice();
                setPriceTable(totalPrice);
            }
        });
    }



   /**
    * The parameter hides the subTotalPrice field. It computes 5% GST, then a tip of tipPercentage
    * on subtotal plus GST: 20.00 with 10% gives GST 1.00 and tip (21.00 × 10) / 100 = 2.10. It
    * then applies the processing fee rule, sums the grand total, subtracts discount and, for card
    * payments, adds the card fee.
    */
   private void setPriceTable(double subTotalPrice) {
    // Tip Calculation

       processingFee = Utils.getProcessingFees(this);

        if (subTotalPrice > 0) {
            gst_cal = (subTotalPrice * 5) / 100;
            tip_data = (((gst_cal + subTotalPrice) * tipPercentage) / 100);
            // tipAmount holds the computed tip as text, which getInputJson sends and compares with
            // "2".
            tipAmount = String.valueOf(tip_data);
            processingFee = deliveryAmount > 0 ? 3 : processingFee;
            totalTxtVw.setText(Utils.getConvertedPrice(subTotalPrice));
            tipTxtvw.setText(Utils.getConvertedPrice(tip_data));
            processinFeeTxtVw.setText(Utils.getConvertedPrice(processingFee));
            gst_tax.setText(Utils.getConvertedPrice(gst_cal));
            subTotalTxtVw.setText(Utils.getConvertedPrice((subTotalPrice + gst_cal)));
            // The grand total adds the subTotalPrice parameter and the adjusted processing fee.
            // Example: items 20.00, GST 1.00, tip 2.10, Utils
            // processing fee 2.00, delivery 0 gives 25.10.
            grandTotal = (tip_data + subTotalPrice + gst_cal + processingFee + deliveryAmount);
            discountIs = discount;
            // grandTotalIs is the total after discount, and card payments raise it further below.
            grandTotalIs =grandTotal - discount;
            grandTotalTxtVw.setText(Utils.getConvertedPrice(grandTotalIs));
            Log.e("GST","GST"+gst_cal);
            if (payment_type.equals("CREDIT")) {
                // A total of 25.10 gives a fee of 25.10 × 2.9 / 100 + 0.30 = 1.0279, so the
                // displayed and stored grand total becomes 26.1279; txttotalTxtVw shows
                // grandTotal, the sum before discount and card fee.
                double amount = grandTotalIs;
                // Card fee: 2.9% of the total plus a fixed 0.30
                double val = ((amount * (2.9) / 100) + 0.30);
                txtCardProcessingFee.setText(Utils.getConvertedPrice(val));
                double grandTotal_final = grandTotalIs - val;
                txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotal));
                strCatdPrsngFee = String.valueOf(val);
                grandTotalTxtVw.setText(Utils.getConvertedPrice((grandTotalIs + val)));
                grandTotalIs = grandTotalIs + val;
            } else {
                strCatdPrsngFee = "0.0";
                grandTotalTxtVw.setText(Utils.getConvertedPrice(grandTotalIs));
                txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotalIs));
            }

        } else {
            // A zero or negative item total zeros the labels and grandTotalIs, while tip_data,
            // gst_cal, tipAmount and processingFee keep their earlier values, and getInputJson
            // sends those.
            subTotalTxtVw.setText(Utils.getConvertedPrice(0.0));
            totalTxtVw.setText(Utils.getConvertedPrice(0.0));
            tipTxtvw.setText(Utils.getConvertedPrice(0.0));
            processinFeeTxtVw.setText(Utils.getConvertedPrice(0.0));
            grandTotalTxtVw.setText(Utils.getConvertedPrice(0.0));
            gst_tax.setText(Utils.getConvertedGSTPrice(0.0));
            txttotalTxtVw.setText(Utils.getConvertedGSTPrice(0.0));
            grandTotalIs = 0.0;
        }
}

    /**
     * Only "tip_type" is handled. It recomputes with the subTotalPrice field, which is set only
     * from the "subTotal" extra in onCreate, so a tip change prices the original subtotal rather
     * than the current item sum.
     */
    public void onEvent(CommonModel commonModel) {
        switch (commonModel.getType()) {
            case "tip_type":
                tipPercentage = commonModel.getPercentage();
                tipPercentageTxtVw.setText(commonModel.getTitle());
                setPriceTable(subTotalPrice);
                break;
        }

    }

    /**
     * Replaces the order lines and reprices them as the sum of unit price × quantity: 2 × 4.50 + 1
     * × 3.00 = 12.00. Because of type erasure EventBus matches on ArrayList itself, so any
     * ArrayList posted while registered arrives here, and a non-numeric price or quantity throws.
     */
    public void onEvent(final ArrayList<CouierOrderModel.ORDER.OrderItems> orderItemsModels) {
        order_Model = orderItemsModels;
        totalPrice = 0;
        for (CouierOrderModel.ORDER.OrderItems orderItemsModel : order_Model) {
            totalPrice = totalPrice + (Double.parseDouble(orderItemsModel.getUnitPrice()) * Double.parseDouble(orderItemsModel.getQuantity()));
            Log.e("totalPrice", "totalPrice" + totalPrice);
        }
        setPriceTable(totalPrice);
    }

    /**
     * Starts the main tabs and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        // The "from" extra tells MainTabActivity that this screen was opened on the courier side.
        Intent intent = new Intent(UpdateOrderByCourierActivity.this, MainTabActivity.class);
        intent.putExtra("from", "Courier");
        startActivity(intent);
        finish();
    }

    /**
     * A "verify" status returns to the main tabs; "Order updated" sends the verify request, so a
     * successful update is followed by verification. Any other value is ignored.
     */
    public void onEvent(StatusModel statusModel) {
        if (statusModel.getFrom().equalsIgnoreCase("verify")) {
            Intent intent = new Intent(UpdateOrderByCourierActivity.this, MainTabActivity.class);
            intent.putExtra("from", "courier");
            startActivity(intent);
            UpdateOrderByCourierActivity.this.finish();
        } else if (statusModel.getFrom().equalsIgnoreCase("Order updated")) {

            getVerify();

        }
    }

    public void onEvent(DialogModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {

        }
    }

    /**
     * Sends a PUT of getInputJson to the update URL for this order id; the tag passed to the
     * webservice is also used as the request-queue tag.
     */
    private void setLoginRequest() {

        PutWebService mWebservice = new PutWebService(URLs.ORDER_UPDATE_URL + order_id, getInputJson(), UpdateOrderByCourierActivity.this, "update_orderby_courier_api", getString(R.string.updating_order));

        ApplicationController.getInstance().addToRequestQueue(mWebservice.getStringRequest(), "update_orderby_courier_api");

    }

    private void setCancelRequest() {

        // Cancel sends the same body as the update, as a POST to the cancel URL for this order id.
        PostWebservice mWebservice = new PostWebservice(URLs.CANCEL_ORDER_ + order_id, getInputJson(), UpdateOrderByCourierActivity.this, "cancel_order_api", getString(R.string.cancelling_order));
        ApplicationController.getInstance().addToRequestQueue(mWebservice.getStringRequest(), "cancel_order_api");


    }

    /**
     * Builds the update/cancel body from the current fields and the order lines. JSONObject.put
     * replaces an existing key, so the second group of tipAmount, tipPercentage and paymentType
     * puts decides what is sent: tipPercentage is sent only when tipAmount equals "2", otherwise
     * as "". Any exception makes the method return null.
     */
    private JSONObject getInputJson() {
        JSONObject jsonObject = null;
        try {
            // Formats the card fee to two decimals in the default locale: 1.0279 becomes "1.03",
            // and the "0.0" default becomes "0.00".
            String value = String.format("%.2f", Double.valueOf(strCatdPrsngFee));

            jsonObject = new JSONObject();
            // The courier id and name come from the saved login preferences, not from the
            // courier_id extra.
            jsonObject.put("courierId", PreferenceConnector.getInstance(UpdateOrderByCourierActivity.this).loadSavedPreferences("userId", ""));
            jsonObject.put("courierName", PreferenceConnector.getInstance(UpdateOrderByCourierActivity.this).loadSavedPreferences("username", ""));
            jsonObject.put("userId", userId);
            jsonObject.put("discountCode", discountCode);
            jsonObject.put("discount", String.valueOf(discountIs));
            jsonObject.put("total", String.valueOf(grandTotalIs));
            jsonObject.put("cardprocessingpercentage", "3.0");
            jsonObject.put("cardprocessingfee", value);
            jsonObject.put("tipAmount", tipAmount);
            jsonObject.put("additionalTip", String.valueOf(deliveryAmount));
            if (!tipAmount.equalsIgnoreCase("2")) {
                jsonObject.put("tipPercentage", tipPercentage);
            } else {
                jsonObject.put("tipPercentage", "");
            }
            jsonObject.put("paymentType", payment_type);
            jsonObject.put("addressId", addressid);
            jsonObject.put("processingfee", processingFee);
            jsonObject.put("gst",String.valueOf(gst_cal));
            // Arrival times are read back from the labels and converted from local time to UTC, so
            // whatever those labels show at send time is what gets sent.
            jsonObject.put("prefferedArivalfromtime", Utils.GetLocaltoUTCDate(startTimeTxVw.getText().toString()));
            jsonObject.put("prefferedArivaltotime", Utils.GetLocaltoUTCDate(endTimeTxVw.getText().toString()));
            jsonObject.put("tipAmount", tipAmount);
            if (tipAmount.equalsIgnoreCase("2")) {
                jsonObject.put("tipPercentage", tipPercentage);
            } else {
                jsonObject.put("tipPercentage", "");
            }
            jsonObject.put("paymentType", payment_type);

            JSONArray orderItemsArr = new JSONArray();
            JSONObject orderObject;

            // The subtotal sent is recomputed from the order lines, independent of subTotalPrice:
            // lines of 2 × 4.50 and 1 × 3.00 send "12.0".
            double subTotalPriceIs = 0;
            for (CouierOrderModel.ORDER.OrderItems orderItemsModel : order_Model) {
                orderObject = new JSONObject();
                orderObject.put("itemId", orderItemsModel.getItemId());
                // When the item name is empty, the Chinese item name is sent in its place.
                orderObject.put("itemName",orderItemsModel.getItemName().equalsIgnoreCase("")?orderItemsModel.getItemChineseName():orderItemsModel.getItemName());
                orderObject.put("quantity", orderItemsModel.getQuantity());
                orderObject.put("unitPrice", orderItemsModel.getUnitPrice());
                subTotalPriceIs = subTotalPriceIs + (Double.parseDouble(orderItemsModel.getQuantity()) * Double.parseDouble(orderItemsModel.getUnitPrice()));
                orderItemsArr.put(orderObject);
            }

            jsonObject.put("subTotal", String.valueOf(subTotalPriceIs));
            jsonObject.put("orderItems", orderItemsArr);

        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * Posts the verify request as form parameters from getInputJsonver rather than a JSON body.
     */
    private void getVerify() {

        PostWebservice mWebservice = new PostWebservice(URLs.VERIFIED_ORDER, getInputJsonver(), UpdateOrderByCourierActivity.this, "verified_order_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(mWebservice.getStringRequest(), "verified_order_api");

    }

    /**
     * verifyType carries the raw "choose" preference, and verifiedValue carries the "1" or "2"
     * derived from it in onCreate.
     */
    private Map<String, String> getInputJsonver() {
        Map<String, String> jsonObject = null;
        try {
            jsonObject = new HashMap<>();
            jsonObject.put("orderId", order_id);
            jsonObject.put("verifiedBy", PreferenceConnector.getInstance(UpdateOrderByCourierActivity.this).loadSavedPreferences("userId", ""));
            jsonObject.put("verifyType", PreferenceConnector.getInstance(UpdateOrderByCourierActivity.this).loadSavedPreferences("choose", ""));
            jsonObject.put("verifiedValue", verify_type);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only MY_REQUEST_CODE is handled. A grant calls phoneNmber, which holds the number from
        // whichever phone dialog ran last; a denial or an empty result shows a toast. The dialog
        // left open by the early return is not dismissed here.
        switch (requestCode) {
            case MY_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.callNumber(phoneNmber, UpdateOrderByCourierActivity.this);
                } else {
                    Toast.makeText(this, "Please grant permission from the setting to call the number", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
