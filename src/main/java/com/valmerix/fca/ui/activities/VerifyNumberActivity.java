/*
 * Collects a mobile number, requests a one-time code, and returns the verified number to the
 * caller. sendBtn rejects an empty number, or posts {"countryCode":"1","mobileNumber":...} to
 * OTP_URL. The OTPModel reply, received over the EventBus while resumed, either opens
 * VerifyCodeActivity with the number and the returned pin, or shows the server message. When that
 * screen returns RESULT_OK, its data intent is passed on unchanged and this screen closes.
 */
package com.valmerix.fca.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.OTPModel;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Sends a verification code to the typed mobile number and lets VerifyCodeActivity check it. The
 * verified number is handed back to the caller with RESULT_OK under "phone".
 */
public class VerifyNumberActivity extends AppCompatActivity {

    @BindView(R.id.phoneEdTxt)
    EditText phoneEdTxt;
    /**
     * Set on each send and read again when the reply arrives, so it names the number the code was
     * sent to.
     */
    private String phoneNumber;

    @OnClick(R.id.sendBtn)
    public void sendBtn() {
        phoneNumber = phoneEdTxt.getText().toString().trim();
        // Only an empty, trimmed entry is rejected here; no length or digit check is made.
        if (phoneNumber.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.enter_phone), getString(R.string.ok), this);
        } else {
            sendOtpService();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_number);
        ButterKnife.bind(this);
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

    public void onEvent(OTPModel otpModel) {
        if (otpModel.getStatus().equalsIgnoreCase("success")) {
            Intent intent = new Intent(this, VerifyCodeActivity.class);
            intent.putExtra("phone", phoneNumber);
            intent.putExtra("pin", otpModel.getOneTimePassword());
            // Request code 11 is matched in onActivityResult.
            startActivityForResult(intent, 11);
        } else {
            Utils.showErrorMessage(otpModel.getMessage(), this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            // The caller gets VerifyCodeActivity's own data intent, so the "phone" extra
            // SignUpActivity reads is whatever that screen put there.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void sendOtpService() {
        PostWebservice postWebservice = new PostWebservice(URLs.OTP_URL, getInput(), this, "otp_api", getString(R.string.LOADING), false);
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "otp_api");
    }

    public JSONObject getInput() {
        // inputObj stays null only if creating the object fails; a failing put still returns the
        // object built so far.
        JSONObject inputObj = null;
        try {
            inputObj = new JSONObject();
            // The country code is fixed at "1", matching the "+1 " prefix the sign-up screen
            // shows.
            inputObj.put("countryCode", "1");
            inputObj.put("mobileNumber", phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputObj;
    }
}
