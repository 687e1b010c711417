/*
 * Runs a help-and-support form: it fetches the list of support types, fills a spinner with them,
 * checks the title, type and description the user enters, and posts them together with the saved
 * user id. Server replies come back through EventBus: a GetsupportTypeModel fills the spinner, a
 * String reply shows a success dialog, and a DialogModel reports the button the user pressed. The
 * onEvent methods get events only between onResume and onPause, which register and unregister the
 * activity. The "from" intent extra chooses chat mode, where the title is fixed to an order number
 * and back or OK just closes the screen. In the other mode, back or OK opens QueryActivity
 * instead.
 */
package com.valmerix.fca.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.GetsupportTypeModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HelpSupportActivity extends Activity {
    Spinner spin_type;
    ArrayList<String> type;
    ArrayList<GetsupportTypeModel.SupportTypes> getsupportTypeModels;
    /**
     * Both are set only by the spinner listener when a real type is picked; support_id is what
     * getValue sends as supportTypeid.
     */
    private String chooseText,support_id;
    /**
     * Defaults to "chat", and every check compares ignoring case against "Chat", so without a
     * "from" extra the screen runs in chat mode.
     */
    String from = "chat";


    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.title_txt)
    TextView title_txt;

    @OnClick(R.id.backBtn)
    void onBackbtn(){
        onBackPressed();
    }

    @OnClick(R.id.update_support)
    void onupdate_support(){
       // Checks run in order (title, then type, then description), and only the first one that
       // fails shows its warning, so the request is sent only when all three pass.
       if(title_txt.getText().length()>0){
           // The hint entry is itself a spinner item, so picking no type means the selected item
           // still equals the select_type string.
           if(!getString(R.string.select_type).equals(spin_type.getSelectedItem())){
               if(desc.getText().toString().length()>0){
                   UpdateSupport();
               }else{
                   Utils.showWarningErrorMessage(getString(R.string.warning),
                           getString(R.string.please_enter_description),getString(R.string.ok),this);
               }
           }else{
               Utils.showWarningErrorMessage(getString(R.string.warning),
                       getString(R.string.please_select_type),getString(R.string.ok),this);
           }
       }else{
           Utils.showWarningErrorMessage(getString(R.string.warning),
                   getString(R.string.please_enter_title),getString(R.string.ok),this);
       }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity);
        ButterKnife.bind(this);
        spin_type=(Spinner)findViewById(R.id.type);
        if (getIntent().getStringExtra("from") != null) from = getIntent().getStringExtra("from");

        if (from.equalsIgnoreCase("Chat")){
            // In chat mode the title is filled from the order_no extra and disabled, so the user
            // cannot edit it.
            title_txt.setText("Non Delivery of Order No. "+getIntent().getStringExtra("order_no"));
            title_txt.setEnabled(false);
            title_txt.setTextColor(Color.parseColor("#000000"));
        }

        getSupport();
        spin_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView,
                                       View view,
                                       int i,
                                       long l) {
                // Position i indexes both the adapter and getsupportTypeModels, because onEvent
                // adds the types in list order and puts the hint after them.
                if(!getString(R.string.select_type).equals(spin_type.getSelectedItem())) {
                    chooseText = spin_type.getSelectedItem().toString();
                    support_id=getsupportTypeModels.get(i).get_id();
                    Log.e("chooseText", "chooseText"+chooseText.toLowerCase());
                }
            }

            @Override
            public void onNothingSelected (AdapterView < ? > adapterView){
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means a reply that arrives while the
        // screen is paused is not handled by these onEvent methods.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    public void UpdateSupport() {
        // The body comes from getValue at the moment of the call, so it holds the support_id
        // chosen by the listener and the trimmed text fields.
        PostWebservice postWebservice = new PostWebservice(URLs.SUPPORT_UPDATE, getValue(), this, "support_update_api", "Loading...");
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "support_update_api");
    }

    public Map<String, String> getValue() {
        Map<String, String> params = new HashMap<>();
        params.put("supportTypeid",support_id);
        params.put("title",title_txt.getText().toString().trim());
        params.put("description", desc.getText().toString().trim());
        // If no userId has been saved, an empty string is sent.
        params.put("userId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
        return params;
    }


    public void getSupport() {
        GetWebService getWebService = new GetWebService(URLs.GET_SUPPORT, this, "get_support_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "get_support_api");
    }

    /**
     * Only a "success" status (any case) changes the spinner; any other status leaves it as it
     * was.
     */
    public void onEvent(GetsupportTypeModel getsupportTypeModel) {
        if (getsupportTypeModel.getStatus().equalsIgnoreCase("success")) {
            getsupportTypeModels=getsupportTypeModel.getSupportTypes();
            type=new ArrayList<>();
            for(int i=0;i<getsupportTypeModels.size();i++){
                type.add(getsupportTypeModel.getSupportTypes().get(i).getType());
            }
            spinnerAdapter aadapter = new spinnerAdapter(HelpSupportActivity.this, R.layout.new_spinner_item);
            aadapter.addAll(type);
            aadapter.add(getString(R.string.select_type));
            spin_type.setAdapter(aadapter);
            // getCount hides the last entry, so it returns the index of the hint; with three types
            // the list is [a, b, c, hint], getCount gives 3, and position 3 selects the hint.
            spin_type.setSelection(aadapter.getCount());
        }
    }


    /**
     * The reply text is not shown; any String event brings up the same fixed success message.
     */
    public void onEvent(String successMessage) {
        Utils.showSuccessErrorMessage(getString(R.string.success),
                getString(R.string.message_sent_successfully),getString(R.string.ok),this);
    }

    public void onEvent(DialogModel dialogModel){
        // Only the OK button acts: in chat mode it goes back, otherwise it opens QueryActivity and
        // finishes this screen.
        if(dialogModel.getClickedOn().equalsIgnoreCase(getString(R.string.ok))){
            if (from.equalsIgnoreCase("Chat")){
                onBackPressed();
            }else {
                Intent in = new Intent(this, QueryActivity.class);
                startActivity(in);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Outside chat mode, back does not return to the previous screen; it starts QueryActivity
        // and finishes this one.
        if (from.equalsIgnoreCase("Chat")){
            super.onBackPressed();
        }else {
            Intent in = new Intent(this, QueryActivity.class);
            startActivity(in);
            finish();
        }
    }

    // Hides the trailing "select type" hint entry from the dropdown list
    public class spinnerAdapter extends ArrayAdapter<String> {
        /**
         * Starts empty; onEvent adds the items after it is created.
         */
        public spinnerAdapter(Context ctx, int txtViewResourceId) {
            super(ctx, txtViewResourceId);
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            // The last item, the hint, is left out of the count; the guard keeps an empty adapter
            // at 0 instead of -1.
            return count > 0 ? count - 1 : count;
        }
    }

}
