/*
 * Lets the user pick a region from a server list, filter it by typing, and store the choice.
 * onCreate sets the app locale from the saved language, queues the regions GET, and waits for
 * onEvent(RegionsModel) to fill the list, while a connection error shows a retry panel instead.
 * Tapping a region either saves it locally for a guest or POSTs it, after which
 * onEvent(ManageRegionModel) stores it and either returns RESULT_OK or opens MainTabActivity.
 * Filtering depends on nameArray and countryArrayListOrignal holding the same regions in the same
 * order.
 */
package com.valmerix.fca.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.ConnectionModel;
import com.valmerix.fca.model.ManageRegionModel;
import com.valmerix.fca.model.RegionsModel;
import com.valmerix.fca.ui.adapters.RegionAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RegionsListingActivty extends AppCompatActivity implements TextWatcher {


    private ImageView crossImgVw;
    private ListView countryCodeList;
    private EditText countrySearch;
    /**
     * Full list from the last successful response, with the same indexes as nameArray.
     */
    private ArrayList<RegionsModel.Regions> countryArrayListOrignal = new ArrayList<>();
    /**
     * Rows currently shown. Item clicks index into this list, so it has to remain the list held by
     * the current adapter.
     */
    private ArrayList<RegionsModel.Regions> countryArrayListTemp = new ArrayList<>();
    /**
     * Region names in list order, filled by setArray and matched against the search text.
     */
    private String[] nameArray;
    private LinearLayout messageLayout;
    private RelativeLayout searchLayout;
    private TextView noNessageTxtVw;
    private Button retryBtn;
    private String regionId = "";
    private String from = "";
    /**
     * Set on every item click, but saved only by the account_frag success path.
     */
    private String region_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_listing);
        noNessageTxtVw = (TextView) findViewById(R.id.noNessageTxtVw);
        crossImgVw = (ImageView) findViewById(R.id.crossImgVw);
        countryCodeList = (ListView) findViewById(R.id.country_list);
        countrySearch = (EditText) findViewById(R.id.country_search);
        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        messageLayout = (LinearLayout) findViewById(R.id.messageLayout);
        retryBtn = (Button) findViewById(R.id.retryBtn);
        countrySearch.addTextChangedListener(this);
        // A missing "from" is treated as empty, since the click and save handlers call
        // equalsIgnoreCase on it. createIntent does not set it.
        from = getIntent().getStringExtra("from") == null ? "" : getIntent().getStringExtra("from");
        // "chinese" in any case selects the "Zh" locale, and any other value selects English. This
        // runs after setContentView, so text already inflated from the layout keeps its earlier
        // language, while strings loaded later, such as the fetching message, follow the new
        // locale.
        if (PreferenceConnector.getInstance(this).loadSavedPreferences("language", "").equalsIgnoreCase("chinese")) {
            String languageToLoad ="Zh";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }else
        {
            String languageToLoad ="en";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        }

        countryCodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered list, which is the list the current adapter shows.
                regionId = countryArrayListTemp.get(position).getId();
                region_name=countryArrayListTemp.get(position).getRegionName();
                // Guests skip the server: the region is saved locally and the main tabs open at
                // once. Every other caller saves through the server and continues in
                // onEvent(ManageRegionModel).
                if (from.equalsIgnoreCase("guest")) {
                    PreferenceConnector.getInstance(RegionsListingActivty.this).savePreferences("regionId", regionId);
                    Intent intent = new Intent(RegionsListingActivty.this, MainTabActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    saveRegion();
                }


            }
        });
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error panel is hidden before refetching, and a new connection error shows it
                // again.
                messageLayout.setVisibility(View.GONE);
                getRegions();

            }
        });

        crossImgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers onTextChanged, which restores the full list and hides
                // this icon.
                countrySearch.setText("");

            }
        });
        getRegions();
    }

    private void getRegions() {
        GetWebService getWebService = new GetWebService(URLs.REGIONS_URL, this, "region_api", getString(R.string.fetching_regions));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "region_api");
    }

    private void saveRegion() {
        // Sends the fields from getLoginParams, so regionId must already have been set by the item
        // click.
        PostWebservice manageUserRegions = new PostWebservice(URLs.MANAGE_USER_REGION_URL, getLoginParams(), this, "manage_user_region_api", getString(R.string.saving_region));
        ApplicationController.getInstance().addToRequestQueue(manageUserRegions.getStringRequest(), "manage_user_region_api");
    }

    private Map<String, String> getLoginParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
        params.put("regionId", regionId);
        params.put("modifiedBy", "");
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
     * Only "success" updates the list, and any other status shows the server message. The search
     * bar is shown when regions exist but is not hidden here for an empty list. Both lists are
     * replaced by copies of the same response, and setArray rebuilds nameArray in that order, so
     * index i means the same region everywhere.
     */
    public void onEvent(RegionsModel regionsModel) {
        if (regionsModel.getStatus().equalsIgnoreCase("success")) {
            ArrayList<RegionsModel.Regions> commonPojos = regionsModel.getRegions();
            if (commonPojos.size() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
            }
            countryArrayListOrignal.clear();
            countryArrayListTemp.clear();
            countryArrayListOrignal = new ArrayList<>(commonPojos);
            countryArrayListTemp = new ArrayList<>(commonPojos);
            countryCodeList.setAdapter(new RegionAdapter(this, countryArrayListTemp));
            setArray(commonPojos);
            messageLayout.setVisibility(View.GONE);

        } else {
            Utils.showErrorMessage(regionsModel.getMessage(), RegionsListingActivty.this);
        }
    }


    public void onEvent(ManageRegionModel manageRegionModel) {
        if (manageRegionModel.getStatus().equalsIgnoreCase("success")) {

            // From the account screen both id and name are saved and RESULT_OK goes back to the
            // caller. Any other origin, including an empty from, saves only the id and opens
            // MainTabActivity.
            if (from.equalsIgnoreCase("account_frag")) {
                PreferenceConnector.getInstance(this).savePreferences("regionId", regionId);
                PreferenceConnector.getInstance(this).savePreferences("region_name", region_name);
                Intent intent = new Intent();
                setResult(RESULT_OK);
                finish();
            } else {
                PreferenceConnector.getInstance(this).savePreferences("regionId", regionId);
                Intent intent = new Intent(RegionsListingActivty.this, MainTabActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            Utils.showErrorMessage(manageRegionModel.getMessage(), RegionsListingActivty.this);
        }
    }

    public void onEvent(ConnectionModel connectionModel) {
        // Only error code 1 is handled: the message panel with its retry button replaces the
        // search bar. Other codes change nothing.
        if (connectionModel.getError() == 1) {
            messageLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the region names into a new array in list order; an empty list gives an empty array.
     */
    private void setArray(ArrayList<RegionsModel.Regions> commonPojos) {
        int mIndex = 0;
        nameArray = new String[commonPojos.size()];
        for (RegionsModel.Regions commonPojo : commonPojos) {
            nameArray[mIndex] = commonPojo.getRegionName();
            mIndex++;
        }
    }

    /**
     * Sets no "from" extra, so a region chosen from this intent is saved on the server and then
     * opens MainTabActivity.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, RegionsListingActivty.class);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The cross icon shows only while the field holds text.
        int mSenderNameLength = countrySearch.getText().length();
        if (mSenderNameLength == 0) {
            crossImgVw.setVisibility(View.GONE);
        } else {
            crossImgVw.setVisibility(View.VISIBLE);
        }
        // Matching is a case-insensitive substring test. For example, with names North, East and
        // Snow, typing NO keeps North and Snow from positions 0 and 2. Empty text matches every
        // name and restores the full list, while text longer than 20 characters matches none.
        String mSearchText = countrySearch.getText().toString().toLowerCase();
        String[] mArrayToSort = nameArray;
        // The shown list is cleared and refilled in place, taking entries from
        // countryArrayListOrignal at the same index i used in nameArray.
        countryArrayListTemp.clear();
        System.arraycopy(nameArray, 0, mArrayToSort, 0, nameArray.length);
        for (int i = 0; i < mArrayToSort.length; i++) {
            if (mSenderNameLength <= 20) {
                if (mArrayToSort[i].toString().toLowerCase().contains(mSearchText)) {
                    countryArrayListTemp.add(countryArrayListOrignal.get(i));
                }
            }
        }
        // This is the class's own no-argument setResult, not Activity.setResult, so it leaves the
        // activity result unchanged.
        setResult();
    }

    /**
     * When nothing matches, the list is hidden and the no-match text is shown; otherwise a new
     * adapter over countryArrayListTemp is set.
     */
    private void setResult() {
        if (countryArrayListTemp.size() > 0) {
            noNessageTxtVw.setVisibility(View.GONE);
            countryCodeList.setVisibility(View.VISIBLE);
            countryCodeList.setAdapter(new RegionAdapter(this, countryArrayListTemp));
        } else {
            noNessageTxtVw.setVisibility(View.VISIBLE);
            countryCodeList.setVisibility(View.GONE);
        }
    }


}
