/*
 * Lists the restaurants of a zone, fetched from the server, and lets the user filter them by name.
 * onCreate reads the zone id and check-in user from the Intent extras, sets up the RecyclerView
 * and calls GetRestraunt, which adds a GET request to the application's request queue. A
 * RestaurantsModel posted on EventBus while the activity is resumed is handled by onEvent, which
 * stores an unfiltered copy, builds nameArray and shows every entry. Typing runs onTextChanged,
 * which filters by name into restraArrayListTemp and rebinds the list through setResult. After a
 * connection error, the retry button sends the request again.
 */
package com.valmerix.fca.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.ConnectionModel;
import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.ui.adapters.RestrauantNameAdapter;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RestrauantnameListActivity extends AppCompatActivity implements TextWatcher {
    private RecyclerView restraunt_name_list;
    /**
     * The unfiltered restaurants from the last successful response; their indexes match nameArray.
     */
    private ArrayList<RestaurantsModel.Restaurants> restraArrayListOrignal = new ArrayList<>();
    private ArrayList<RestaurantsModel.Restaurants> restraArrayListTemp = new ArrayList<>();

    private TextView noNessageTxtVw;
    private LinearLayout messageLayout;
    private Button retryBtn;
    private EditText countrySearch;
    private RelativeLayout searchLayout;
    private String[] nameArray;
    private ImageView crossImgVw;
    private TextView title;
    private String restrauant;
    private Button submit;

    private String restrauntid = "";
    private String zoneid = "";
    private String from = "";
    private String checkin_user = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restraunt_name_list);

        noNessageTxtVw = (TextView) findViewById(R.id.noNessageTxtVw);
        title = (TextView) findViewById(R.id.title);
        crossImgVw = (ImageView) findViewById(R.id.crossImgVw);
        restraunt_name_list = (RecyclerView) findViewById(R.id.restraunt_name_list);
        countrySearch = (EditText) findViewById(R.id.country_search);
        searchLayout = (RelativeLayout)findViewById(R.id.searchLayout);
        messageLayout = (LinearLayout)findViewById(R.id.messageLayout);
        retryBtn = (Button)findViewById(R.id.retryBtn);
        submit = (Button) findViewById(R.id.submit);
        countrySearch.addTextChangedListener(this);
        title.setText("Restrauants");
        // If the Intent has no extras, the exception is ignored and zoneid keeps its empty
        // default.
        try {
            checkin_user = getIntent().getExtras().getString("check_inUser");
            zoneid = getIntent().getExtras().getString("zone_id");
        }catch(Exception e){

        }
        restraunt_name_list = (RecyclerView) findViewById(R.id.restraunt_name_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        restraunt_name_list.setLayoutManager(mLayoutManager);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with no data Intent, so the caller receives no selection
                // through the result.
                setResult(RESULT_OK);
                finish();
            }
        });

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error message before retrying; a new ConnectionModel error shows it
                // again.
                messageLayout.setVisibility(View.GONE);
                GetRestraunt();
            }
        });

        crossImgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countrySearch.setText("");
            }
        });
        GetRestraunt();
    }



    /**
     * The request URL is the by-zone endpoint with zoneid appended; the tag restrauntbyzone_api is
     * used for both the web service and its queue entry.
     */
    public void GetRestraunt() {

        GetWebService getWebService = new GetWebService(URLs.RESTRAUANT_LIST_BYZONE_ID+zoneid,
                RestrauantnameListActivity.this, "restrauntbyzone_api",getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "restrauntbyzone_api");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens in onResume, after onCreate has already queued GetRestraunt, and is
        // undone in onPause; events posted outside that window are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(RestaurantsModel offlineLocationsModel) {
        // The status is compared to success without regard to case; any other status shows the
        // model's message and leaves the current list unchanged.
        if(offlineLocationsModel.getStatus().equalsIgnoreCase("success")) {
            ArrayList<RestaurantsModel.Restaurants> commonPojos = offlineLocationsModel.getRestaurantses();
            if(commonPojos.size() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
            }
            restraArrayListOrignal.clear();
            restraArrayListTemp.clear();
            // Fresh copies keep the filter lists apart from the model's list; the adapter gets
            // restraArrayListTemp, which the filter later clears and refills.
            restraArrayListOrignal = new ArrayList<>(commonPojos);
            restraArrayListTemp = new ArrayList<>(commonPojos);
            restraunt_name_list.setAdapter(new RestrauantNameAdapter(this, restraArrayListTemp));
            // nameArray is rebuilt from the same list, which keeps its indexes aligned with
            // restraArrayListOrignal.
            setArray(commonPojos);
            messageLayout.setVisibility(View.GONE);
        }else {
            Utils.showErrorMessage(offlineLocationsModel.getMessage(),RestrauantnameListActivity.this);
        }
    }


    public void onEvent(ConnectionModel connectionModel){
        // An error flag of 1 replaces the search bar with the message layout, which holds the
        // retry button; any other value is ignored.
        if(connectionModel.getError()==1){
            messageLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }



    private void setArray(ArrayList<RestaurantsModel.Restaurants> commonPojos) {
        nameArray = new String[commonPojos.size()];
        int index = 0;
        for (RestaurantsModel.Restaurants cp : commonPojos) {
            nameArray[index] = cp.getName();
            index++;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RestrauantnameListActivity.class);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        int mSenderNameLength = countrySearch.getText().length();

        String mSearchText;
        String mArrayToSort[];
        if (mSenderNameLength == 0) {
            crossImgVw.setVisibility(View.GONE);
        } else {
            crossImgVw.setVisibility(View.VISIBLE);
        }


            // The query is lowercased and compared as a substring against each lowercased name; a
            // query longer than 20 characters matches nothing.
            mSearchText = countrySearch.getText()
                    .toString().toLowerCase();

            mArrayToSort = nameArray;
            // The temp list is cleared before it is refilled; until setResult installs a new
            // adapter, the adapter set in onEvent still holds this same list.
            restraArrayListTemp.clear();
            System.arraycopy(nameArray, 0, mArrayToSort, 0, nameArray.length);

        for (int i = 0; i < mArrayToSort.length; i++) {
               if (mSenderNameLength <= 20 && mArrayToSort[i]
                        .toString().toLowerCase()
                        .contains(mSearchText)) {
                    // Index i maps back into the original list because nameArray was built from it
                    // in order. For example, with names [Alpha, Beta] the query "be" adds only the
                    // entry at index 1.
                    restraArrayListTemp.add(restraArrayListOrignal.get(i));
                }
            }
        setResult();
        }

    private void setResult() {
        // An empty result hides the RecyclerView and shows the no-results text instead of binding
        // an empty adapter.
        if (restraArrayListTemp.size() > 0) {
            noNessageTxtVw.setVisibility(View.GONE);
            restraunt_name_list.setVisibility(View.VISIBLE);
            restraunt_name_list.setAdapter(new RestrauantNameAdapter(this, restraArrayListTemp));
        } else {
            noNessageTxtVw.setVisibility(View.VISIBLE);
            restraunt_name_list.setVisibility(View.GONE);
        }
    }

}
