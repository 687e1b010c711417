/*
 * Signs up a user or courier in one pass: validate, post, then confirm. isValid reads and trims
 * the form, fills the name, email and password fields, and stops at the first failing check with
 * its message. getSignUpParams then builds the form map from those fields, so it must run after
 * isValid, and the map is posted to SIGNUP_URL. The phone number arrives only as the result of
 * VerifyNumberActivity (request 11). The SignUpModel reply and the DialogModel tap on its success
 * message come through the EventBus while the screen is resumed.
 */
package com.valmerix.fca.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.SignUpModel;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up for a user or a courier, as the "from" extra says. A courier needs a mobile number
 * verified through VerifyNumberActivity. After a successful sign-up, OK returns to the login
 * screen.
 */
public class SignUpActivity extends AppCompatActivity {

    @BindView(R.id.nameEdTxt)
    EditText nameEdTxt;
    @BindView(R.id.emailEdTxt)
    EditText emailEdTxt;
    @BindView(R.id.passwordEdTxt)
    EditText passwordEdTxt;
    @BindView(R.id.confirmPasswordEdTxt)
    EditText confirmPasswordEdTxt;
    @BindView(R.id.phoneTxtVw)
    TextView phoneTxtVw;
    @BindView(R.id.checkboxImg)
    ImageView checkboxImg;
    /**
     * Read from the "from" extra in onCreate; compared with "courier" in isValid and sent as
     * "mode" in the request.
     */
    private String from = "";
    /**
     * phone starts as "" and changes only in onActivityResult, so a plain user who never verifies
     * sends an empty "phone".
     */
    private String name, email, password, phone = "";
    /**
     * Acceptance of the terms; toggled by the checkbox image and required before any request is
     * sent.
     */
    private boolean isChecked = false;

    @OnClick(R.id.phoneTxtVw)
    void onPhoneClick() {
        // Request code 11 is the one onActivityResult checks before taking the verified number.
        startActivityForResult(new Intent(this, VerifyNumberActivity.class), 11);
    }

    @OnClick(R.id.checkboxImg)
    void onCheckClick() {
        // Each tap flips the flag and swaps the image, so the picture always matches the state.
        isChecked = !isChecked;
        checkboxImg.setImageResource(isChecked ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
    }

    @OnClick(R.id.termsTxtVw)
    void onTermsTxtVwClick() {
        // The terms screen gets the same "from" value as this screen.
        startActivity(new Intent(this, TermsActivity.class).putExtra("from", from));
    }

    @OnClick(R.id.signUpBtn)
    void onSignUpClick() {
        if (isValid()) {
            // isValid runs first because it also stores the trimmed fields that getSignUpParams
            // puts in the request.
            PostWebservice postWebservice = new PostWebservice(URLs.SIGNUP_URL, getSignUpParams(), this, "signup_api", getString(R.string.LOADING));
            ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "signup_api");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
    }

    /**
     * Checks run in a fixed order: name, email presence, email format, password length, password
     * match, courier phone, then terms. For example, password "abc12" fails the six-character
     * check even if the confirmation matches. Values are trimmed first, so " abc123 " counts as
     * six.
     */
    private boolean isValid() {
        name = nameEdTxt.getText().toString().trim();
        email = emailEdTxt.getText().toString().trim();
        password = passwordEdTxt.getText().toString().trim();
        String confirmPassword = confirmPasswordEdTxt.getText().toString().trim();
        if (name.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.enter_name), getString(R.string.ok), this);
        } else if (email.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.enter_email), getString(R.string.ok), this);
        } else if (!Utils.isEmailValid(email)) {
            Utils.showErrorMessagestatus(getString(R.string.enter_valid_email), getString(R.string.ok), this);
        } else if (password.length() < 6) {
            Utils.showErrorMessagestatus(getString(R.string.password_six), getString(R.string.ok), this);
        } else if (!password.equals(confirmPassword)) {
            Utils.showErrorMessagestatus(getString(R.string.password_doesnt_match), getString(R.string.ok), this);
        } else if (from.equalsIgnoreCase("courier") && phone.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.verify_phone), getString(R.string.ok), this);
        } else if (!isChecked) {
            Utils.showErrorMessagestatus(getString(R.string.accept_terms), getString(R.string.ok), this);
        } else {
            return true;
        }
        return false;
    }

    private Map<String, String> getSignUpParams() {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        // The email is lowercased only in the request; the format check saw it as typed.
        params.put("email", email.toLowerCase());
        params.put("password", password);
        params.put("phone", phone);
        params.put("mode", from);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed verification leaves phone and its label unchanged.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            phone = data.getStringExtra("phone");
            // The "+1 " prefix is display only; phone keeps the bare number, matching the country
            // code "1" that VerifyNumberActivity sends.
            phoneTxtVw.setText("+1 " + phone);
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

    public void onEvent(SignUpModel signUpModel) {
        // On failure the server's own message is shown; on success a dialog with an OK button
        // follows.
        if (signUpModel.getStatus().equalsIgnoreCase("success")) {
            Utils.showSuccessErrorMessage(getString(R.string.success), getString(R.string.signup_success), getString(R.string.ok), this);
        } else {
            Utils.showErrorMessage(signUpModel.getMessage(), this);
        }
    }

    /**
     * OK on the success message goes back to the login screen that opened this one.
     */
    public void onEvent(DialogModel dialogModel) {
        // The tap is matched against the OK label's text, so other dialog buttons leave the screen
        // open.
        if (dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))) {
            finish();
        }
    }
}
