package com.valmerix.fca.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.astuetz.PagerSlidingTabStrip;
import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.GalleryModel;
import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.ui.adapters.OrderdetailmenuAdapter;
import com.valmerix.fca.ui.views.NestedListView;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.valmerix.fca.webservices.PutWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's order while it waits for a courier to accept it: its items (OrderdetailmenuAdapter,
 * quantities and prices editable, items can be added), delivery address and time window and the
 * price table. The user updates the order (PUT, order_api) or cancels it (cancel_order_api).
 */
public class OrderDetailActivity extends AppCompatActivity {

    private static final int MY_REQUEST_CODE = 1131;
    private static final int ADDRESS_CODE = 22;

    ViewPager viewPager;
    PagerSlidingTabStrip tabsStrip;
    TextView subTotalTxtVw;
    TextView totalTxtVw;
    TextView tipTxtvw;
    TextView tipPercentageTxtVw;
    TextView payment_status;
    TextView processinFeeTxtVw;
    TextView grandTotalTxtVw;
    LinearLayout totalLayout;
    EditText discountEditTxt;
    EditText priceEdtTw;
    EditText itemNameEdtTw;
    LinearLayout menuLayout;
    LinearLayout selfLayout;
    LinearLayout self;
    ImageView restaurantImg;
    NestedListView selfListVw;
    TextView restaurantNameTxtVw;
    TextView phoneTxtVw;
    TextView locationUserTxtVw;
    TextView locationTxtVw;
    TextView startTimeTxVw;
    TextView endTimeTxVw;
    TextView gst_tax;
    Spinner spinner;
    Button viewMenuBtn;
    LinearLayout spinner_click;
    LinearLayout spinner_lay;
    LinearLayout editImg;
    TextView zone_name;
    TextView order_detail_txt;
    TextView deliveryFeeTxtVw;
    RelativeLayout rltvCard_processingFree;
    TextView txtCardProcessingFee;
    TextView grandTotalTxtFinal;
    TextView payment_type;

    private String userId, order_id, courierId, courierName, address_id, paymentType, discountCode = "";
    private String menu_img0, menu_img1, menu_img2, menu_img3, menu_img4;
    private String phoneNmber = "";
    private ArrayList<OrderListModel.Order.OrderItems> order_Model = new ArrayList<>();
    private OrderdetailmenuAdapter orderdetailmenuAdapter;
    private ArrayList<GalleryModel> galleryModels = new ArrayList<>();
    private double subTotal = 0, gst = 0, tipAmount = 0, deliveryAmount = 0, processingFee = 0, cardFee = 0, grandTotal = 0;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        userId = PreferenceConnector.getInstance(this).loadSavedPreferences("userId", "");
        order_id = intent.getStringExtra("orderId");
        courierId = intent.getStringExtra("courier_id");
        courierName = intent.getStringExtra("courier");
        address_id = intent.getStringExtra("address_id");
        paymentType = intent.getStringExtra("payment_type") == null ? "COD" : intent.getStringExtra("payment_type");
        menu_img0 = intent.getStringExtra("menu_img0");
        menu_img1 = intent.getStringExtra("menu_img1");
        menu_img2 = intent.getStringExtra("menu_img2");
        menu_img3 = intent.getStringExtra("menu_img3");
        menu_img4 = intent.getStringExtra("menu_img4");
        if (intent.getSerializableExtra("order_item") != null) {
            order_Model = (ArrayList<OrderListModel.Order.OrderItems>) intent.getSerializableExtra("order_item");
        }
        tipAmount = parse(intent.getStringExtra("tip_type"));
        deliveryAmount = parse(intent.getStringExtra("delivery_fee"));
        processingFee = parse(intent.getStringExtra("processing_fee"));

        restaurantNameTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("name"), this));
        phoneTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("phone"), this));
        locationTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("address"), this));
        locationUserTxtVw.setText(Utils.getValidatedString(intent.getStringExtra("delivery_address"), this));
        zone_name.setText(Utils.getValidatedString(intent.getStringExtra("zone"), this));
        startTimeTxVw.setText(Utils.getValidatedString(intent.getStringExtra("startTime"), this));
        endTimeTxVw.setText(Utils.getValidatedString(intent.getStringExtra("endTime"), this));
        order_detail_txt.setText(getString(R.string.order_details) + ": " + Utils.getValidatedString(intent.getStringExtra("order_no"), this));
        String status = Utils.getValidatedString(intent.getStringExtra("payment_status"), this);
        payment_status.setText(status.length() > 0 ? status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase() : status);
        Utils.setImageView(this, URLs.IMAGE_URL + intent.getStringExtra("restaurent_image"), restaurantImg, R.drawable.blank_image, R.drawable.blank_image);

        if (paymentType.equalsIgnoreCase("CREDIT")) {
            payment_type.setText("CARD");
            rltvCard_processingFree.setVisibility(View.VISIBLE);
        } else {
            payment_type.setText("COD");
            rltvCard_processingFree.setVisibility(View.GONE);
        }
        menuLayout.setVisibility(View.GONE);
        spinner_lay.setVisibility(View.GONE);
        selfLayout.setVisibility(View.VISIBLE);
        orderdetailmenuAdapter = new OrderdetailmenuAdapter(this, order_Model);
        selfListVw.setAdapter(orderdetailmenuAdapter);
        setPriceTable();
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /** The items after a change in the list: the price table follows them. */
    public void onEvent(ArrayList<OrderListModel.Order.OrderItems> orderItems) {
        order_Model = orderItems;
        setPriceTable();
    }

    /**
     * Sub-total from the items, GST 5% of it, the order's tip, delivery and processing fees; a
     * card order adds 2.9% + 0.30 of the total.
     */
    private void setPriceTable() {
        subTotal = 0;
        for (OrderListModel.Order.OrderItems item : order_Model) {
            subTotal += parse(item.getUnitPrice()) * parse(item.getQuantity());
        }
        gst = (subTotal * 5) / 100;
        grandTotal = subTotal + gst + tipAmount + deliveryAmount + processingFee;
        cardFee = paymentType.equalsIgnoreCase("CREDIT") ? (grandTotal * 2.9) / 100 + 0.3 : 0;
        totalTxtVw.setText(Utils.getConvertedPrice(subTotal));
        gst_tax.setText(Utils.getConvertedGSTPrice(gst));
        subTotalTxtVw.setText(Utils.getConvertedPrice(subTotal + gst));
        tipTxtvw.setText(Utils.getConvertedPrice(tipAmount));
        deliveryFeeTxtVw.setText(Utils.getConvertedPrice(deliveryAmount));
        processinFeeTxtVw.setText(Utils.getConvertedPrice(processingFee));
        grandTotalTxtVw.setText(Utils.getConvertedPrice(grandTotal));
        txtCardProcessingFee.setText(Utils.getConvertedPrice(cardFee));
        grandTotalTxtFinal.setText(Utils.getConvertedPrice(grandTotal + cardFee));
    }

    void onAddClick() {
        String menuName = itemNameEdtTw.getText().toString().trim();
        String price = priceEdtTw.getText().toString().trim();
        if (menuName.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_food_item), getString(R.string.ok), this);
        } else if (price.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_price), getString(R.string.ok), this);
        } else if (Double.parseDouble(price) <= 0) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_valid_price), getString(R.string.ok), this);
        } else {
            OrderListModel.Order.OrderItems orderItems = (new OrderListModel()).new Order().new OrderItems();
            orderItems.setItemId("");
            orderItems.setItemName(menuName);
            orderItems.setQuantity("1");
            orderItems.setUnitPrice(price);
            order_Model.add(orderItems);
            orderdetailmenuAdapter.setAdapter(order_Model);
            itemNameEdtTw.setText("");
            priceEdtTw.setText("");
        }
    }

    /** Shows or hides the panel for adding an item. */
    void onEdit() {
        self.setVisibility(self.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onApply() {
        discountCode = discountEditTxt.getText().toString().trim();
        Utils.ShowSuccessMessage(getString(R.string.code_applied), this);
    }

    void onStartTimeClick() {
        showTimePicker(startTimeTxVw);
    }

    void onEndTimeClick() {
        showTimePicker(endTimeTxVw);
    }

    private void showTimePicker(final TextView target) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                target.setText(Utils.get24To12((hourOfDay < 10 ? "0" : "") + hourOfDay + ":" + (minute < 10 ? "0" : "") + minute));
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
    }

    void OnLocationSelect() {
        Intent intent = new Intent(this, ManageAddress.class);
        intent.putExtra("usercheckin", "usercheck");
        startActivityForResult(intent, ADDRESS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADDRESS_CODE && resultCode == Activity.RESULT_OK && data != null) {
            address_id = data.getStringExtra("address_id");
            locationUserTxtVw.setText(Utils.getValidatedString(data.getStringExtra("adress_delivery"), this));
            zone_name.setText(Utils.getValidatedString(data.getStringExtra("zone"), this));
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
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_REQUEST_CODE);
                                return;
                            }
                            Utils.callNumber(phoneNmber, OrderDetailActivity.this);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utils.callNumber(phoneNmber, this);
            } else {
                Toast.makeText(this, "Please grant permission from the setting to call the number", Toast.LENGTH_LONG).show();
            }
        }
    }

    void onRestarantImgClick() {
        galleryModels.clear();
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
            startActivity(new Intent(this, ZoomActivity.class).putExtra("zoom_list", galleryModels));
        }
    }

    void onBackClick() {
        onBackPressed();
    }

    void onUpdate_order() {
        PutWebService putWebService = new PutWebService(URLs.ORDER_UPDATE_URL + order_id, getInputJson(), this, "order_api", getString(R.string.updating_order));
        ApplicationController.getInstance().addToRequestQueue(putWebService.getStringRequest(), "order_api");
    }

    void onCancel_order() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.confirm)).setMessage(R.string.cancel_order_warning).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PostWebservice cancel_order = new PostWebservice(URLs.CANCEL_ORDER_ + order_id, getInputJson(), OrderDetailActivity.this, "cancel_order_api", getString(R.string.cancelling_order));
                ApplicationController.getInstance().addToRequestQueue(cancel_order.getStringRequest(), "cancel_order_api");
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    /** The order body, with the keys of the update of an order. */
    private JSONObject getInputJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("courierId", Utils.getValidatedString(courierId, this));
            jsonObject.put("courierName", Utils.getValidatedString(courierName, this));
            jsonObject.put("userId", userId);
            jsonObject.put("discountCode", discountCode);
            jsonObject.put("total", Utils.getConvertedPriceWithoutSign(grandTotal + cardFee));
            jsonObject.put("tipAmount", String.valueOf(tipAmount));
            jsonObject.put("additionalTip", String.valueOf(deliveryAmount));
            jsonObject.put("paymentType", paymentType);
            jsonObject.put("addressId", address_id);
            jsonObject.put("processingfee", String.valueOf(processingFee));
            jsonObject.put("gst", String.valueOf(gst));
            jsonObject.put("prefferedArivalfromtime", Utils.GetLocaltoUTCDate(startTimeTxVw.getText().toString()));
            jsonObject.put("prefferedArivaltotime", Utils.GetLocaltoUTCDate(endTimeTxVw.getText().toString()));
            jsonObject.put("subTotal", String.valueOf(subTotal));
            JSONArray jsonArray = new JSONArray();
            for (OrderListModel.Order.OrderItems orderItems : order_Model) {
                JSONObject orderObject = new JSONObject();
                orderObject.put("itemId", orderItems.getItemId());
                orderObject.put("itemName", orderItems.getItemName() == null || orderItems.getItemName().equalsIgnoreCase("") ? orderItems.getItemChineseName() : orderItems.getItemName());
                orderObject.put("quantity", orderItems.getQuantity());
                orderObject.put("unitPrice", orderItems.getUnitPrice());
                jsonArray.put(orderObject);
            }
            jsonObject.put("orderItems", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /** The server's answer to the update or the cancel. */
    public void onEvent(String msg) {
        if (msg.equalsIgnoreCase("Order updated successfully") || msg.equalsIgnoreCase("Order cancelled successfully")) {
            Utils.showSuccessErrorMessage(getString(R.string.success), msg, getString(R.string.ok), this);
        } else {
            Utils.showErrorMessage(msg, this);
        }
    }

    public void onEvent(DialogModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.putExtra("from", "order");
            startActivity(intent);
            finish();
        }
    }
}
