/*
 * Shows a courier one delivery order, passed in through the launching Intent, and lets them accept
 * or reject it. onCreate reads the restaurant, customer, schedule, item and money fields from
 * Intent extras and fills the bound views. It also derives a 5% GST from the subtotal, turns the
 * tip into an amount, and sets the final total according to the payment type. Accepting (after a
 * confirm dialog) or rejecting stops TimerService and posts the order id, with the courier's
 * stored id and name, through PostWebservice on the shared request queue. StatusModel events,
 * which are received only between onResume and onPause, send the courier back to MainTabActivity.
 */
package com.valmerix.fca.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.model.SubmitOrderModel;
import com.valmerix.fca.services.TimerService;
import com.valmerix.fca.ui.adapters.ItemAcceptRejetAdapter;
import com.valmerix.fca.ui.adapters.ItemAdapter;
import com.valmerix.fca.ui.views.NestedListView;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AcceptRejectActivity extends AppCompatActivity {

    @BindView(R.id.zone_name)
    TextView zone_name;

    @BindView(R.id.discount_val)
    TextView discount_val;

    @BindView(R.id.grandTotalTxtVw)
    TextView grandTotalTxtVw;


    @BindView(R.id.deliveryFeeTxtVw)
    TextView deliveryFeeTxtVw;


    @BindView(R.id.processinFeeTxtVw)
    TextView processinFeeTxtVw;

    @BindView(R.id.subTotalTxtVw)
    TextView subTotalTxtVw;


    @BindView(R.id.tipPercentageTxtVw)
    TextView tipPercentageTxtVw;

    @BindView(R.id.tipTxtvw)
    TextView tipTxtvw;
    @BindView(R.id.txttotalTxtVw)
    TextView txttotalTxtVw;


    @BindView(R.id.paymentType)
    TextView paymentType;

    @BindView(R.id.totalTxtVw)
    TextView totalTxtVw;

    @BindView(R.id.txtCardProcessingFee)
    TextView txtCardProcessingFee;

    @BindView(R.id.gst_tax)
    TextView gst_tax;

    @BindView(R.id.startTimeTxVw)
    TextView startTimeTxVw;
    @BindView(R.id.endTimeTxVw)
    TextView endTimeTxVw;
    @BindView(R.id.itemNameEdtTw)
    EditText itemNameEdtTw;
    @BindView(R.id.priceEdtTw)
    EditText priceEdtTw;

    @BindView(R.id.phoneTxtVw)
    TextView phoneTxtVw;
    @BindView(R.id.userPhoneTxtVw)
    TextView userPhoneTxtVw;
    @BindView(R.id.locationTxtVw)
    TextView locationTxtVw;
    @BindView(R.id.locationUserTxtVw)
    TextView locationUserTxtVw;
    @BindView(R.id.restaurantNameTxtVw)
    TextView restaurantNameTxtVw;
    @BindView(R.id.rltvCard_processingFree)
    RelativeLayout rltvCard_processingFree;

    @BindView(R.id.dashTextview)
    TextView dashTextview;

    @BindView(R.id.restaurantImg)
    ImageView restaurantImg;
    @BindView(R.id.editImg)
    LinearLayout editImg;
    @BindView(R.id.selfLayout)
    LinearLayout selfLayout;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.totalLayout)
    LinearLayout totalLayout;
    @BindView(R.id.rjcttbtn)
    Button rjcttbtn;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabsStrip;

    @BindView(R.id.selfListVw)
    NestedListView selfListVw;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Tip as a currency amount, after any percentage has been turned into an amount in onCreate.
     */
    double tip_data;


    public final int STRIP_HEIGHT = 5;
    private String userId;
    private String restaurantMenutype;
    /**
     * The defaults are overwritten in onCreate with local times converted from the UTC extras.
     * isTimeValid splits these strings on ':' and reads the hour at index 0 and the minute at
     * index 1.
     */
    private String startTime = "22:00:00", endTime = "23:00:00", delivery_address, restaurantUrl, restaurantId, menuImageUrl;
    private ArrayList<String> tabItems = new ArrayList<>();
    private ArrayList<CommonModel> tipCommonModel = new ArrayList<>();
    private ArrayList<DealsModel.Deal> dealsModels = new ArrayList<>();
    private ArrayList<CouierOrderModel.ORDER.OrderItems> orderItem = new ArrayList<>();
    private ArrayList<GalleryModel> galleryModels = new ArrayList<>();
    private ArrayList<MenuItemsModel.MenuItems> menuItemses = new ArrayList<>();
    private ArrayList<OrderItemsModel> orderItemsModels = new ArrayList<>();
    private SubmitOrderModel submitOrderModel;
    private double discount = 0;
    private double  grandTotal = 0;
    private String subtotal;
    private double  subTotalPrice = 0;
