/*
 * Shows an existing order in the CreateOrderActivity screen and lets the user edit its items,
 * update it or cancel it. showScreen copies the intent extras into fields, several of them
 * inherited, builds the item adapter and draws the price table. Every change to the item list goes
 * through order_Model, and setPriceTable recomputes the inherited totals from it. getInputJson
 * turns the current fields into the body used by both the update and the cancel request, and the
 * server's text answer plus the OK of its dialog lead back to the orders tab.
 */
package com.valmerix.fca.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.ui.adapters.OrderdetailmenuAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.valmerix.fca.webservices.PutWebService;
import com.food.delivery.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's order while it waits for a courier to accept it: its items (OrderdetailmenuAdapter,
 * quantities and prices editable, items can be added), delivery address and time window and the
 * price table. The user updates the order (PUT, order_api) or cancels it (cancel_order_api).
 */
public class OrderDetailActivity extends CreateOrderActivity {

    TextView payment_status;
    LinearLayout self;
    Spinner spinner;
    LinearLayout spinner_click;
    LinearLayout spinner_lay;
    TextView order_detail_txt;
    TextView payment_type;

    private String userId, order_id, courierId, courierName, paymentType;
    private ArrayList<OrderListModel.Order.OrderItems> order_Model = new ArrayList<>();
    private OrderdetailmenuAdapter orderdetailmenuAdapter;

    @Override
    @SuppressWarnings("unchecked")
    void showScreen() {
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The user id comes from saved preferences, not from the intent.
        userId = PreferenceConnector.getInstance(this).loadSavedPreferences("userId", "");
        order_id = intent.getStringExtra("orderId");
        courierId = intent.getStringExtra("courier_id");
        courierName = intent.getStringExtra("courier");
        address_id = intent.getStringExtra("address_id");
        // A missing payment type counts as cash; below, only "CREDIT" in any case counts as card.
        paymentType = intent.getStringExtra("payment_type") == null ? "COD" : intent.getStringExtra("payment_type");
        menu_img0 = intent.getStringExtra("menu_img0");
        menu_img1 = intent.getStringExtra("menu_img1");
        menu_img2 = intent.getStringExtra("menu_img2");
        menu_img3 = intent.getStringExtra("menu_img3");
        menu_img4 = intent.getStringExtra("menu_img4");
        // The extra replaces the empty list only when present, so without it the adapter starts
        // with no items.
        if (intent.getSerializableExtra("order_item") != null) {
            order_Model = (ArrayList<OrderListModel.Order.OrderItems>) intent.getSerializableExtra("order_item");
        }
        // Fees arrive as strings; a missing or non-numeric extra becomes 0 through parse. The tip
        // is read from the "tip_type" extra.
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
        // Capitalises the status, e.g. "PAID" gives "Paid"; an empty string is left as it is.
        payment_status.setText(status.length() > 0 ? status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase() : status);
        Utils.setImageView(this, URLs.IMAGE_URL + intent.getStringExtra("restaurent_image"), restaurantImg, R.drawable.blank_image, R.drawable.blank_image);

        // Only card orders show the processing fee row.
        if (paymentType.equalsIgnoreCase("CREDIT")) {
            payment_type.setText("CARD");
            rltvCard_processingFree.setVisibility(View.VISIBLE);
        } else {
            payment_type.setText("COD");
            rltvCard_processingFree.setVisibility(View.GONE);
        }
        // The menu and spinner are hidden and the list of the order's own items is shown.
        menuLayout.setVisibility(View.GONE);
        spinner_lay.setVisibility(View.GONE);
        selfLayout.setVisibility(View.VISIBLE);
        orderdetailmenuAdapter = new OrderdetailmenuAdapter(this, order_Model);
        selfListVw.setAdapter(orderdetailmenuAdapter);
        // Computed after the list is loaded, so the first totals match the order's items.
        setPriceTable();
    }

    /**
     * Double.parseDouble throws on null and on text like "abc"; both come back as 0, while "12.5"
     * gives 12.5.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The items after a change in the list: the price table follows them. */
    @Override
    @SuppressWarnings("unchecked")
    public void onEvent(ArrayList orderItems) {
        // The received list itself becomes order_Model, so later additions and the request body
        // work on it; its items are cast without checks.
        order_Model = orderItems;
        setPriceTable();
    }

