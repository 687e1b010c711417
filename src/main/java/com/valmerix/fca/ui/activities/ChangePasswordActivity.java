/*
 * Checks the old, new and confirm password fields, then posts the old and new password with the
 * stored user id to the change-password endpoint. isValid fills the oldPassword and password
 * fields that getChangePasswordParams then reads, so it must run first. The success message
 * arrives over EventBus, which is registered only from onResume to onPause, and closes the screen
 * with RESULT_OK.
 */
package com.valmerix.fca.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the logged-in user's password. A change the server accepts closes the screen with
 * RESULT_OK; a refusal is shown by PostWebservice with the server's message.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    @BindView(R.id.oldPasswordEdTxt)
    EditText oldPasswordEdTxt;
    @BindView(R.id.passwordEdTxt)
    EditText passwordEdTxt;
    @BindView(R.id.confirmPasswordEdTxt)
    EditText confirmPasswordEdTxt;
    /**
     * isValid fills these and getChangePasswordParams reads them; they hold old values until
     * isValid runs again.
     */
    private String oldPassword, password;

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // Nothing is sent when validation fails, because isValid has already shown the reason.
        if (isValid()) {
            PostWebservice postWebservice = new PostWebservice(URLs.CHANGE_PASSWORD, getChangePasswordParams(), this, "change_password_api", getString(R.string.LOADING));
            ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "change_password_api");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
    }

    /**
     * The checks run in order and report only the first problem: an empty old or new password,
     * then a new password under 6 characters, then a mismatch with the confirmation. For example,
     * 'abc12' fails the length rule even when the confirmation matches. All three values are
     * trimmed, so leading or trailing spaces are not part of the password.
     */
    private boolean isValid() {
        oldPassword = oldPasswordEdTxt.getText().toString().trim();
        password = passwordEdTxt.getText().toString().trim();
        String confirmPassword = confirmPasswordEdTxt.getText().toString().trim();
        if (oldPassword.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.enter_password), getString(R.string.ok), this);
        } else if (password.length() < 6) {
            Utils.showErrorMessagestatus(getString(R.string.password_six), getString(R.string.ok), this);
        } else if (!password.equals(confirmPassword)) {
            Utils.showErrorMessagestatus(getString(R.string.password_doesnt_match), getString(R.string.ok), this);
        } else {
            return true;
        }
        // Each branch that showed an error reaches this line.
        return false;
    }

    private Map<String, String> getChangePasswordParams() {
        Map<String, String> params = new HashMap<>();
        // An empty id is used when none is saved.
        params.put("userId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
        params.put("oldPassword", oldPassword);
        params.put("newPassword", password);
        return params;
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

    /**
     * change_password_api posts only the success message.
     */
    public void onEvent(String message) {
        setResult(RESULT_OK);
        finish();
    }
}