private String grandTotal_amount;
    ItemAdapter itemAdapter;
    private String processing_fee,gst,discount_value,tip;
    String payment_type;
    private String discountCode = "";
    private int tipPercentage = 10;
    /**
     * Shared by both phone handlers and onRequestPermissionsResult, so once permission is granted
     * it dials whichever number was tapped last.
     */
    private String phoneNmber = "";
    private Intent intent;
    /**
     * View id that updateDisplay looks up to show the time picked in the dialog.
     */
    int id;
    private String order_id;
    private String verifiedPhone, isAsap;



    /**
     * Goes through onBackPressed, which only finishes this activity.
     */
    @OnClick(R.id.back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.phoneTxtVw)
    void phoneTxtVw() {
        // Restaurant phone text is copied to the clipboard first, so the number stays available
        // even if the call is cancelled or denied.
        phoneNmber = phoneTxtVw.getText().toString().trim();
        Utils.copyText(phoneNmber, this, false);

        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.phone_number_copied))
                .setContentText(phoneNmber)
                .setConfirmText(getString(R.string.call))
                .setCancelText(getString(R.string.cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {

                            // When CALL_PHONE is missing, the permission request is made and the
                            // return skips the dismissal, so the dialog stays open. The call is
                            // then placed from onRequestPermissionsResult using phoneNmber under
                            // MY_REQUEST_CODE.
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_REQUEST_CODE);
                                return;
                            }

                            Utils.callNumber(phoneNmber, AcceptRejectActivity.this);

                        } catch (ActivityNotFoundException activityException) {
                            // Only a missing dialler is caught here; the dialog is still dismissed
                            // afterwards.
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

    @OnClick(R.id.phoneLayout)
    void phoneLayout() {
        // Customer's verified phone. onCreate puts "NA" in this view when the extra is empty.
        phoneNmber = userPhoneTxtVw.getText().toString().trim();



        // "NA" is the placeholder for a missing number, so nothing is copied or dialled and only a
        // toast is shown.
        if (phoneNmber.equalsIgnoreCase("NA")){
            Toast.makeText(this, "Phone number is not available", Toast.LENGTH_LONG).show();
        }else {
            Utils.copyText(phoneNmber, this, false);

            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(getString(R.string.phone_number_copied))
                    .setContentText(phoneNmber)
                    .setConfirmText(getString(R.string.call))
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            try {

                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_REQUEST_CODE);
                                    return;
                                }

                                Utils.callNumber(phoneNmber, AcceptRejectActivity.this);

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


    @OnClick(R.id.locationTxtVw)
    void onLocationTxtVw() {
        // Copies the restaurant address. Unlike the phone handlers, it passes true as the last
        // Utils.copyText argument.
        Utils.copyText(locationTxtVw.getText().toString(), this, true);
    }


    @OnClick(R.id.update_order)
    void onUpdate_order() {
        // Accepting asks for confirmation first. Reject below sends its request at once, with no
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.warning))
                .setMessage(R.string.accept_warning)
                .setPositiveButton(R.string.ok_eata,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // TimerService is stopped before the accept request is queued; the
                                // result of the request is handled outside this method.
                                stopService(new Intent(getApplicationContext(), TimerService.class));
                                setLoginRequest();


                            }
                        })
                .setNegativeButton(R.string.cancel_eata,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        })
                .show();


    }

    @OnClick(R.id.rejetct_order)
    void onRejetct_order() {

        // Stops the same TimerService as accept does, then queues the reject request with no
        // confirmation.
        stopService(new Intent(getApplicationContext(), TimerService.class));
        setCancelRequest();
    }


    @OnClick(R.id.tipLayout)
    void onTip() {
        // Lists the entries held in tipCommonModel in a shared list dialog.
        Utils.showCommonListDialog(this, "Select Tip", tipCommonModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_order_accept);

        intent = getIntent();
        // Must come after setContentView, which inflates the views, and before the first bound
        // field is used below.
        ButterKnife.bind(this);
        rjcttbtn.setVisibility(View.VISIBLE);
        // Every extra is read inside one try. A missing string that gets dereferenced or an
        // unparsable number jumps straight to the catch, so any fields after the failing one keep
        // their layout defaults.
        try {
            userId = PreferenceConnector.getInstance(AcceptRejectActivity.this).loadSavedPreferences("userId", "");
            restaurantId = intent.getStringExtra("restaurant_id");
            menuImageUrl = intent.getStringExtra("image_url");
            restaurantUrl = intent.getStringExtra("rest_url");
            restaurantMenutype = intent.getStringExtra("restaurantMenutype");
            delivery_address = intent.getStringExtra("delivery_address");
            grandTotal_amount = intent.getStringExtra("grantTotal");
            order_id = intent.getStringExtra("orderId");
            tip = intent.getStringExtra("tip_type");
            gst = intent.getStringExtra("gst");
            payment_type = intent.getStringExtra("payment_type");
            processing_fee = intent.getStringExtra("processing_fee");
            discount_value = intent.getStringExtra("discount");
            // Start and end times arrive in UTC and are stored as local time strings; isTimeValid
            // later compares them by hour and minute.
            startTime = Utils.GetUTCDatetoLOaclConversion(intent.getStringExtra("startTime"));
            endTime = Utils.GetUTCDatetoLOaclConversion(intent.getStringExtra("endTime"));
            subtotal = intent.getStringExtra("subTotal");
            // Unchecked casts of serialized lists; each is null if the launching Intent did not
            // carry that extra.
            dealsModels = (ArrayList<DealsModel.Deal>) getIntent().getSerializableExtra("deals_list");
            orderItem = (ArrayList<CouierOrderModel.ORDER.OrderItems>) getIntent().getSerializableExtra("order_item");

            // GST is a flat 5% of the subtotal extra, e.g. a subtotal of "20.00" gives 1.00. It is
            // also shown added onto the subtotal view.
            gstIs = Double.parseDouble(subtotal)*0.05;

            String chineseName = intent.getStringExtra("cname");

            // The Chinese name is used only when the saved language is Chinese and "cname" is
            // non-null and non-empty. In every other case the "name" extra is shown.
            if (PreferenceConnector.getInstance(AcceptRejectActivity.this).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {

                if (chineseName!=null && !chineseName.equalsIgnoreCase("")){
                    restaurantNameTxtVw.setText(Utils.getValidatedString(chineseName, this));
                }else {
                    restaurantNameTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("name"),this));
                }
            } else {
                restaurantNameTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("name"), this));
            }



            phoneTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("phone"), this));
            locationTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("address"), this));
            locationUserTxtVw.setText(Utils.getValidatedString(delivery_address, this));
            // A missing delivery_fee extra shows "$ 0.0", and an empty one is parsed as 0.0, so
            // neither throws.
            if (intent.getStringExtra("delivery_fee")!=null) {
                deliveryFeeTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(intent.getStringExtra("delivery_fee").equalsIgnoreCase("")?"0.0":intent.getStringExtra("delivery_fee"))));
            }else {
                deliveryFeeTxtVw.setText("$ 0.0");
            }
            grandTotalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(grandTotal_amount)));

            discount_val.setText(Utils.getConvertedPrice(Double.parseDouble(discount_value)));

                 // The inner try confines a bad tip or subtotal to the tip, GST and subtotal
                 // views, and the rest of onCreate keeps going. Example: tip "1.5" with subtotal
                 // "40" gives 40 × 1.5 / 100 = 0.60, while tip "5" stays 5.00.
                 try {
                    tip_data = Double.parseDouble(tip);
                     // Values below 2 are treated as a percentage of the subtotal
                     if (tip_data<2){
                         tip_data = Double.parseDouble(subtotal)*tip_data/100;
                     }

                     tipTxtvw.setText(Utils.getConvertedPrice(tip_data));
                     gst_tax.setText(Utils.getConvertedPrice(gstIs));
                     // The subtotal view includes GST (20 + 1 = 21 in the example above), while
                     // totalTxtVw further down shows the bare subtotal.
                     subTotalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(subtotal)+gstIs));
                 }catch (Exception e){

                 }



            // The processing fee comes from Utils.getProcessingFees, not from the processing_fee
            // extra read above.
            processinFeeTxtVw.setText(Utils.getConvertedPrice(Utils.getProcessingFees(this)));
            startTimeTxVw.setText(Utils.getValidatedString(startTime, this));
            endTimeTxVw.setText(Utils.getValidatedString(endTime, this));

            totalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(subtotal)));

            zone_name.setText(intent.getStringExtra("zone"));

            verifiedPhone = intent.getStringExtra("verified_phone");
            isAsap = intent.getStringExtra("isAsap");

            // An empty verified phone is shown as "NA", which phoneLayout checks before copying or
            // dialling.
            userPhoneTxtVw.setText(verifiedPhone.equalsIgnoreCase("")?"NA":verifiedPhone);

            // For ASAP orders the time range is replaced by "ASAP", and the end time and the dash
            // between the times are cleared.
            if (isAsap.equalsIgnoreCase("true")){
                startTimeTxVw.setText("ASAP");
                endTimeTxVw.setText("");
                dashTextview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs after the try, so the item list is attached even if reading the extras failed
        // part-way. It gets whatever orderItem holds at that point.
        selfListVw.setAdapter(new ItemAcceptRejetAdapter(this, orderItem));
        selfLayout.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.VISIBLE);

        // menuLayout is made visible just above and hidden here, so it ends up GONE.
        menuLayout.setVisibility(View.GONE);

        // The restaurant image path is appended to URLs.IMAGE_URL, with blank_image as the
        // placeholder and the error image.
        Utils.setImageView(this, URLs.IMAGE_URL + restaurantUrl, restaurantImg, R.drawable.blank_image, R.drawable.blank_image);


        // Stops parent containers from intercepting touches on the pager, so horizontal swipes are
        // not taken by an outer scroll. Returning false lets the pager still handle the event.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });

        // Repeats the disallow call on every scroll step, because a parent can start intercepting
        // again partway through a swipe.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }
        });

        menuLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });


        // Only "CREDIT" (exact case) shows a card processing fee; any other value is treated as
        // COD.
        if (payment_type.equals("CREDIT")){
            paymentType.setText("CARD");

        try {
            // If the grantTotal extra cannot be parsed, grandTotalIs stays 0.
            grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
        }catch (Exception e){

        }

            // The zero check reads the grand total back from its view with "$" removed, so it
            // tests the value shown to the courier.
            String total_final = grandTotalTxtVw.getText().toString();
            if(total_final.contains("$")) {
                total_final = total_final.replace("$", "");
            }
            if(total_final.equals("")){
                total_final = "0";
            }
            // A zero grand total blanks both the card fee and the final total. Otherwise the final
            // total is the grand total minus the cardprocessingFee extra, e.g. 25.50 − 0.80 =
            // 24.70.
            if (Double.valueOf(total_final)==0){
            txtCardProcessingFee.setText("");
            txttotalTxtVw.setText("");
            }
            else{
                double val = Double.parseDouble(getIntent().getStringExtra("cardprocessingFee"));
                txtCardProcessingFee.setText(Utils.getConvertedPrice(val));
                double grandTotal_final = grandTotalIs - val;

            txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotal_final));

            }


        }else {
            // For COD the card fee row is hidden and the final total equals the grand total
            // unchanged.
            paymentType.setText("COD");

            try {
                grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
                txttotalTxtVw.setText(Utils.getConvertedPrice( grandTotalIs ));
            }catch (Exception e){

            }
            rltvCard_processingFree.setVisibility(View.GONE);

            try {
            grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
            txttotalTxtVw.setText(Utils.getConvertedPrice( grandTotalIs ));
            }catch (Exception e){

            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with onPause, so this activity receives EventBus events only
        // while it is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the latest item list posted on the bus, replacing the previous one.
     */
    public void onEvent(ArrayList<OrderItemsModel> orderItemsModels1) {
        orderItemsModels = orderItemsModels1;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onEvent(DialogModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {
        }
    }

    /**
     * A message containing "Customer has cancelled" shows an error dialog and returns to
     * MainTabActivity only after OK is tapped. Any other status returns there at once with from =
     * "courier" and finishes this activity.
     */
    public void onEvent(StatusModel statusModel) {
        if (statusModel.getMessage().contains("Customer has cancelled")) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.warning))
                    .setContentText(getString(R.string.order_is_cancelled))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {


                            Intent intent = new Intent(AcceptRejectActivity.this, MainTabActivity.class);
                            intent.putExtra("from", "courier");
                            startActivity(intent);
                            finish();

                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();

        }else if (statusModel.getFrom().equalsIgnoreCase("reject_order")){
            Intent intent = new Intent(AcceptRejectActivity.this, MainTabActivity.class);
            intent.putExtra("from", "courier");
            startActivity(intent);
            finish();
        }
        else {

            Intent intent = new Intent(AcceptRejectActivity.this, MainTabActivity.class);
            intent.putExtra("from", "courier");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the accept request by appending order_id to URLs.ACCEPT_ORDER_BYCOURIER and sending
     * the getInputJson fields. It is queued under the same tag passed to PostWebservice,
     * "accept_order_courier_api".
     */
    private void setLoginRequest() {
        PostWebservice loginWebService = new PostWebservice(URLs.ACCEPT_ORDER_BYCOURIER + order_id, getInputJson(), this, "accept_order_courier_api", getString(R.string.accepting_order));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "accept_order_courier_api");
    }

    /**
     * Form fields for both the accept and reject requests: courierId and courierName from saved
     * preferences, and an empty modifiedBy. Returns null if building the map throws.
     */
    private Map<String, String> getInputJson() {

        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            map.put("courierId", PreferenceConnector.getInstance(AcceptRejectActivity.this).loadSavedPreferences("userId", ""));
            map.put("courierName", PreferenceConnector.getInstance(AcceptRejectActivity.this).loadSavedPreferences("username", ""));
            map.put("modifiedBy", "");

        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }


        return map;
    }


    /**
     * Zero-pads the picked time, e.g. 9 and 5 become "09:05", converts it to 12-hour text with
     * Utils.get24To12, and writes it to the view found by id. A lookup or conversion failure is
     * only logged.
     */
    private void updateDisplay() {
        try {
            TextView set_text = ((TextView) findViewById(id));
            String date = pad(pHour) + ":" + pad(pMinute);
            set_text.setText(Utils.get24To12(date));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void displayToast() {
    }

    /**
     * Pads one- and zero-digit values to two characters: 7 gives "07" and 12 gives "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }
    /**
     * Only TIME_DIALOG_ID creates a dialog: a time picker that starts at pHour:pMinute and is not
     * in 24-hour view. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:
                return new TimePickerDialog(this, mTimeSetListener, pHour, pMinute, false);
        }
        return null;
    }

    /**
     * Returns true only when the current local hour is before the start hour and the start time is
     * not after the end time. Each failing check shows the same warning and leaves the result
     * false. Example: at 21:30 with 22:00–23:00 the result is true, and at 22:10 the first check
     * fails.
     */
    private boolean isTimeValid() {
        boolean flag = false;
        try {
            startTimeTxVw.getText().toString();
            endTimeTxVw.getText().toString();
            // The current time is formatted as HH:mm:ss so that its hour and minute can be split
            // out in the same way as startTime and endTime.
            String someRandomTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
            Date d = new SimpleDateFormat("HH:mm:ss").parse(someRandomTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.DATE, 1);
            calendar.getTime();
            if (Integer.parseInt(someRandomTime.split(":")[0]) >= Integer.parseInt(this.startTime.split(":")[0])) {
                Utils.showWarningErrorMessage("Warning", "The selected time entry has already passed. Please select a valid time", "OK", this);
                System.out.println(true);
            } else if (Integer.parseInt(someRandomTime.split(":")[0]) == Integer.parseInt(this.startTime.split(":")[0]) && Integer.parseInt(someRandomTime.split(":")[1]) > Integer.parseInt(startTime.split(":")[1])) {
                Utils.showWarningErrorMessage("Warning", "The selected time entry has already passed. Please select a valid time", "OK", this);
            } else if (Integer.parseInt(startTime.split(":")[0]) > Integer.parseInt(this.endTime.split(":")[0])) {
                Utils.showWarningErrorMessage("Warning", "The selected time entry has already passed. Please select a valid time", "OK", this);
            } else if (Integer.parseInt(startTime.split(":")[0]) == Integer.parseInt(this.endTime.split(":")[0]) && Integer.parseInt(startTime.split(":")[1]) > Integer.parseInt(this.endTime.split(":")[1])) {
                Utils.showWarningErrorMessage("Warning", "The selected time entry has already passed. Please select a valid time", "OK", this);
            } else
                flag = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }



    /**
     * Same as the accept request, but appends order_id to URLs.COURIER_REJECT_ORDER and queues it
     * under the tag "courier_reject_order_api".
     */
    private void setCancelRequest() {
        PostWebservice cancel_order = new PostWebservice(URLs.COURIER_REJECT_ORDER+order_id, getInputJson(), this, "courier_reject_order_api", getString(R.string.cancelling_order));
        ApplicationController.getInstance().addToRequestQueue(cancel_order.getStringRequest(), "courier_reject_order_api");
    }

    static final int TIME_DIALOG_ID = 0;
    private int pHour;
    private int pMinute;
    /**
     * Ties the CALL_PHONE requests in the phone dialogs to the check in
     * onRequestPermissionsResult.
     */
    private static final int MY_REQUEST_CODE = 1131;

    /*******
     Time picker
     ***********/
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // Stores the picked hour and minute first, because updateDisplay reads pHour and pMinute.
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            pHour = hourOfDay;
            pMinute = minute;
            updateDisplay();
            displayToast();


        }
    };
    private double subTotalIs;
    private double tipIs;
    /**
     * Set once in onCreate, before the GST and subtotal views are filled.
     */
    double gstIs;
    private double grandTotalIs;
    private double discountIs;
    /**
     * When the CALL_PHONE request is granted, this dials phoneNmber, the number that triggered the
     * request. An empty or denied result shows a toast pointing the user to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utils.callNumber(phoneNmber, AcceptRejectActivity.this);
            } else {
                // Permission Denied
                Toast.makeText(AcceptRejectActivity.this, "Please grant permission from the setting to call the number", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