    /**
     * Sub-total from the items, GST 5% of it, the order's tip, delivery and processing fees; a
     * card order adds 2.9% + 0.30 of the total.
     */
    private void setPriceTable() {
        // Reset before summing so that repeated calls don't add onto the previous total.
        subTotal = 0;
        for (OrderListModel.Order.OrderItems item : order_Model) {
            // A price or quantity that doesn't parse adds 0 for that item.
            subTotal += parse(item.getUnitPrice()) * parse(item.getQuantity());
        }
        // Example: items 2 × 10.00 and 1 × 5.50 give subTotal 25.50 and gst 1.275; with tip 3,
        // delivery 4 and processing 0, grandTotal is 33.775.
        gst = (subTotal * 5) / 100;
        grandTotal = subTotal + gst + tipAmount + deliveryAmount + processingFee;
        // For the example above, a card order gets cardFee 33.775 × 0.029 + 0.30 = 1.279475.
        // cardFee stays out of grandTotal, and getInputJson adds the two for "total".
        cardFee = paymentType.equalsIgnoreCase("CREDIT") ? (grandTotal * 2.9) / 100 + 0.3 : 0;
        showPrices();
    }

    void onAddClick() {
        String menuName = itemNameEdtTw.getText().toString().trim();
        String price = priceEdtTw.getText().toString().trim();
        // The item is added only when the inherited check on name and price passes.
        if (isItemTyped(menuName, price)) {
            // OrderItems is an inner class of Order, itself inner to OrderListModel, so outer
            // instances are created first. A typed item gets an empty itemId and quantity 1.
            OrderListModel.Order.OrderItems orderItems = (new OrderListModel()).new Order().new OrderItems();
            orderItems.setItemId("");
            orderItems.setItemName(menuName);
            orderItems.setQuantity("1");
            orderItems.setUnitPrice(price);
            order_Model.add(orderItems);
            orderdetailmenuAdapter.setAdapter(order_Model);
            itemNameEdtTw.setText("");
            // The inputs are cleared only after a successful add, so rejected input stays for
            // correction.
            priceEdtTw.setText("");
        }
    }

    /** Shows or hides the panel for adding an item. */
    void onEdit() {
        // Each call flips the add-item panel between shown and hidden.
        self.setVisibility(self.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onUpdate_order() {
        // The order id goes in the URL; the body carries the order's current state, and the answer
        // comes back under the "order_api" tag.
        PutWebService putWebService = new PutWebService(URLs.ORDER_UPDATE_URL + order_id, getInputJson(), this, "order_api", getString(R.string.updating_order));
        ApplicationController.getInstance().addToRequestQueue(putWebService.getStringRequest(), "order_api");
    }

    void onCancel_order() {
        // The cancel request is sent only after the user confirms; "no" just closes the dialog.
        new AlertDialog.Builder(this).setTitle(getString(R.string.confirm)).setMessage(R.string.cancel_order_warning).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The cancel call posts the same body as the update.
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
        // On any exception the method returns null instead of a half-filled body, and that null is
        // what the caller passes on.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("courierId", Utils.getValidatedString(courierId, this));
            jsonObject.put("courierName", Utils.getValidatedString(courierName, this));
            jsonObject.put("userId", userId);
            jsonObject.put("discountCode", discountCode);
            // The total sent includes the card fee, formatted without a currency sign.
            jsonObject.put("total", Utils.getConvertedPriceWithoutSign(grandTotal + cardFee));
            jsonObject.put("tipAmount", String.valueOf(tipAmount));
            // The delivery amount is sent under the key "additionalTip".
            jsonObject.put("additionalTip", String.valueOf(deliveryAmount));
            jsonObject.put("paymentType", paymentType);
            jsonObject.put("addressId", address_id);
            jsonObject.put("processingfee", String.valueOf(processingFee));
            jsonObject.put("gst", String.valueOf(gst));
            // The time window is read back from the shown text and converted from local time to
            // UTC.
            jsonObject.put("prefferedArivalfromtime", Utils.GetLocaltoUTCDate(startTimeTxVw.getText().toString()));
            jsonObject.put("prefferedArivaltotime", Utils.GetLocaltoUTCDate(endTimeTxVw.getText().toString()));
            jsonObject.put("subTotal", String.valueOf(subTotal));
            JSONArray jsonArray = new JSONArray();
            for (OrderListModel.Order.OrderItems orderItems : order_Model) {
                JSONObject orderObject = new JSONObject();
                orderObject.put("itemId", orderItems.getItemId());
                // When an item has no name, or an empty one, its Chinese name is sent instead.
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
        // Only these two exact texts, in any case, count as success; any other text, such as a
        // server error, is shown as an error and the screen stays.
        if (msg.equalsIgnoreCase("Order updated successfully") || msg.equalsIgnoreCase("Order cancelled successfully")) {
            Utils.showSuccessErrorMessage(getString(R.string.success), msg, getString(R.string.ok), this);
        } else {
            Utils.showErrorMessage(msg, this);
        }
    }

    public void onEvent(DialogModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {
            // After OK, the main tabs open with "from" = "order" and this screen closes.
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.putExtra("from", "order");
            startActivity(intent);
            finish();
        }
    }
}
