/*
 * Edits the user's profile. onCreate fills the name, last-name and email fields from saved
 * preferences. The update button checks that the name is not blank, then queues a PUT to
 * UPDATE_PROFILE followed by the saved userId, sending the trimmed name and chineseName. The
 * activity is registered on the default EventBus only between onResume and onPause. Any String
 * event that arrives in that window is handled as the reply: the edited values are saved to
 * preferences and the screen finishes with RESULT_OK.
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
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PutWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ManageProfileActivty extends AppCompatActivity {
    @BindView(R.id.nameEdTxt)
    EditText nameEdTxt;
    @BindView(R.id.lastEdt)
    EditText lastEdt;
    @BindView(R.id.email)
    EditText email;
    @OnClick(R.id.backBtn)
    void onBack(){
        finish();
    }
    @OnClick(R.id.update_prof)
    void Onupdate(){
        // Because of the trim, a name of only spaces fails this check and shows the warning dialog
        // instead of sending a request.
        if (nameEdTxt.getText().toString().trim().length() > 0) {

            UpdateProfile();
        } else {
            Utils.showWarningErrorMessage(ManageProfileActivty.this.getString(R.string.warning), ManageProfileActivty.this.getString(R.string.enter_name), ManageProfileActivty.this.getString(R.string.ok), ManageProfileActivty.this);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_profile);
        ButterKnife.bind(this);
        // If no value is saved yet, each field starts as an empty string; lastEdt holds the
        // "chinese_name" preference.
        nameEdTxt.setText(PreferenceConnector.getInstance(ManageProfileActivty.this).loadSavedPreferences("username", ""));
        email.setText(PreferenceConnector.getInstance(ManageProfileActivty.this).loadSavedPreferences("email", ""));
        lastEdt.setText(PreferenceConnector.getInstance(ManageProfileActivty.this).loadSavedPreferences("chinese_name", ""));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with register in onResume, so events posted while the screen is paused are
        // not delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

    }

    /**
     * The response content is not inspected; receiving any String event saves the edits and closes
     * the screen.
     */
    public void onEvent(String response) {

        // Only chinese_name and username are written back; email is neither sent nor saved.
        PreferenceConnector.getInstance(ManageProfileActivty.this).savePreferences("chinese_name", lastEdt.getText().toString());
        PreferenceConnector.getInstance(ManageProfileActivty.this).savePreferences("username", nameEdTxt.getText().toString());

        Intent data = new Intent();
        setResult(RESULT_OK);
        finish();
    }

    public void UpdateProfile() {
        // If no userId is saved, the URL ends with an empty string. The same "update_profile_api"
        // text is passed to the request and used as its queue tag.
        PutWebService putWebService = new PutWebService(URLs.UPDATE_PROFILE + PreferenceConnector.getInstance(ManageProfileActivty.this).loadSavedPreferences("userId", ""), getValue(), ManageProfileActivty.this, "update_profile_api", "Loading...");
        ApplicationController.getInstance().addToRequestQueue(putWebService.getStringRequest(), "update_profile_api");
    }

    /**
     * Builds the request body from two keys, name and chineseName, each trimmed; the email field
     * is left out.
     */
    public Map<String, String> getValue() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", nameEdTxt.getText().toString().trim());
        params.put("chineseName", lastEdt.getText().toString().trim());

        return params;
    }


}
