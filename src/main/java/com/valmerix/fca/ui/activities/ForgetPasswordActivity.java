/*
 * Checks the typed e-mail, sends it to the forget-password endpoint, and when the answer arrives
 * over EventBus either moves on to the reset screen or shows the server's message.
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
import com.valmerix.fca.model.ForgetPasswordModel;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

/**
 * Asks the server to mail a reset token to the typed e-mail, then hands over to
 * ResetPasswordActivity with that e-mail filled in.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.emailEdTxt)
    EditText emailEdTxt;
    private String email;

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        email = emailEdTxt.getText().toString().trim().toLowerCase();
        // The empty check comes first, so a blank field gets its own message instead of the format
        // error.
        if (email.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.enter_email), getString(R.string.ok), this);
        } else if (!Utils.isEmailValid(email)) {
            Utils.showErrorMessagestatus(getString(R.string.enter_valid_email), getString(R.string.ok), this);
        } else {
            // The e-mail is appended to the URL path as it is.
            GetWebService getWebService = new GetWebService(URLs.FORGET_URL + email, this, "forget_api", getString(R.string.LOADING));
            ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "forget_api");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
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

    public void onEvent(ForgetPasswordModel forgetPasswordModel) {
        if (forgetPasswordModel.getStatus().equalsIgnoreCase("success")) {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            intent.putExtra("from", "submit");
            intent.putExtra("email", email);
            startActivity(intent);
            // Finishing removes this screen, so going back from the reset screen does not return
            // here.
            finish();
        } else {
            // Any status other than "success" shows the server's message and keeps the screen for
            // another try.
            Utils.showErrorMessage(forgetPasswordModel.getMessage(), this);
        }
    }
}
