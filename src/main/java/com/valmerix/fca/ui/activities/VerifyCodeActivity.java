/*
 * Shows the phone number passed in and compares the code the user types with an expected pin. When
 * they match, it returns the phone number to the caller with RESULT_OK. The expected pin comes
 * from the "pin" extra at start, and an OTPModel event from the default EventBus can replace it.
 * The resend button asks for a new code by posting the number again. The activity stays registered
 * from onCreate until it verifies, goes back or is destroyed.
 */
package com.valmerix.fca.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class VerifyCodeActivity extends AppCompatActivity {
    /**
     * Only originalPin starts as "", while pin and phoneNumber start null; onCreate overwrites
     * originalPin, which becomes null if the starter sent no "pin" extra.
     */
    String pin, phoneNumber,originalPin = "";
    @BindView(R.id.otpEdTxt)
    EditText otpEdTxt;
    @BindView(R.id.phoneNumberTxtVw)
    TextView phoneNumberTxtVw;

    /**
     * Matching trims the input and ignores case, so " 1234 " matches "1234"; if originalPin is
     * null, every non-empty entry is rejected because equalsIgnoreCase(null) is false.
     */
    @OnClick(R.id.verifyBtn)
    public void verifyBtn() {
        pin = otpEdTxt.getText().toString().trim();
        if (pin.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.enter_verify_code), getString(R.string.ok), this);
        }else if (!pin.equalsIgnoreCase(originalPin)){
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.enter_valid_code), getString(R.string.ok), this);
        }else {
            // Unregistered before finish so no later OTPModel event can change the pin or call
            // finish again; onDestroy then sees it is not registered and skips its own unregister.
            EventBus.getDefault().unregister(this);
            Intent intent = new Intent();
            intent.putExtra("phone", phoneNumber);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.resendBtn)
    public void resendBtn() {
        sendOtpService();
    }

    @OnClick(R.id.backBtn)
    public void backBtn() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        ButterKnife.bind(this);

        phoneNumber = getIntent().getStringExtra("phone");
        // The number is shown with a fixed +1 prefix, matching the countryCode "1" sent in
        // getInput.
        phoneNumberTxtVw.setText("+1 " + phoneNumber);

        EventBus.getDefault().register(this);
        originalPin = getIntent().getStringExtra("pin");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Success replaces the expected pin so the newest code is the one checked; any other status
     * shows the server message and closes the activity without setting a result.
     */
    public void onEvent(OTPModel otpModel) {
        if (otpModel.getStatus().equalsIgnoreCase("success")) {
            originalPin = otpModel.getOneTimePassword();
        }else {
            Toast.makeText(this, otpModel.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void sendOtpService() {
        PostWebservice postWebservice = new PostWebservice(URLs.OTP_URL, getInput(), this, "otp_api", "", false);
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "otp_api");
    }

    /**
     * Returns null instead of throwing if building the JSON fails, so the request then carries a
     * null body.
     */
    public JSONObject getInput() {
        JSONObject inputObj = null;
        try {
            inputObj = new JSONObject();
            inputObj.put("countryCode", "1");
            inputObj.put("mobileNumber", phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
            inputObj = null;
        }
        return inputObj;
    }
}
