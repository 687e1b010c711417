/*
 * Drives a home screen where the signed-in person either works as a courier or switches between
 * courier and user modes. ChangeStatus reads the saved "choose" preference. In courier mode it
 * shows the check-in and view panels and relabels both buttons; in user mode it swaps in
 * HowItWorkFragment. The click handlers branch on those button labels: they either open a courier
 * screen, or switch mode by queuing a change-mode request, saving the new mode and restarting
 * MainTabActivity. Courier screens are refused while msg is "block", a flag set only by
 * onEvent(StatusModel); blockCourier queues the status request on resume and on tab change.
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
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.interfaces.TabChangeListener;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.model.TabChange;
import com.valmerix.fca.ui.activities.CheckInCourierActivity;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.ui.activities.PendingOrderActivity;
import com.valmerix.fca.ui.activities.RegisterAvailabilityActivity;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EataFragment extends Fragment implements TabChangeListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.deliverBtnIco)
    ImageView deliverBtnIco;
    @BindView(R.id.deliverBtn)
    Button deliverBtn;
    @BindView(R.id.deliver_layout)
    LinearLayout deliver_layout;
    @BindView(R.id.order_layout)
    LinearLayout order_layout;
    @BindView(R.id.lay_check)
    LinearLayout lay_check;
    @BindView(R.id.lay_view)
    LinearLayout lay_view;
    @BindView(R.id.orderBtnIco)
    ImageView orderBtnIco;
    @BindView(R.id.orderBtn)
    Button orderBtn;
    /**
     * Mode sent with the change-mode request; it must be set before setUpStatus, because
     * getChangeModeParams reads it at that point.
     */
    private String mode;
    /**
     * Holds "block" while the last StatusModel reported a block and is otherwise empty; every
     * courier-screen handler checks it first.
     */
    private String msg = "";
    private String mParam1;
    private String mParam2;
    /**
     * Message from the last StatusModel, shown in the warning while msg is "block".
     */
    private String msgToShow = "";

    private OnFragmentInteractionListener mListener;

    public EataFragment() {
        // Required empty public constructor
    }

    public static EataFragment newInstance(String param1, String param2) {
        EataFragment fragment = new EataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @OnClick(R.id.lay_check)
    void onCheckinCourier() {
        try {

            // Until a StatusModel arrives, msg stays empty and check-in opens.
            if (msg.equalsIgnoreCase("block")){
                Utils.showWarningErrorMessage(getString(R.string.warning), msgToShow, getString(R.string.ok), getActivity());
            }else {
                Intent intent = new Intent(getActivity(), CheckInCourierActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.orderBtn)
    void onOrderClick() {
        // The button label stands for the current mode: ChangeStatus sets view_pendingorder_txt
        // only in courier mode, so this branch opens pending orders and any other label leads to
        // the switch-to-user dialog.
        if (orderBtn.getText().toString().equalsIgnoreCase(getString(R.string.view_pendingorder_txt))) {
            try {
                if (msg.equalsIgnoreCase("block")){
                    Utils.showWarningErrorMessage(getString(R.string.warning), msgToShow, getString(R.string.ok), getActivity());
                }else {
                    Intent i = new Intent(getActivity(), PendingOrderActivity.class);
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // Both dialog buttons switch to user mode and restart MainTabActivity; only the
            // add_now button adds the extra "from" = "acc".
            new AlertDialog.Builder(getActivity())
                    .setTitle("Warning")
                    .setMessage(R.string.address_mess)
                    .setPositiveButton(R.string.add_now, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // mode is assigned before setUpStatus so the request carries "user";
                            // the same value is then saved under "choose", which ChangeStatus
                            // reads.
                            mode = "user";
                            setUpStatus();
                            PreferenceConnector.getInstance(getActivity()).savePreferences("choose", mode);
                            Intent i = new Intent(getActivity(), MainTabActivity.class);
                            i.putExtra("from", "acc");
                            startActivity(i);
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(R.string.add_later, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mode = "user";
                            setUpStatus();

                            PreferenceConnector.getInstance(getActivity()).savePreferences("choose", mode);
                            Intent i = new Intent(getActivity(), MainTabActivity.class);
                            startActivity(i);
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.deliverBtn)
    void onDeliverClick() {

        // In courier mode the label is register_avail and this opens availability registration
        // unless the courier is blocked; any other label switches to courier mode.
        if (deliverBtn.getText().toString().equalsIgnoreCase(getString(R.string.register_avail))) {

            try {

                if (msg.equalsIgnoreCase("block")){
                    Utils.showWarningErrorMessage(getString(R.string.warning), msgToShow, getString(R.string.ok), getActivity());
                }else {
                    Intent intent = new Intent(getActivity(), RegisterAvailabilityActivity.class);
                    startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Unlike the switch to user mode, this runs without a confirmation dialog.
            mode = "courier";

            setUpStatus();

            PreferenceConnector.getInstance(getActivity()).savePreferences("choose", mode);
            Intent i = new Intent(getActivity(), MainTabActivity.class);
            startActivity(i);
            getActivity().finish();


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_eata, container, false);
        ButterKnife.bind(this, rootView);
        // A "language" value of "chinese" (any case) selects Zh; anything else, including an unset
        // value, selects en. This also changes the default Locale for the whole process, and it
        // runs before ChangeStatus sets labels through getString.
        if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("language", "").equalsIgnoreCase("chinese")) {
            String languageToLoad = "Zh";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getBaseContext().getResources().updateConfiguration(config,
                    getActivity().getBaseContext().getResources().getDisplayMetrics());
        } else {
            String languageToLoad = "en";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getBaseContext().getResources().updateConfiguration(config,
                    getActivity().getBaseContext().getResources().getDisplayMetrics());
        }
        ChangeStatus();
        return rootView;
    }

    /**
     * Forwards to the host activity's listener and does nothing once onDetach has cleared it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is checked first because onChangeTab may already have registered this
        // fragment, and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Refreshes the block status each time the fragment resumes.
        blockCourier();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; attaching to any other context
        // throws at once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onChangeTab(int position) {
        // Ignores position and always posts a TabChange with position 1, the one value that
        // onEvent(TabChange) does not unregister on.
        TabChange tabChange = new TabChange();
        tabChange.setPosition(1);
        EventBus.getDefault().post(tabChange);

        // Registration happens after the post, so if this fragment was unregistered it does not
        // receive its own TabChange.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        blockCourier();
        ChangeStatus();
        // OrdersFragment's static receiver is unregistered here; unregisterReceiver throws
        // IllegalArgumentException when the receiver is not registered, and that exception is
        // swallowed.
        if (OrdersFragment.mNotificationReceiver != null) {
            try {
                getActivity().unregisterReceiver(OrdersFragment.mNotificationReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * A TabChange for any other position unregisters this fragment, so it stops receiving
     * StatusModel events until onResume or onChangeTab registers it again.
     */
    public void onEvent(TabChange addressSelected) {
        if (addressSelected.getPosition() != 1) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void ChangeStatus() {
        try {

            // The saved mode is compared ignoring case; with no saved mode neither branch runs and
            // the layout stays as inflated.
            if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
                lay_view.setVisibility(View.VISIBLE);
                lay_check.setVisibility(View.VISIBLE);
                orderBtn.setText(getString(R.string.view_pendingorder_txt));
                deliverBtn.setText(getString(R.string.register_avail));
            } else if (PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("choose", "").equalsIgnoreCase("User")) {
                // Skips the replace when HowItWorkFragment already fills view_container, so
                // repeated calls do not stack copies on the back stack.
                if (getFragmentManager().findFragmentById(R.id.view_container) instanceof HowItWorkFragment) {
                    return;
                }
                HowItWorkFragment fragment3 = new HowItWorkFragment();
                FragmentTransaction transaction3 = getFragmentManager().beginTransaction();
                transaction3.replace(R.id.view_container, fragment3);
                transaction3.addToBackStack(null);
                transaction3.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUpStatus() {
        // The same tag names the request in the queue and is also passed to PostWebservice.
        PostWebservice postWebservice = new PostWebservice(URLs.CHANGEMODE, getChangeModeParams(), getActivity(), "change_mode_start_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "change_mode_start_api");
    }

    private Map<String, String> getChangeModeParams() {
        Map<String, String> params = new HashMap<String, String>();
        // A missing user id is sent as an empty string.
        params.put("userId", PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("userId", ""));
        params.put("mode", mode);
        return params;
    }

    public void blockCourier() {

        // The user id is appended straight onto the URL, so with no saved id the bare
        // IS_COURIERBLOCKED URL is requested.
        GetWebService getWebService = new GetWebService(URLs.IS_COURIERBLOCKED + PreferenceConnector.getInstance(getActivity()).loadSavedPreferences("userId", ""), getActivity(), "iscourierBlock", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "iscourierBlock");

    }

    public void onEvent(StatusModel addressSelected) {

        // Either flag equal to "true" in any case blocks; for example, from "false" with credit
        // block "TRUE" still sets msg to "block".
        if (addressSelected.getFrom().equalsIgnoreCase("true") || addressSelected.getIsCreditBlock().equalsIgnoreCase("true")){

            msg = "block";
        }else {
            msg = "";
        }

        // Copied even when not blocked, but shown only while msg is "block".
        msgToShow = addressSelected.getMessage();


    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
