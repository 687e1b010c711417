/*
 * Shows the zones of the saved region in a searchable list and returns the chosen zone to the
 * caller as an activity result. onCreate finds the views, sets the listeners, reads the caller's
 * mode from the intent extras and requests the zones. Replies come in as ZoneListModel or
 * ConnectionModel events on the default EventBus, handled only between onResume and onPause. A
 * successful reply fills a full list, a filtered list shown by the adapter and a parallel name
 * array. Each keystroke rebuilds the filtered list from the names, tapping a row finishes with
 * that zone, and a connection error shows a retry panel that repeats the request.
 */
package com.valmerix.fca.ui.activities;

import android.content.Context;
import android.content.Intent;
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
import com.valmerix.fca.model.ZoneListModel;
import com.valmerix.fca.ui.adapters.ZoneAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ZoneListActivity extends AppCompatActivity implements TextWatcher {

	private EditText countrySearch;
	private ListView countryCodeList;
	private TextView noNessageTxtVw,title;
	private LinearLayout messageLayout;
	private RelativeLayout searchLayout;
	private Button retryBtn;

	/**
	 * Full list from the last successful reply; the filter relies on its index i matching
	 * nameArray[i].
	 */
	private ArrayList<ZoneListModel.Location> countryArrayListOrignal = new ArrayList<>();
	/**
	 * Rows currently shown and the list handed to the adapter; the filter clears and refills it in
	 * place, so list positions index this list.
	 */
	private ArrayList<ZoneListModel.Location> countryArrayListTemp = new ArrayList<>();
	private String zoneid = "";
	private String from = "";
	/**
	 * checkin_user holds the caller's mode, which picks the result code; zone holds the name of
	 * the zone picked last.
	 */
	private String checkin_user = "", zone;

	private ImageView crossImgVw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_region_listing);

		noNessageTxtVw = (TextView) findViewById(R.id.noNessageTxtVw);
		title = (TextView) findViewById(com.wang.avi.R.id.title);
		crossImgVw = (ImageView) findViewById(R.id.crossImgVw);
		countryCodeList = (ListView) findViewById(R.id.country_list);
		countrySearch = (EditText) findViewById(R.id.country_search);
		searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
		messageLayout = (LinearLayout) findViewById(R.id.messageLayout);
		retryBtn = (Button) findViewById(R.id.retryBtn);
		// The activity is its own TextWatcher, and only onTextChanged does any work.
		countrySearch.addTextChangedListener(this);

		title.setText("ZONE");

		try {
			// A missing "check_inUser" extra (or no extras at all) leaves checkin_user as "",
			// which takes the default branch on selection.
			checkin_user = getIntent().getExtras().getString("check_inUser", "");
		} catch (Exception e) {
		}

		countryCodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				zoneid = countryArrayListTemp.get(position).get_id();
				zone = countryArrayListTemp.get(position).getName();
				Intent intent = null;
				// Mode "check_in" and the default both return result code 11, and
				// "check_in_courier_where" returns 22; each result carries "zone_id" and "zone".
				// While a search is active, tapping row 0 returns the first match, not the first
				// zone overall.
				if(checkin_user.equalsIgnoreCase("check_in")){

					intent = new Intent();
					intent.putExtra("zone_id",zoneid);
					intent.putExtra("zone",zone);
					setResult(11, intent);
					finish();

				}else if(checkin_user.equalsIgnoreCase("check_in_courier_where")){
					intent = new Intent();
					intent.putExtra("zone_id",zoneid);
					intent.putExtra("zone",zone);
					setResult(22, intent);
					finish();

				}else {

					intent = new Intent();
					intent.putExtra("zone_id",zoneid);
					intent.putExtra("zone",zone);
					setResult(11, intent);
					finish();
				}
			}
		});

		retryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageLayout.setVisibility(View.GONE);
				// Hides the retry panel and sends the same request again; another connection error
				// shows the panel again through the ConnectionModel event.
				getRegions();
			}
		});

		crossImgVw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged, which hides this icon and, because every
				// name contains the empty string, shows the full list again.
				countrySearch.setText("");
			}
		});

		getRegions();
	}

	/**
	 * Requests the locations for the region id saved under "regionId" (empty when none is saved)
	 * and queues the request under the tag "location_region_api".
	 */
	private void getRegions(){
		GetWebService getWebService = new GetWebService(URLs.LOCATION_BY_REGION
				+ PreferenceConnector.getInstance(this).loadSavedPreferences("regionId",""),
				this, "location_region_api",
				getString(R.string.LOADING));
		ApplicationController.getInstance().addToRequestQueue(getWebService
				.getStringRequest(), "location_region_api");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Must pair with the unregister in onPause; events posted while the activity is paused are
		// not delivered to it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(ZoneListModel zoneListModel){
		if(zoneListModel.getStatus().equalsIgnoreCase("success")) {
			ArrayList<ZoneListModel.Location> commonPojos = zoneListModel.getLocations();
			// An empty reply leaves the search box as it was and shows an empty list.
			if(commonPojos.size()>0){
				searchLayout.setVisibility(View.VISIBLE);
			}
			countryArrayListOrignal.clear();
			countryArrayListTemp.clear();
			// Both lists are new copies of the reply, so clearing the shown list while filtering
			// never touches the full one.
			countryArrayListOrignal = new ArrayList<>(commonPojos);
			countryArrayListTemp = new ArrayList<>(commonPojos);
			countryCodeList.setAdapter(new ZoneAdapter(ZoneListActivity.this, countryArrayListTemp));
			setArray(commonPojos);
			messageLayout.setVisibility(View.GONE);
		}else {
			Utils.showErrorMessage(zoneListModel.getMessage(), ZoneListActivity.this);
		}
	}

	public void onEvent(ConnectionModel connectionModel){
		// Only error code 1 switches to the retry panel; any other value leaves the screen
		// unchanged.
		if(connectionModel.getError() == 1){
			messageLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * zone names used for search filtering
	 */
	private String[] nameArray;

	/**
	 * Copies the names in reply order, so nameArray[i] is the name of
	 * countryArrayListOrignal.get(i).
	 */
	private void setArray(ArrayList<ZoneListModel.Location> commonPojos) {
		nameArray = new String[commonPojos.size()];

		int count = 0;
		for (ZoneListModel.Location commonPojo : commonPojos) {
			nameArray[count] = commonPojo.getName();
			count++;
		}
	}

	/**
	 * creates an intent for the region listing screen
	 */
	public static Intent createIntent(Context mContext) {
		Intent intent = new Intent(mContext, RegionsListingActivty.class);
		return intent;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		/**
		 * search text length
		 */
		int mSenderNameLength = countrySearch.getText().length();

		if (mSenderNameLength == 0) {
			/**
			 * hide the cross image
			 * */
			crossImgVw.setVisibility(View.GONE);
		} else {
			/**
			 * show the cross image
			 * */
			crossImgVw.setVisibility(View.VISIBLE);
		}

		/**
		 * local variable for match case
		 */
		String mSearchText = countrySearch.getText().toString().toLowerCase();

		/**
		 * local variable for temp variable
		 */
		String[] mArrayToSort = nameArray;

		/**
		 * clear the filtered list
		 */
		countryArrayListTemp.clear();

		System.arraycopy(nameArray, 0, mArrayToSort, 0, nameArray.length);

		// Matching is a case-insensitive substring test, so "NOR" matches "North". A query longer
		// than 20 characters matches nothing, and the no-result message shows.
		for (int i = 0; i < mArrayToSort.length; i++) {
			/**
			 * add the location if its name
			 * contains the search text
			 */
			if (mSenderNameLength <= 20 && mArrayToSort[i].toString().toLowerCase().contains(mSearchText)) {
				// Index i carries a matching name back to its location in the full list.
				countryArrayListTemp.add(countryArrayListOrignal.get(i));
			}
		}

		/**
		 * show the filtered result
		 */
		setResult();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * method used for showing the
	 * result of the search
	 */
	private void setResult() {
		/**
		 * show the list if anything matched,
		 * otherwise the no-result message
		 */
		if (countryArrayListTemp.size()>0) {
			noNessageTxtVw.setVisibility(View.GONE);
			countryCodeList.setVisibility(View.VISIBLE);
			// A new adapter is set on each change so the list shows the refilled rows; this
			// no-argument setResult is the private one here, not the activity result call.
			countryCodeList.setAdapter(new ZoneAdapter(ZoneListActivity.this, countryArrayListTemp));
		} else {
			noNessageTxtVw.setVisibility(View.VISIBLE);
			countryCodeList.setVisibility(View.GONE);
		}
	}
}
