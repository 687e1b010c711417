/*
 * Shows the credit history of the user whose userId is saved in preferences, as a list with
 * pull-to-refresh. A fetch runs once after the view is laid out and again on each swipe; it queues
 * the request built by GetWebService for the credit URL plus that userId. Results arrive through
 * EventBus in onEvent, but only while the activity is registered, which is from onResume to
 * onPause. onEvent converts each credit row into a Credit_DetailModel and installs a fresh inner
 * adapter, which parses and formats the amounts for each row.
 */
package com.valmerix.fca.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.Credit_DetailModel;
import com.valmerix.fca.model.View_creditModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class Credit_detail extends Activity implements SwipeRefreshLayout.OnRefreshListener

{
    LinearLayout backBtn;
    ListView list_cells;
    SwipeRefreshLayout swipeLayout;

    String jsonStr;
    TextView txt_nodetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_detail);
        backBtn = (LinearLayout) findViewById(R.id.backBtn);
        list_cells = (ListView) findViewById(R.id.list_cells);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        txt_nodetails = (TextView) findViewById(R.id.txt_nodetails);


        swipeLayout.setOnRefreshListener(this);
        // Posting defers the first spinner and fetch until the layout has been attached. The
        // result handler may not be registered yet, because registration happens in onResume.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                viewCreditDetail();
            }
        });


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner and starts the same fetch as the first load. onEvent turns the spinner
        // off again.
        swipeLayout.setRefreshing(true);
        viewCreditDetail();
 }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here means replies are handled only while the activity is in the foreground.
        // Any reply that arrives after onPause is not seen by onEvent.
        EventBus.getDefault().register(this);
    }

    private void viewCreditDetail()
    {
        GetWebService courier_listWebService = new GetWebService(URLs.VIEW_CREDIT + PreferenceConnector.getInstance(this)
                .loadSavedPreferences("userId", ""), this, "view_credit_api",getString(R.string.loading));
        // The request is queued under the same "view_credit_api" tag that was given to the web
        // service.
        ApplicationController.getInstance().addToRequestQueue(courier_listWebService.getStringRequest(), "view_credit_api");
    }

    /**
     * EventBus finds this handler by its name and parameter type. The spinner is stopped on every
     * reply; the list is replaced only when the status equals "success", ignoring case.
     */
    public void onEvent(View_creditModel view_creditModel) {

        // When the status is not "success", the list and the empty-state visibility are left
        // exactly as they were.
        if (view_creditModel.getStatus().equalsIgnoreCase("success")) {
            ArrayList<View_creditModel.credits> getCredits = view_creditModel.getCredits();
            ArrayList<Credit_DetailModel> list_model = new ArrayList<>();
            // An empty credit list hides the list container and shows the no-details text. A
            // non-empty list reverses this.
            if (getCredits.size() != 0) {
                txt_nodetails.setVisibility(View.GONE);
                swipeLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < getCredits.size(); i++) {
                    View_creditModel.credits credit = getCredits.get(i);
                    // The created date is converted from UTC to local time for display before it
                    // is stored in the row model.
                    String createdDate = Utils.GetUTCDatetoLOaclDateConversion(credit.getCreatedDate());
                    String orderNo = credit.getOrderNo();
                    String paymentType = credit.getPaymentType();
                    // Each amount is turned into text here, and the adapter later parses that text
                    // back with Double.parseDouble, so it must remain numeric.
                    String debits = credit.getDebits().toString();
                    String credits1 = credit.getCredits().toString();
                    String Balance = credit.getBalance().toString();
                    if (credits1 == null) {
                        credits1 = "";
                    }
                    // A zero credit means the entry is a debit, so show the debit amount instead
                    if (credits1.equals("0")) {
                        // For example, credits "0" with debits "12.5" stores "12.5" as the
                        // transaction. Only the exact text "0" matches, so a value such as "0.0"
                        // is kept as the credit.
                        credits1 = debits;
                    } else {
                        credits1 = credit.getCredits().toString();
                    }
                    Credit_DetailModel model = new Credit_DetailModel(createdDate, orderNo, paymentType, credits1, Balance);
                    list_model.add(model);
                }
                // A new adapter is created for each successful non-empty reply, which replaces
                // whatever the list showed before.
                CreditDetailAdpter adapter = new CreditDetailAdpter(this, list_model);
                list_cells.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }else {
                txt_nodetails.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.GONE);
            }
            }
        // The spinner is stopped for every reply, including failures and empty results.
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the register call in onResume, so each pause and resume
        // cycle registers exactly once.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Binds Credit_DetailModel rows to the custom_credit_detail layout, reusing views through a
     * ViewHolder that is stored in each view's tag.
     */
    public class CreditDetailAdpter extends BaseAdapter {
        ArrayList<Credit_DetailModel> listModel = new ArrayList<>();
        LayoutInflater layoutInflater;
        Activity activity;

        public CreditDetailAdpter(Activity activity, ArrayList<Credit_DetailModel> listModel) {
            this.layoutInflater = LayoutInflater.from(activity);
            this.activity = activity;
            this.listModel = listModel;
            // The list is assigned directly rather than copied, so the adapter shows whatever that
            // list contains.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return listModel.size();
        }

        @Override
        public Object getItem(int i) {
            return listModel.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position, so ids are not stable if the list changes.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            final Credit_DetailModel model = listModel.get(position);
            // A recycled view already carries its ViewHolder in the tag, so findViewById runs only
            // when a new row is inflated.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.custom_credit_detail, null);
                viewHolder = new ViewHolder();
                viewHolder.txt_date = ((TextView) view.findViewById(R.id.txt_date));
                viewHolder.txt_order = ((TextView) view.findViewById(R.id.txt_order));
                viewHolder.txt_type = ((TextView) view.findViewById(R.id.txt_type));
                viewHolder.txt_transaction = ((TextView) view.findViewById(R.id.txt_transaction));
                viewHolder.txt_balance = ((TextView) view.findViewById(R.id.txt_balance));


                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.txt_date.setText(model.getDate());
            viewHolder.txt_order.setText(model.getOrder());
            viewHolder.txt_type.setText(model.getType());
            // Transaction and balance must parse as doubles, because Double.parseDouble throws
            // NumberFormatException on any other text. The parsed value is formatted as a price
            // without a currency sign.
            viewHolder.txt_transaction.setText(Utils.getConvertedPriceWithoutSign(Double.parseDouble(model.getTransaction())));
            viewHolder.txt_balance.setText(Utils.getConvertedPriceWithoutSign(Double.parseDouble(model.getBalance())));



            return view;
        }

        class ViewHolder {
            TextView txt_date, txt_order, txt_type, txt_transaction, txt_balance;


        }
    }

}
