/*
 * Shows one existing order and lets the signed-in courier or user act on it. onCreate reads the
 * order from the launching Intent's extras, fills the views, and chooses which buttons and panels
 * to show from restaurantMenutype ("simple" or anything else), order_status and, for some
 * statuses, verified. Button handlers queue PUT, POST or GET requests on ApplicationController's
 * request queue. Results come back as EventBus events to the onEvent overloads, which redraw the
 * price table, show ratings or return to MainTabActivity. The price fields are shared by
 * setPriceTable and getInputJson, so an update request carries the figures from the most recent
 * recompute.
 */
package com.valmerix.fca.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.RatingBar;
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
import com.valmerix.fca.model.CourierRatingModel;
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
import com.valmerix.fca.ui.adapters.Updateordermanuallyadapter;
import com.valmerix.fca.ui.adapters.UpdateprefilledAdapter;
import com.valmerix.fca.ui.views.NestedListView;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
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
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateOrderActivity extends AppCompatActivity {

    /**
     * Request code for the CALL_PHONE permission request. onRequestPermissionsResult checks it
     * before dialling the number that was waiting for the grant.
     */
    private static final int MY_REQUEST_CODE = 1131;
    @BindView(R.id.endTimeTxVw) TextView endTimeTxVw;

    @BindView(R.id.tipPercentageTxtVw) TextView tipPercentageTxtVw;


    private String userId;
    private int count;


    @BindView(R.id.tabs) PagerSlidingTabStrip tabsStrip;
    /**
     * Set when phoneTxtVw is tapped. It is kept in a field because the call may only happen later,
     * in onRequestPermissionsResult, after the permission dialog returns.
     */
    private String phoneNmber = "";
    @BindView(R.id.viewMenuBtn)Button  viewMenuBtn;
    @BindView(R.id.spinner_lay)LinearLayout  spinner_lay;
    private ArrayList<MenuItemsModel.MenuItems> arr_menus;
    private ArrayList<String> arr_spinner;
    @BindView(R.id.selfLayout)LinearLayout selfLayout;
    @BindView(R.id.selfListVw)NestedListView selfListVw;
    /**
     * These defaults are overwritten in onCreate with the startTime and endTime extras converted
     * from UTC to local time.
     */
    private String startTime = "22:00:00", endTime = "23:00:00";
    @BindView(R.id.priceEdtTw) EditText priceEdtTw;
    @BindView(R.id.discountEditTxt) EditText discountEditTxt;

    @BindView(R.id.dis_lay) RelativeLayout dis_lay;
    @BindView(R.id.del_lay) LinearLayout del_lay;
    @BindView(R.id.cust_lay) LinearLayout cust_lay;
    @BindView(R.id.rel_rating) RelativeLayout rel_rating;
    @BindView(R.id.got_it)
    Button got_it;
    @BindView(R.id.paymentType)
    TextView paymentType;
    @BindView(R.id.txtCardProcessingFee) TextView txtCardProcessingFee;
    @BindView(R.id.txttotalTxtVw)TextView txttotalTxtVw;
    @BindView(R.id.discount_val) TextView discount_val;


    @BindView(com.wang.avi.R.id.time) TextView time;

    @BindView(R.id.username) TextView username;
    @BindView(R.id.date) TextView date;
    private String tip;
    @BindView(R.id.rltvCard_processingFree) RelativeLayout rltvCard_processingFree;
    @BindView(R.id.tipTxtvw)
    TextView tipTxtvw;
    @BindView(R.id.updatebtn)
    Button updatebtn;
    @BindView(R.id.canclbtn) Button canclbtn;
    private String isAsap;
    @BindView(R.id.startTimeTxVw) TextView startTimeTxVw;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.dashTextview)
    TextView dashTextview;
    /**
     * Item list for the order. It is loaded from the "order_item" extra, grows in onAddClick, is
     * replaced by onEvent(ArrayList), and is serialized item by item into orderItems by
     * getInputJson.
     */
    private ArrayList<OrderListModel.Order.OrderItems> order_Model;
    @BindView(R.id.cour_name)
    TextView cour_name;
    @BindView(R.id.zone_name) TextView zone_name;
    private String zone_id;
    public final int STRIP_HEIGHT = 5;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.restaurantImg)
    ImageView restaurantImg;
    @BindView(R.id.order_detail_txt)
    TextView order_detail_txt;
    @BindView(R.id.restaurantNameTxtVw)
    TextView restaurantNameTxtVw;

    private String tipcount;
    @BindView(R.id.subTotalTxtVw)
    TextView subTotalTxtVw;
    @BindView(R.id.totalTxtVw)
    TextView totalTxtVw;
    @BindView(R.id.totalLayout)
    LinearLayout totalLayout;
    @BindView(R.id.gst_tax)
    TextView gst_tax;
    @BindView(R.id.update_cancel_lay)
    LinearLayout update_cancel_lay;

    private ArrayList<String> tabItems = new ArrayList<>();
    private ArrayList<RestrauantimageModel> restrauantimageModels = new ArrayList<>();
    private ArrayList<CommonModel> tipCommonModel = new ArrayList<>();
    private ArrayList<DealsModel.Deal> dealsModels = new ArrayList<>();
    private ArrayList<GalleryModel> galleryModels = new ArrayList<>();
    private ArrayList<MenuItemsModel.MenuItems> menuItemses = new ArrayList<>();
    private ArrayList<OrderItemsModel> orderItemsModels = new ArrayList<>();
    /**
     * tip_data, totalPrice and gst_cal hold the current tip, subtotal and 5% GST. onCreate sets
     * them from extras, and setPriceTable sets them again on every recompute. getInputJson sends
     * them as tipAmount (via its string form), subTotal and gst.
     */
    private double tip_data,totalPrice,gst_cal;
    /**
     * grandTotalIs is the grand total sent as "total". onCreate seeds it from the grantTotal
     * extra, and setPriceTable replaces it. discountIs copies discount at each recompute so the
     * body reports the amount that was subtracted.
     */
    private double discount=0.0,grandTotal = 0.0,subTotalIs=0.0,tipIs=0.0,grandTotalIs=0.0,discountIs=0.0;
    @BindView(R.id.deliveryFeeTxtVw)
    TextView deliveryFeeTxtVw;
    /**
     * Sent as discountCode in getInputJson. Nothing in this class assigns it after this
     * declaration.
     */
    private String discountCode="";
    /**
     * Sent as tipPercentage only when tipAmount is exactly "2.0".
     */
    private double tipPercentage=10;
    @BindView(R.id.locationTxtVw)
    TextView locationTxtVw;
    @BindView(R.id.locationUserTxtVw)TextView locationUserTxtVw;
    @BindView(R.id.phoneTxtVw) TextView phoneTxtVw;
    @BindView(R.id.userPhoneTxtVw) TextView userPhoneTxtVw;
    @BindView(R.id.processinFeeTxtVw) TextView processinFeeTxtVw;

    private String delivery_address;
    private DynamicMenuAdapter dynamicMenuAdapter;
    private String restaurantId;
    private String menuImageUrl;
    private String restaurantUrl;
    private String resturent_image, resturent_image1, resturent_image2, resturent_image3, resturent_image4;
    private String  restaurantMenutype;
    private Intent intent;
    @BindView(R.id.self) LinearLayout self;
    @BindView(R.id.spinner) Spinner spinner;
    @BindView(R.id.itemNameEdtTw) EditText itemNameEdtTw;
    @BindView(R.id.editImg) LinearLayout editImg;
    /**
     * Parsed from the "delivery_fee" extra, with an empty string read as 0. It is shown in
     * deliveryFeeTxtVw and sent as additionalTip.
     */
    private double deliveryAmount=0;
    /**
     * String form of tip_data, written only by setPriceTable. Until the first recompute it stays
     * "", so getInputJson sends an empty tipAmount and an empty tipPercentage.
     */
    private String tipAmount = "";
    private String order_status;
    private String subtotal;
    private String order_id;
    private Updateordermanuallyadapter updateordermanuallyadapter;
    private SubmitOrderModel  submitOrderModel;
    @BindView(R.id.grandTotalTxtVw) TextView grandTotalTxtVw;
    @BindView(R.id.spinner_click) LinearLayout spinner_click;
    private String processfee;
    private String payment_status_strng;
    private String payment_type;
    private String output;
    private String menu_img0, menu_img1, menu_img2, menu_img3, menu_img4;
    private String addressid , lat_delivery, lat, lng_delivery, lng;
    @BindView(R.id.rating_courier)
    RatingBar rating_courier;
    @BindView(R.id.ratng_txt) TextView ratng_txt;
    @BindView(R.id.rating_cour) RatingBar rating_cour;
    private String couirer;
    private String discount_value, gmtTime1, gmtTime, modify_date, couirer_id;
    private String startTime_24, endTime_24;
    /**
     * Raw "verified" extra. It is parsed with Integer.parseInt only inside the branches whose
     * status test matched first, because && short-circuits.
     */
    private String verified,verifiedPhone;
    /**
     * "1" when the saved "choose" preference is Courier, otherwise "2". getVerify sends it as
     * verifiedValue, and cancelVerify sends "0" instead.
     */
    private String verify_type;
    @BindView(R.id.payment_status)TextView payment_status;
    float distance;
    /**
     * Last value picked on rating_cour, starting at 5. saverating sends it as the rating.
     */
    private float ratingtxt = 5;


    @OnClick(R.id.locationTxtVw)
    void onLocationTxtVw() {
        // Copies the restaurant address shown in locationTxtVw. The flag passed here is true,
        // while the phone copy passes false.
        Utils.copyText(locationTxtVw.getText().toString(), UpdateOrderActivity.this, true);
    }
    @OnClick(R.id.phoneTxtVw)
    void phoneTxtVw() {

        // The trimmed number is stored in the field so the confirm button and the permission
        // callback both dial the same value.
        phoneNmber = phoneTxtVw.getText().toString().trim();
        Utils.copyText(phoneNmber, UpdateOrderActivity.this, false);

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.phone_number_copied)).setContentText(phoneNmber)
                .setConfirmText(getString(R.string.call))
                .setCancelText(getString(R.string.cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {
                            // Without CALL_PHONE the handler asks for the permission and returns
                            // before dismissWithAnimation, so the dialog stays open. The actual
                            // call is made in onRequestPermissionsResult once the user grants it.
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},MY_REQUEST_CODE);
                                return;
                            }
                            else{
                                Utils.callNumber(phoneNmber, UpdateOrderActivity.this);
                            }
                        } catch (ActivityNotFoundException activityException) {
                            // If no activity can take the call intent, the failure is only logged,
                            // and the dialog is still dismissed below.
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
                }).show();
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.got_it)
    void onGotClick() {
        saverating();
    }

    @OnClick(R.id.restaurantImg)
    void onRestarantImgClick() {
        // Clearing first stops repeated taps from stacking duplicate images.
        galleryModels.clear();
        // Collects whichever of menu_img0 to menu_img4 are non-empty, in that order. Each one must
        // be non-null because equalsIgnoreCase is called on it. The first model is reused for
        // menu_img0, and each later image gets a new model so the list holds distinct objects.
        GalleryModel galleryModell = new GalleryModel();

        if (!menu_img0.equalsIgnoreCase("")) {
            galleryModell.setImagePath(menu_img0);
            galleryModels.add(galleryModell);
        }
        if (!menu_img1.equalsIgnoreCase("")) {
            galleryModell = new GalleryModel();
            galleryModell.setImagePath(menu_img1);
            galleryModels.add(galleryModell);
        }
        if (!menu_img2.equalsIgnoreCase("")) {
            galleryModell = new GalleryModel();
            galleryModell.setImagePath(menu_img2);
            galleryModels.add(galleryModell);
        }
        if (!menu_img3.equalsIgnoreCase("")) {
            galleryModell = new GalleryModel();
            galleryModell.setImagePath(menu_img3);
            galleryModels.add(galleryModell);
        }
        if (!menu_img4.equalsIgnoreCase("")) {
            galleryModell = new GalleryModel();
            galleryModell.setImagePath(menu_img4);
            galleryModels.add(galleryModell);
        }
        // With no usable image a warning is shown. Otherwise ZoomActivity receives the list as the
        // "zoom_list" extra.
        if (galleryModels.size() == 0) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.no_imagemsg), getString(R.string.ok), UpdateOrderActivity.this);
        } else {
            startActivity(new Intent(UpdateOrderActivity.this, ZoomActivity.class).putExtra("zoom_list", galleryModels));
        }
    }

    @OnClick(R.id.addbtn)
    void onAddClick() {
        // Adds a free-typed item to the editable list. The name and price must both be non-empty,
        // and the price must parse as a double greater than 0. Text that does not parse makes
        // Double.parseDouble throw here.
        String menuName = itemNameEdtTw.getText().toString().trim();
        String price = priceEdtTw.getText().toString().trim();
        if (menuName.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_food_item), getString(R.string.ok), UpdateOrderActivity.this);
        } else if (price.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_price), getString(R.string.ok), UpdateOrderActivity.this);
        } else if (Double.parseDouble(price) <= 0) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_valid_price), getString(R.string.ok), UpdateOrderActivity.this);
        } else {
            // The qualified `new` syntax is required because OrderItems is an inner class of
            // Order, which is an inner class of OrderListModel, so each needs an enclosing
            // instance.
            OrderListModel.Order.OrderItems orderItems = (new OrderListModel()).new Order().new OrderItems();
            // A manually added item has an empty itemId and quantity "1". For example, "Soup" at
            // "6.50" is appended as one unit at 6.50.
            orderItems.setItemId("");
            orderItems.setItemName(menuName);
            orderItems.setQuantity("1");
            orderItems.setUnitPrice(price);
            order_Model.add(orderItems);
            // updateordermanuallyadapter is created only in onCreate's final non-simple branch, so
            // this path depends on that branch having run. This method does not call setPriceTable
            // itself.
            updateordermanuallyadapter.setAdapter(order_Model);
            itemNameEdtTw.setText("");
            priceEdtTw.setText("");
            editImg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.canclbtn_100)
    void onCancel_order() {
        // Asks for confirmation before cancelling. Only the positive button queues
        // setCancelRequest.
        new AlertDialog.Builder(this).setTitle(getString(R.string.confirm)).setMessage(R.string.cancel_order_warning).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setCancelRequest();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        }).show();
    }

    @OnClick(R.id.update_order)
    void onUpdate_order() {
        // Sends the order update PUT built from the current price fields and item list.
        setLoginRequest();
    }

    @OnClick(R.id.canclbtn)
    void oncanclbtn_order() {
        cancelVerify();
    }

    @OnClick(R.id.updatebtn)
    void onUpdatebtn() {
        // Three outcomes: an Arrived order is completed, a button labelled "VERIFY ORDER" (any
        // case) triggers the verify POST, and anything else sends the update PUT. The middle test
        // reads the button's displayed text, so it depends on the label that onCreate's branch
        // set.
        if (order_status.equalsIgnoreCase("Arrived")){
            setCompleteOrder();
        }else {
            if (updatebtn.getText().toString().equalsIgnoreCase("VERIFY ORDER")) {
                getVerify();
            } else {
                setLoginRequest();
            }
        }
    }

    @OnClick(R.id.editImg)
    void onEdit() {
        // The null check is needed because the editable adapter exists only in one onCreate
        // branch.
        if (updateordermanuallyadapter != null) {
            updateordermanuallyadapter.onEditChange();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order);
        intent = getIntent();
        // Views are bound before the extras are read because the block below writes straight into
        // them.
        ButterKnife.bind(UpdateOrderActivity.this);
        editImg.setVisibility(View.VISIBLE);
        // The saved "choose" preference decides verify_type once per screen.
        if (PreferenceConnector.getInstance(UpdateOrderActivity.this).loadSavedPreferences("choose","").equalsIgnoreCase("Courier")) {
            verify_type = "1";
        }else {
            verify_type = "2";
        }
        // If any step in this outer try throws, the remaining extras and view fills are skipped
        // and the exception is only printed. The code after the try still needs
        // restaurantMenutype, order_status and verified to have been set.
        try {
            userId = PreferenceConnector.getInstance(UpdateOrderActivity.this).loadSavedPreferences("userId", "");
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
            // Both times are converted from UTC to local for display. The 24-hour copies are
            // derived from the converted local values.
            startTime = Utils.GetUTCDatetoLOaclConversion(intent.getStringExtra("startTime"));
            endTime = Utils.GetUTCDatetoLOaclConversion(intent.getStringExtra("endTime"));
            startTime_24 = Utils.get12To24(startTime);
            endTime_24 = Utils.get12To24(endTime);
            processfee = intent.getStringExtra("processing_fee");
            subtotal = intent.getStringExtra("subTotal");
            tip = intent.getStringExtra("tip_type");
            lat_delivery = intent.getStringExtra("lat_delivery");
            lng_delivery = intent.getStringExtra("lng_delivery");
            lng = intent.getStringExtra("lng");
            lat = intent.getStringExtra("lat");
            payment_status_strng = intent.getStringExtra("payment_status");
            payment_type = intent.getStringExtra("payment_type");
            order_status = intent.getStringExtra("order_status");

            addressid = intent.getStringExtra("address_id");

            menu_img0 = intent.getStringExtra("menu_img0");
            menu_img1 = intent.getStringExtra("menu_img1");
            menu_img2 = intent.getStringExtra("menu_img2");
            menu_img3 = intent.getStringExtra("menu_img3");
            menu_img4 = intent.getStringExtra("menu_img4");
            discount_value = intent.getStringExtra("discount");
            modify_date = intent.getStringExtra("modify_date");
            Log.e("modify_date", "modify_date" + modify_date);
            couirer_id = intent.getStringExtra("courier_id");
            couirer = intent.getStringExtra("courier_name");

            // Parses modify_date in GMT with up to four fraction digits. The two output formats
            // keep the device's default zone, so gmtTime and gmtTime1 come out in local time. A
            // ParseException leaves both null.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS");
            df.setTimeZone(TimeZone.getTimeZone("gmt"));

            // An empty delivery_fee counts as 0. The extra must be present, because
            // equalsIgnoreCase is called on it.
            if (intent.getStringExtra("delivery_fee").equalsIgnoreCase("")) {
                deliveryAmount = Double.parseDouble("0");
            }
            else {
                deliveryAmount = Double.parseDouble(intent.getStringExtra("delivery_fee"));
            }
            deliveryFeeTxtVw.setText(Utils.getConvertedPrice(deliveryAmount));

            try {
                Date date = df.parse(modify_date);
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                gmtTime = format.format(date);
                gmtTime1 = formatdate.format(date);
                Log.e("time", "time" + gmtTime);
                Log.e("date", "date" + gmtTime1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            order_Model = (ArrayList<OrderListModel.Order.OrderItems>) getIntent().getSerializableExtra("order_item");

            String chineseName = intent.getStringExtra("cname");

            // The Chinese name is used only when the language preference is Chinese and cname is
            // non-empty. Otherwise the "name" extra is shown.
            if (PreferenceConnector.getInstance(this).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {
                if (chineseName != null && !chineseName.equalsIgnoreCase("")) {
                    restaurantNameTxtVw.setText(Utils.getValidatedString(chineseName, this));
                } else {
                    restaurantNameTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("name"), this));
                }
            } else {
                restaurantNameTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("name"), UpdateOrderActivity.this));
            }

            phoneTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("phone"), this));
            locationTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("address"), this));
            locationUserTxtVw.setText(Utils.getValidatedString(delivery_address, this));
            startTimeTxVw.setText(Utils.getValidatedString(startTime, this));
            endTimeTxVw.setText(Utils.getValidatedString(endTime, this));
            processinFeeTxtVw.setText(Utils.getConvertedPrice(Utils.getProcessingFees(this)));
            // The discount extra must parse as a double, or the rest of this block is skipped.
            discount_val.setText(Utils.getConvertedPrice(Double.parseDouble(discount_value)));
            String payment_sta =  intent.getStringExtra("payment_status");
            // This inner try keeps a missing verified_phone or isAsap from skipping the remaining
            // setup. An empty phone shows "NA", and isAsap "true" shows ASAP with the end time and
            // dash hidden.
            try {
                verifiedPhone  = intent.getStringExtra("verified_phone");
                isAsap = intent.getStringExtra("isAsap");
                userPhoneTxtVw.setText(verifiedPhone.equalsIgnoreCase("")?"NA":verifiedPhone);
                if (isAsap.equalsIgnoreCase("true")) {
                    startTimeTxVw.setText("ASAP");
                    endTimeTxVw.setText("");
                    dashTextview.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Capitalises the status: "PAID" and "paid" both become "Paid". An empty or null
                // status throws inside this try, and the catch shows the raw value instead.
                String title = payment_sta.substring(0, 1).toUpperCase();
                title += payment_sta.substring(1).toLowerCase();
                payment_status.setText(Utils.getValidatedString(title, this));
            } catch (Exception e) {
                payment_status.setText(Utils.getValidatedString(payment_sta, UpdateOrderActivity.this));
            }
            cour_name.setText(intent.getStringExtra("courier_name"));
                // The rating starts at 5 ("excellent") so saverating sends 5 if the user never
                // touches the bar.
                ratingtxt = 5;
                rating_cour.setRating(5);
                ratng_txt.setText(getString(R.string.excellent));
                rating_cour.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        ratingtxt = rating;
                        // Mapping: 1 or 2 is poor, 3 average, 4 good. Every other value, including
                        // 5, 0 and half steps such as 3.5, falls to excellent.
                        if (rating == 1 || rating == 2) {
                            ratng_txt.setText(getString(R.string.poor));
                        } else if (rating == 3) {
                            ratng_txt.setText(getString(R.string.average));
                        } else if (rating == 4) {
                            ratng_txt.setText(getString(R.string.good));
                        } else {
                            ratng_txt.setText(getString(R.string.excellent));
                        }
                    }
                });
            tipTxtvw.setText(Utils.getConvertedPrice(Double.parseDouble(tip)));
            totalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(subtotal)));
            zone_name.setText(Utils.getValidatedString(intent.getStringExtra("zone"), UpdateOrderActivity.this));
            // A grantTotal that does not parse jumps to the outer catch here. Only the display on
            // the next lines has its own fallback to the raw text.
            grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
            try {
                grandTotalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(intent.getStringExtra("grantTotal"))));
            } catch (Exception e) {
                grandTotalTxtVw.setText(intent.getStringExtra("grantTotal"));
            }
            // price breakdown is only filled in when all order extras were read
            try {
                // Redraws the breakdown from the extras. GST is 5% of the subtotal, so a subtotal
                // of 20 gives GST 1 and the subtotal view reads 21.00. A parse failure leaves
                // these views as they were.
                tip_data = Double.parseDouble(tip);
                totalPrice = Double.parseDouble(subtotal);
                gst_cal=(totalPrice*5)/100;
                gst_tax.setText(Utils.getConvertedGSTPrice(totalPrice));
                subTotalTxtVw.setText(Utils.getConvertedPrice((Double.parseDouble(subtotal)+gst_cal)));

                tipTxtvw.setText(Utils.getConvertedPrice(tip_data));
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read outside the try, so it needs the launching Intent to carry extras.
        verified = this.getIntent().getExtras().getString("verified");
        selfLayout.setVisibility(View.VISIBLE);

        // In the simple-menu branch every status lists the items through the read-only
        // UpdateprefilledAdapter. Arrived relabels updatebtn as mark complete, which onUpdatebtn
        // routes to setCompleteOrder. Completed, Pending Payment, Paid and Refunded show the
        // courier name and the modify time and date.
        if (restaurantMenutype.equalsIgnoreCase("simple")) {
            if (order_status.equalsIgnoreCase("Arrived")){
                editImg.setVisibility(View.GONE);
                updatebtn.setVisibility(View.VISIBLE);
                updatebtn.setText(getString(R.string.mark_complete));
                getCourierRating();
                self.setVisibility(View.GONE);
                viewMenuBtn.setVisibility(View.GONE);
                updatebtn.setTextColor(Color.WHITE);
                updatebtn.setBackgroundColor(getResources().getColor(R.color.title));
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }else if (order_status.equalsIgnoreCase("Completed")){
                editImg.setVisibility(View.GONE);
                getCourierRating();
                updatebtn.setVisibility(View.GONE);
                cust_lay.setVisibility(View.VISIBLE);
                del_lay.setVisibility(View.GONE);
                username.setText(intent.getStringExtra("courier_name"));
                time.setText(gmtTime);
                date.setText(gmtTime1  + " ,");
                self.setVisibility(View.GONE);
                dis_lay.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else if (order_status.equalsIgnoreCase("Pending Payment") ) {
                editImg.setVisibility(View.GONE);
                viewMenuBtn.setVisibility(View.GONE);
                getCourierRating();
                updatebtn.setVisibility(View.GONE);
                cust_lay.setVisibility(View.VISIBLE);
                del_lay.setVisibility(View.VISIBLE);
                username.setText(intent.getStringExtra("courier_name"));
                time.setText(gmtTime);
                date.setText(gmtTime1  + " ,");
                dis_lay.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else if (order_status.equalsIgnoreCase("Pending verification") && Integer.parseInt(verified) == 1) {
                viewMenuBtn.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                updatebtn.setVisibility(View.GONE);
                canclbtn.setVisibility(View.GONE);
                updatebtn.setText(getString(R.string.verified));
                update_cancel_lay.setVisibility(View.GONE);
                spinner_lay.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else if (order_status.equalsIgnoreCase("Paid") ) {
                editImg.setVisibility(View.GONE);
                getCourierRating();
                updatebtn.setVisibility(View.GONE);
                cust_lay.setVisibility(View.VISIBLE);
                del_lay.setVisibility(View.GONE);
                username.setText(intent.getStringExtra("courier_name"));
                time.setText(gmtTime);
                date.setText(gmtTime1  + " ,");
                dis_lay.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else if (order_status.equalsIgnoreCase("Refunded")){
                editImg.setVisibility(View.GONE);
                getCourierRating();
                updatebtn.setVisibility(View.GONE);
                cust_lay.setVisibility(View.VISIBLE);
                del_lay.setVisibility(View.GONE);
                username.setText(intent.getStringExtra("courier_name"));
                time.setText(gmtTime);
                date.setText(gmtTime1  + " ,");
                dis_lay.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else {
                updatebtn.setVisibility(View.GONE);
                editImg.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            // Runs after every simple branch, so it overrides the branches that hid viewMenuBtn
            // and always hides spinner_lay.
            viewMenuBtn.setVisibility(View.VISIBLE);
            spinner_lay.setVisibility(View.GONE);
            Utils.setImageView(this, URLs.IMAGE_URL + resturent_image, restaurantImg, R.drawable.dummy_reataurant_img,R.drawable.dummy_reataurant_img);
        } else {
             // Same status chain for the non-simple menu. Here Pending confirmation with verified
             // 2 and Pending verification with verified 0 or 1 have branches of their own.
             if (order_status.equalsIgnoreCase("Arrived")){
                editImg.setVisibility(View.GONE);
                updatebtn.setVisibility(View.VISIBLE);
                viewMenuBtn.setVisibility(View.GONE);
                self.setVisibility(View.GONE);
                getCourierRating();
                self.setVisibility(View.GONE);
                updatebtn.setText(getString(R.string.mark_complete));
                updatebtn.setTextColor(Color.WHITE);
                updatebtn.setBackgroundColor(getResources().getColor(R.color.title));
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }else if (order_status.equalsIgnoreCase("Completed")){
                 editImg.setVisibility(View.GONE);
                 getCourierRating();
                 cust_lay.setVisibility(View.VISIBLE);
                 self.setVisibility(View.GONE);
                 del_lay.setVisibility(View.GONE);
                 dis_lay.setVisibility(View.GONE);
                 time.setText(gmtTime);
                 updatebtn.setVisibility(View.GONE);
                 date.setText(gmtTime1  + " ,");
                 self.setVisibility(View.GONE);
                 username.setText(intent.getStringExtra("courier_name"));
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else if (order_status.equalsIgnoreCase("Pending Payment") ) {
                 editImg.setVisibility(View.GONE);
                 getCourierRating();
                 viewMenuBtn.setVisibility(View.GONE);
                 updatebtn.setVisibility(View.GONE);
                 cust_lay.setVisibility(View.GONE);
                 del_lay.setVisibility(View.GONE);
                 username.setText(intent.getStringExtra("courier_name"));
                 time.setText(gmtTime);
                 date.setText(gmtTime1  + " ,");
                 dis_lay.setVisibility(View.GONE);
                 self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else if (order_status.equalsIgnoreCase("Paid") ) {
                 editImg.setVisibility(View.GONE);
                 getCourierRating();
                 updatebtn.setVisibility(View.GONE);
                 cust_lay.setVisibility(View.GONE);
                 del_lay.setVisibility(View.VISIBLE);
                 username.setText(intent.getStringExtra("courier_name"));
                 time.setText(gmtTime);
                 date.setText(gmtTime1  + " ,");
                 dis_lay.setVisibility(View.GONE);
                 self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else if (order_status.equalsIgnoreCase("Pending confirmation") && Integer.parseInt(verified) == 2){
                 editImg.setVisibility(View.GONE);
                 getCourierRating();
                 updatebtn.setVisibility(View.GONE);
                 cust_lay.setVisibility(View.GONE);
                 del_lay.setVisibility(View.VISIBLE);
                 username.setText(intent.getStringExtra("courier_name"));
                 time.setText(gmtTime);
                 date.setText(gmtTime1  + " ,");
                 dis_lay.setVisibility(View.GONE);
                 self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else if (order_status.equalsIgnoreCase("Pending verification") && Integer.parseInt(verified) == 0) {
                 editImg.setVisibility(View.GONE);
                 updatebtn.setVisibility(View.GONE);
                 cust_lay.setVisibility(View.GONE);
                 del_lay.setVisibility(View.VISIBLE);
                 username.setText(intent.getStringExtra("courier_name"));
                 time.setText(gmtTime);
                 date.setText(gmtTime1  + " ,");
                 dis_lay.setVisibility(View.GONE);
                 self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else if (order_status.equalsIgnoreCase("Pending verification") && Integer.parseInt(verified) == 1) {
                 // For Pending verification with verified 1, updatebtn shows the verified label
                 // and canclbtn becomes the modification request, which sends cancelVerify with
                 // verifiedValue "0".
                 viewMenuBtn.setVisibility(View.VISIBLE);
                 menuLayout.setVisibility(View.GONE);
                 updatebtn.setVisibility(View.VISIBLE);
                 canclbtn.setVisibility(View.VISIBLE);
                 updatebtn.setText(getString(R.string.verified));
                 canclbtn.setText(getString(R.string.request_modi));
                 update_cancel_lay.setVisibility(View.GONE);
                 spinner_lay.setVisibility(View.GONE);
                 self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
            }
            else if (order_status.equalsIgnoreCase("Refunded")){
                 editImg.setVisibility(View.GONE);
                 getCourierRating();
                 updatebtn.setVisibility(View.GONE);
                 cust_lay.setVisibility(View.VISIBLE);
                 del_lay.setVisibility(View.GONE);
                 username.setText(intent.getStringExtra("courier_name"));
                 time.setText(gmtTime);
                 date.setText(gmtTime1  + " ,");
                 dis_lay.setVisibility(View.GONE);
                 self.setVisibility(View.GONE);
                selfListVw.setAdapter(new UpdateprefilledAdapter(UpdateOrderActivity.this,order_Model));
             }
            else {
                // Unmatched statuses, and Pending verification with any verified value other than
                // 0 or 1, get the editable Updateordermanuallyadapter. This is the only place
                // onAddClick's and onEdit's adapter is created.
                viewMenuBtn.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                updatebtn.setVisibility(View.VISIBLE);
                update_cancel_lay.setVisibility(View.GONE);
                spinner_lay.setVisibility(View.GONE);
                updateordermanuallyadapter = new Updateordermanuallyadapter(UpdateOrderActivity.this, order_Model);
                selfListVw.setAdapter(updateordermanuallyadapter);
            }
            // The non-simple path falls back to blank_image, while the simple path uses
            // dummy_reataurant_img.
            Utils.setImageView(this, URLs.IMAGE_URL + resturent_image, restaurantImg, R.drawable.blank_image,R.drawable.blank_image);
        }

        order_detail_txt.setText(getString(R.string.order_details) + ": " + intent.getExtras().getString("order_no"));
        menuLayout.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false lets the touched view still handle the event itself after the
                // parent is told not to intercept.
                return false;
            }
        });
        // For card payments the label reads CARD, and the amount without the card fee is derived
        // from the displayed grand total. For example, a total of 50 with a cardprocessingFee of
        // 1.75 shows 48.25.
        if (payment_type!=null && payment_type.equalsIgnoreCase("CREDIT")) {
            paymentType.setText("CARD");

            try {
                grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
            } catch (Exception e) {
            }
            String total_final = grandTotalTxtVw.getText().toString();
            // Strips "$" so the text can be parsed. Double.valueOf needs what remains to be a
            // plain number, and empty text counts as 0, which blanks both card rows.
            if (total_final.contains("$")) {
                total_final = total_final.replace("$", "");
            }
            if (total_final.equals("")) {
                total_final = "0";
            }
            if (Double.valueOf(total_final) != 0) {
                double val = Double.parseDouble(getIntent().getStringExtra("cardprocessingFee"));
                    txtCardProcessingFee.setText(Utils.getConvertedPrice(val));
                    double grandTotal_final = grandTotalIs - (val);
                    txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotal_final));
            } else {
                txtCardProcessingFee.setText("");
                txttotalTxtVw.setText("");
            }
        } else if (payment_type!=null && payment_type.equalsIgnoreCase("COD")) {
            // Cash orders hide the card fee row and show the grand total unchanged.
            paymentType.setText("COD");
            try {
                grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
                txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotalIs));
            } catch (Exception e) {
            }
            rltvCard_processingFree.setVisibility(View.GONE);
            grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal") );
            txttotalTxtVw.setText(Utils.getConvertedPrice(this.grandTotalIs));
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Subscribes only while the screen is in the foreground. Together with the unregister in
        // onPause, this keeps one registration per resume. Results posted while paused are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Linear, case-sensitive match on item name. It returns false for an empty list, and every
     * item name must be non-null.
     */
    boolean contains(ArrayList<OrderListModel.Order.OrderItems> list, String name) {

        for (OrderListModel.Order.OrderItems item : list) {
            if (item.getItemName().equals(name)) {
                return true;
            }
        }

        return false;
    }

    public void onEvent(MenuItemsModel menuItemsModel) {

        // Fills the spinner with the menu names in the same order as arr_menus, so a spinner
        // position indexes the matching MenuItems.
        if (menuItemsModel.getStatus().equalsIgnoreCase("success")) {

            arr_menus = menuItemsModel.getMenuItemses();
            arr_spinner = new ArrayList<>();
            for (MenuItemsModel.MenuItems menuItems : arr_menus) {
                arr_spinner.add(menuItems.getName());
            }
            spinner.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.new_spinner_item, arr_spinner));
        }
    }

    // for getting price values
    public void onEvent(final PriceModel priceModel) {
        Log.e("tabItems ", "price : " + priceModel.getTotalPrice());
        // The update is wrapped in runOnUiThread because greenrobot's onEvent runs on the posting
        // thread. Only totalPrice changes here; the table itself is redrawn at the next tip or
        // item-list event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                processinFeeTxtVw.setText(Utils.getConvertedPrice(Utils.getProcessingFees(UpdateOrderActivity.this)));
                totalPrice = priceModel.getTotalPrice();
            }
        });
    }

    /**
     * Recomputes the price panel from a subtotal. GST is 5% of the subtotal, and the tip is the
     * subtotal times the selected tipPercentage. Example: subtotal 40 with tipPercentage 10 gives
     * GST 2.00 and tip 4.00, so the grand total is 46.00 plus the processing fee, minus the
     * discount.
     */
    private void setPriceTable(double subTotalPrice) {
        // Overwriting totalPrice first lets later tip changes recompute from the same subtotal.
        totalPrice = subTotalPrice;
        if (totalPrice > 0) {
            gst_cal=(subTotalPrice*5)/100;
            tip_data = (totalPrice * tipPercentage) / 100;
            // The tip has a floor of 2. For example, a subtotal of 15 at 10% gives 1.5, which is
            // raised to 2, so tipAmount becomes "2.0" and getInputJson then sends tipPercentage.
            if(tip_data<2)
                tip_data=2;
            // Concatenating the double gives text such as "4.0" or "2.0". This is the exact text
            // that getInputJson compares.
            tipAmount  = tip_data+"";
            totalTxtVw.setText(Utils.getConvertedPrice(totalPrice));
            gst_tax.setText(Utils.getConvertedGSTPrice(totalPrice));
            // The subtotal view shows the subtotal plus GST: 40 becomes 42.00.
            subTotalTxtVw.setText(Utils.getConvertedPrice(subTotalPrice+gst_cal));
                // Sums tip, subtotal, GST and the processing fee. The discount is subtracted only
                // on the next step.
                grandTotal=tip_data +totalPrice + gst_cal + Utils.getProcessingFees(UpdateOrderActivity.this);
            tipTxtvw.setText(Utils.getConvertedPrice(tip_data));
            processinFeeTxtVw.setText(Utils.getConvertedPrice(Utils.getProcessingFees(UpdateOrderActivity.this)));
            discountIs = discount;

            grandTotalIs = (grandTotal-discount);

            grandTotalTxtVw.setText(Utils.getConvertedPrice(grandTotalIs));
        } else {
            // A zero or negative subtotal zeroes the visible totals and grandTotalIs. tipAmount,
            // gst_cal and discountIs keep their previous values.
            subTotalTxtVw.setText(Utils.getConvertedPrice(0.0));
            tipTxtvw.setText(Utils.getConvertedPrice(0.0));
            processinFeeTxtVw.setText(Utils.getConvertedPrice(0.0));
            grandTotalTxtVw.setText(Utils.getConvertedPrice(0.0));
            grandTotalIs = 0.0;
        }
    }

    /**
     * Only "tip_type" events are handled. The table is rebuilt with the current subtotal and
     * the selected percentage.
     */
    public void onEvent(CommonModel commonModel) {
        // Any other type is ignored. Only tip selections reach the recompute.
        switch (commonModel.getType()) {
            case "tip_type":
                tipPercentage = commonModel.getPercentage();
                tipPercentageTxtVw.setText(commonModel.getTitle());
                // Uses the subtotal from the last item-list or PriceModel event, or, before either
                // arrives, the one parsed in onCreate.
                setPriceTable(totalPrice);
                break;
        }
    }

    public void onEvent(ArrayList<OrderListModel.Order.OrderItems> orderItems) {
        // Keeps the posted list itself, so later changes made through that same list reach
        // getInputJson. EventBus matches events by runtime class, so any ArrayList posted while
        // this screen is registered lands here.
        order_Model = orderItems;
        totalPrice = 0;
        for (OrderListModel.Order.OrderItems orderItemsModel : order_Model) {
            // Subtotal is the sum of unit price times quantity. For example, 2 × 3.50 plus 1 × 6
            // gives 13.0, and setPriceTable then gives GST 0.65 and a tip of 1.3, which is raised
            // to 2.
            totalPrice += (Double.parseDouble(orderItemsModel.getUnitPrice()) * Double.parseDouble(orderItemsModel.getQuantity()));
            Log.e("totalPrice", "totalPrice" + totalPrice);
        }
        setPriceTable(totalPrice);
    }

    /**
     * Does not call super: MainTabActivity is started with from=Courier and this activity is
     * finished.
     */
    @Override public void onBackPressed() {
        // Passes from "Courier" with a capital C, while the rating result uses "courier".
        Intent intent = new Intent(UpdateOrderActivity.this, MainTabActivity.class);
        intent.putExtra("from", "Courier");
        startActivity(intent);
        finish();
    }

    /**
     * The cancel and complete replies arrive as their server message. A cancellation shows the
     * cancelled message; a completion shows the order-complete message, whose OK opens the rating.
     */
    public void onEvent(String msg) {
        // The match ignores case but needs the whole text. Every other string falls through to the
        // completion dialog.
        if (msg.equalsIgnoreCase("Order cancelled successfully")) {
            Utils.showWarningErrorMessage(getString(R.string.success), getString(R.string.order_cancelled), getString(R.string.ok), this);
            return;
        }
        Utils.showSuccessErrorMessage(getString(R.string.success), getString(R.string.order_complete_success), getString(R.string.ok), this);
    }

    public void onEvent(DialogModel dialogModel) {
        // Matches on the clicked button's label. Any dialog whose button reads the OK string
        // reveals the rating panel while this screen is registered.
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {
            rel_rating.setVisibility(View.VISIBLE);
        }
    }

    private void setLoginRequest() {
        // Sends the order update as a PUT to ORDER_UPDATE_URL plus order_id, using getInputJson's
        // body and the "update_ordr_api" tag. onEvent(StatusModel) answers a from value of
        // update_order by calling getVerify.
        PutWebService loginWebService = new PutWebService(URLs.ORDER_UPDATE_URL + order_id, getInputJson(), this, "update_ordr_api", getString(R.string.updating_order));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "update_ordr_api");
    }

    private void setCompleteOrder() {
        // Completes the order with a form body holding only paymentType.
        PostWebservice post = new PostWebservice(URLs.COMPLETE_ORDER + order_id, getInput(), this, "complete_oder_api", getString(R.string.completing_order));
        ApplicationController.getInstance().addToRequestQueue(post.getStringRequest(), "complete_oder_api");
    }
    private void setCancelRequest() {
        // Cancellation posts the same JSON body as the update, but to CANCEL_ORDER_ plus order_id.
        PostWebservice cancel_order = new PostWebservice(URLs.CANCEL_ORDER_ + order_id, getInputJson(), this, "cancel_order_api", getString(R.string.cancelling_order));
        ApplicationController.getInstance().addToRequestQueue(cancel_order.getStringRequest(), "cancel_order_api");
    }

    private Map<String, String> getInput() {
        Map<String, String> param = new HashMap<>();
        param.put("paymentType", payment_type);
        return param;
    }
    /**
     * Builds the body for both the PUT update and the cancel POST. Any exception yields null
     * instead of a partial object. paymentType is the order's payment_type.
     */
    private JSONObject getInputJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("courierId", couirer_id);
            jsonObject.put("courierName", couirer);
            jsonObject.put("userId", userId);
            jsonObject.put("discountCode", discountCode);
            jsonObject.put("discount", String.valueOf(discountIs));
            // The total is sent as formatted text without the currency sign.
            jsonObject.put("total", String.valueOf(Utils.getConvertedPriceWithoutSign(grandTotalIs)));
            jsonObject.put("tipAmount", tipAmount);
            jsonObject.put("additionalTip", String.valueOf(deliveryAmount));
            // tipPercentage is sent only when tipAmount is exactly the string "2.0" (case ignored).
            // Otherwise an empty string is sent.
            if(tipAmount.equalsIgnoreCase("2.0"))
            {
                jsonObject.put("tipPercentage", tipPercentage);
            }
            else{
                jsonObject.put("tipPercentage", "");
            }
            jsonObject.put("paymentType", payment_type);
            jsonObject.put("addressId", addressid);
            jsonObject.put("processingfee", Utils.getProcessingFees(this));
            jsonObject.put("gst", String.valueOf(gst_cal));
            // The arrival window is converted back from the text of the time views. For ASAP
            // orders these read "ASAP" and "", and those strings are what gets converted.
            jsonObject.put("prefferedArivalfromtime", Utils.GetLocaltoUTCDate(startTimeTxVw.getText().toString()));
            jsonObject.put("prefferedArivaltotime", Utils.GetLocaltoUTCDate(endTimeTxVw.getText().toString()));
            jsonObject.put("subTotal", String.valueOf(totalPrice));
            JSONArray jsonArray = new JSONArray();
            for (OrderListModel.Order.OrderItems orderItemsModel : order_Model) {
                JSONObject orderObject = new JSONObject();
                orderObject.put("itemId", orderItemsModel.getItemId());
                // Falls back to the Chinese item name when the English name is empty. A manually
                // added item always has its English name set.
                orderObject.put("itemName",orderItemsModel.getItemName().equalsIgnoreCase("")?orderItemsModel.getItemChineseName():orderItemsModel.getItemName());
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

    private void getCourierRating() {
        // Fetches the courier's rating by couirer_id. Several onCreate branches call this, and the
        // reply arrives in onEvent(CourierRatingModel).
        GetWebService courier_listWebService = new GetWebService(URLs.COURIER_RATING + couirer_id, this, "courier_rating_api", getString(R.string.getting_courier_rating));
        ApplicationController.getInstance().addToRequestQueue(courier_listWebService.getStringRequest(), "courier_rating_api");
    }

    public void onEvent(CourierRatingModel courierRatingModel) {
        if (courierRatingModel.getStatus().equalsIgnoreCase("success")) {
            // The fetched rating is shown on rating_courier, which is separate from rating_cour
            // where the user picks a new rating.
            rating_courier.setRating(Float.parseFloat(courierRatingModel.getCourierRating()));
        }
    }

    public void saverating(){
        // Posts courierId, the saved userId and the chosen rating. A "rating" result then sends
        // the user back to MainTabActivity.
        PostWebservice postWebservice = new PostWebservice(URLs.COURIER_SAVE_RATING, getSave(), this, "courier_save_rating_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "courier_save_rating_api");
    }

    public Map<String, String> getSave() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("courierId", couirer_id);
        params.put("userId", PreferenceConnector.getInstance(UpdateOrderActivity.this).loadSavedPreferences("userId", ""));
        // The float is sent as text, for example "4.0".
        params.put("rating",ratingtxt+"");
        return params;
    }
    public void onEvent(StatusModel statusModel) {
        // Dispatches on the origin of the result. Rating, verify_cancel and verify each open
        // MainTabActivity with a different "from" value and finish this screen. update_order
        // instead chains the verify request, and unknown origins are ignored.
        if (statusModel.getFrom().equalsIgnoreCase("rating")) {
            Intent intent = new Intent(UpdateOrderActivity.this, MainTabActivity.class);
            intent.putExtra("from", "courier");
            startActivity(intent);
            finish();
        }else if (statusModel.getFrom().equalsIgnoreCase("update_order")){
            getVerify();
        }else  if (statusModel.getFrom().equalsIgnoreCase("verify_cancel")){
            Intent intent = new Intent(UpdateOrderActivity.this, MainTabActivity.class);
            intent.putExtra("from", "verify");
            startActivity(intent);
            finish();
        }else if (statusModel.getFrom().equalsIgnoreCase("verify")){
            Intent intent = new Intent(UpdateOrderActivity.this, MainTabActivity.class);
            intent.putExtra("from", "verify_order");
            startActivity(intent);
            finish();
        }
    }

    private void getVerify() {
        // Marks the order verified by posting to VERIFIED_ORDER with verifiedValue taken from
        // verify_type. Its result is the "verify" origin handled above.
        PostWebservice changeorder_status = new PostWebservice(URLs.VERIFIED_ORDER, getInputJsonver(), this, "verified_order_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(changeorder_status.getStringRequest(), "verified_order_api");
    }

    private Map<String, String> getInputJsonver() {
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            map.put("orderId", order_id);
            map.put("verifiedBy", PreferenceConnector.getInstance(UpdateOrderActivity.this).loadSavedPreferences("userId",""));
            // verifyType is the raw saved "choose" preference, while verifiedValue carries the "1"
            // or "2" derived from it in onCreate.
            map.put("verifyType", PreferenceConnector.getInstance(UpdateOrderActivity.this).loadSavedPreferences("choose",""));
            map.put("verifiedValue", verify_type);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception returns null rather than a partly filled map.
            map = null;
        }
        return map;
    }

    private void cancelVerify() {
        // Uses the same endpoint as getVerify but with verifiedValue "0" and its own tag, so the
        // two requests are queued separately.
        PostWebservice changeorder_status = new PostWebservice(URLs.VERIFIED_ORDER, getInputcancel(), this, "verified_order_api_cancel", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(changeorder_status.getStringRequest(), "verified_order_api_cancel");
    }

    private Map<String, String> getInputcancel() {
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            map.put("orderId", order_id);
            map.put("verifiedBy", PreferenceConnector.getInstance(UpdateOrderActivity.this).loadSavedPreferences("userId",""));
            map.put("verifyType", PreferenceConnector.getInstance(UpdateOrderActivity.this).loadSavedPreferences("choose",""));
            map.put("verifiedValue", "0");
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }


    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_REQUEST_CODE) {
            // An empty grantResults array, which is possible when the request is interrupted, is
            // treated like a denial and only shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Utils.callNumber(phoneNmber, UpdateOrderActivity.this);
            }else {
                Toast.makeText(this, "Please grant permission from the setting to call the number", Toast.LENGTH_LONG).show();
            }
        }
    }
}
