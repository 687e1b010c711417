/*
 * Shows the order's number, total and tip, then drives the card payment. The pay button opens
 * Link_cards for a result. A verified result starts ChargeCard, which charges in the background,
 * and a charge id passes to savePayment, which posts the payment record. The server's text answer
 * arrives over EventBus. Its OK, like the back button, opens the orders tab.
 */
package com.valmerix.fca.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;
import com.stripe.exception.StripeException;
import com.stripe.model.Charge;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Card payment of an order waiting for payment (extra CourierList). The card comes from Link_cards
 * (a new one or a saved one of the Stripe customer); the order's total is then charged to that
 * customer through Stripe, and only a charge that went through is recorded (save_payment_api).
 * When Stripe refuses or cannot be reached the screen says so and the order stays unpaid.
 */
public class PayActivity extends AppCompatActivity {

    /**
     * Request code that ties the Link_cards result back to this screen in onActivityResult.
     */
    private static final int VERIFY_CODE = 1131;

    TextView orderNoTxtVw, totalTxtVw, tipTxtvw, payStatusTxtVw;
    Button payBtn;
    private OrderListModel.Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        orderNoTxtVw = (TextView) findViewById(R.id.orderNumberTxtVw);
        totalTxtVw = (TextView) findViewById(R.id.totalTxtVw);
        tipTxtvw = (TextView) findViewById(R.id.tipTxtvw);
        payStatusTxtVw = (TextView) findViewById(R.id.payStatusTxtVw);
        payBtn = (Button) findViewById(R.id.payBtn);
        // The order extra is required: the texts below, the charge and the payment record all read
        // from it.
        order = (OrderListModel.Order) getIntent().getSerializableExtra("CourierList");

        orderNoTxtVw.setText(getString(R.string.order_details) + ": " + Utils.getValidatedString(order.getOrderNo(), this));
        // Totals that don't parse show as 0.
        totalTxtVw.setText(Utils.getConvertedPrice(parse(order.getTotal())));
        tipTxtvw.setText(Utils.getConvertedPrice(parse(order.getTipAmount())));
        payStatusTxtVw.setText(getString(R.string.unpaid));

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PayActivity.this, Link_cards.class), VERIFY_CODE);
            }
        });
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The charge starts only when all of these hold; a cancelled result or a false
        // verifyStatus leaves the screen unpaid and ready to try again.
        if (requestCode == VERIFY_CODE && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("verifyStatus", false)) {
            // The Stripe customer id comes from saved preferences, with an empty default.
            new ChargeCard().execute(PreferenceConnector.getInstance(this).loadSavedPreferences("customer_id", ""));
        }
    }

    /** Charges the order's total (in cents) to the Stripe customer; answers the charge id, or null. */
    private class ChargeCard extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The button stays disabled while the charge runs, which stops a second tap from
            // charging twice; only a refused charge enables it again.
            payBtn.setEnabled(false);
            payStatusTxtVw.setText(getString(R.string.paying));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Map<String, Object> chargeParams = new HashMap<>();
                // Stripe takes the smallest currency unit, so a total of "12.50" becomes 1250; an
                // unparseable total gives 0.
                chargeParams.put("amount", Math.round(parse(order.getTotal()) * 100));
                chargeParams.put("currency", "cad");
                chargeParams.put("customer", params[0]);
                chargeParams.put("description", "Order No: " + order.getOrderNo());
                // This network call runs on the AsyncTask's background thread, and only the new
                // charge's id is returned.
                return Charge.create(chargeParams).getId();
            } catch (StripeException e) {
                // A StripeException turns into a null result, which onPostExecute treats as
                // refused.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String chargeId) {
            if (chargeId == null) {
                payBtn.setEnabled(true);
                payStatusTxtVw.setText(getString(R.string.payment_refused));
                Utils.showErrorMessage(getString(R.string.payment_refused), PayActivity.this);
            } else {
                // Runs back on the UI thread, so the payment request is queued from there.
                savePayment(chargeId);
            }
        }
    }

    private void savePayment(String chargeId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.get_id());
        params.put("userId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
        params.put("courierId", Utils.getValidatedString(order.getCourierId(), this));
        // The recorded amount is the order's total string as it is, not the cents sent to Stripe.
        params.put("amount", Utils.getValidatedString(order.getTotal(), this));
        params.put("tipAmount", Utils.getValidatedString(order.getTipAmount(), this));
        params.put("paymentType", "CREDIT");
        // The Stripe charge id is stored as the transaction id, linking the record to the charge.
        params.put("transactionId", chargeId);
        PostWebservice postWebservice = new PostWebservice(URLs.SAVE_PAYMENT, params, this, "save_payment_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "save_payment_api");
    }

    /** The recorded payment ("Payment processed successfully"). */
    public void onEvent(String msg) {
        // The status line shows the server's text in place of "paying".
        payStatusTxtVw.setText(msg);
        Utils.showSuccessErrorMessage(getString(R.string.success), msg, getString(R.string.ok), this);
    }

    public void onEvent(DialogModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {
            openOrders();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the orders tab and closes this screen, rather than returning to the
        // previous screen.
        openOrders();
    }

    private void openOrders() {
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.putExtra("from", "order");
        startActivity(intent);
        finish();
    }
}
