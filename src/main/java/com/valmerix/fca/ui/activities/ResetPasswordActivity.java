/*
 * Resets a password with an email, a token and a new password entered twice. Submit validates the
 * fields in a fixed order and, when all pass, posts them to the reset endpoint. The ResetModel
 * reply arrives over EventBus while the activity is resumed and shows either a success dialog or
 * the server's message. Tapping OK on a dialog ends the screen with RESULT_OK.
 */
package com.valmerix.fca.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.ResetModel;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.tokenEdTxt)
    EditText tokenEdTxt;
    @BindView(R.id.passwordEdTxt)
    EditText passwordEdTxt;
    @BindView(R.id.confirmPasswordEdTxt)
    EditText confirmPasswordEdTxt;
    @BindView(R.id.emailEdTxt)
    EditText emailEdTxt;
    private String email;
    private String token;
    private String password;
    private String confirmPassword;
    private String from;



    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        if (isValid()) {
            setResetPassRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        // The "from" extra must be present, since it is compared right away; the value "submit"
        // prefills the email passed by the caller.
        from=getIntent().getStringExtra("from");

        if (from.equalsIgnoreCase("submit")){
            emailEdTxt.setText(getIntent().getStringExtra("email"));
        }

    }



    private void setResetPassRequest() {
        // getResetParams reads the fields that isValid stored, so this runs only after a passing
        // validation.
        PostWebservice loginWebService = new PostWebservice(URLs.RESET_URL, getResetParams(), this, "reset_api", getString(R.string.resetting));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "login_api");
    }

    private boolean isValid() {
        boolean isVaid = false;
        // Every value is trimmed, so input made only of spaces counts as empty, and the length
        // checks count the trimmed text.
        token = tokenEdTxt.getText().toString().trim();
        password = passwordEdTxt.getText().toString().trim();
        confirmPassword = confirmPasswordEdTxt.getText().toString().trim();
        email = emailEdTxt.getText().toString().trim();
        // Emptiness is checked for every field before any format check, and the first failure
        // alone is reported.
        if (email.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.enter_email), getString(R.string.ok), ResetPasswordActivity.this);
        } else if (token.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.invalid_token), getString(R.string.ok), ResetPasswordActivity.this);

        } else if (password.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.enter_password), getString(R.string.ok), ResetPasswordActivity.this);

        } else if (confirmPassword.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.enter_confirm_password), getString(R.string.ok), ResetPasswordActivity.this);

        } else if (!Utils.isEmailValid(email)) {
            Utils.showErrorMessagestatus(getString(R.string.enter_valid_email), getString(R.string.ok), ResetPasswordActivity.this);

        } else if (token.length() < 6) {
            Utils.showErrorMessagestatus(getString(R.string.invalid_token), getString(R.string.ok), ResetPasswordActivity.this);

        } else if (password.length() < 6) {
            Utils.showErrorMessagestatus(getString(R.string.enter_six_digit), getString(R.string.ok), ResetPasswordActivity.this);

        } else if (!password.equals(confirmPassword)) {
            Utils.showErrorMessagestatus(getString(R.string.password_doesnt_match), getString(R.string.ok), ResetPasswordActivity.this);

        }
        else {
            isVaid = true;
        }
        return isVaid;
    }

    private Map<String, String> getResetParams() {
        Map<String, String> params = new HashMap<>();
        // Sends the token, the email in lower case and the password; the confirmation only serves
        // the match check.
        params.put("token", token);
        params.put("email", email.toLowerCase());
        params.put("password", password);
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing only while resumed means a reply posted while paused reaches neither
        // handler.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ResetModel resetModel) {
        // Any status other than "success", compared without case, shows the server's message.
        if (resetModel.getStatus().equalsIgnoreCase("success")) {
            Utils.showSuccessErrorMessage(getString(R.string.message), getString(R.string.password_reset_success), getString(R.string.ok), ResetPasswordActivity.this);
        }
        else {
            Utils.showErrorMessage(resetModel.getMessage(), ResetPasswordActivity.this);
        }
    }

    public void onEvent(DialogModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase(getResources().getString(R.string.ok))) {
            // Lets the caller see through RESULT_OK that the reset went through.
            setResult(RESULT_OK);

            finish();
        }
    }
}
