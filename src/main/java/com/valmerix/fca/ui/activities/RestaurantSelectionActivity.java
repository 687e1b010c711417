/*
 * Shows a searchable list of restaurants passed in through the launching Intent and returns the
 * selected restaurant ids to the caller. onCreate reads the serialized RestaurantsModel and an id
 * list, keeps an unfiltered copy, builds parallel name arrays with setArray and fills the ListView
 * through RestaurantSelectionAdapter. Each keystroke in the search box runs onTextChanged, which
 * filters by English or Chinese name depending on the saved language preference and rebuilds the
 * adapter through setResult. The id list is shared with every adapter created here and can be
 * replaced by an EventBus event; the tick layout returns it as the result.
 */
package com.valmerix.fca.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.ConnectionModel;
import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.ui.adapters.RestaurantSelectionAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.webservices.GetWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RestaurantSelectionActivity extends AppCompatActivity implements TextWatcher {

    private RestaurantsModel restaurantsModel;
    /**
     * The unfiltered restaurants; index i here lines up with index i in nameArray and
     * chineseNameArray, and the filter relies on that.
     */
    private ArrayList<RestaurantsModel.Restaurants> countryArrayListOrignal = new ArrayList<>();
    /**
     * The current filtered subset, cleared and refilled on every text change.
     */
    private ArrayList<RestaurantsModel.Restaurants> countryArrayListTemp = new ArrayList<>();

    private TextView noNessageTxtVw;
    private LinearLayout messageLayout;
    private Button retryBtn;
    private EditText countrySearch;
    private RelativeLayout searchLayout;
    private String[] nameArray,chineseNameArray;
    private ListView countryCodeList;
    private ImageView crossImgVw;
    private TextView title;
    private String zone;

    private String zoneid = "";
    private String from = "";
    private String checkin_user = "";

    /**
     * The selected ids; the same list object is passed to each adapter, so selections carry across
     * filtered views unless onEvent replaces the list.
     */
    private ArrayList<String> restaurantIds=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_selection);

        noNessageTxtVw = (TextView) findViewById(R.id.noNessageTxtVw);
        title = (TextView) findViewById(R.id.title);
        crossImgVw = (ImageView) findViewById(R.id.crossImgVw);
        countryCodeList = (ListView) findViewById(R.id.country_list);
        countrySearch = (EditText) findViewById(R.id.country_search);
        searchLayout = (RelativeLayout)findViewById(R.id.searchLayout);
        messageLayout = (LinearLayout)findViewById(R.id.messageLayout);
        retryBtn = (Button)findViewById(R.id.retryBtn);

        countrySearch.addTextChangedListener(this);
        // If the model extra is absent, the size call throws, the exception is printed and no
        // adapter is set.
        try {
            restaurantsModel = (RestaurantsModel) getIntent().getSerializableExtra("restaurant_list");
            restaurantIds=getIntent().getStringArrayListExtra("restaurantids");
            Log.e("TAG",restaurantsModel.getRestaurantses().size()+"eee");
            // The search bar is shown only when there is at least one restaurant to filter.
            if(restaurantsModel.getRestaurantses().size() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
            }
            countryArrayListOrignal.clear();
            countryArrayListTemp.clear();

            // Both lists are fresh copies, so clearing and refilling countryArrayListTemp never
            // changes the model's own list.
            countryArrayListOrignal = new ArrayList<>(restaurantsModel.getRestaurantses());
            countryArrayListTemp = new ArrayList<>(restaurantsModel.getRestaurantses());
            setArray(restaurantsModel.getRestaurantses());
            countryCodeList.setAdapter(new RestaurantSelectionAdapter(this,restaurantsModel.getRestaurantses(),restaurantIds));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final LinearLayout tickLayout = (LinearLayout) findViewById(R.id.checkedLayout);
        tickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the shared id list under selectedId with RESULT_OK; it holds whatever
                // the adapter or the EventBus event left in it.
                intent.putExtra("selectedId",restaurantIds);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        crossImgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty query, which matches every
                // non-null name and restores the full list.
                countrySearch.setText("");
            }
        });

    }

    private void getRegions() {
        GetWebService getWebService = new GetWebService(URLs.LOCATION_BY_REGION + PreferenceConnector.getInstance(this).loadSavedPreferences("regionId", ""),
                RestaurantSelectionActivity.this, "location_region_api",getString(R.string.LOADING));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "location_region_api");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is registered only while resumed, so ConnectionModel and id-list events
        // posted while it is paused are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An error flag of 1 replaces the search bar with the message layout; any other value is
     * ignored.
     */
    public void onEvent(ConnectionModel connectionModel){
        if(connectionModel.getError()==1){
            messageLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the name arrays in list order, so a match at index i maps back to
     * countryArrayListOrignal.get(i).
     */
    private void setArray(ArrayList<RestaurantsModel.Restaurants> commonPojos) {
        nameArray = new String[commonPojos.size()];
        chineseNameArray = new String[commonPojos.size()];
        int index = 0;
        for (RestaurantsModel.Restaurants cp : commonPojos) {
            nameArray[index] = cp.getName();
            chineseNameArray[index] = cp.getChineseName();
            index++;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RestaurantSelectionActivity.class);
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
        // A saved language of Chinese, in any letter case, filters on the Chinese names; any other
        // value filters on the English names.
        if(PreferenceConnector.getInstance(this).loadSavedPreferences("language","").equalsIgnoreCase("Chinese"))
        {
            mSearchText = countrySearch.getText()
                    .toString().toLowerCase();

            mArrayToSort = chineseNameArray;
            System.arraycopy(chineseNameArray, 0, mArrayToSort, 0, chineseNameArray.length);
        } else
        {
            mSearchText = countrySearch.getText()
                    .toString().toLowerCase();

            mArrayToSort = nameArray;
            System.arraycopy(nameArray, 0, mArrayToSort, 0, nameArray.length);
        }

        countryArrayListTemp.clear();

        for (int i = 0; i < mArrayToSort.length; i++) {
            if (mArrayToSort[i] != null) {
                Log.e("dlaskd;a",mArrayToSort[i].toString()+"---"+mSearchText);
                // The match is a case-insensitive substring test. An empty query matches every
                // non-null name, and a query longer than 20 characters matches nothing. For
                // example, "piz" keeps "Pizza Hub" but drops an entry whose name is null.
                if (mSenderNameLength <= 20 && mArrayToSort[i]
                        .toString().toLowerCase()
                        .contains(mSearchText)) {
                    countryArrayListTemp.add(countryArrayListOrignal.get(i));
                }
            }
        }
        setResult();
    }

    /**
     * Replaces the id-list reference; adapters that already exist keep the old list, while the
     * next setResult or a tap on the tick layout uses the new one.
     */
    public void onEvent(ArrayList<String> restaurantIds){
        this.restaurantIds=restaurantIds;
    }

    private void setResult() {
        // An empty filter result hides the list and shows the no-results text, instead of
        // installing an empty adapter.
        if (countryArrayListTemp.size() > 0) {
            noNessageTxtVw.setVisibility(View.GONE);
            countryCodeList.setVisibility(View.VISIBLE);
            countryCodeList.setAdapter(new RestaurantSelectionAdapter(this,countryArrayListTemp,restaurantIds));
        } else {
            noNessageTxtVw.setVisibility(View.VISIBLE);
            countryCodeList.setVisibility(View.GONE);
        }
    }
}
