/*
 * Drives the account tab. It reads saved preferences to fill in the name, region, mode, language,
 * notification switch, rating and credits, and sends mode-change, language, logout, cash-out and
 * courier-rating requests through the application request queue. It reacts to results through the
 * EventBus onEvent overloads, which run only while the fragment is registered; every path that
 * sends a request registers it first. Several fields are shared between listeners and those
 * handlers. chooseText, check_lang and cashOutType must be set before the request that reads them
 * is built. count, index, isCalled and isFromLink guard against callbacks that the fragment's own
 * programmatic changes fire again.
 */
package com.valmerix.fca.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.interfaces.TabChangeListener;
import com.valmerix.fca.model.Cash_outModel;
import com.valmerix.fca.model.CourierRatingModel;
import com.valmerix.fca.model.DialogModelChangeModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.model.TabChange;
import com.valmerix.fca.ui.activities.ChangePasswordActivity;
import com.valmerix.fca.ui.activities.Credit_detail;
import com.valmerix.fca.ui.activities.LoginActivity;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.ui.activities.ManageAddress;
import com.valmerix.fca.ui.activities.ManageProfileActivty;
import com.valmerix.fca.ui.activities.RegionsListingActivty;
import com.valmerix.fca.ui.activities.SupportSelectionActivity;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;
import com.kyleduo.switchbutton.SwitchButton;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Account tab
 * shows profile related data and actions like logout and managing address
 * the mode can be switched here between user and courier
 * shows the courier rating and the earned credits
 * credits can be cashed out
 * the region can be changed here
 * holds the notification setting
 * the language can be changed from this screen
 * opens help and support and the change password screen
 */


public class AccountFragment extends Fragment implements TabChangeListener {
    /**
     * Keys for the arguments Bundle that newInstance writes and onCreate reads back into mParam1
     * and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Request code for the credit details screen. onActivityResult re-fetches rating and credits
     * for it whatever the result code is. The other screens use the bare codes 11, 22, 33 and 55.
     */
    private static final int DETAIL_REQUEST_CODE = 1131;

    private String mParam1;
    private String mParam2;
    /**
     * Only onButtonPressed consults this listener, and it forwards only when the listener is
     * non-null.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.logout)
    LinearLayout logout;
    @BindView(R.id.change_passlay)
    LinearLayout change_passlay;
    @BindView(R.id.managebutton)
    Button managebutton;
    @BindView(R.id.seeting_lay)
    LinearLayout seeting_lay;
    @BindView(R.id.mange_acc)
    LinearLayout mange_acc;
 @BindView(R.id.change_region)
    LinearLayout change_region;

    /**
     * Mode picker whose positions follow modeselect: 0 is User and 1 is Courier. A selection
     * change, after the guards in its listener, starts the mode-change flow.
     */
    @BindView(R.id.login_as)
    Spinner login_as;
    @BindView(R.id.logoutBtn)
    TextView logoutBtn;

    /**
     * The order is relied on by every setSelection(0) or setSelection(1) call. The selected text,
     * lowercased, becomes the "mode" request parameter, and the same text is saved as "choose".
     */
    String modeselect[] = {"User", "Courier"};

