/*
 * Shows a delivery order that a courier can accept. onCreate reads the order's details from the
 * launching Intent extras and writes them into ButterKnife-bound views. It works out the shown tip
 * and subtotals, and for card payments the net total after a card fee. Accepting asks for
 * confirmation, then queues a POST with the courier's saved id and name to the accept-order URL
 * for this order id. While the activity is resumed it is registered on the default EventBus, and
 * any String event replaces it with PendingOrderActivity, as the back button does. Tapping the
 * restaurant phone copies the number and can place a call once CALL_PHONE is granted.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.astuetz.PagerSlidingTabStrip;
import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.CommonModel;
import com.valmerix.fca.model.DealsModel;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.GalleryModel;
import com.valmerix.fca.model.MenuItemsModel;
import com.valmerix.fca.model.OrderItemsModel;
import com.valmerix.fca.model.SubmitOrderModel;
import com.valmerix.fca.model.UserorderDetailModel;
import com.valmerix.fca.ui.adapters.ItemAdapter;
import com.valmerix.fca.ui.views.NestedListView;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AcceptOrderActivity extends AppCompatActivity {

    public final int STRIP_HEIGHT = 5;
    static final int TIME_DIALOG_ID = 0;
    int id;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabsStrip;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.startTimeTxVw)
    TextView startTimeTxVw;

    @BindView(R.id.endTimeTxVw)
    TextView endTimeTxVw;

    @BindView(R.id.dashTextview)
    TextView dashTextview;

    @BindView(R.id.itemNameEdtTw)
    EditText itemNameEdtTw;

    @BindView(R.id.priceEdtTw)
    EditText priceEdtTw;

    @BindView(R.id.discount_val)
    TextView discount_val;

    @BindView(R.id.gst_tax)
    TextView gst_tax;

    @BindView(R.id.tipTxtvw)
    TextView tipTxtvw;
    @BindView(R.id.tipPercentageTxtVw)
    TextView tipPercentageTxtVw;
    @BindView(R.id.totalLayout)
    LinearLayout totalLayout;
    @BindView(R.id.editImg)
    LinearLayout editImg;

    @BindView(R.id.restaurantNameTxtVw)
    TextView restaurantNameTxtVw;

    @BindView(R.id.phoneTxtVw)
    TextView phoneTxtVw;

    @BindView(R.id.userPhoneTxtVw)
    TextView userPhoneTxtVw;

    @BindView(R.id.locationTxtVw)
    TextView locationTxtVw;

    @BindView(R.id.locationUserTxtVw)
    TextView locationUserTxtVw;

    @BindView(R.id.grandTotalTxtVw)
    TextView grandTotalTxtVw;

    @BindView(R.id.txttotalTxtVw)
    TextView txttotalTxtVw;

    @BindView(R.id.paymentType)
    TextView paymentType;

    @BindView(R.id.totalTxtVw)
    TextView totalTxtVw;

    @BindView(R.id.subTotalTxtVw)
    TextView subTotalTxtVw;

    @BindView(R.id.restaurantImg)
    ImageView restaurantImg;

    @BindView(R.id.selfLayout)
    LinearLayout selfLayout;

    @BindView(R.id.processinFeeTxtVw)
    TextView processinFeeTxtVw;

    @BindView(R.id.zone_name)
    TextView zone_name;

    @BindView(R.id.rltvCard_processingFree)
    RelativeLayout rltvCard_processingFree;

    @BindView(R.id.txtCardProcessingFee)
    TextView txtCardProcessingFee;
    ItemAdapter itemAdapter;
    @BindView(R.id.selfListVw)
    NestedListView selfListVw;
    private String menuImageUrl, discount_value, gst;
    private String processing_fee;
    private Intent intent;
    private String restaurantId;
    private String restaurantUrl;
    private String restaurantMenutype;
    /**
     * onCreate replaces the startTime and endTime defaults with the local-time conversions of the
     * startTime and endTime extras.
     */
    private String startTime = "22:00:00", verifiedPhone, isAsap, delivery_address, order_id, endTime = "23:00:00", tip;
    String payment_type;
    double tip_data;
    private ArrayList<String> tabItems = new ArrayList<>();
    private ArrayList<CommonModel> tipCommonModel = new ArrayList<>();
    private ArrayList<DealsModel.Deal> dealsModels = new ArrayList<>();
    private ArrayList<UserorderDetailModel.Order.OrderItems> orderItem = new ArrayList<>();
    private ArrayList<GalleryModel> galleryModels = new ArrayList<>();
    private ArrayList<MenuItemsModel.MenuItems> menuItemses = new ArrayList<>();
    private ArrayList<OrderItemsModel> orderItemsModels = new ArrayList<>();
    private double discount = 0, grandTotal = 0, subTotalPrice = 0, subTotalIs = 0, tipIs = 0, grandTotalIs = 0, discountIs = 0;
    private String grandTotal_amount, discountCode = "";
    private String subtotal, userId;
    private SubmitOrderModel submitOrderModel;
    private int tipPercentage = 10;
    /**
     * Kept in a field because onRequestPermissionsResult dials this number after the permission
     * prompt returns, outside the dialog listener that read it.
     */
    private String phoneNmber = "";
    /**
     * Ties the CALL_PHONE permission request to its branch in onRequestPermissionsResult.
     */
    private static final int MY_REQUEST_CODE =1131;

    @OnClick(R.id.back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.restaurantImg)
    void onRestarantImgClick() {
        // The list is cleared first, so ZoomActivity always receives exactly one entry, the menu
        // image URL, however often the image is tapped.
        galleryModels.clear();
        GalleryModel galleryModel = new GalleryModel();
        galleryModel.setImagePath(menuImageUrl);
        galleryModels.add(galleryModel);
        startActivity(new Intent(this, ZoomActivity.class)
                .putExtra("zoom_list", galleryModels));
    }

    @OnClick(R.id.locationTxtVw)
    void onLocationTxtVw() {
        Utils.copyText(locationTxtVw.getText().toString(), this, true);
    }

    @OnClick(R.id.phoneTxtVw)
    void phoneTxtVw() {
        // Read from the view and trimmed, so the copied and dialled number is what is on screen
        // minus surrounding spaces.
        phoneNmber =phoneTxtVw.getText().toString().trim();
        Utils.copyText(phoneNmber, this, false);
        new SweetAlertDialog(AcceptOrderActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.phone_number_copied)).setContentText(phoneNmber)
                .setConfirmText(getString(R.string.call))
                .setCancelText(getString(R.string.cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {
                            // Without the permission, the request is made and the method returns
                            // without dismissing the dialog. The call then happens in
                            // onRequestPermissionsResult if the user grants it.
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                        MY_REQUEST_CODE);
                                return;
                            }
                            Utils.callNumber(phoneNmber, AcceptOrderActivity.this);
                        } catch (ActivityNotFoundException activityException) {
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

    @OnClick(R.id.update_order)
    void onUpdate_order() {
        // The accept request is only sent from the positive button, so one tap on update_order
        // never reaches the server without confirmation.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.warning))
                .setMessage(R.string.accept_warning)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setLoginRequest();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_order_accept);
        intent = getIntent();
        // Binding must come after setContentView, because the bound views are looked up in that
        // layout and are used just below.
        ButterKnife.bind(this);

        // Any exception in this block is swallowed and the remaining fields in it are skipped. The
        // adapter, touch listeners and payment section after the block still run.
        try {
            userId = PreferenceConnector.getInstance(this).loadSavedPreferences("userId", "");
            restaurantId = intent.getStringExtra("restaurant_id");
            menuImageUrl = intent.getStringExtra("image_url");
            restaurantUrl = intent.getStringExtra("rest_url");
            restaurantMenutype = intent.getStringExtra("restaurantMenutype");
            delivery_address = intent.getStringExtra("delivery_address");
            grandTotal_amount = intent.getStringExtra("grantTotal");
            order_id = intent.getStringExtra("orderId");
            tip = intent.getStringExtra("tip_type");
            payment_type = intent.getStringExtra("payment_type");
            processing_fee = intent.getStringExtra("processing_fee");
            discount_value = intent.getStringExtra("discount");
            gst = intent.getStringExtra("gst");
            startTime = Utils.GetUTCDatetoLOaclConversion(intent.getStringExtra("startTime"));
            endTime = Utils.GetUTCDatetoLOaclConversion(intent.getStringExtra("endTime"));
            subtotal = intent.getStringExtra("subTotal");
            dealsModels = (ArrayList<DealsModel.Deal>) getIntent()
                    .getSerializableExtra("deals_list");
            orderItem = (ArrayList<UserorderDetailModel.Order.OrderItems>) getIntent()
                    .getSerializableExtra("order_item");
            String chineseName = intent.getStringExtra("cname");
            // With the language preference set to Chinese, a non-empty cname extra is shown. A
            // null or empty cname falls back to the name extra, which is also used for every other
            // language.
            if (PreferenceConnector.getInstance(this)
                    .loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {
                if (chineseName == null || chineseName.equalsIgnoreCase("")) {
                    restaurantNameTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("name"), this));
                } else {
                    restaurantNameTxtVw.setText(Utils.getValidatedString(chineseName, this));
                }

            } else {
                restaurantNameTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("name"), this));
            }

            phoneTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("phone"), this));
            locationTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("address"), this));
            locationUserTxtVw.setText(Utils.getValidatedString(delivery_address, this));
            // grantTotal and discount must be numeric strings. A null or non-numeric value throws
            // here and skips the rest of the outer try.
            grandTotalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(grandTotal_amount)));
            discount_val.setText(Utils.getConvertedPrice(Double.parseDouble(discount_value)));
            try {
                // A tip value of 2 or less is shown as a fixed amount. Example: tip "15" with
                // subtotal "40" gives 40 * 15 / 100 = 6.0, while tip "2" stays 2.0. A bad tip only
                // leaves the tip view unset.
                tip_data = Double.parseDouble(tip);
                // values above 2 are a percentage of the subtotal
                if (tip_data > 2) {
                    tip_data = Double.parseDouble(subtotal) * tip_data / 100;
                }
                tipTxtvw.setText(Utils.getConvertedPrice(tip_data));
            } catch (Exception e) {
            }
            processinFeeTxtVw.setText(Utils.getConvertedPrice(Utils.getProcessingFees(this)));
            gst_tax.setText(Utils.getConvertedPrice(Double.parseDouble(gst)));
            startTimeTxVw.setText(Utils.getValidatedString(startTime, this));
            endTimeTxVw.setText(Utils.getValidatedString(endTime, this));
            // The subtotal view shows subtotal plus GST, and the total view shows the subtotal
            // alone. Example: subtotal "40" and gst "5.2" give 45.2 and 40.
            subTotalTxtVw.setText(Utils.getConvertedPrice((Double.parseDouble(subtotal) + Double.parseDouble(gst))));
            totalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(subtotal)));
            zone_name.setText(intent.getStringExtra("zone"));

            // Kept in its own try so that a missing phone or ASAP extra only skips these two
            // views.
            try {
                verifiedPhone = intent.getStringExtra("verified_phone");
                isAsap = intent.getStringExtra("isAsap");

                // An empty verified phone is shown as "NA". An ASAP order replaces the time window
                // with "ASAP" and hides the dash between the start and end times.
                userPhoneTxtVw.setText(verifiedPhone.equalsIgnoreCase("") ? "NA" : verifiedPhone);
                if (isAsap.equalsIgnoreCase("true")) {
                    startTimeTxVw.setText("ASAP");
                    endTimeTxVw.setText("");
                    dashTextview.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
        }

        // The list adapter is built from the order_item extra, the list cast from
        // getSerializableExtra in onCreate.
        selfListVw.setAdapter(new ItemAdapter(this, orderItem));
        selfLayout.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.GONE);

        Utils.setImageView(this, URLs.IMAGE_URL + restaurantUrl, restaurantImg, R.drawable.blank_image, R.drawable.blank_image);

        // Stops the scrolling parent from taking over touches on the pager. Returning false lets
        // the pager still handle the swipe itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Repeats the request during each scroll step, so the parent keeps leaving touch
                // handling to the pager while a page is moving.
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

        // Stays 0 unless a card payment with a non-zero total sets it.
        double grandTotalIs_final = 0;
        if (payment_type.equals("CREDIT")) {
            paymentType.setText("CARD");

            try {
                // If the extra is missing or not numeric, grandTotalIs keeps its previous value, 0
                // at creation.
                grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
            } catch (Exception e) {
            }

            String total_final = grandTotalTxtVw.getText().toString();
            // Strips any dollar sign from the formatted total so Double.valueOf can parse it.
            // Empty text is treated as "0".
            if (total_final.contains("$")) {
                total_final = total_final.replace("$", "");
            }
            if (total_final.equals("")) {
                total_final = "0";
            }
            // Example: a total of 50.00 gives a fee of 50 * 2.9 / 100 + 0.3 = 1.75 and a net of
            // 48.25. A zero total blanks both the fee and the net fields.
            if (Double.valueOf(total_final) != 0) {
                // card fee: 2.9% of the total plus 0.30
                double val = (grandTotalIs * 2.9) / 100 + 0.3;
                txtCardProcessingFee.setText(Utils.getConvertedPrice(val));
                grandTotalIs_final = grandTotalIs - val;
                txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotalIs_final));
            } else {
                txtCardProcessingFee.setText("");
                txttotalTxtVw.setText("");
            }

        } else {
            // For cash orders the card fee row is hidden and the net shown equals the grand total,
            // with no deduction.
            paymentType.setText("COD");
            try {
                grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
                txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotalIs));
            } catch (Exception e) {
            }
            rltvCard_processingFree.setVisibility(View.GONE);
            try {
                grandTotalIs = Double.parseDouble(intent.getStringExtra("grantTotal"));
                txttotalTxtVw.setText(Utils.getConvertedPrice(grandTotalIs));
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means EventBus events reach the
        // onEvent methods only while this screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ArrayList<OrderItemsModel> orderItemsModels) {
        // Replaces the stored list with the one posted on the bus.
        this.orderItemsModels = orderItemsModels;
    }

    @Override
    public void onBackPressed() {
        // Back opens PendingOrderActivity and finishes this one, so it does not return to whatever
        // screen launched this activity.
        Intent intent = new Intent(AcceptOrderActivity.this, PendingOrderActivity.class);
        startActivity(intent);
        finish();
    }

    public void onEvent(DialogModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {
        }
    }

    public void onEvent(String string) {
        // Any String event posted on the default bus while resumed leaves this screen for
        // PendingOrderActivity.
        Intent intent = new Intent(AcceptOrderActivity.this, PendingOrderActivity.class);
        startActivity(intent);
        finish();
    }

    private void setLoginRequest() {
        // The order id is appended to the accept-order URL. The same "accept_order_api" tag names
        // both the PostWebservice and its request in the shared queue.
        PostWebservice LoginWebService = new PostWebservice((URLs.ACCEPT_ORDER_BYCOURIER + order_id), getInputJson(),
                this, "accept_order_api", getString(R.string.accepting_order));
        ApplicationController.getInstance().addToRequestQueue(LoginWebService.getStringRequest(), "accept_order_api");
    }

    private Map<String, String> getInputJson() {
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            // The courier is identified from saved preferences, with an empty string when a key is
            // absent. modifiedBy is always sent empty.
            map.put("courierId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
            map.put("courierName", PreferenceConnector.getInstance(this).loadSavedPreferences("username", ""));
            map.put("modifiedBy", "");

        } catch (Exception ex) {
            ex.printStackTrace();
            // On an exception the method returns null rather than a partly filled map.
            map = null;
        }
        return map;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_REQUEST_CODE:
                // Dials only if the first result is a grant. An empty result array, for example
                // from an interrupted prompt, is treated as a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.callNumber(phoneNmber,AcceptOrderActivity.this);
                } else {
                    Toast.makeText(AcceptOrderActivity.this, "Please grant permission from the setting to call the number", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


}
