/*
 * Runs the login screen: it validates the email, password and terms checkbox, then queues a login
 * POST built by PostWebservice on the ApplicationController request queue. The onEvent handlers
 * take LoginModel and StatusModel events from the default EventBus, but only between onResume and
 * onPause. A successful login is copied into preferences, and the user is then sent on by one of
 * three routes. With no region stored, the user goes to the region list. With Chinese chosen, the
 * screen first queues a change-language request. Otherwise it opens MainTabActivity directly. The
 * screen also offers guest entry, user and courier sign-up, and a language dialog that saves the
 * choice, applies the locale and restarts the screen.
 */
package com.valmerix.fca.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.RegistrationIntentService;
import com.valmerix.fca.model.LoginModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Contains implementation of Login page.
 */

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.changeLangTxtVw)
    TextView changeLangTxtVw;

    /**
     * Holds "English" or "Chinese", the same value the dialog writes to the "language" preference.
     */
    private String check_lang;
    private RelativeLayout ly1;
    private RelativeLayout ly3;
    /**
     * Dialog views, reassigned each time showLanguageDialog runs.
     */
    private ImageView eng_1,eng_2,chin_1,chin_2;
    private Button ok;
    private RelativeLayout ly4,lay2;

    @BindView(R.id.nameEdTxt)
    EditText userNameEdtTxt;

    @BindView(R.id.versionTxtVw)
    TextView versionTxtVw;

    @BindView(R.id.passwordEdTxt)
    EditText passwordEdtTxt;

    @BindView(R.id.checkboxImg)
    ImageView checkboxImg;

    private String userName, password;

    /**
     * Terms acceptance starts false each time this screen is created, so isValid rejects login
     * until the checkbox row is tapped.
     */
    private boolean isChecked = false;

    @OnClick(R.id.forgetTxtVw)
    void onForgetPassswordClick() {
        Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.changeLangTxtVw)
    void onChangeLangTxtVwClick(){
        showLanguageDialog();
    }

    @OnClick(R.id.signUpBtn)
    void onSignUpClick() {
        Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
        // Both sign-up buttons open SignUpActivity; only this "from" extra, user or courier,
        // differs between them.
        intent.putExtra("from","user");
        startActivity(intent);
    }
    @OnClick(R.id.signUpCourierBtn)
    void onsignUpCourierBtnClick() {
        Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
        intent.putExtra("from", "courier");
        startActivity(intent);
    }
    @OnClick(R.id.loginBtn)
    void onLoginClick() {
        if(isValid())
        {
            setLoginRequest();

        }
    }

    @OnClick(R.id.termsTxtVw)
    void onTermsTxtVwClick() {
        startActivity(new Intent(LoginActivity.this, TermsActivity.class).putExtra("from", "login"));
    }

    @OnClick(R.id.checkLn)
    void onCheckClick() {
        // Each tap flips isChecked and swaps the checkbox image to match.
        if (isChecked) {
            checkboxImg.setImageResource(R.drawable.checkbox_unchecked);
            isChecked = false;
        } else {
            checkboxImg.setImageResource(R.drawable.checkbox_checked);
            isChecked = true;
        }
    }

    @OnClick(R.id.guestBtn)
    void onGuestClick() {
        // Marks the session as guest before leaving; finish removes this screen so Back does not
        // return to it.
        PreferenceConnector.getInstance(LoginActivity.this).savePreferences("logged_in_as","guest");
        Intent intent = new Intent(LoginActivity.this, RegionsListingActivty.class);
        intent.putExtra("from","guest");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fca_activity_login);
        ButterKnife.bind(this);
        // the login sends the push registration id as deviceId
        startService(new Intent(this, RegistrationIntentService.class));


        // The language link is labelled in the other language
        if(PreferenceConnector.getInstance(LoginActivity.this).loadSavedPreferences("language", "").equalsIgnoreCase("chinese")){
            // Locale lowercases the language code, so "Zh" becomes "zh". Any stored language other
            // than chinese, including an unset one, takes the English branch.
            String languageToLoad = "Zh";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().
                    getDisplayMetrics());

            changeLangTxtVw.setText("Choose Your Language");
        }else{
            String languageToLoad = "en";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().
                    getDisplayMetrics());
            changeLangTxtVw.setText("选择语言");
        }

        // If the package lookup throws, the version text is left as it was.
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            versionTxtVw.setText(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Trims both fields into userName and password, which getLoginParams reads later, so this must
     * run before setLoginRequest. Checks stop at the first failure, in this order: empty email,
     * empty password, bad email format, terms not accepted; each failure shows one error dialog.
     */
    private boolean isValid() {

        userName = userNameEdtTxt.getText().toString().trim();
        password = passwordEdtTxt.getText().toString().trim();

        if (userName.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.enter_email), getString(R.string.ok), LoginActivity.this);
            return false;
        } else if (password.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.enter_password), getString(R.string.ok), LoginActivity.this);
            return false;
        } else if (!Utils.isEmailValid(userName)) {
            Utils.showErrorMessagestatus(getString(R.string.enter_valid_email), getString(R.string.ok), LoginActivity.this);
            return false;
        }  else if (!isChecked) {
            Utils.showErrorMessagestatus(getString(R.string.accept_terms), getString(R.string.ok), LoginActivity.this);
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events posted while the screen is
        // paused are not delivered to it.
        EventBus.getDefault().register(LoginActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(LoginActivity.this);
    }

    /**
     * On success, the user's details, token and region are saved to preferences before any
     * navigation, because getValue reads userId from there. Failures with message code 118 or 119
     * both show the invalid-password dialog; any other failure shows nothing.
     */
    public void onEvent(LoginModel loginModel) {

        if (loginModel.getStatus().equalsIgnoreCase("success")) {
            PreferenceConnector.getInstance(LoginActivity.this).savePreferences("logged_in_as","user");
            PreferenceConnector.getInstance(LoginActivity.this).savePreferences("paypal_account", loginModel.getUser().getPaypalUsername());
            PreferenceConnector.getInstance(LoginActivity.this).savePreferences("userId", loginModel.getUser().getId());
            PreferenceConnector.getInstance(LoginActivity.this).savePreferences("username", loginModel.getUser().getName());
            PreferenceConnector.getInstance(LoginActivity.this).savePreferences("email", loginModel.getUser().getEmail());
            PreferenceConnector.getInstance(LoginActivity.this).savePreferences("x-access-token", loginModel.getUser().getToken());
            PreferenceConnector.getInstance(LoginActivity.this).savePreferences("is_linked", loginModel.getUser().isPaypallinked());
            PreferenceConnector.getInstance(LoginActivity.this).savePreferences("chinese_name", loginModel.getUser().getChineseName());
                PreferenceConnector.getInstance(LoginActivity.this).savePreferences("regionId", loginModel.getUser().getRegionId());
                PreferenceConnector.getInstance(LoginActivity.this).savePreferences("region_name", loginModel.getUser().getRegionName());
            // An empty region id sends the user to pick a region; otherwise the account's mode is
            // stored under "choose".
            if(loginModel.getUser().getRegionId().equalsIgnoreCase("")){
                Intent intent = new Intent(LoginActivity.this,RegionsListingActivty.class);
                intent.putExtra("from","login");
                startActivity(intent);
                finish();
            }else{
                PreferenceConnector.getInstance(LoginActivity.this).savePreferences("regionId",loginModel.getUser().getRegionId());
                PreferenceConnector.getInstance(LoginActivity.this).savePreferences("choose",loginModel.getUser().getMode());
                // With Chinese selected, this screen stays open after sending changeLanguage and
                // moves on only when a StatusModel event arrives.
                if(PreferenceConnector.getInstance(LoginActivity.this).loadSavedPreferences("language", "").equalsIgnoreCase("chinese")){
                    changeLanguage();
                }else{
                    Intent intent = new Intent(this, MainTabActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

        }

        else if(loginModel.getMessageCode().equalsIgnoreCase("118")){
            Utils.showErrorMessagestatus(getString(R.string.invalid_password), getString(R.string.ok), LoginActivity.this);
        }
        else if(loginModel.getMessageCode().equalsIgnoreCase("119")){
            Utils.showErrorMessagestatus(getString(R.string.invalid_password), getString(R.string.ok), LoginActivity.this);
        }
    }

    /**
     * Opens the main tabs on any StatusModel event without reading its fields, then closes the
     * login screen.
     */
    public void onEvent(StatusModel statusModel) {

        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }



    /**
     * Queues a request tagged "change_language_api" carrying the saved userId, so userId must
     * already be stored, as onEvent does before calling this.
     */
    public void changeLanguage() {
        PostWebservice postWebservice = new PostWebservice(URLs.CHANGE_LANGUAGE, getValue(), LoginActivity.this, "change_language_api", "Loading");
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "change_language_api");
    }



    public Map<String, String> getValue() {
        Map<String, String> params = new HashMap<>();
        // Empty if no userId has been saved.
        params.put("userId", PreferenceConnector.getInstance(LoginActivity.this).loadSavedPreferences("userId",""));
        params.put("language", "chinese");
        return params;
    }

    private void setLoginRequest() {
        // The "login_api" tag labels this request in the queue; the logging_in string is passed
        // along as the loading message.
        PostWebservice loginWebService = new PostWebservice(URLs.LOGIN_URL, getLoginParams(), LoginActivity.this, "login_api", getString(R.string.logging_in));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "login_api");
    }

    private Map<String, String> getLoginParams() {
        Map<String, String> params = new HashMap<>();
        params.put("username", userName.toLowerCase());
        params.put("password", password);
        params.put("deviceType", "android");
        // Empty if nothing is stored under registeration_id yet.
        params.put("deviceId", PreferenceConnector.getInstance(LoginActivity.this).loadSavedPreferences("registeration_id", ""));
        params.put("udId", Utils.getDeviceId(LoginActivity.this));
        // Defaults to English when no language has been chosen.
        params.put("language", PreferenceConnector.getInstance(LoginActivity.this).loadSavedPreferences("language", "English"));
        return params;
    }


    /**
     * Builds a title-less dialog from lang_screen. Tapping a language saves it to preferences at
     * once, so closing the dialog without OK still keeps that choice for later loads.
     */
    private void showLanguageDialog() {
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lang_screen);

        eng_1=(ImageView)dialog.findViewById(R.id.eng_1);
        eng_2=(ImageView)dialog.findViewById(R.id.eng_2);
        chin_1=(ImageView)dialog.findViewById(R.id.chin_1);
        chin_2=(ImageView)dialog.findViewById(R.id.chin_2);
        ok=(Button)dialog.findViewById(R.id.ok);

        eng_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // eng_2 and chin_2 serve as check marks, and showing one hides the other.
                eng_2.setVisibility(View.VISIBLE);
                chin_2.setVisibility(View.GONE);
                check_lang = "English";
                PreferenceConnector.getInstance(LoginActivity.this).savePreferences("language", check_lang);
            }
        });

        chin_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chin_2.setVisibility(View.VISIBLE);
                eng_2.setVisibility(View.GONE);
                check_lang = "Chinese";
                PreferenceConnector.getInstance(LoginActivity.this).savePreferences("language", check_lang);
            }
        });

        // Apply the chosen locale and restart the screen
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores "1" under "first" each time OK is pressed.
                PreferenceConnector.getInstance(LoginActivity.this).savePreferences("first", "1");
                dialog.cancel();
                // An unset preference falls to the English branch.
                if (PreferenceConnector.getInstance(LoginActivity.this).loadSavedPreferences("language", "").equalsIgnoreCase("chinese")) {
                    chin_2.setVisibility(View.VISIBLE);
                    String languageToLoad = "Zh";
                    Locale locale = new Locale(languageToLoad);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().
                            getDisplayMetrics());
                } else {
                    eng_2.setVisibility(View.VISIBLE);
                    String languageToLoad = "en";
                    Locale locale = new Locale(languageToLoad);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().
                            getDisplayMetrics());
                }

                // Starting a new LoginActivity and finishing this one inflates the screen again
                // with resources in the new locale.
                Intent in=new Intent(LoginActivity.this,LoginActivity.class);
                startActivity(in);
                finish();
            }
        });

        dialog.show();


    }
}