    /**
     * These views and the language radios and switch below are looked up with findViewById in
     * onCreateView rather than bound by ButterKnife.
     */
    RadioGroup radioGroup;
    @BindView(R.id.user_mode)
    TextView user_mode;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.region_name)
    TextView region_name;

    RadioButton eng_lng, chinese_lng;
    /**
     * count is one guard shared by the mode spinner and the Chinese radio: while it is 0, the next
     * callback is swallowed and count becomes 1. index is 1 normally and 0 while the
     * notification-off warning is pending, so the switch listener can tell a confirmed uncheck
     * from a fresh one.
     */
    private int count = 0, index = 1;
    /**
     * noti_on mirrors the saved "noti_on" preference and defaults to true when none is stored.
     * isUser is true when the saved mode was not courier as the view was built;
     * onEvent(StatusModel) branches on it.
     */
    private boolean noti_on = true, isUser = false;
    /**
     * Holds "English" or "Chinese" as chosen in the radio group. It is sent as the "language"
     * parameter and saved when the "change_lang" status arrives, so it must be set before
     * changeLanguage runs.
     */
    private String check_lang;
    /**
     * Spinner text captured just before setUpStatus. getChangeModeParams lowercases it, and the
     * approval path saves it as "choose".
     */
    private String chooseText;
    @BindView(R.id.courierRating)
    RatingBar courierRating;

    /**
     * Either "CASH" or "EMT". The payout-type dialog sets it immediately before cashout(), which
     * appends it to the request URL.
     */
    private String cashOutType = "CASH";
    SwitchButton aSwitch;
    @BindView(R.id.txt_credits)
    TextView txt_credits;
    @BindView(R.id.lnrViewDetails)
    LinearLayout lnrViewDetails;
    @BindView(R.id.manage_paypal)
    Button manage_paypal;

    @BindView(R.id.ratingLayout)
    LinearLayout ratingLayout;

     @BindView(R.id.ratingText)
    TextView ratingText;

    /**
     * Set by callLink when the external sign-up form is opened. onResume uses it to ask once, on
     * return, whether the form was submitted.
     */
    boolean isFromLink = false;
    /**
     * Lets showCourierDialog skip exactly one call. Cancelling the dialog resets the spinner to
     * User, and that selection can fire the listener again. With isCalled false that echo shows no
     * dialog, and the flag then returns to true.
     */
    boolean isCalled = true;

    /**
     * Opens the change password screen
     */
    @OnClick(R.id.change_passlay)
    void onChangePass() {
        Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
        // Request code 11: onActivityResult shows the password-updated popup when the result is
        // RESULT_OK.
        startActivityForResult(intent, 11);

    }

    /**
     * Opens the manage profile screen
     */

    @OnClick(R.id.mange_acc)
    void ManageProfileClick() {
        Intent intent = new Intent(getActivity(), ManageProfileActivty.class);
        // Request code 22: on RESULT_OK, onActivityResult re-applies the display-name rule and
        // shows an info-updated popup.
        startActivityForResult(intent, 22);

    }

    @OnClick(R.id.user_name)
    void User_modeClick() {
        // While "is_pending" is true the mode cannot change, so a warning is shown. Otherwise the
        // spinner's dropdown is opened, so tapping the name acts as the mode picker's trigger.
        if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("is_pending", false)) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.cant_change_mode), getString(R.string.ok), getActivity());
        } else {
            login_as.performClick();

        }
    }

    @OnClick(R.id.lnrViewDetails)
    void viewCreditDetails() {
        Intent intent = new Intent(getActivity(), Credit_detail.class);
        startActivityForResult(intent, DETAIL_REQUEST_CODE);
    }

    @OnClick(R.id.manage_paypal)
    void ManagepaypalClick() {
        // Credits are stored as a string preference, and "0.0" is used when none is saved.
        String strCredits =  PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("credits", "0.0");
        if (strCredits.equals("") || strCredits == null) {
            strCredits = "0.0";
        }
        // With "0.0" only an informational alert appears. With a stored value such as "12.50" the
        // two-step cash-out confirmation opens instead.
        if (Double.valueOf(strCredits) <= 0.0) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.message))
                    .setContentText(getString(R.string.credit_alert))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // First dialog: confirm the cash-out. Its confirm opens a second dialog whose cancel
            // button, labelled cash, picks "CASH" and whose confirm button, labelled with the EMT
            // fee, picks "EMT". Both then call cashout(), and the answer arrives as a
            // Cash_outModel event.
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.cash_out))
                    .setContentText(getString(R.string.cashout_text))
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmText(getString(R.string.yes))
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText(getString(R.string.confirm))
                                    .setContentText(getString(R.string.please_indicate))
                                    .setCancelText(getString(R.string.cash))
                                    .setConfirmText(getString(R.string.emt_fee))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            cashOutType = "CASH";
                                            cashout();
                                            sDialog.cancel();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            cashOutType = "EMT";
                                            cashout();
                                            sDialog.cancel();
                                        }
                                    })
                                    .show();
                            // The outer confirmation closes only after the payout-type dialog has
                            // been shown on top of it.
                            sDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.change_region)
    void changeRegionClick() {
        Intent intent = new Intent(getActivity(), RegionsListingActivty.class);
        // The "from" extra tells the region list which screen opened it. Request code 33 makes
        // onActivityResult reload the region name on RESULT_OK.
        intent.putExtra("from", "account_frag");
        startActivityForResult(intent, 33);

    }

    /**
     * Opens help and support
     */
    @OnClick(R.id.help_suport)
    void HelpsupportClick() {
        Intent intent = new Intent(getActivity(), SupportSelectionActivity.class);
        // Request code 55: on RESULT_OK, onActivityResult shows the query-submitted success
        // message.
        intent.putExtra("from", "acc");
        startActivityForResult(intent, 55);

    }

    public AccountFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AccountFragment.
     */
    public static AccountFragment newInstance(String param1, String param2) {
        // Packs both strings into the arguments Bundle so they survive the fragment being
        // recreated. onCreate reads them back.
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, so both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * get mode
     * for languages
     * for notification
     * for set rating by using star
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_screen, container, false);
        // ButterKnife binds the @BindView fields and @OnClick handlers to this view. Those fields
        // are unusable before this call.
        ButterKnife.bind(this, view);


        radioGroup = (RadioGroup) view.findViewById(R.id.myRadioGroup);
        // Hidden by default; only the guest branch below shows it, as a back-to-login button.
        logoutBtn.setVisibility(View.GONE);

        eng_lng = (RadioButton) view.findViewById(R.id.eng_lng);

        aSwitch = (SwitchButton) view.findViewById(R.id.switchbtn);
        chinese_lng = (RadioButton) view.findViewById(R.id.chinese_lng);
        // The guard is needed because greenrobot EventBus throws when the same subscriber is
        // registered twice. The same pattern appears before every request that expects an event
        // reply.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        region_name.setText(PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("region_name", ""));

        try {
            // First pass over the saved mode. "courier", in any case, shows the rating row,
            // selects index 1 and sets isUser false. Anything else, including no saved value,
            // hides the row, selects User and sets isUser true. The selection is applied again
            // after the adapter is attached below.
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("courier")) {
                ratingLayout.setVisibility(View.VISIBLE);
                login_as.setSelection(1);
                isUser = false;

            } else {
                ratingLayout.setVisibility(View.GONE);
                login_as.setSelection(0);
                isUser = true;
            }

            // Only a saved "chinese" checks the Chinese radio; any other value checks English. The
            // radio listener is attached later, so restoring this state sends no request.
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("language", "").equalsIgnoreCase("chinese")) {
                chinese_lng.setChecked(true);
            } else {
                eng_lng.setChecked(true);
            }
            // The switch listener is not attached yet, so restoring the saved state here cannot
            // open the warning dialog.
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("noti_on", noti_on)) {
                aSwitch.setChecked(true);
            } else {
                aSwitch.setChecked(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A stored "0" is shown as "0.0". An empty stored value (logout saves "") gives the bar a
        // rating of 0.0 while ratingText shows the empty string.
        String rating = PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("rating", "0.0");
        if (rating.equalsIgnoreCase("0")) {
            rating = "0.0";
        }
        courierRating.setRating(Float.parseFloat(rating.equalsIgnoreCase("") ? "0.0" : rating));
        ratingText.setText(rating);

        // the first Chinese selection without a Chinese name is only counted, later ones show a warning
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.eng_lng) {
                    check_lang = "English";
                    // English needs no check and sends the request at once. The locale itself
                    // changes only when the "change_lang" status event comes back.
                    changeLanguage();

                } else {
                    check_lang = "Chinese";

                    // A Chinese choice is sent only if a Chinese name is saved. Otherwise the
                    // warning dialog appears, unless the shared count guard swallows this
                    // callback.
                    String chinese_name = PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("chinese_name", "");
                    if (chinese_name.equalsIgnoreCase("")) {
                        if (count == 0) {
                            count = 1;

                        } else {
                            Utils.showLangErrorMessage(getString(R.string.warning),
                                    getString(R.string.update_chinese_name_warn), getString(R.string.ok), getActivity());


                        }

                    } else {
                        // A Chinese name exists, so the language request is sent now, with
                        // check_lang already set to "Chinese".
                        changeLanguage();

                    }


                }
            }
        });

        // Display-name rule: English shows "username". Any other language shows "chinese_name"
        // when it is non-empty and falls back to "username" otherwise. onActivityResult repeats
        // this rule for request code 22.
        if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("language", "").equalsIgnoreCase("English")) {
            user_name.setText(PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("username", ""));

        } else {
            String chinese_name = PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("chinese_name", "");
            if (chinese_name.equalsIgnoreCase("")) {
                user_name.setText(PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("username", ""));

            } else {
                user_name.setText(PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("chinese_name", ""));

            }
        }

        // A guest account hides the settings block and shows only the back-to-login button.
        if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("logged_in_as", "").equalsIgnoreCase("guest")) {

            logoutBtn.setText(getString(R.string.back_to_login));
            seeting_lay.setVisibility(View.GONE);
            logoutBtn.setVisibility(View.VISIBLE);
        }

        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning notifications on needs no confirmation and is saved at once.
                if (isChecked) {

                    noti_on = true;

                    PreferenceConnector.getInstance(getActivity()).savePreferences("noti_on", noti_on);
                } else {

                    // index 0 means the warning is already pending, so this uncheck is the
                    // dialog's own confirmed uncheck. It only resets index to 1, with no second
                    // dialog.
                    if (index == 0) {
                        index = 1;

                    } else {
                        index = 0;
                        // The switch is forced back on until the user confirms. This re-enters the
                        // listener with isChecked true, which saves noti_on as true in the
                        // meantime.
                        aSwitch.setChecked(true);

                        AlertDialog.Builder builder;

                        builder = new AlertDialog.Builder(getActivity());

                        builder.setTitle(getString(R.string.warning))
                                .setMessage(getString(R.string.noti_warning))
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This uncheck arrives while index is 0, so the listener
                                        // just resets index to 1. The false value is then saved
                                        // here.
                                        aSwitch.setChecked(false);
                                        noti_on = false;
                                        PreferenceConnector.getInstance(getActivity()).savePreferences("noti_on", noti_on);


                                    }
                                })


                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Cancel keeps notifications on and restores index to 1,
                                        // ready for the next attempt.
                                        aSwitch.setChecked(true);
                                        noti_on = true;
                                        index = 1;

                                    }
                                })
                                .setIcon(R.drawable.ic_warning_black_24dp)
                                .show();


                    }
                }
            }
        });

        // The spinner's item order comes from modeselect, so positions 0 and 1 stay User and
        // Courier.
        login_as.setAdapter(new ArrayAdapter<String>(view.getContext(), R.layout.new_spinner_item, modeselect));
        try {
            // Second pass over the saved mode, now with the adapter attached. Courier hides the
            // address button and shows the credit details and cash-out controls; User does the
            // reverse.
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("courier")) {
                login_as.setSelection(1);
                managebutton.setVisibility(View.GONE);
                lnrViewDetails.setVisibility(View.VISIBLE);
                manage_paypal.setVisibility(View.VISIBLE);

            } else {
                login_as.setSelection(0);
                managebutton.setVisibility(View.VISIBLE);
                lnrViewDetails.setVisibility(View.GONE);
                manage_paypal.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        login_as.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Android's Spinner reports its initial selection once it is laid out. The count
                // gate swallows that first call, so building the view never sends a mode request.
                if (count == 0) {
                    count = 1;
                } else {
                    // While "first_time" is set, the courier sign-up prompt replaces the request.
                    // Confirming it saves "first_time" as false, so later selections go straight
                    // to the mode request.
                    if (PreferenceConnector.getInstance(getActivity()).loadBooleanPreferences("first_time")) {
                        showCourierDialog();
                    } else {
                        // The fragment may have unregistered itself in onEvent(TabChange), so it
                        // re-registers before sending a request whose reply arrives as an event.
                        if (!EventBus.getDefault().isRegistered(AccountFragment.this)) {
                            EventBus.getDefault().register(AccountFragment.this);
                        }

                        // Captured before setUpStatus because getChangeModeParams reads chooseText
                        // when building the request.
                        chooseText = login_as.getSelectedItem().toString();
                        Log.e("chooseText", "chooseText" + chooseText.toLowerCase());

                        setUpStatus();

                        // The choice is saved before the server answers. For approval codes 0, 1
                        // and 3, onEvent(StatusModel) overwrites it with "user".
                        PreferenceConnector.getInstance(getActivity()).savePreferences("choose", chooseText);

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Guest path: it leaves for the login screen without any server call or preference reset.
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        // Logout asks for confirmation, then clears "noti_count" and posts the logout request. The
        // remaining preferences are cleared only when the "logout" status event arrives.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setIcon(R.drawable.ic_warning_black_24dp)
                        .setTitle(getString(R.string.confirm))
                        .setMessage(R.string.logout_warning)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PreferenceConnector.getInstance(getActivity()).savePreferences("noti_count", 0);
                                logout();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFromLink is true after the external sign-up form was opened, so returning here asks
        // whether it was submitted. The flag is cleared so the question is asked only once unless
        // No reopens the form.
        if (isFromLink) {
            showConfirmDialog();
            isFromLink = false;
        }
        // Credits can change through cash-out or the details screen, so the text is refreshed from
        // the saved value on every resume.
        String credit = PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("credits", "0.0");
        txt_credits.setText(Utils.getConvertedPrice(Double.parseDouble(credit)));
    }

    private void showConfirmDialog() {
        // Yes runs the same mode request as the spinner listener, using the current spinner text.
        // No reopens the form through callLink and leaves isFromLink true, so the question returns
        // on the next resume.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.confirm))
                .setContentText(getString(R.string.finish_submitted))
                .setConfirmText(getString(R.string.yes))
                .setCancelText(getString(R.string.no))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        if (!EventBus.getDefault().isRegistered(AccountFragment.this)) {
                            EventBus.getDefault().register(AccountFragment.this);
                        }

                        chooseText = login_as.getSelectedItem().toString();
                        Log.e("chooseText", "chooseText" + chooseText.toLowerCase());

                        setUpStatus();

                        PreferenceConnector.getInstance(getActivity()).savePreferences("choose", chooseText);
                        isFromLink = false;
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        callLink();
                        isFromLink = true;
                    }
                })
                .show();

    }

    private void showCourierDialog() {
        // When isCalled is false, this call is the echo of the cancel path's reselection and shows
        // nothing.
        if (isCalled) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(getString(R.string.message))
                    .setContentText(getString(R.string.you_have_apply))
                    .setConfirmText(getString(R.string.ok))
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                            // Confirm opens the form and clears "first_time". No mode request is
                            // sent here; showConfirmDialog sends it after the user returns and
                            // answers Yes.
                            callLink();
                            PreferenceConnector.getInstance(getActivity()).savePreferences("first_time", false);
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                            // Cancel returns the picker to User and marks the next
                            // showCourierDialog call to be skipped.
                            login_as.setSelection(0);
                            isUser = true;
                            isCalled = false;
                        }
                    })
                    .show();
        }
        // This is reset on every call, so at most one following call is skipped.
        isCalled = true;
    }

    private void callLink() {
        String url = "https://forms.example/courier-signup";
        // ACTION_VIEW with the form address lets the system open it in whatever app handles the
        // link, usually a browser.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // Set before leaving, so the onResume that runs on return sees it and shows the submission
        // question.
        isFromLink = true;
        startActivity(i);
    }

    /**
     * here we can manage delivery address
     */
    @OnClick(R.id.managebutton)
    void OnManage() {
        // Started without a request code, so onActivityResult gets nothing back from the address
        // screen.
        Intent intent = new Intent(getActivity(), ManageAddress.class);
        startActivity(intent);
    }


    /**
     * Forwards to the host only when a listener has been set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    // handles the responses for mode change, language change and logout
    public void onEvent(StatusModel statusModel) {
        // Status replies are told apart by getFrom(): "mode", "change_lang" or "logout". Any other
        // value is ignored.
        if (statusModel.getFrom().equalsIgnoreCase("mode")) {

            // When isUser is false, the approval value is not read. chooseText is saved and
            // MainTabActivity is relaunched.
            if (!isUser) {
                PreferenceConnector.getInstance(getActivity()).savePreferences("choose", chooseText);

                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                intent.putExtra("from", "account");
                startActivity(intent);
                // Passing 0 for both animations suppresses the transition, so the relaunch looks
                // like an in-place refresh.
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            } else {
                // Approval codes: 0 shows the server's message, 1 shows not-approved and 3 shows
                // declined. Each of these resets count to 0 first, so the setSelection(0) callback
                // that follows is swallowed instead of sending another request, and each saves
                // "user". Code 2 relaunches as approved. Any other code does nothing.
                if (statusModel.getIsApproved() == 0) {

                    count = 0;
                    login_as.setSelection(0);
                    Utils.showErrorMessage(statusModel.getMessage(), getActivity());
                    PreferenceConnector.getInstance(getActivity()).savePreferences("choose", "user");


                } else if (statusModel.getIsApproved() == 1) {

                    count = 0;
                    login_as.setSelection(0);
                    Utils.showErrorMessage(R.string.not_approved, getActivity());
                    PreferenceConnector.getInstance(getActivity()).savePreferences("choose", "user");

                } else if (statusModel.getIsApproved() == 2) {

                    //  approved
                    PreferenceConnector.getInstance(getActivity()).savePreferences("choose", chooseText);

                    Intent intent = new Intent(getActivity(), MainTabActivity.class);
                    intent.putExtra("from", "account");
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                    getActivity().finish();


                } else if (statusModel.getIsApproved() == 3) {
                    count = 0;
                    login_as.setSelection(0);
                    Utils.showErrorMessage(R.string.request_decline, getActivity());
                    PreferenceConnector.getInstance(getActivity()).savePreferences("choose", "user");


                }
            }
        }  else if (statusModel.getFrom().equalsIgnoreCase("change_lang")) {
            // Sets the default locale and updates the base context's resources to "Zh" or "en".
            // restartActivity then relaunches the tabs so views are inflated again with the new
            // strings.
            if (check_lang.equalsIgnoreCase("chinese")) {
                String languageToLoad = "Zh"; // Chinese
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
                restartActivity();


            } else {
                String languageToLoad = "en"; // English
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
                restartActivity();

            }

            // finish() only schedules teardown, so this save still runs while the activity is
            // attached.
            PreferenceConnector.getInstance(getActivity()).savePreferences("language", check_lang);
        } else if (statusModel.getFrom().equalsIgnoreCase("logout")) {
            // Only these keys are reset on logout. Others, such as "credits", "language" and
            // "email", stay as they were.
            PreferenceConnector.getInstance(getActivity()).savePreferences("userId", "");
            PreferenceConnector.getInstance(getActivity()).savePreferences("regionId", "");
            PreferenceConnector.getInstance(getActivity()).savePreferences("choose", "");
            PreferenceConnector.getInstance(getActivity()).savePreferences("is_pending", false);
            PreferenceConnector.getInstance(getActivity()).savePreferences("paypal_account", "");
            PreferenceConnector.getInstance(getActivity()).savePreferences("rating", "");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Registration is undone when the fragment leaves its activity, so no event reaches a
        // detached fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

    @Override
    public void onChangeTab(int position) {


        TabChange tabChange = new TabChange();
        tabChange.setPosition(2);
        MainTabActivity.onTabChange = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        try {

            //manage mode and locale
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("courier")) {
                login_as.setSelection(1);
            } else {
                login_as.setSelection(0);
            }

            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("language", "").equalsIgnoreCase("chinese")) {
                chinese_lng.setChecked(true);
                String languageToLoad = "Zh"; // Chinese
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

            } else {
                eng_lng.setChecked(true);
                String languageToLoad = "en"; // English
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

            }

            //manage notifications
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("noti_on", noti_on)) {
                aSwitch.setChecked(true);
            } else {
                aSwitch.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted after registration, so this fragment's own onEvent(TabChange) gets position 2 and
        // triggers the rating fetch.
        EventBus.getDefault().post(tabChange);

        if (OrdersFragment.mNotificationReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // currently registered, and that case is ignored.
                getActivity().unregisterReceiver(OrdersFragment.mNotificationReceiver);
            } catch (IllegalArgumentException e) {

            }
        }
    }


    public void onEvent(TabChange tabChange) {
        // Any other tab's position unregisters the fragment, so it stops reacting to request
        // replies while hidden. The request paths register it again before sending.
        if (tabChange.getPosition() != 2) {
            EventBus.getDefault().unregister(this);
        } else {
            // The rating is fetched unless the account is a guest or the saved mode equals "User"
            // in any case. A saved "courier" passes, and so does an empty value.
            if (tabChange.getPosition() == 2 && !PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("logged_in_as", "").equalsIgnoreCase("guest")&&
                    !PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("User")) {
                getCourierRating();
            }


        }

    }

    private void getCourierRating() {
        // GET to COURIER_RATING followed by the user id. The reply arrives as a CourierRatingModel
        // event.
        GetWebService courier_listWebService = new GetWebService(URLs.COURIER_RATING +
                PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("userId", ""), getActivity(), "courier_rating_api", getString(R.string.getting_courier_rating));
        ApplicationController.getInstance().addToRequestQueue(courier_listWebService.getStringRequest(), "courier_rating_api");
    }

    private void cashout() {
        // For user id "42" with EMT chosen, the URL is CASH_OUT + "42/EMT". The reply arrives as a
        // Cash_outModel event.
        GetWebService courier_listWebService = new GetWebService(URLs.CASH_OUT +
                PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("userId", "") + "/" + cashOutType, getActivity(), "cash_out_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(courier_listWebService.getStringRequest(), "cash_out_api");
    }

    public void onEvent(Cash_outModel cash_outModel) {
        // Success shows a confirmation whose OK relaunches MainTabActivity with "from" set to
        // "account_cashout". On failure, only message code "109" gets a warning; other codes show
        // nothing here.
        if (cash_outModel.getStatus().equalsIgnoreCase("success")) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(getString(R.string.success))
                    .setContentText(getString(R.string.cash_out_request))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            Intent intent = new Intent(getActivity(), MainTabActivity.class);
                            intent.putExtra("from", "account_cashout");
                            startActivity(intent);
                            getActivity().overridePendingTransition(0, 0);
                            getActivity().finish();
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        } else {

            if (cash_outModel.getMessageCode().equalsIgnoreCase("109")) {
                Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.same_courier),
                        getString(R.string.ok), getActivity());
            }
        }
    }

    public void onEvent( CourierRatingModel courierRatingModel) {
        // Only a "success" reply updates the bar and saves rating and credits. The rating text is
        // read back from preferences and goes through the same "0" to "0.0" rule used in
        // onCreateView.
        if (courierRatingModel.getStatus().equalsIgnoreCase("success")) {
            courierRating.setRating(Float.parseFloat(courierRatingModel.getCourierRating()));
            PreferenceConnector.getInstance(getActivity()).savePreferences("rating", courierRatingModel.getCourierRating());

            PreferenceConnector.getInstance(getActivity()).savePreferences("credits", courierRatingModel.getCredits());
            String credits = courierRatingModel.getCredits().toString();
            txt_credits.setText(Utils.getConvertedPrice(Double.parseDouble(credits)));
            String rating = PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("rating", "0.0");
            if (rating.equalsIgnoreCase("0")) {
                rating = "0.0";
            }
            ratingText.setText(rating);
        }
    }


    /**
     * Shows a change password dialog with email and password fields
     */
    public void ChangePassDialgue() {


        String POPUP_LOGIN_TITLE = "Change You Password";
        String EMAIL_HINT = "--Email--";
        String PASSWORD_HINT = "--Password--";

        // Builds an email field and a password field in a vertical layout inside a plain
        // AlertDialog. Both buttons only close it.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(POPUP_LOGIN_TITLE);

        final EditText email = new EditText(getActivity());
        email.setHint(EMAIL_HINT);

        final EditText password = new EditText(getActivity());
        password.setHint(PASSWORD_HINT);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(email);
        layout.addView(password);
        alert.setView(layout);

        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int whichButton) {


            }
        });


        alert.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                    }
                });


        alert.show();
    }

    /**
     * Handles results of the screens started from this tab
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code. getActivity().RESULT_OK resolves to the static
        // Activity.RESULT_OK. Exceptions in each branch, such as a detached activity, are
        // swallowed.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {


            try {
                getActivity();
                if (resultCode == getActivity().RESULT_OK) {

                    Utils.showpopupMessage(getString(R.string.success), getString(R.string.pass_update_succ), getString(R.string.ok), getActivity());

                }
            } catch (Exception e) {


            }

        } else if (requestCode == 22) {
            try {
                getActivity();
                if (resultCode == getActivity().RESULT_OK) {
                    if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("language", "").equalsIgnoreCase("English")) {
                        user_name.setText(PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("username", ""));

                    } else {
                        String chinese_name = PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("chinese_name", "");
                        if (chinese_name.equalsIgnoreCase("")) {
                            user_name.setText(PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("username", ""));

                        } else {
                            user_name.setText(PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("chinese_name", ""));

                        }
                    }
                    Utils.showpopupMessage(getString(R.string.success), getString(R.string.info_update_succ), getString(R.string.ok), getActivity());

                }
            } catch (Exception e) {


            }


        } else if (requestCode == 33) {
            try {
                getActivity();
                if (resultCode == getActivity().RESULT_OK) {
                    region_name.setText(PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("region_name", ""));

                }
            } catch (Exception e) {
            }
        } else if (requestCode == 55) {
            try {
                getActivity();
                if (resultCode == getActivity().RESULT_OK) {
                    Utils.showSuccessErrorMessage(getString(R.string.success), getString(R.string.query_update_succ), getString(R.string.ok), getActivity());

                }
            } catch (Exception e) {
            }
        } else if (requestCode == DETAIL_REQUEST_CODE) {
            // refresh rating and credits after the credit details screen
            if (!EventBus.getDefault().isRegistered(this)) {
                // Registered again because the details screen was opened from a state where the
                // fragment may have been unregistered, and the rating reply arrives as an event.
                EventBus.getDefault().register(this);
            }

            getCourierRating();
        } else {
            // Any code not handled above, for example one started by a nested fragment or another
            // screen, shows the PayPal-updated popup on RESULT_OK.
            try {
                getActivity();
                if (resultCode == getActivity().RESULT_OK) {

                    Utils.showpopupMessage(getString(R.string.success), getString(R.string.paypal_update_succ), getString(R.string.ok), getActivity());

                }
            } catch (Exception e) {
            }
        }
    }

    public void changeLanguage() {
        // POSTs getValue() under the tag "change_language_api". The result comes back as a
        // StatusModel with from "change_lang".
        PostWebservice postWebservice = new PostWebservice(URLs.CHANGE_LANGUAGE, getValue(), getActivity(),
                "change_language_api", "Loading");
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "change_language_api");
    }

    /**
     * Sends "userId" and "language". check_lang must already hold "English" or "Chinese" when this
     * runs.
     */
    public Map<String, String> getValue() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("userId", ""));
        params.put("language", check_lang);

        return params;
    }

    /**
     * When the dialog reports "Ok", the language request is sent using whatever check_lang
     * currently holds.
     */
    public void onEvent(DialogModelChangeModel dialogModel) {
        if (dialogModel.getClickedOn().equalsIgnoreCase("Ok")) {
            changeLanguage();

        }
    }

    public void setUpStatus() {
        // POSTs userId and the lowercased mode, so "Courier" is sent as "courier". chooseText must
        // be set first, or getChangeModeParams fails.
        PostWebservice postWebservice = new PostWebservice(URLs.CHANGEMODE, getChangeModeParams(), getActivity(),
                "change_mode", getString(R.string.loading));

        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "change_mode");

    }

    private Map<String, String> getChangeModeParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("userId", ""));
        params.put("mode", chooseText.toLowerCase());
        return params;
    }


    public void logout() {
        // POSTs only the saved email. The preference reset happens in onEvent(StatusModel) when
        // "logout" comes back.
        PostWebservice postWebservice = new PostWebservice(URLs.LOGOUT_USER, getLogout(), getActivity(),
                "logout_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "logout_api");
    }

    private Map<String, String> getLogout() {
        Map<String, String> params = new HashMap<>();
        params.put("email", PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("email", ""));
        return params;
    }

    private void restartActivity() {
        // Relaunches the tabs with "from" set to "chen" and finishes the current activity, so the
        // new locale applies to freshly created views.
        Intent intent = new Intent(getActivity(), MainTabActivity.class);
        intent.putExtra("from", "chen");
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * This interface can be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
