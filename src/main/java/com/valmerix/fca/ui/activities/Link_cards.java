/*
 * Lets a user attach a payment card to a Stripe customer, either by typing a new card or by
 * picking one already saved. A typed card is turned into a token by the Android Stripe client. A
 * GetCustomerId background task then either adds that token as a source on the stored customer or
 * creates a customer from the saved email and the token, and saves the resulting id under
 * "customer_id". The saved-cards dialog runs GetSavedCards, which reads the customer's card
 * sources into three parallel lists that feed the GetCards adapter. Both paths end by returning
 * RESULT_OK with "verifyStatus" true and finishing.
 */
package com.valmerix.fca.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valmerix.fca.utils.PreferenceConnector;
import com.food.delivery.R;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;
import com.stripe.exception.APIConnectionException;
import com.stripe.exception.APIException;
import com.stripe.exception.AuthenticationException;
import com.stripe.exception.CardException;
import com.stripe.exception.InvalidRequestException;
import com.stripe.model.Customer;
import com.stripe.model.ExternalAccountCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Link_cards extends Activity
{
    CardInputWidget  card_input_widget;
    Stripe stripe;
    Button btnLinkCard, btnSavedCards;
    public static boolean accountVerified = false;
    /**
     * Replaced by every showProgressBar call, so a later show or dismiss reaches only the newest
     * instance. It must exist before the first click, because the link button calls show on it
     * directly.
     */
    ProgressDialog progressDialog;
    String token_id;
    LinearLayout backBtn;

    /**
     * Read once in onCreate and used only to decide whether the saved-cards dialog fetches cards.
     * Unlike strCustomer_id, it is not reloaded in onResume or updated by GetCustomerId.
     */
    String customerId;
    Customer customer;
    ProgressBar progress_bar;
    ListView list_items;
    /**
     * Parallel lists: index i of each describes the same card. GetSavedCards fills them and
     * GetCards reads them by position, so they must stay the same length.
     */
    ArrayList<String> listBrand = new ArrayList<String>();
    ArrayList<String> listLast4 = new ArrayList<String>();
    ArrayList<String> listExpiry = new ArrayList<String>();
    /**
     * Request code that onActivityResult checks before passing a verified result back to the
     * caller.
     */
    private final int VERIFY_CODE = 1131;
    /**
     * Reloaded in onResume. GetCustomerId branches on whether it is empty and writes a newly
     * created id back into it, so a second link in the same session adds a source instead of
     * creating another customer.
     */
    String strCustomer_id;
    Dialog dialogCards;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_cards);

        // Builds the shared dialog without showing it, so the link button's progressDialog.show()
        // has an instance to show. It reads "Loading..." until a later showProgressBar replaces
        // it.
        showProgressBar(this, "Loading...");

        customerId = PreferenceConnector.getInstance(this).loadSavedPreferences("customer_id",
                "");

        card_input_widget = (CardInputWidget) findViewById(R.id.card_input_widget);
        btnLinkCard = (Button) findViewById(R.id.btnLinkCard);
        backBtn = (LinearLayout) findViewById(R.id.backBtn);
        btnSavedCards = (Button) findViewById(R.id.btnSavedCards);

        // The Android client is only used to tokenize card details. The Customer calls in the
        // background tasks go through the static apiKey of the server-side Java library, which is
        // set on the next line.
        stripe = new Stripe(Link_cards.this, "YOUR_STRIPE_PUBLISHABLE_KEY");

        com.stripe.Stripe.apiKey = "YOUR_STRIPE_SECRET_KEY";

        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        btnLinkCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Link the Card
                progressDialog.show();
                // A null card is handled by the else branch with the same alert as a card that
                // fails validateCard.
                Card card = card_input_widget.getCard();
                if (card != null)
                {
                    boolean isCardValid = card.validateCard();
                    if (isCardValid == false)
                    {
                        progressDialog.dismiss();
                        Alert(Link_cards.this, "Validation Errors", "Invalid Card Details");
                    }
                    else
                    {
                        // Asynchronous: the progress dialog shown above stays up until onSuccess
                        // or onError dismisses it.
                        stripe.createToken(
                        card,
                        new TokenCallback()
                        {
                            public void onSuccess(Token token)
                            {
                                token_id = token.getId();

                                // The dismissed instance is replaced next. GetCustomerId's
                                // onPreExecute shows the new "Connecting" dialog and its
                                // onPostExecute dismisses it, so showProgressBar must run before
                                // execute.
                                progressDialog.dismiss();
                                showProgressBar(Link_cards.this, "Connecting to stripe..");
                                // The saved email is only sent to Stripe when a new customer has
                                // to be created.
                                GetCustomerId getId = new GetCustomerId(
                                        PreferenceConnector.getInstance(Link_cards.this)
                                                .loadSavedPreferences("email", ""), token_id);
                                getId.execute();

                            }

                            // Tokenization failures from Stripe are reported with the same message
                            // as a locally invalid card.
                            public void onError(Exception error)
                            {
                                progressDialog.dismiss();
                                Alert(Link_cards.this, "Validation Errors", "Invalid Card Details");
                            }
                        });
                    }
                }
                else
                {
                    progressDialog.dismiss();
                    Alert(Link_cards.this, "Validation Errors", "Invalid Card Details");
                }
            }
        });

        btnSavedCards.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogListCards(Link_cards.this);
            }
        });

    }

    /**
     * Shows a modal, non-cancelable alert whose Ok button dismisses it. When the message contains
     * "Click ok to create customer id", Ok also rebuilds the progress dialog and starts
     * GetCustomerId with the current token_id, so that path needs a token created beforehand.
     */
    public void Alert(Activity activity, String title, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message).setTitle(title).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                        if (message.contains("Click ok to create customer id"))
                        {
                            showProgressBar(Link_cards.this, "Creating customer id.");
                            GetCustomerId getId = new GetCustomerId(
                                    PreferenceConnector.getInstance(Link_cards.this)
                                            .loadSavedPreferences("email", ""), token_id);
                            getId.execute();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Only constructs and configures the dialog; callers or GetCustomerId.onPreExecute must call
     * show. Back and outside touches can't close it, so every shown instance has to be dismissed
     * in code.
     */
    public void showProgressBar(Context ct, String message)
    {
        progressDialog = new ProgressDialog(ct);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-read on every resume so GetCustomerId sees an id saved by an earlier run.
        strCustomer_id = PreferenceConnector.getInstance(Link_cards.this)
                .loadSavedPreferences("customer_id", "");
    }

    /**
     * Builds a full-screen, non-cancelable dialog that closes only through the cancel row or a
     * successful pay_now click. Cards are fetched only when customerId is non-empty. Otherwise the
     * status text reports no saved cards and the pay button is hidden.
     */
    public void dialogListCards(Activity activity)
    {
        dialogCards = new Dialog(activity);
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.linkfrom_list_cards, null);

        TextView txtStatusCards = (TextView) v.findViewById(R.id.txtStatusCards);
        RelativeLayout pay_now = (RelativeLayout) v.findViewById(R.id.pay_now);
        list_items = (ListView) v.findViewById(R.id.list_items);
        LinearLayout lnrCancel = (LinearLayout) v.findViewById(R.id.lnrCancel);

        progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
        // In the empty branch, progress is set to this maximum of 10 before the bar is hidden.
        progress_bar.setMax(10);

        if (customerId.equals(""))
        {
            txtStatusCards.setText(getResources().getString(R.string.no_saved_cards));
            pay_now.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            progress_bar.setProgress(10);
        }
        else
        {
            pay_now.setVisibility(View.VISIBLE);
            GetSavedCards getCards = new GetSavedCards();
            getCards.execute();
        }

        lnrCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogCards.dismiss();
            }
        });

        pay_now.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // GetSavedCards sets the adapter only after it parses at least one card. Until
                // then the instanceof test fails, and the user gets the same toast as when no
                // radio button is chosen.
                if (!(list_items.getAdapter() instanceof GetCards)
                        || ((GetCards) list_items.getAdapter()).selected == null)
                {
                    Toast.makeText(Link_cards.this, "Please select a card.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Choosing a saved card makes no network call; it returns the same result as
                // linking a new card.
                dialogCards.dismiss();
                new SweetAlertDialog(Link_cards.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Successs").setContentText(
                        "Card Linked Successfully.").setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog)
                            {
                                Intent intent = new Intent();
                                intent.putExtra("verifyStatus", true);
                                setResult(Activity.RESULT_OK, intent);
                                sDialog.dismissWithAnimation();
                                finish();
                            }
                        }).show();
            }
        });

        dialogCards.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCards.setContentView(v);
        dialogCards.setCancelable(false);
        dialogCards.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogCards.show();
    }

    /**
     * Adapts the three parallel lists to rows showing brand, masked number and expiry. It keeps a
     * single selection across rows by hand through the selected field.
     */
    public class GetCards extends BaseAdapter
    {
        ArrayList<String> listbrand = new ArrayList<>();
        ArrayList<String> listlast4 = new ArrayList<>();
        ArrayList<String> listexpiry = new ArrayList<>();

        /**
         * The RadioButton clicked last, or null if none has been clicked. pay_now reads it to
         * check that a card was chosen.
         */
        RadioButton selected = null;
        LayoutInflater layoutInflater;
        Activity activity;

        /**
         * The lists are stored by reference, so later changes to the activity's lists show through
         * this adapter.
         */
        GetCards(Activity activity, ArrayList<String> brand, ArrayList<String> last4,
                 ArrayList<String> expiry)
        {
            this.layoutInflater = LayoutInflater.from(activity);
            this.activity = activity;
            notifyDataSetChanged();
            this.listbrand = brand;
            this.listlast4 = last4;
            this.listexpiry = expiry;
        }

        public int getCount()
        {
            // The row count follows the brand list only, so the other two lists must be at least
            // as long.
            return this.listbrand.size();
        }

        public Object getItem(int position)
        {
            return this.listbrand.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(final int position, View view, ViewGroup parent)
        {
            final GetCards.ViewHolder holder1;
            // View-holder reuse: a row is inflated and its views are cached in the tag only when
            // no recycled view is passed in.
            if (view == null)
            {
                view = layoutInflater.inflate(R.layout.custom_layout_cards, null);
                holder1 = new GetCards.ViewHolder();

                holder1.cardType = ((TextView) view.findViewById(R.id.cardType));
                holder1.cardNumber = ((TextView) view.findViewById(R.id.cardNumber));
                holder1.txtExpiry = ((TextView) view.findViewById(R.id.txtExpiry));
                holder1.radio_btn = ((RadioButton) view.findViewById(R.id.radio_btn));

                view.setTag(holder1);
            }
            else
            {
                holder1 = ((GetCards.ViewHolder) view.getTag());
            }
            holder1.radio_btn.setId(position);
            holder1.cardType.setText(this.listbrand.get(position));
            // Twelve X characters followed by the last four digits, so last4 "1234" is shown as
            // "XXXXXXXXXXXX1234".
            holder1.cardNumber.setText("XXXXXXXXXXXX" + this.listlast4.get(position));
            holder1.txtExpiry.setText(this.listexpiry.get(position));

            final GetCards.ViewHolder holder = holder1;
            holder1.radio_btn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Unchecks the previously selected button before checking this one, so at most
                    // one row appears chosen.
                    if (selected != null)
                    {
                        selected.setChecked(false);
                    }
                    holder.radio_btn.setChecked(true);
                    selected = holder.radio_btn;
                }
            });
            return view;
        }

        class ViewHolder
        {
            TextView cardNumber, cardType, txtExpiry;
            RadioButton radio_btn;
        }
    }

    /**
     * Fetches the card sources of customerId on a worker thread and fills the activity's lists on
     * the UI thread. A null result from any caught Stripe error ends in the "Something went
     * wrong." toast.
     */
    public class GetSavedCards extends AsyncTask<String, Integer, String>
    {

        @Override
        protected String doInBackground(String... params)
        {
            String strCollect = null;
            try
            {
                customer = Customer.retrieve(customerId);
                Map<String, Object> sourcesParams = new HashMap<String, Object>();
                // Restricts the listed sources to objects of type card.
                sourcesParams.put("object", "card");
                ExternalAccountCollection collect = Customer.retrieve(customerId).getSources().all(
                        sourcesParams);
                // The JSON body is taken from the collection's toString text after the "JSON:"
                // marker, and trimmed so onPostExecute can parse it as a JSONObject.
                strCollect = collect.toString().split("JSON:")[1].trim();

                Log.e("strCollect", strCollect);
            }
            catch (AuthenticationException e)
            {
                e.printStackTrace();
            }
            catch (InvalidRequestException e)
            {
                e.printStackTrace();
            }
            catch (APIConnectionException e)
            {
                e.printStackTrace();
            }
            catch (CardException e)
            {
                e.printStackTrace();
            }
            catch (APIException e)
            {
                e.printStackTrace();
            }
            // Null when one of the caught Stripe exceptions happened before the assignment.
            return strCollect;
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            progress_bar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // Hidden whether the fetch succeeded or not.
            progress_bar.setVisibility(View.GONE);
            if (s != null)
            {
                try
                {
                    // Expects a "data" array of card objects with brand, last4, exp_month and
                    // exp_year. A missing key throws a JSONException, caught below, and cards
                    // added before that point stay listed.
                    JSONArray arr = new JSONObject(s).getJSONArray("data");
                    if (arr.length() != 0)
                    {
                        for (int i = 0; i < arr.length(); i++)
                        {
                            JSONObject object = arr.getJSONObject(i);
                            String brand = object.getString("brand");
                            String last4 = object.getString("last4");
                            String exp_month = object.getString("exp_month");
                            String exp_year = object.getString("exp_year");

                            listBrand.add(brand);
                            listLast4.add(last4);
                            // Expiry text is the month and year strings from Stripe joined by a
                            // slash, with no padding added.
                            listExpiry.add(exp_month + "/" + exp_year);

                            // A new adapter over the same lists is set on each pass, so after the
                            // loop the list shows every card. An empty data array leaves no
                            // adapter, and pay_now then asks for a selection.
                            GetCards adapter = new GetCards(Link_cards.this,
                                    listBrand, listLast4, listExpiry);
                            adapter.notifyDataSetChanged();
                            list_items.setAdapter(adapter);
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Toast.makeText(Link_cards.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Start from empty lists so reopening the dialog does not duplicate cards
            listBrand.clear();
            listLast4.clear();
            listExpiry.clear();
            // Shown while the fetch runs; onPostExecute hides it again.
            progress_bar.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Attaches a card token to a Stripe customer off the UI thread: to the stored customer when
     * strCustomer_id is non-empty, otherwise to a newly created customer. Returns that customer's
     * id, or null when a caught Stripe error happens before the id is set.
     */
    public class GetCustomerId extends AsyncTask<String, String, String>
    {

        String email, token, customer_id;

        public GetCustomerId(String email, String token)
        {
            this.email = email;
            this.token = token;
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Used only by the create branch. Both branches pass the token as "source".
            Map<String, Object> customerParams = new HashMap<String, Object>();
            customerParams.put("email", email);
            customerParams.put("source", token);
            try
            {
                if (!strCustomer_id.equals(""))
                {
                    Customer customer = Customer.retrieve(strCustomer_id);
                    Map<String, Object> sourceParams = new HashMap<>();
                    sourceParams.put("source", token);
                    // Adds the token as a new source on the existing customer. customer_id is
                    // assigned only after this call returns, so a failure here yields null.
                    customer.getSources().create(sourceParams);
                    customer_id = strCustomer_id;
                }
                else
                {
                    Customer customer = Customer.create(customerParams);
                    customer_id = customer.getId();
                    // Written back so later runs in this activity take the existing-customer
                    // branch without waiting for onResume to reload the preference.
                    strCustomer_id = customer_id;
                }
            }
            catch (AuthenticationException e)
            {
                e.printStackTrace();
            }
            catch (InvalidRequestException e)
            {
                e.printStackTrace();
            }
            catch (APIConnectionException e)
            {
                e.printStackTrace();
            }
            catch (CardException e)
            {
                e.printStackTrace();
            }
            catch (APIException e)
            {
                e.printStackTrace();
            }
            return customer_id;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // Dismisses the dialog shown in onPreExecute, whether or not the call succeeded.
            progressDialog.dismiss();

            if (s != null)
            {
                // Both branches save the returned id and show the same success dialog.
                if (!strCustomer_id.equals(""))
                {
                    // Persisting the id lets onCreate's customerId and onResume's strCustomer_id
                    // pick it up the next time this screen opens.
                    PreferenceConnector.getInstance(Link_cards.this).savePreferences("customer_id", s);
                    new SweetAlertDialog(Link_cards.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Successs").setContentText(
                            "Card Linked Successfully.").setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                            {
                                @Override
                                public void onClick(SweetAlertDialog sDialog)
                                {
                                    // Confirming returns RESULT_OK with verifyStatus true to the
                                    // calling activity and closes this one.
                                    Intent intent = new Intent();
                                    intent.putExtra("verifyStatus", true);
                                    setResult(Activity.RESULT_OK, intent);
                                    sDialog.dismissWithAnimation();
                                    finish();
                                }
                            }).show();
                }
                else
                {
                    PreferenceConnector.getInstance(Link_cards.this).savePreferences("customer_id", s);
                    new SweetAlertDialog(Link_cards.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Successs").setContentText(
                            "Card Linked Successfully.").setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                            {
                                @Override
                                public void onClick(SweetAlertDialog sDialog)
                                {
                                    Intent intent = new Intent();
                                    intent.putExtra("verifyStatus", true);
                                    setResult(Activity.RESULT_OK, intent);
                                    sDialog.dismissWithAnimation();
                                    finish();
                                }
                            }).show();
                }
            }
            else
            {
                Toast.makeText(Link_cards.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Shows the instance built by the most recent showProgressBar call.
            progressDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Passes a verified result on only for VERIFY_CODE with RESULT_OK. Any other result is
        // ignored and the screen stays open.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == VERIFY_CODE)
        {
            Intent intent = new Intent();
            intent.putExtra("verifyStatus", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

}
