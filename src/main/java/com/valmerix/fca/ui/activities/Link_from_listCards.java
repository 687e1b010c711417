/*
 * Lists the saved Stripe cards of the customer whose id is stored under the "customer_id"
 * preference, and lets the user mark one with a radio button. onCreate builds a non-cancelable
 * progress dialog. It starts GetSavedCards only when a customer id exists. The task shows the
 * dialog and fetches the card sources in the background. Back on the main thread, it parses them
 * into three parallel lists of brand, last four digits and expiry. GetCards reads those lists by
 * position to fill each row, and the pay button shows a success dialog before opening
 * MainTabActivity.
 */
package com.valmerix.fca.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valmerix.fca.utils.PreferenceConnector;
import com.food.delivery.R;
import com.stripe.exception.APIConnectionException;
import com.stripe.exception.APIException;
import com.stripe.exception.AuthenticationException;
import com.stripe.exception.CardException;
import com.stripe.exception.InvalidRequestException;
import com.stripe.model.Customer;
import com.stripe.model.ExternalAccountCollection;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Link_from_listCards extends Activity {

    LinearLayout linearCells,backBtn;
    TextView txtStatusCards;
    ListView list_items;
    RelativeLayout pay_now;
    Customer customer;
    String customerId;
    /**
     * Parallel lists where index i of each describes the same card; they are filled only in
     * onPostExecute and handed to GetCards by reference, so the adapter reads these very objects.
     */
    ArrayList<String> listBrand=new ArrayList<>();
    ArrayList<String> listLast4 = new ArrayList<>();
    ArrayList<String> listExpiry = new ArrayList<>();

    /**
     * Created by showProgressBar in onCreate before any task runs, so onPreExecute and
     * onPostExecute can use it; it is shown only when GetSavedCards executes.
     */
    ProgressDialog progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkfrom_list_cards);

        // Must come before GetSavedCards.execute below, because onPreExecute calls show on the
        // dialog this builds; this call only configures it.
        showProgressBar(Link_from_listCards.this,"Loading..");

        linearCells=(LinearLayout)findViewById(R.id.linearCells);
        txtStatusCards=(TextView)findViewById(R.id.txtStatusCards);
        pay_now=(RelativeLayout)findViewById(R.id.pay_now);
        list_items=(ListView)findViewById(R.id.list_items);
        backBtn=(LinearLayout)findViewById(R.id.backBtn);


        customerId = PreferenceConnector.getInstance(Link_from_listCards.this).loadSavedPreferences("customer_id", "");

        // An empty id means no customer was saved, so no network call is made and the progress
        // dialog is never shown.
        if (customerId.equals("")){
            txtStatusCards.setText(getResources().getString(R.string.no_saved_cards));
        }else {
            GetSavedCards getSavedCards=new GetSavedCards();
            getSavedCards.execute();
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm handler opens MainTabActivity, and finishAffinity closes this
                // activity together with those below it in the same task, so Back does not return
                // here.
                new SweetAlertDialog(Link_from_listCards.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Successs")
                        .setContentText("Card Linked Successfully.")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                Intent intent = new Intent(Link_from_listCards.this,MainTabActivity.class);
                                startActivity(intent);
                                finishAffinity();
                            }
                        })
                        .show();
            }
        });



    }

    /**
     * Fetches the customer's card sources off the main thread. Any Stripe exception is
     * printed and leaves null, which onPostExecute reports in txtStatusCards.
     */
    public class GetSavedCards extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params) {
            // Stays null if one of the caught Stripe exceptions is thrown before the assignment;
            // onPostExecute turns null into the error message.
            String strCollect = null;
            try {

                customer = Customer.retrieve(customerId);
                HashMap<String, Object> sourcesParams = new HashMap<String, Object>();
                // Restricts the listed sources to those whose object type is card.
                sourcesParams.put("object", "card");


                ExternalAccountCollection collect = Customer.retrieve(customerId).getSources().all(sourcesParams);
                // Keeps the trimmed text after the first "JSON:" marker in the collection's string
                // form as the JSON that onPostExecute parses; index 1 exists only if that marker
                // is present.
                strCollect = collect.toString().split("JSON:")[1].trim();

                Log.e("strCollect",strCollect);

            } catch (AuthenticationException e) {
                e.printStackTrace();
            } catch (InvalidRequestException e) {
                e.printStackTrace();
            } catch (APIConnectionException e) {
                e.printStackTrace();
            } catch (CardException e) {
                e.printStackTrace();
            } catch (APIException e) {
                e.printStackTrace();
            }
            return strCollect;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before either branch, so the dialog closes on failure and success alike.
            progressBar.dismiss();
            if (result == null) {
                txtStatusCards.setText("Could not load saved cards.");
            }
            if (result!=null)
            {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray arr = obj.getJSONArray("data");
                    // With an empty data array nothing is added and no adapter is set, so the list
                    // stays empty.
                    if (arr.length()!=0) {

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object =arr.getJSONObject(i);

                            // getString throws JSONException for a missing key; the catch below
                            // then ends the loop, keeping the rows already added.
                            String brand = object.getString("brand");
                            String last4 = object.getString("last4");
                            String exp_month = object.getString("exp_month");
                            String exp_year = object.getString("exp_year");

                            listBrand.add(brand);
                            listLast4.add(last4);
                            // Expiry is the month and year joined by a slash, e.g. exp_month 7 and
                            // exp_year 31 give 7/31.
                            listExpiry.add(exp_month+"/"+exp_year);
                            // A new adapter over the same lists is set after each row, so the list
                            // shows every row added so far.
                            GetCards adapter=new GetCards(Link_from_listCards.this,listBrand,listLast4,listExpiry);
                            adapter.notifyDataSetChanged();
                            list_items.setAdapter(adapter);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.show();
        }
    }
    /**
     * Row adapter over the three parallel lists; getCount uses the brand list's size, so the other
     * two lists must be at least as long.
     */
    public class GetCards extends BaseAdapter {
        LayoutInflater layoutInflater;


        Activity activity;
        ArrayList<String> listbrand=new ArrayList<>();
        ArrayList<String> listlast4=new ArrayList<>();
        ArrayList<String> listexpiry=new ArrayList<>();
        /**
         * The radio button clicked last in any row, kept so the click handler can uncheck it when
         * another row is chosen.
         */
        RadioButton selected = null;
        /**
         * Stores the caller's lists themselves, not copies, so later additions made by
         * onPostExecute show up here.
         */
        GetCards(Activity activity, ArrayList<String> brand, ArrayList<String> last4, ArrayList<String> expiry)
        {
            layoutInflater = LayoutInflater.from(activity);
            this.activity=activity;
            notifyDataSetChanged();
            this.listbrand= brand;
            this.listlast4= last4;
            this.listexpiry= expiry;

        }

        @Override
        public int getCount() {
            return listbrand.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the brand text at that position, not a whole card record.
            return listbrand.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflates a row only when the ListView has no recycled view to pass back, caching the
            // four child views in a ViewHolder tag so later calls skip findViewById.
            if (convertView == null)
            {
                convertView = layoutInflater.inflate(R.layout.custom_layout_cards, null);
                holder = new ViewHolder();
                holder.cardType = (TextView) convertView.findViewById(R.id.cardType);
                holder.cardNumber = (TextView) convertView.findViewById(R.id.cardNumber);
                holder.txtExpiry = (TextView) convertView.findViewById(R.id.txtExpiry);
                holder.radio_btn = (RadioButton) convertView.findViewById(R.id.radio_btn);

                convertView.setTag(holder);

            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // The row's radio button id becomes its position, e.g. 0 for the first card.
            holder.radio_btn.setId(position);
            holder.cardType.setText(listbrand.get(position)  );
            // Twelve X characters plus the last four digits make a 16-character masked number,
            // e.g. last4 1234 shows XXXXXXXXXXXX1234.
            holder.cardNumber.setText("XXXXXXXXXXXX"+listlast4.get(position)  );
            holder.txtExpiry.setText(listexpiry.get(position)  );


            // A final copy so the anonymous listener below can capture the holder.
            final ViewHolder finalHolder = holder;
            // Only one card can be selected at a time
            holder.radio_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unchecks the previously selected button, then checks this one and remembers
                    // it.
                    if (selected != null)
                    {
                        selected.setChecked(false);
                    }
                    finalHolder.radio_btn.setChecked(true);
                    selected = finalHolder.radio_btn;

                }});

            return convertView;
        }

        class ViewHolder {

            RadioButton radio_btn;
            TextView cardType;
            TextView cardNumber;
            TextView txtExpiry;
        }
    }

    /**
     * Only configures the dialog: an indeterminate spinner that Back and outside taps cannot
     * dismiss, with the given message; the caller decides when to show it.
     */
    public void showProgressBar(Context context, String message) {
        progressBar = new ProgressDialog(context);

        progressBar.setIndeterminate(true);
        progressBar.setCancelable(false);
        progressBar.setCanceledOnTouchOutside(false);
        progressBar.setMessage(message);
    }
}
