/*
 * Shows one order's chat thread next to its totals, its payment split and a status button. The
 * button's label and tap action depend on the order's state and on the role stored in preferences
 * under "choose". onCreate picks one of three modes from the "order" extra: "orderfrag" reads a
 * serialized OrderListModel.Order, "courierfrag" reads a serialized CouierOrderModel.ORDER, and
 * any other value fetches the order by id, with the reply handled in
 * onEvent(SingleOrderDetailModel). Messages are pushed to and read from a Firebase child keyed by
 * order_id, and each non-empty send also posts a push-notification request addressed to user_id.
 * Order actions start an update or pay screen and finish this one, and a floating menu offers
 * sharing and support contacts.
 */
package com.valmerix.fca.ui.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.data.chat.ChatModel;
import com.valmerix.fca.model.Chat;
import com.valmerix.fca.model.CouierOrderModel;
import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.model.SingleOrderDetailModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.ui.adapters.ChatAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.food.delivery.R;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * order_id, order_number, user_id and status_change are shared by the mode setup in onCreate, the
 * EventBus handlers and the click listeners, so each listener reads whatever values they hold at
 * tap time. The three onEvent handlers receive posts only between onResume and onPause, because
 * that is when the activity is registered.
 */
public class ChatDetailActivity extends AppCompatActivity {

    /**
     * Points at URLs.FIREBASE_URL/<order_id> once onCreate has run. Sends push new children here,
     * and the child listener reads them back. It stays null if onCreate never reaches its
     * assignment, which is why onDestroy checks it.
     */
    private Firebase mFirebaseRef;
    /**
     * Kept so onDestroy can detach the listener. It stays attached while the activity is paused,
     * so messages keep arriving in mChats in the background.
     */
    private ChildEventListener mChildEventListener;

    // List of Chat Messages
    private List<ChatModel> mChats;
    /**
     * Built over mChats and mId in onCreate. onChildAdded appends to mChats and then reports the
     * new index to this adapter with notifyItemInserted.
     */
    private ChatAdapter mAdapter;
    /**
     * Holds the order total text with any "$" removed so that it can be parsed; for example
     * "$18.40" becomes "18.40" and parses to 18.4. It is reused for both the grand total and the
     * pending amount.
     */
    String total;
    /**
     * mId is the signed-in user's id from preferences. It is stored with every pushed Chat and
     * written as "user_id" in the message JSON. order_number is set in the "orderfrag" and
     * "courierfrag" modes, and in the fetch mode once a fetch succeeds.
     */
    private String mId, order_number;
    String amount;
    /**
     * user_id is the recipient of the chat push notification. It is the courier when the signed-in
     * user owns the order, and the order's user otherwise. It is assigned in the "orderfrag"
     * and "courierfrag" modes, and in the fetch mode once a fetch succeeds.
     */
    private String type, user_id;
    @BindView(R.id.chat_list)
    RecyclerView chat_list;
    @BindView(R.id.grandTotalTxtVw)
    TextView grandTotalTxtVw;
    @BindView(R.id.orderNumberTxtVw)
    TextView orderNumberTxtVw;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.order_num)
    TextView order_num;
    @BindView(R.id.paid_payment)
    TextView paid_payment;
    /**
     * Items of the fetched order, copied into OrderListModel item objects by onEvent when "choose"
     * is "User". It is sent as "order_item" to UpdateOrderActivity and stays null until a
     * successful fetch for that role.
     */
    ArrayList<OrderListModel.Order.OrderItems> orderItemuser;
    ArrayList<OrderListModel.Order.Payments> paymentses;
    /**
     * Shows the order total minus the amount of the first payment only, or the whole total when
     * there are no payments.
     */
    @BindView(R.id.pending_payment)
    TextView pending_payment;
    /**
     * The action button. Each mode sets its text, colours and click listener, and a successful
     * fetch can later relabel it and, for roles other than "Courier", replace its listener.
     */
    @BindView(R.id.status)
    TextView status;
    /**
     * Hidden together with chat_list whenever the order status is "completed".
     */
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.sendBtn)
    ImageView sendBtn;
    @BindView(R.id.messageEdtTxt)
    EditText messageEdtTxt;
    /**
     * Order summary area. The layout listener hides it when heightDiff is large and shows it
     * otherwise, and tapping it opens the matching update screen.
     */
    @BindView(R.id.full_lay)
    LinearLayout full_lay;
    /**
     * Its height is compared with the root view's height in the global layout listener to decide
     * whether full_lay is shown.
     */
    @BindView(R.id.contentView)
    RelativeLayout contentView;
    @BindView(R.id.feesTxvw)
    TextView feesTxvw;
    @BindView(R.id.tipTxtvw)
    TextView tipTxtvw;
    /**
     * Order id used for the Firebase child and for every web request. It comes from the "order_id"
     * extra and is then overwritten by the passed model's id in the "orderfrag" and "courierfrag"
     * modes.
     */
    private String order_id;

    /**
     * status_change is the status sent by setLoginRequest, and it is set only where a CONFIRM
     * label is chosen: "Pending Payment" for a CREDIT payment type, otherwise "Paid". verify_type
     * is "1" for the "Courier" role and "2" otherwise, and it is sent as verifiedValue.
     */
    private String pay, status_change, verify_type;
    /**
     * Mode selector taken from the "order" extra; it is "" when the extra is absent.
     */
    String order_frag;
    /**
     * Set only in "orderfrag" mode; onEvent(String) rewrites its status when the mode is not the
     * fetch mode.
     */
    OrderListModel.Order order_list;
    /**
     * Set only by a fetch whose status is "success". The fetch-mode listeners and the detail tap
     * read it at tap time.
     */
    SingleOrderDetailModel singleOrderDetailModel;
    /**
     * Starts empty and is rebuilt in onEvent for every role except "User". It is passed as
     * "order_item" to UpdateOrderByCourierActivity in the fetch mode.
     */
    ArrayList<CouierOrderModel.ORDER.OrderItems> orderItemses = new ArrayList<>();
    /**
     * Set only in "courierfrag" mode, from the "orderdetail" extra.
     */
    CouierOrderModel.ORDER order;
    /**
     * Ties the CALL_PHONE request in the support dialog to its result in
     * onRequestPermissionsResult.
     */
    private static final int MY_REQUEST_CODE = 1131;
    private int position;
    /**
     * Floating actions menu. It is made visible for some statuses, and each action collapses it
     * before doing its work.
     */
    private FloatingActionsMenu menuMultipleActions;


    /**
     * called when backPressed clicked once
     */
    @OnClick(R.id.backImgVw)
    void OnBack() {
        // onBackPressed is overridden to open MainTabActivity and finish, so the back image leaves
        // the screen the same way.
        onBackPressed();
    }

    /**
     * The fetch uses the current order_id. In the passed-model modes that is the model's id, so a
     * successful reply also lets onEvent redraw the screen in those modes.
     */
    @OnClick(R.id.refresh)
    void Onrefresh() {
        // This fetches the order again. The response is handled in
        // onEvent(SingleOrderDetailModel), which redraws the totals, the status and, for roles
        // other than "Courier", the status click handler.
        getOrderList();

    }

    /**
     * called when details clicked
     */
    @OnClick(R.id.full_lay)
    void onfull_layClick() {

        // The mode picks the model that feeds the extras. "orderfrag" opens UpdateOrderActivity
        // from order_list, "courierfrag" opens UpdateOrderByCourierActivity from order, and the
        // fetch mode chooses by the "choose" value. Each branch that starts a screen then finishes
        // this one.
        if (order_frag.equalsIgnoreCase("orderfrag")) {

            Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderActivity.class);
            intent.putExtra("restaurant_id", order_list.getRestaurantId());
            intent.putExtra("orderId", order_list.get_id());
            intent.putExtra("verified", order_list.getVerified());
            intent.putExtra("restaurent_image", order_list.getRestaurantImage());
            intent.putExtra("restaurent_image1", order_list.getRestaurantImage1());
            intent.putExtra("restaurent_image2", order_list.getRestaurantImage2());
            intent.putExtra("restaurent_image3", order_list.getRestaurantImage3());
            intent.putExtra("restaurent_image4", order_list.getRestaurantImage4());
            intent.putExtra("name", order_list.getRestaurantName());
            intent.putExtra("address", order_list.getRestaurantAddress());
            intent.putExtra("phone", order_list.getRestaurantPhone());
            intent.putExtra("delivery_address", order_list.getDeliveryAddress().getAddress());
            intent.putExtra("zone", order_list.getDeliveryAddress().getZoneName());
            intent.putExtra("restaurantMenutype", order_list.getRestaurantMenutype());
            intent.putExtra("grantTotal", order_list.getTotal());
            intent.putExtra("tip_type", order_list.getTipAmount());
            intent.putExtra("discount", order_list.getDiscount());
            intent.putExtra("processing_fee", order_list.getProcessingFee());
            intent.putExtra("startTime", order_list.getPrefferedArivalfromtime());
            intent.putExtra("endTime", order_list.getPrefferedArivaltotime());
            intent.putExtra("order_item", order_list.getOrderItemses());
            intent.putExtra("subTotal", order_list.getSubTotal());
            intent.putExtra("address_id", order_list.getDeliveryAddress().get_id());
            intent.putExtra("menu_img0", order_list.getMenuImage0());
            intent.putExtra("menu_img1", order_list.getMenuImage1());
            intent.putExtra("menu_img2", order_list.getMenuImage2());
            intent.putExtra("menu_img3", order_list.getMenuImage3());
            intent.putExtra("menu_img4", order_list.getMenuImage4());
            intent.putExtra("order_status", order_list.getOrderStatus());
            intent.putExtra("courier_name", order_list.getCourierName());
            intent.putExtra("courier_id", order_list.getCourierId());
            intent.putExtra("modify_date", order_list.getModifiedDate());
            intent.putExtra("payment_status", order_list.getOrderStatus());
            intent.putExtra("order_no", order_list.getOrderNo());
            intent.putExtra("payment_type", order_list.getPaymentType());
            intent.putExtra("cardprocessingFee", order_list.getCardprocessingFee());
            intent.putExtra("delivery_fee", order_list.getAdditionalTip());
            // Every detail branch stores the processing fee in preferences under
            // "processing_fee_server" before starting the next screen.
            PreferenceConnector.getInstance(this).savePreferences("processing_fee_server", order_list.getProcessingFee());
            startActivity(intent);
            // finish removes the chat screen from the back stack, so backing out of the update
            // screen does not return here.
            finish();
        } else if (order_frag.equalsIgnoreCase("courierfrag")) {
            Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderByCourierActivity.class);
            intent.putExtra("restaurant_id", order.getRestaurantId());
            intent.putExtra("orderId", order.get_id());
            intent.putExtra("verified", order.getVerified());
            intent.putExtra("restaurent_image", order.getRestaurantImage());
            intent.putExtra("restaurent_image1", order.getRestaurantImage1());
            intent.putExtra("restaurent_image2", order.getRestaurantImage2());
            intent.putExtra("restaurent_image3", order.getRestaurantImage3());
            intent.putExtra("restaurent_image4", order.getRestaurantImage4());
            intent.putExtra("name", order.getRestaurantName());
            intent.putExtra("address", order.getRestaurantAddress());
            intent.putExtra("phone", order.getRestaurantPhone());
            intent.putExtra("delivery_address", order.getDeliveryAddress().getAddress());
            intent.putExtra("zone", order.getDeliveryAddress().getZoneName());
            intent.putExtra("restaurantMenutype", order.getRestaurantMenutype());
            intent.putExtra("grantTotal", order.getTotal());
            intent.putExtra("tip_type", order.getTipAmount());
            intent.putExtra("discount", order.getDiscount());
            intent.putExtra("processing_fee", order.getProcessingFee());
            intent.putExtra("startTime", order.getPrefferedArivalfromtime());
            intent.putExtra("endTime", order.getPrefferedArivaltotime());
            // Passes the passed model's own item list, unlike the fetch mode, which passes the
            // lists rebuilt in onEvent.
            intent.putExtra("order_item", order.getOrderItemses());
            intent.putExtra("subTotal", order.getSubTotal());
            intent.putExtra("address_id", order.getDeliveryAddress().get_id());
            intent.putExtra("menu_img0", order.getMenuImage0());
            intent.putExtra("menu_img1", order.getMenuImage1());
            intent.putExtra("menu_img2", order.getMenuImage2());
            intent.putExtra("menu_img3", order.getMenuImage3());
            intent.putExtra("menu_img4", order.getMenuImage4());
            intent.putExtra("userId", order.getUserId());
            intent.putExtra("order_status", order.getOrderStatus());
            intent.putExtra("courier_id", order.getCourierId());
            intent.putExtra("username", order.getUserName());
            intent.putExtra("modify_date", order.getModifiedDate());
            intent.putExtra("payment_status", order.getOrderStatus());
            intent.putExtra("order_no", order.getOrderNo());
            intent.putExtra("payment_type", order.getPaymentType());
            intent.putExtra("cardprocessingFee", order.getCardprocessingFee());
            intent.putExtra("delivery_fee", order.getAdditionalTip());
            intent.putExtra("verified_phone", order.getVerifiedphonenumber());
            intent.putExtra("isAsap", order.getIsOrderForASAPDelivery());
            PreferenceConnector.getInstance(this).savePreferences("processing_fee_server", order.getProcessingFee());
            startActivity(intent);
            finish();


        } else {
            // In the fetch mode a tap before a successful fetch does nothing, because the model is
            // still null.
            if (singleOrderDetailModel == null) {
                return;
            }
            // "Courier" gets the courier update screen with orderItemses, and any other value gets
            // UpdateOrderActivity with orderItemuser. onEvent builds orderItemuser only for
            // "User", so for any other non-courier value that extra is null.
            if (PreferenceConnector.getInstance(this).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
                Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderByCourierActivity.class);
                intent.putExtra("restaurant_id", singleOrderDetailModel.getOrder().getRestaurantId());
                intent.putExtra("orderId", singleOrderDetailModel.getOrder().get_id());
                intent.putExtra("restaurent_image", singleOrderDetailModel.getOrder().getRestaurantImage());
                intent.putExtra("restaurent_image1", singleOrderDetailModel.getOrder().getRestaurantImage1());
                intent.putExtra("restaurent_image2", singleOrderDetailModel.getOrder().getRestaurantImage2());
                intent.putExtra("restaurent_image3", singleOrderDetailModel.getOrder().getRestaurantImage3());
                intent.putExtra("restaurent_image4", singleOrderDetailModel.getOrder().getRestaurantImage4());
                intent.putExtra("name", singleOrderDetailModel.getOrder().getRestaurantName());
                intent.putExtra("address", singleOrderDetailModel.getOrder().getRestaurantAddress());
                intent.putExtra("phone", singleOrderDetailModel.getOrder().getRestaurantPhone());
                intent.putExtra("delivery_address", singleOrderDetailModel.getOrder().getDeliveryAddress().getAddress());
                intent.putExtra("zone", singleOrderDetailModel.getOrder().getDeliveryAddress().getZoneName());
                intent.putExtra("restaurantMenutype", singleOrderDetailModel.getOrder().getRestaurantMenutype());
                intent.putExtra("grantTotal", singleOrderDetailModel.getOrder().getTotal());
                intent.putExtra("tip_type", singleOrderDetailModel.getOrder().getTipAmount());
                intent.putExtra("discount", singleOrderDetailModel.getOrder().getDiscount());
                intent.putExtra("processing_fee", singleOrderDetailModel.getOrder().getProcessingFee());
                intent.putExtra("startTime", singleOrderDetailModel.getOrder().getPrefferedArivalfromtime());
                intent.putExtra("endTime", singleOrderDetailModel.getOrder().getPrefferedArivaltotime());
                intent.putExtra("order_item", orderItemses);
                intent.putExtra("subTotal", singleOrderDetailModel.getOrder().getSubTotal());
                intent.putExtra("verified", singleOrderDetailModel.getOrder().getVerified());
                intent.putExtra("address_id", singleOrderDetailModel.getOrder().getDeliveryAddress().get_id());
                intent.putExtra("menu_img0", singleOrderDetailModel.getOrder().getMenuImage0());
                intent.putExtra("menu_img1", singleOrderDetailModel.getOrder().getMenuImage1());
                intent.putExtra("menu_img2", singleOrderDetailModel.getOrder().getMenuImage2());
                intent.putExtra("menu_img3", singleOrderDetailModel.getOrder().getMenuImage3());
                intent.putExtra("menu_img4", singleOrderDetailModel.getOrder().getMenuImage4());
                intent.putExtra("userId", singleOrderDetailModel.getOrder().getUserId());
                intent.putExtra("order_status", singleOrderDetailModel.getOrder().getOrderStatus());
                intent.putExtra("courier_id", singleOrderDetailModel.getOrder().getCourierId());
                intent.putExtra("username", singleOrderDetailModel.getOrder().getUserName());
                intent.putExtra("modify_date", singleOrderDetailModel.getOrder().getModifiedDate());
                intent.putExtra("payment_status", singleOrderDetailModel.getOrder().getOrderStatus());
                intent.putExtra("order_no", singleOrderDetailModel.getOrder().getOrderNo());
                intent.putExtra("payment_type", singleOrderDetailModel.getOrder().getPaymentType());
                intent.putExtra("cardprocessingFee", singleOrderDetailModel.getOrder().getCardprocessingFee());
                intent.putExtra("delivery_fee", singleOrderDetailModel.getOrder().getAdditionalTip());
                intent.putExtra("verified_phone", singleOrderDetailModel.getOrder().getVerifiedphonenumber());
                intent.putExtra("isAsap", singleOrderDetailModel.getOrder().getIsOrderForASAPDelivery());
                PreferenceConnector.getInstance(this).savePreferences("processing_fee_server", singleOrderDetailModel.getOrder().getProcessingFee());
                startActivity(intent);
                finish();

            } else {
                // Non-courier target. It also carries courier_name, which the courier branch above
                // does not send.
                Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderActivity.class);
                intent.putExtra("restaurant_id", singleOrderDetailModel.getOrder().getRestaurantId());
                intent.putExtra("orderId", singleOrderDetailModel.getOrder().get_id());
                intent.putExtra("restaurent_image", singleOrderDetailModel.getOrder().getRestaurantImage());
                intent.putExtra("restaurent_image1", singleOrderDetailModel.getOrder().getRestaurantImage1());
                intent.putExtra("restaurent_image2", singleOrderDetailModel.getOrder().getRestaurantImage2());
                intent.putExtra("restaurent_image3", singleOrderDetailModel.getOrder().getRestaurantImage3());
                intent.putExtra("restaurent_image4", singleOrderDetailModel.getOrder().getRestaurantImage4());
                intent.putExtra("name", singleOrderDetailModel.getOrder().getRestaurantName());
                intent.putExtra("address", singleOrderDetailModel.getOrder().getRestaurantAddress());
                intent.putExtra("phone", singleOrderDetailModel.getOrder().getRestaurantPhone());
                intent.putExtra("delivery_address", singleOrderDetailModel.getOrder().getDeliveryAddress().getAddress());
                intent.putExtra("zone", singleOrderDetailModel.getOrder().getDeliveryAddress().getZoneName());
                intent.putExtra("restaurantMenutype", singleOrderDetailModel.getOrder().getRestaurantMenutype());
                intent.putExtra("grantTotal", singleOrderDetailModel.getOrder().getTotal());
                intent.putExtra("tip_type", singleOrderDetailModel.getOrder().getTipAmount());
                intent.putExtra("discount", singleOrderDetailModel.getOrder().getDiscount());
                intent.putExtra("processing_fee", singleOrderDetailModel.getOrder().getProcessingFee());
                intent.putExtra("startTime", singleOrderDetailModel.getOrder().getPrefferedArivalfromtime());
                intent.putExtra("endTime", singleOrderDetailModel.getOrder().getPrefferedArivaltotime());
                intent.putExtra("order_item", orderItemuser);
                intent.putExtra("verified", singleOrderDetailModel.getOrder().getVerified());
                intent.putExtra("subTotal", singleOrderDetailModel.getOrder().getSubTotal());
                intent.putExtra("address_id", singleOrderDetailModel.getOrder().getDeliveryAddress().get_id());
                intent.putExtra("menu_img0", singleOrderDetailModel.getOrder().getMenuImage0());
                intent.putExtra("menu_img1", singleOrderDetailModel.getOrder().getMenuImage1());
                intent.putExtra("menu_img2", singleOrderDetailModel.getOrder().getMenuImage2());
                intent.putExtra("menu_img3", singleOrderDetailModel.getOrder().getMenuImage3());
                intent.putExtra("menu_img4", singleOrderDetailModel.getOrder().getMenuImage4());
                intent.putExtra("userId", singleOrderDetailModel.getOrder().getUserId());
                intent.putExtra("order_status", singleOrderDetailModel.getOrder().getOrderStatus());
                intent.putExtra("courier_id", singleOrderDetailModel.getOrder().getCourierId());
                intent.putExtra("courier_name", singleOrderDetailModel.getOrder().getCourierName());
                intent.putExtra("username", singleOrderDetailModel.getOrder().getUserName());
                intent.putExtra("modify_date", singleOrderDetailModel.getOrder().getModifiedDate());
                intent.putExtra("payment_status", singleOrderDetailModel.getOrder().getOrderStatus());
                intent.putExtra("order_no", singleOrderDetailModel.getOrder().getOrderNo());
                intent.putExtra("payment_type", singleOrderDetailModel.getOrder().getPaymentType());
                intent.putExtra("cardprocessingFee", singleOrderDetailModel.getOrder().getCardprocessingFee());
                intent.putExtra("delivery_fee", singleOrderDetailModel.getOrder().getAdditionalTip());
                intent.putExtra("verified_phone", singleOrderDetailModel.getOrder().getVerifiedphonenumber());
                intent.putExtra("isAsap", singleOrderDetailModel.getOrder().getIsOrderForASAPDelivery());
                PreferenceConnector.getInstance(this).savePreferences("processing_fee_server", singleOrderDetailModel.getOrder().getProcessingFee());
                startActivity(intent);
                finish();
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the bound ids exist in the inflated
        // layout, and it must precede every use of the bound fields below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_details);
        ButterKnife.bind(this);
        // The four floating-menu actions are looked up by id rather than bound, and their
        // listeners are set right below.
        View actionA = findViewById(R.id.action_a);
        View actionB = findViewById(R.id.action_b);
        View actionC = findViewById(R.id.action_c);
        View actionD = findViewById(R.id.action_d);

        menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);

        // Shares a fixed text through ACTION_SEND limited to one package. resolveActivity returns
        // null when no activity in that package accepts the intent, and a toast is shown instead.
        // The chooser uses the same text as its title.
        actionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                menuMultipleActions.collapse();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody ="message you want to share..";
                // setPackage restricts the send intent to this one package, so no other sharing
                // app is offered.
                sharingIntent.setPackage("com.tencent.mm");
                if (sharingIntent.resolveActivity(getPackageManager()) != null)
                {
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, shareBody));
                }
                else {
                    Toast.makeText(ChatDetailActivity.this, "App not found", Toast.LENGTH_SHORT).show();
                }


            }
        });
        // Collapses the menu, then tries openWhatsApp, which falls back to the store page when the
        // package is missing.
        actionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuMultipleActions.collapse();
                openWhatsApp();
            }
        });


        // Despite its name, openInstagramApp shows a dialog that offers to call or text a fixed
        // number.
        actionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuMultipleActions.collapse();
                openInstagramApp();
            }
        });

        // Opens HelpSupportActivity with from "chat" and the current order_number. In the fetch
        // mode that value is still null if this runs before a successful fetch.
        actionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuMultipleActions.collapse();
                Intent intent = new Intent(ChatDetailActivity.this, HelpSupportActivity.class);
                intent.putExtra("from", "chat");
                intent.putExtra("order_no", order_number);
                startActivity(intent);
            }
        });


        // The role decides verify_type, which getInputJsonver sends as verifiedValue: "1" for
        // "Courier", "2" for everything else.
        if (PreferenceConnector.getInstance(this).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {
            verify_type = "1";

        } else {
            verify_type = "2";
        }

        // getIntent().getExtras() returns null when the intent has no extras. getString then
        // throws, the catch only logs, and order_frag and order_id stay null. The later order_frag
        // test then throws inside the next try, so no mode runs.
        try {
            if (getIntent().getExtras().getString("order") == null) {
                order_frag = "";

            } else {
                order_frag = getIntent().getExtras().getString("order");

            }
            if (getIntent().getExtras().getString("order_id") == null) {
                order_id = "";

            } else {
                order_id = getIntent().getExtras().getString("order_id");

            }


        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        // The whole mode setup sits in one try. An exception in any parse ends that mode's setup
        // early, while the chat setup after the catch still runs. For example, a total of "abc"
        // fails at parseDouble, and that mode's labels and status listener are never set.
        try {
            if (order_frag.equalsIgnoreCase("orderfrag")) {

                // "pay" and "order_list" are read only in this mode.
                pay = getIntent().getExtras().getString("pay");
                order_list = (OrderListModel.Order) getIntent().getSerializableExtra("order_list");
                try {

                    // Bundle.getInt returns 0 when the key is absent, so position is 0 without a
                    // "position" extra.
                    position = getIntent().getExtras().getInt("position");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (PreferenceConnector.getInstance(ChatDetailActivity.this).loadSavedPreferences("userId", "").equalsIgnoreCase(order_list.getUserId())) {
                    user_id = order_list.getCourierId();
                } else {
                    user_id = order_list.getUserId();
                }


                // The model's id replaces any "order_id" extra, so the Firebase child and every
                // request follow the passed order.
                order_id = order_list.get_id();
                Log.e("order_id", "order_id" + order_id);

                try {
                    // The fetch runs only when a "pay" extra is present. With a non-null value the
                    // first test is already true, and with null the second test throws and the
                    // catch skips the fetch.
                    if (pay != null || pay.equalsIgnoreCase("payactiviy")) {
                        getOrderList();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Strips "$" before parsing; for example "$25.00" becomes "25.00", which
                // parseDouble reads as 25.0.
                total = order_list.getTotal();
                if (total.contains("$")) {
                    total = total.replace("$", "");
                }
                grandTotalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(total)));
                orderNumberTxtVw.setText(String.valueOf(order_list.getOrderNo()));
                order_num.setText(String.valueOf(order_list.getCourierName()));
                order_number = order_list.getOrderNo();

                // Tip and fee share one try. If the tip fails to parse, the fee is never set and
                // the tip shows "$ 2". If only the fee fails, the tip already written is
                // overwritten with "$ 2".
                try {
                    String tipamount = order_list.getTipAmount();

                    String tipAmoutnIs = Utils.getConvertedPrice(Double.parseDouble(tipamount));
                    tipTxtvw.setText(tipAmoutnIs);

                    String processingfee = (Utils.getConvertedPrice(Double.parseDouble(order_list.getProcessingFee())));
                    feesTxvw.setText(processingfee);
                } catch (Exception e) {
                    e.printStackTrace();
                    tipTxtvw.setText("$ 2");
                }


                // Only the first payment counts. With total "30" and first payment "12.5", paid
                // shows 12.5 and pending shows 17.5, computed in float arithmetic.
                if (order_list.getPayments().size() > 0) {
                    try {
                        paid_payment.setText(Utils.getConvertedPrice(Double.parseDouble(order_list.getPayments().get(0).getAmount())));
                        total = order_list.getTotal();
                        if (total.contains("$")) {
                            total = total.replace("$", "");
                        }
                        float pending = Float.parseFloat(total) - Float.parseFloat(order_list.getPayments().get(0).getAmount());

                        pending_payment.setText(Utils.getConvertedPrice(pending));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // With no payments, paid shows the fixed text "$ 0.00" and pending shows the
                    // whole total.
                    paid_payment.setText("$ 0.00");
                    total = order_list.getTotal();
                    if (total.contains("$")) {
                        total = total.replace("$", "");
                    }
                    Log.e("pending", "pending" + String.valueOf(order_list.getTotal()));
                    pending_payment.setText(Utils.getConvertedPrice(Double.parseDouble(total)));
                }


                // Labels are tested top to bottom and case-insensitively. "pending verification"
                // with verified 0 comes first, and the plain "Pending Verification" test at the
                // end catches the other verified values; for example verified "1" ends as VERIFY.
                // Integer.parseInt runs only when its status text matches, and a non-numeric
                // verified value throws to the outer catch.
                if (order_list.getOrderStatus().equalsIgnoreCase("completed")) {
                    status.setText("COMPLETED");
                    chat_list.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);
                } else if (order_list.getOrderStatus().equalsIgnoreCase("paid")) {
                    status.setBackgroundColor(0);
                    status.setTextColor(getResources().getColor(R.color.title));
                    status.setText("PAID");
                } else if (order_list.getOrderStatus().equalsIgnoreCase("pending verification")
                        && Integer.parseInt(order_list.getVerified()) == 0) {
                    // A "simple" menu type gets CONFIRM, and status_change is picked from the
                    // payment type: "CREDIT" gives "Pending Payment", any other type gives "Paid".
                    // Other menu types show PENDING VERIFICATION.
                    if (order_list.getRestaurantMenutype().equalsIgnoreCase("simple")) {
                        if (order_list.getPaymentType().equalsIgnoreCase("CREDIT")) {
                            status_change = "Pending Payment";
                        } else {
                            status_change = "Paid";
                        }

                        status.setText("CONFIRM");
                        status.setTextColor(Color.parseColor("#ffffff"));
                        status.setBackgroundResource(R.drawable.orange_background);

                    } else {
                        status.setTextColor(Color.parseColor("#6836ce"));
                        status.setBackgroundColor(Color.parseColor("#ffffff"));
                        status.setText("PENDING VERIFICATION");
                    }
                } else if (order_list.getOrderStatus().equalsIgnoreCase("Arrived")) {
                    status.setText("COMPLETE");
                    status.setTextColor(Color.parseColor("#ffffff"));
                    status.setBackgroundResource(R.drawable.orange_background);
                    // In this mode the floating menu becomes visible only for "Arrived".
                    menuMultipleActions.setVisibility(View.VISIBLE);
                } else if (order_list.getOrderStatus().equalsIgnoreCase("pending Confirmation")
                        && Integer.parseInt(order_list.getVerified()) == 2) {

                    if (order_list.getPaymentType().equalsIgnoreCase("CREDIT")) {
                        status_change = "Pending Payment";
                    } else {
                        status_change = "Paid";
                    }
                    status.setText("CONFIRM");
                    status.setTextColor(Color.parseColor("#ffffff"));
                    status.setBackgroundResource(R.drawable.orange_background);
                } else if (order_list.getOrderStatus().equalsIgnoreCase("pending Confirmation")
                        && Integer.parseInt(order_list.getVerified()) == 1) {
                    status.setText("VERIFY");
                    status.setTextColor(Color.parseColor("#ffffff"));
                    status.setBackgroundResource(R.drawable.orange_background);
                } else if (order_list.getOrderStatus().equalsIgnoreCase("Pending payment")) {
                    // A CREDIT type gets PAY and a COD type gets COD. Any other payment type
                    // leaves the label as the layout set it.
                    if (order_list.getPaymentType().equalsIgnoreCase("CREDIT")) {
                        status.setText("PAY");
                        status.setTextColor(Color.parseColor("#ffffff"));
                        status.setBackgroundResource(R.drawable.orange_background);
                    } else if (order_list.getPaymentType().equalsIgnoreCase("COD")) {
                        status.setText("COD");
                        status.setTextColor(getResources().getColor(R.color.title));
                        status.setBackgroundColor(0);
                    }
                } else if (order_list.getOrderStatus().equalsIgnoreCase("Pending Verification")) {

                    status.setText("VERIFY");
                    status.setTextColor(Color.parseColor("#ffffff"));
                    status.setBackgroundResource(R.drawable.orange_background);
                }


                // Reads order_list at tap time, and onEvent(String) can change its status first. A
                // successful fetch in this mode installs its own listener in place of this one for
                // roles other than "Courier".
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the status_change chosen by the matching label branch above.
                        if (order_list.getOrderStatus().equalsIgnoreCase("pending Confirmation")
                                && Integer.parseInt(order_list.getVerified()) == 2) {
                            setLoginRequest();
                        } else if (order_list.getOrderStatus().equalsIgnoreCase("pending verification")
                                && Integer.parseInt(order_list.getVerified()) == 0) {
                            // For menu types other than "simple", a tap in this state does
                            // nothing.
                            if (order_list.getRestaurantMenutype().equalsIgnoreCase("simple")) {
                                setLoginRequest();
                            }
                        } else if (order_list.getOrderStatus().equalsIgnoreCase("pending verification")
                                && Integer.parseInt(order_list.getVerified()) == 1) {

                            // Reached when the label chain above showed VERIFY for "pending
                            // verification" with verified 1.
                            Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderActivity.class);
                            intent.putExtra("restaurant_id", order_list.getRestaurantId());
                            intent.putExtra("orderId", order_list.get_id());
                            intent.putExtra("verified", order_list.getVerified());
                            intent.putExtra("restaurent_image", order_list.getRestaurantImage());
                            intent.putExtra("restaurent_image1", order_list.getRestaurantImage1());
                            intent.putExtra("restaurent_image2", order_list.getRestaurantImage2());
                            intent.putExtra("restaurent_image3", order_list.getRestaurantImage3());
                            intent.putExtra("restaurent_image4", order_list.getRestaurantImage4());
                            intent.putExtra("name", order_list.getRestaurantName());
                            intent.putExtra("address", order_list.getRestaurantAddress());
                            intent.putExtra("phone", order_list.getRestaurantPhone());
                            intent.putExtra("delivery_address", order_list.getDeliveryAddress().getAddress());
                            intent.putExtra("zone", order_list.getDeliveryAddress().getZoneName());
                            intent.putExtra("restaurantMenutype", order_list.getRestaurantMenutype());
                            intent.putExtra("grantTotal", order_list.getTotal());
                            intent.putExtra("tip_type", order_list.getTipAmount());
                            intent.putExtra("discount", order_list.getDiscount());
                            intent.putExtra("processing_fee", order_list.getProcessingFee());
                            intent.putExtra("startTime", order_list.getPrefferedArivalfromtime());
                            intent.putExtra("endTime", order_list.getPrefferedArivaltotime());
                            intent.putExtra("order_item", order_list.getOrderItemses());
                            intent.putExtra("subTotal", order_list.getSubTotal());
                            intent.putExtra("address_id", order_list.getDeliveryAddress().get_id());
                            intent.putExtra("menu_img0", order_list.getMenuImage0());
                            intent.putExtra("menu_img1", order_list.getMenuImage1());
                            intent.putExtra("menu_img2", order_list.getMenuImage2());
                            intent.putExtra("menu_img3", order_list.getMenuImage3());
                            intent.putExtra("menu_img4", order_list.getMenuImage4());
                            intent.putExtra("order_status", order_list.getOrderStatus());
                            intent.putExtra("courier_name", order_list.getCourierName());
                            intent.putExtra("courier_id", order_list.getCourierId());
                            intent.putExtra("modify_date", order_list.getModifiedDate());
                            intent.putExtra("payment_status", order_list.getOrderStatus());
                            intent.putExtra("order_no", order_list.getOrderNo());
                            intent.putExtra("payment_type", order_list.getPaymentType());
                            intent.putExtra("cardprocessingFee", order_list.getCardprocessingFee());
                            intent.putExtra("delivery_fee", order_list.getAdditionalTip());
                            intent.putExtra("isAsap", order_list.getIsOrderForASAPDelivery());
                            intent.putExtra("verified_phone", order_list.getVerifiedphonenumber());
                            PreferenceConnector.getInstance(ChatDetailActivity.this).savePreferences("processing_fee_server", order_list.getProcessingFee());
                            startActivity(intent);
                            finish();

                        } else if (order_list.getOrderStatus().equalsIgnoreCase("Arrived")) {
                            // Reached for the COMPLETE label.
                            Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderActivity.class);
                            intent.putExtra("restaurant_id", order_list.getRestaurantId());
                            intent.putExtra("orderId", order_list.get_id());
                            // This branch sends the restaurant image as "restaurent_image". It does not
                            // send the numbered image extras or "verified".
                            intent.putExtra("restaurent_image", order_list.getRestaurantImage());
                            intent.putExtra("name", order_list.getRestaurantName());
                            intent.putExtra("address", order_list.getRestaurantAddress());
                            intent.putExtra("phone", order_list.getRestaurantPhone());
                            intent.putExtra("delivery_address", order_list.getDeliveryAddress().getAddress());
                            intent.putExtra("zone", order_list.getDeliveryAddress().getZoneName());
                            intent.putExtra("restaurantMenutype", order_list.getRestaurantMenutype());
                            intent.putExtra("grantTotal", order_list.getTotal());
                            intent.putExtra("tip_type", order_list.getTipAmount());
                            intent.putExtra("discount", order_list.getDiscount());
                            intent.putExtra("processing_fee", order_list.getProcessingFee());
                            intent.putExtra("startTime", order_list.getPrefferedArivalfromtime());
                            intent.putExtra("endTime", order_list.getPrefferedArivaltotime());
                            intent.putExtra("order_item", order_list.getOrderItemses());
                            intent.putExtra("subTotal", order_list.getSubTotal());
                            intent.putExtra("address_id", order_list.getDeliveryAddress().get_id());
                            intent.putExtra("menu_img0", order_list.getMenuImage0());
                            intent.putExtra("menu_img1", order_list.getMenuImage1());
                            intent.putExtra("menu_img2", order_list.getMenuImage2());
                            intent.putExtra("menu_img3", order_list.getMenuImage3());
                            intent.putExtra("menu_img4", order_list.getMenuImage4());
                            intent.putExtra("order_status", order_list.getOrderStatus());
                            intent.putExtra("courier_name", order_list.getCourierName());
                            intent.putExtra("courier_id", order_list.getCourierId());
                            intent.putExtra("modify_date", order_list.getModifiedDate());
                            intent.putExtra("payment_status", order_list.getOrderStatus());
                            intent.putExtra("cardprocessingFee", order_list.getCardprocessingFee());
                            intent.putExtra("delivery_fee", order_list.getAdditionalTip());


                            intent.putExtra("order_no", order_list.getOrderNo());
                            intent.putExtra("payment_type", order_list.getPaymentType());
                            intent.putExtra("isAsap", order_list.getIsOrderForASAPDelivery());
                            intent.putExtra("verified_phone", order_list.getVerifiedphonenumber());
                            PreferenceConnector.getInstance(ChatDetailActivity.this).savePreferences("processing_fee_server", order_list.getProcessingFee());
                            startActivity(intent);
                            finish();


                        } else if (order_list.getOrderStatus().equalsIgnoreCase("Pending payment")) {
                            // PayActivity receives the whole order_list under "CourierList".
                            Intent intent = new Intent(ChatDetailActivity.this, PayActivity.class);
                            intent.putExtra("CourierList", order_list);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            } else if (order_frag.equalsIgnoreCase("courierfrag")) {

                // Courier mode. The order comes from the serialized "orderdetail" extra, and its
                // id replaces any "order_id" extra.
                order = (CouierOrderModel.ORDER) getIntent().getSerializableExtra("orderdetail");


                order_id = order.get_id();
                total = order.getTotal();
                if (total.contains("$")) {
                    total = total.replace("$", "");
                }
                grandTotalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(total)));

                orderNumberTxtVw.setText(String.valueOf(order.getOrderNo()));
                order_num.setText(String.valueOf(order.getUserName()));

                order_number = order.getOrderNo();


                // This tip parse is outside any inner try, so a bad tip value jumps to the outer
                // catch before user_id, the payment split, the label and the listener are set.
                String tipAmoutnIs = Utils.getConvertedPrice(Double.parseDouble(order.getTipAmount()));
                tipTxtvw.setText(tipAmoutnIs);


                if (PreferenceConnector.getInstance(ChatDetailActivity.this).loadSavedPreferences("userId", "").equalsIgnoreCase(order.getUserId())) {
                    user_id = order.getCourierId();
                } else {
                    user_id = order.getUserId();
                }


                // Failures in the payment split only skip the split. The example numbers match the
                // orderfrag case: total "30" with first payment "12.5" leaves 17.5 pending.
                try {
                    if (order.getPayments().size() > 0) {
                        paid_payment.setText(Utils.getConvertedPrice(Double.parseDouble(order.getPayments().get(0).getAmount())));
                        total = order.getTotal();
                        if (total.contains("$")) {
                            total = total.replace("$", "");
                        }
                        float pending = Float.parseFloat(total) - Float.parseFloat(order.getPayments().get(0).getAmount());

                        Log.e("pending", "pending" + String.valueOf(pending));
                        pending_payment.setText(Utils.getConvertedPrice(pending));
                    } else {
                        paid_payment.setText("$ 0.00");
                        total = order.getTotal();
                        if (total.contains("$")) {
                            total = total.replace("$", "");
                        }
                        pending_payment.setText(Utils.getConvertedPrice(Double.parseDouble(total)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Courier labels. "paid" asks to notify the arrival and shows the floating menu.
                // "pending verification" with verified 0 shows PENDING CONFIRMATION for a "simple"
                // menu type and VERIFY otherwise, and other verified values keep the layout's
                // label. "pending confirmation" with verified 1 or 2 shows PENDING CONFIRMATION.
                if (order.getOrderStatus().equalsIgnoreCase("completed")) {
                    status.setText("COMPLETED");
                    chat_list.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);

                } else if (order.getOrderStatus().equalsIgnoreCase("paid")) {
                    status.setText("NOTIFY YOUR ARRIVAL");
                    status.setTextColor(Color.parseColor("#ffffff"));
                    menuMultipleActions.setVisibility(View.VISIBLE);
                    status.setBackgroundResource(R.drawable.orange_background);


                } else if (order.getOrderStatus().equalsIgnoreCase("Arrived")) {
                    status.setText("ARRIVED");
                } else if (order.getOrderStatus().equalsIgnoreCase("pending verification")) {
                    if (Integer.parseInt(order.getVerified()) == 0) {
                        if (order.getRestaurantMenutype().equalsIgnoreCase("simple")) {
                            status.setText("PENDING CONFIRMATION");
                            status.setTextColor(Color.parseColor("#6836ce"));
                            status.setBackgroundColor(Color.parseColor("#ffffff"));
                            status.setGravity(Gravity.RIGHT);
                        } else {
                            status.setText("VERIFY");
                            status.setTextColor(Color.parseColor("#ffffff"));
                            status.setBackgroundResource(R.drawable.orange_background);
                        }
                    }
                } else if (order.getOrderStatus().equalsIgnoreCase("pending confirmation")) {
                    if (Integer.parseInt(order.getVerified()) == 1) {
                        status.setText("PENDING CONFIRMATION");
                        status.setTextColor(Color.parseColor("#6836ce"));
                        status.setBackgroundColor(Color.parseColor("#ffffff"));
                        status.setGravity(Gravity.RIGHT);
                    } else if (Integer.parseInt(order.getVerified()) == 2) {
                        status.setText("PENDING CONFIRMATION");
                        status.setTextColor(Color.parseColor("#6836ce"));
                        status.setBackgroundColor(Color.parseColor("#ffffff"));
                        status.setGravity(Gravity.RIGHT);
                    }
                } else if (order.getOrderStatus().equalsIgnoreCase("pending payment")) {

                    status.setText("PENDING PAYMENT");
                    status.setTextColor(Color.parseColor("#6836ce"));
                    status.setGravity(Gravity.RIGHT);
                }

                // A "paid" tap relabels the button to USER NOTIFIED and requests the arrival
                // notice. The stored status stays "paid", so each further tap sends the request
                // again. "pending verification" with verified 0 opens the courier update screen.
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (order.getOrderStatus().equalsIgnoreCase("paid")) {
                            status.setText("USER NOTIFIED");
                            status.setTextColor(getResources().getColor(R.color.title));
                            status.setBackgroundColor(Color.parseColor("#ffffff"));
                            status.setGravity(Gravity.RIGHT);
                            GetNotifyArrival();
                        } else if (order.getOrderStatus().equalsIgnoreCase("pending verification")) {

                            // The menu type is not checked here, so a "simple" order labelled
                            // PENDING CONFIRMATION also opens the update screen when tapped.
                            if (Integer.parseInt(order.getVerified()) == 0) {
                                Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderByCourierActivity.class);
                                intent.putExtra("restaurant_id", order.getRestaurantId());
                                intent.putExtra("orderId", order.get_id());
                                intent.putExtra("verified", order.getVerified());
                                intent.putExtra("restaurent_image", order.getRestaurantImage());
                                intent.putExtra("restaurent_image1", order.getRestaurantImage1());
                                intent.putExtra("restaurent_image2", order.getRestaurantImage2());
                                intent.putExtra("restaurent_image3", order.getRestaurantImage3());
                                intent.putExtra("restaurent_image4", order.getRestaurantImage4());
                                intent.putExtra("name", order.getRestaurantName());
                                intent.putExtra("address", order.getRestaurantAddress());
                                intent.putExtra("phone", order.getRestaurantPhone());
                                intent.putExtra("delivery_address", order.getDeliveryAddress().getAddress());
                                intent.putExtra("zone", order.getDeliveryAddress().getZoneName());
                                intent.putExtra("restaurantMenutype", order.getRestaurantMenutype());
                                intent.putExtra("grantTotal", order.getTotal());
                                intent.putExtra("tip_type", order.getTipAmount());
                                intent.putExtra("discount", order.getDiscount());
                                intent.putExtra("processing_fee", order.getProcessingFee());
                                intent.putExtra("startTime", order.getPrefferedArivalfromtime());
                                intent.putExtra("endTime", order.getPrefferedArivaltotime());
                                intent.putExtra("order_item", order.getOrderItemses());
                                intent.putExtra("subTotal", order.getSubTotal());
                                intent.putExtra("address_id", order.getDeliveryAddress().get_id());
                                intent.putExtra("menu_img0", order.getMenuImage0());
                                intent.putExtra("menu_img1", order.getMenuImage1());
                                intent.putExtra("menu_img2", order.getMenuImage2());
                                intent.putExtra("menu_img3", order.getMenuImage3());
                                intent.putExtra("menu_img4", order.getMenuImage4());
                                intent.putExtra("userId", order.getUserId());
                                intent.putExtra("order_status", order.getOrderStatus());
                                intent.putExtra("courier_id", order.getCourierId());
                                intent.putExtra("username", order.getUserName());
                                intent.putExtra("modify_date", order.getModifiedDate());
                                intent.putExtra("payment_status", order.getOrderStatus());
                                intent.putExtra("order_no", order.getOrderNo());
                                intent.putExtra("payment_type", order.getPaymentType());
                                intent.putExtra("cardprocessingFee", order.getCardprocessingFee());
                                intent.putExtra("delivery_fee", order.getAdditionalTip());
                                intent.putExtra("verified_phone", order.getVerifiedphonenumber());
                                intent.putExtra("isAsap", order.getIsOrderForASAPDelivery());
                                PreferenceConnector.getInstance(ChatDetailActivity.this).savePreferences("processing_fee_server", order.getProcessingFee());
                                startActivity(intent);
                                finish();

                            }
                        }
                    }
                });
            } else {
                // In the fetch mode, the order is requested here and the screen is filled when the
                // response is handled in onEvent. The listeners set below read
                // singleOrderDetailModel at tap time. The non-courier one is replaced once a
                // successful response arrives; the courier one stays.
                getOrderList();

                // The courier listener reads singleOrderDetailModel at tap time, and onEvent never
                // replaces it. Its branches match the "courierfrag" listener: notify the arrival
                // for "paid", and open the courier update screen for "pending verification" with
                // verified 0.
                if (PreferenceConnector.getInstance(this).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier")) {


                    status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The status is compared case-insensitively, so "Paid" and "PAID" both
                            // match.
                            if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("paid")) {
                                status.setText("USER NOTIFIED");
                                status.setTextColor(getResources().getColor(R.color.title));
                                status.setBackgroundColor(Color.parseColor("#ffffff"));
                                status.setGravity(Gravity.RIGHT);
                                GetNotifyArrival();
                            } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending verification")) {

                                if (Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 0) {
                                    Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderByCourierActivity.class);
                                    intent.putExtra("restaurant_id", singleOrderDetailModel.getOrder().getRestaurantId());
                                    intent.putExtra("orderId", singleOrderDetailModel.getOrder().get_id());
                                    intent.putExtra("restaurent_image", singleOrderDetailModel.getOrder().getRestaurantImage());
                                    intent.putExtra("restaurent_image1", singleOrderDetailModel.getOrder().getRestaurantImage1());
                                    intent.putExtra("restaurent_image2", singleOrderDetailModel.getOrder().getRestaurantImage2());
                                    intent.putExtra("restaurent_image3", singleOrderDetailModel.getOrder().getRestaurantImage3());
                                    intent.putExtra("restaurent_image4", singleOrderDetailModel.getOrder().getRestaurantImage4());
                                    intent.putExtra("name", singleOrderDetailModel.getOrder().getRestaurantName());
                                    intent.putExtra("address", singleOrderDetailModel.getOrder().getRestaurantAddress());
                                    intent.putExtra("phone", singleOrderDetailModel.getOrder().getRestaurantPhone());
                                    intent.putExtra("delivery_address", singleOrderDetailModel.getOrder().getDeliveryAddress().getAddress());
                                    intent.putExtra("zone", singleOrderDetailModel.getOrder().getDeliveryAddress().getZoneName());
                                    intent.putExtra("restaurantMenutype", singleOrderDetailModel.getOrder().getRestaurantMenutype());
                                    intent.putExtra("grantTotal", singleOrderDetailModel.getOrder().getTotal());
                                    intent.putExtra("tip_type", singleOrderDetailModel.getOrder().getTipAmount());
                                    intent.putExtra("discount", singleOrderDetailModel.getOrder().getDiscount());
                                    intent.putExtra("processing_fee", singleOrderDetailModel.getOrder().getProcessingFee());
                                    intent.putExtra("startTime", singleOrderDetailModel.getOrder().getPrefferedArivalfromtime());
                                    intent.putExtra("endTime", singleOrderDetailModel.getOrder().getPrefferedArivaltotime());
                                    intent.putExtra("order_item", orderItemses);
                                    intent.putExtra("subTotal", singleOrderDetailModel.getOrder().getSubTotal());
                                    intent.putExtra("verified", singleOrderDetailModel.getOrder().getVerified());
                                    intent.putExtra("address_id", singleOrderDetailModel.getOrder().getDeliveryAddress().get_id());
                                    intent.putExtra("menu_img0", singleOrderDetailModel.getOrder().getMenuImage0());
                                    intent.putExtra("menu_img1", singleOrderDetailModel.getOrder().getMenuImage1());
                                    intent.putExtra("menu_img2", singleOrderDetailModel.getOrder().getMenuImage2());
                                    intent.putExtra("menu_img3", singleOrderDetailModel.getOrder().getMenuImage3());
                                    intent.putExtra("menu_img4", singleOrderDetailModel.getOrder().getMenuImage4());
                                    intent.putExtra("userId", singleOrderDetailModel.getOrder().getUserId());
                                    intent.putExtra("order_status", singleOrderDetailModel.getOrder().getOrderStatus());
                                    intent.putExtra("courier_id", singleOrderDetailModel.getOrder().getCourierId());
                                    intent.putExtra("username", singleOrderDetailModel.getOrder().getUserName());
                                    intent.putExtra("modify_date", singleOrderDetailModel.getOrder().getModifiedDate());
                                    intent.putExtra("payment_status", singleOrderDetailModel.getOrder().getOrderStatus());
                                    intent.putExtra("order_no", singleOrderDetailModel.getOrder().getOrderNo());
                                    intent.putExtra("delivery_fee", singleOrderDetailModel.getOrder().getAdditionalTip());
                                    intent.putExtra("cardprocessingFee", singleOrderDetailModel.getOrder().getCardprocessingFee());
                                    intent.putExtra("verified_phone", singleOrderDetailModel.getOrder().getVerifiedphonenumber());
                                    intent.putExtra("isAsap", singleOrderDetailModel.getOrder().getIsOrderForASAPDelivery());
                                    PreferenceConnector.getInstance(ChatDetailActivity.this).savePreferences("processing_fee_server", singleOrderDetailModel.getOrder().getProcessingFee());
                                    startActivity(intent);
                                    finish();

                                }
                            }
                        }
                    });

                } else {

                    // Mirrors the "orderfrag" listener but reads the fetched model. onEvent
                    // replaces it after each successful fetch for roles other than "Courier".
                    status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending Confirmation")
                                    && Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 2) {
                                setLoginRequest();
                            } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending verification")
                                    && Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 0) {
                                if (singleOrderDetailModel.getOrder().getRestaurantMenutype().equalsIgnoreCase("simple")) {
                                    setLoginRequest();
                                }
                            } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending verification")
                                    && Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 1) {

                                Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderActivity.class);
                                intent.putExtra("restaurant_id", singleOrderDetailModel.getOrder().getRestaurantId());
                                intent.putExtra("orderId", singleOrderDetailModel.getOrder().get_id());
                                intent.putExtra("restaurent_image", singleOrderDetailModel.getOrder().getRestaurantImage());
                                intent.putExtra("restaurent_image1", singleOrderDetailModel.getOrder().getRestaurantImage1());
                                intent.putExtra("restaurent_image2", singleOrderDetailModel.getOrder().getRestaurantImage2());
                                intent.putExtra("restaurent_image3", singleOrderDetailModel.getOrder().getRestaurantImage3());
                                intent.putExtra("restaurent_image4", singleOrderDetailModel.getOrder().getRestaurantImage4());
                                intent.putExtra("name", singleOrderDetailModel.getOrder().getRestaurantName());
                                intent.putExtra("address", singleOrderDetailModel.getOrder().getRestaurantAddress());
                                intent.putExtra("phone", singleOrderDetailModel.getOrder().getRestaurantPhone());
                                intent.putExtra("delivery_address", singleOrderDetailModel.getOrder().getDeliveryAddress().getAddress());
                                intent.putExtra("zone", singleOrderDetailModel.getOrder().getDeliveryAddress().getZoneName());
                                intent.putExtra("restaurantMenutype", singleOrderDetailModel.getOrder().getRestaurantMenutype());
                                intent.putExtra("grantTotal", singleOrderDetailModel.getOrder().getTotal());
                                intent.putExtra("tip_type", singleOrderDetailModel.getOrder().getTipAmount());
                                intent.putExtra("discount", singleOrderDetailModel.getOrder().getDiscount());
                                intent.putExtra("processing_fee", singleOrderDetailModel.getOrder().getProcessingFee());
                                intent.putExtra("startTime", singleOrderDetailModel.getOrder().getPrefferedArivalfromtime());
                                intent.putExtra("endTime", singleOrderDetailModel.getOrder().getPrefferedArivaltotime());
                                intent.putExtra("order_item", orderItemuser);
                                intent.putExtra("verified", singleOrderDetailModel.getOrder().getVerified());
                                intent.putExtra("subTotal", singleOrderDetailModel.getOrder().getSubTotal());
                                intent.putExtra("address_id", singleOrderDetailModel.getOrder().getDeliveryAddress().get_id());
                                intent.putExtra("menu_img0", singleOrderDetailModel.getOrder().getMenuImage0());
                                intent.putExtra("menu_img1", singleOrderDetailModel.getOrder().getMenuImage1());
                                intent.putExtra("menu_img2", singleOrderDetailModel.getOrder().getMenuImage2());
                                intent.putExtra("menu_img3", singleOrderDetailModel.getOrder().getMenuImage3());
                                intent.putExtra("menu_img4", singleOrderDetailModel.getOrder().getMenuImage4());
                                intent.putExtra("userId", singleOrderDetailModel.getOrder().getUserId());
                                intent.putExtra("order_status", singleOrderDetailModel.getOrder().getOrderStatus());
                                intent.putExtra("courier_id", singleOrderDetailModel.getOrder().getCourierId());
                                intent.putExtra("courier_name", singleOrderDetailModel.getOrder().getCourierName());
                                intent.putExtra("username", singleOrderDetailModel.getOrder().getUserName());
                                intent.putExtra("modify_date", singleOrderDetailModel.getOrder().getModifiedDate());
                                intent.putExtra("payment_status", singleOrderDetailModel.getOrder().getOrderStatus());
                                intent.putExtra("order_no", singleOrderDetailModel.getOrder().getOrderNo());
                                intent.putExtra("delivery_fee", singleOrderDetailModel.getOrder().getAdditionalTip());
                                intent.putExtra("cardprocessingFee", singleOrderDetailModel.getOrder().getCardprocessingFee());
                                // payment_type is read from the first payment. With no payments,
                                // get(0) throws, the catch skips both payment_type and the fee
                                // preference, and the screen still starts.
                                try {
                                    intent.putExtra("payment_type", singleOrderDetailModel.getOrder().getPayments().get(0).getPaymentType());
                                    PreferenceConnector.getInstance(ChatDetailActivity.this).savePreferences("processing_fee_server", singleOrderDetailModel.getOrder().getProcessingFee());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                                finish();
                            } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Arrived")) {
                                Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderActivity.class);
                                intent.putExtra("restaurant_id", singleOrderDetailModel.getOrder().getRestaurantId());
                                intent.putExtra("orderId", singleOrderDetailModel.getOrder().get_id());
                                intent.putExtra("restaurent_image", singleOrderDetailModel.getOrder().getRestaurantImage());
                                intent.putExtra("name", singleOrderDetailModel.getOrder().getRestaurantName());
                                intent.putExtra("address", singleOrderDetailModel.getOrder().getRestaurantAddress());
                                intent.putExtra("phone", singleOrderDetailModel.getOrder().getRestaurantPhone());
                                intent.putExtra("delivery_address", singleOrderDetailModel.getOrder().getDeliveryAddress().getAddress());
                                intent.putExtra("zone", singleOrderDetailModel.getOrder().getDeliveryAddress().getZoneName());
                                intent.putExtra("restaurantMenutype", singleOrderDetailModel.getOrder().getRestaurantMenutype());
                                intent.putExtra("grantTotal", singleOrderDetailModel.getOrder().getTotal());
                                intent.putExtra("tip_type", singleOrderDetailModel.getOrder().getTipAmount());
                                intent.putExtra("discount", singleOrderDetailModel.getOrder().getDiscount());
                                intent.putExtra("processing_fee", singleOrderDetailModel.getOrder().getProcessingFee());
                                intent.putExtra("startTime", singleOrderDetailModel.getOrder().getPrefferedArivalfromtime());
                                intent.putExtra("endTime", singleOrderDetailModel.getOrder().getPrefferedArivaltotime());
                                intent.putExtra("order_item", orderItemuser);
                                intent.putExtra("subTotal", singleOrderDetailModel.getOrder().getSubTotal());
                                intent.putExtra("address_id", singleOrderDetailModel.getOrder().getDeliveryAddress().get_id());
                                intent.putExtra("menu_img0", singleOrderDetailModel.getOrder().getMenuImage0());
                                intent.putExtra("menu_img1", singleOrderDetailModel.getOrder().getMenuImage1());
                                intent.putExtra("menu_img2", singleOrderDetailModel.getOrder().getMenuImage2());
                                intent.putExtra("menu_img3", singleOrderDetailModel.getOrder().getMenuImage3());
                                intent.putExtra("menu_img4", singleOrderDetailModel.getOrder().getMenuImage4());
                                intent.putExtra("order_status", singleOrderDetailModel.getOrder().getOrderStatus());
                                intent.putExtra("courier_name", singleOrderDetailModel.getOrder().getCourierName());
                                intent.putExtra("courier_id", singleOrderDetailModel.getOrder().getCourierId());
                                intent.putExtra("modify_date", singleOrderDetailModel.getOrder().getModifiedDate());
                                intent.putExtra("payment_status", singleOrderDetailModel.getOrder().getOrderStatus());
                                intent.putExtra("order_no", singleOrderDetailModel.getOrder().getOrderNo());
                                intent.putExtra("delivery_fee", singleOrderDetailModel.getOrder().getAdditionalTip());
                                intent.putExtra("cardprocessingFee", singleOrderDetailModel.getOrder().getCardprocessingFee());
                                try {
                                    intent.putExtra("payment_type", singleOrderDetailModel.getOrder().getPayments().get(0).getPaymentType());
                                    PreferenceConnector.getInstance(ChatDetailActivity.this).savePreferences("processing_fee_server", singleOrderDetailModel.getOrder().getProcessingFee());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                                finish();


                            } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Pending payment")) {
                                // PayActivity receives a minimal OrderListModel.Order holding only
                                // the total, amount, tip, order number, courier id and id, plus
                                // "push" set to "pushend". The inner class is created through its
                                // outer instance.
                                OrderListModel orderListModel = new OrderListModel();
                                OrderListModel.Order order = orderListModel.new Order();
                                order.setTotal(singleOrderDetailModel.getOrder().getTotal());
                                order.setAmount(singleOrderDetailModel.getOrder().getAmount());
                                order.setTipAmount(singleOrderDetailModel.getOrder().getTipAmount());
                                order.setOrderNo(singleOrderDetailModel.getOrder().getOrderNo());
                                order.setCourierId(singleOrderDetailModel.getOrder().getCourierId());
                                order.set_id(singleOrderDetailModel.getOrder().get_id());
                                Intent intent = new Intent(ChatDetailActivity.this, PayActivity.class);
                                intent.putExtra("push", "pushend");
                                intent.putExtra("CourierList", order);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Chat setup runs in every mode, after the mode block, even when that block threw.
        mChats = new ArrayList<>();
        mId = PreferenceConnector.getInstance(ChatDetailActivity.this).loadSavedPreferences("userId", "");

        // Setup our view and list adapter
        chat_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatAdapter(mChats, mId);
        chat_list.setAdapter(mAdapter);

        // The legacy Firebase client needs setAndroidContext before any Firebase reference is
        // created.
        Firebase.setAndroidContext(this);
        // Messages live under the order's id, so every screen opened with the same order_id reads
        // and writes the same thread.
        mFirebaseRef = new Firebase(URLs.FIREBASE_URL).child(order_id);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed. Whitespace-only input pushes nothing, but the box is still
                // cleared below.
                String message = messageEdtTxt.getText().toString().trim();

                if (!message.isEmpty()) {
                    // push() adds a child under a generated key. The Chat holds getInput()'s JSON
                    // text and mId, and onChildAdded parses that JSON back. Sent messages are not
                    // added to mChats here; they appear when onChildAdded reports them.
                    mFirebaseRef.push().setValue(new Chat(getInput(), mId));

                    // getNotimessage reads messageEdtTxt while this request is built, just as
                    // getInput did on the line above. Both reads must happen before the box is
                    // cleared. The notification body uses the untrimmed text.
                    getMessageNoti();


                }
                // Clearing must come after both reads above, or the pushed message and the
                // notification would carry empty text.
                messageEdtTxt.setText("");
            }
        });

        // Append each added chat message to the list and scroll to it
        mChildEventListener = mFirebaseRef.addChildEventListener(new ChildEventListener() {
            // Fires once for each child already stored when the listener attaches and then for
            // each new one, so opening the screen loads the history. The stored message field is
            // JSON text that Gson turns into a ChatModel, and entries that fail to parse are
            // skipped by the catch.
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                if (dataSnapshot != null) {
                    if (dataSnapshot.getValue() != null) {
                        try {
                            Chat model = dataSnapshot.getValue(Chat.class);
                            ChatModel chatModel = Utils.getGsonObject().fromJson(model.getMessage(), ChatModel.class);
                            mChats.add(chatModel);
                            // Scrolls to the new last index, size - 1, and then reports the insert
                            // at that same index.
                            chat_list.scrollToPosition(mChats.size() - 1);
                            mAdapter.notifyItemInserted(mChats.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            // Changes, removals, moves and cancellation are ignored, so an entry edited or deleted
            // in Firebase stays as first shown.
            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChild) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChild) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // heightDiff is the root height minus the content height. With root 1920
                        // and content 1200 it is 720, so the summary hides; with 150 it shows. Any
                        // value from 251 to 279 passes both tests, so the summary is hidden and
                        // then shown again, ending visible.
                        int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
                        Log.e("MyActivity", "heightDiff -- " + heightDiff);
                        if (heightDiff > 250) { // a large difference probably means the keyboard is shown
                            Log.e("MyActivity", "keyboard opened");
                            full_lay.setVisibility(View.GONE);
                        }
                        if (heightDiff < 280) {
                            Log.e("MyActivity", "keyboard closed");
                            full_lay.setVisibility(View.VISIBLE);

                        }
                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means the onEvent handlers receive
        // only posts made while this screen is resumed. A fetch reply posted while it is paused
        // never reaches them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops the listener from adding to mChats after the screen is gone.
        if (mFirebaseRef != null && mChildEventListener != null) {
            mFirebaseRef.removeEventListener(mChildEventListener);
        }
    }

    private void setLoginRequest() {
        // Posts {"status": status_change} to ORDER_STATUS_CHANGE + order_id with the tag
        // "order_status_api". status_change is whatever the last CONFIRM label branch set, or null
        // if none ran.
        PostWebservice changeorder_status = new PostWebservice(URLs.ORDER_STATUS_CHANGE + order_id, getInputJson(), this, "order_status_api", getString(R.string.change_orderstatus));
        ApplicationController.getInstance().addToRequestQueue(changeorder_status.getStringRequest(), "order_status_api");


    }

    /**
     * Returns null instead of a map if building it throws.
     */
    private Map<String, String> getInputJson() {
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            map.put("status", status_change);
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    private void getVerify() {
        // Posts to VERIFIED_ORDER with the tag "verified_order_api". The body is built by
        // getInputJsonver.
        PostWebservice changeorder_status = new PostWebservice(URLs.VERIFIED_ORDER, getInputJsonver(), this, "verified_order_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(changeorder_status.getStringRequest(), "verified_order_api");


    }

    /**
     * Sends orderId, the stored userId as verifiedBy, the raw "choose" value as verifyType, and
     * verify_type ("1" or "2") as verifiedValue.
     */
    private Map<String, String> getInputJsonver() {
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            map.put("orderId", order_id);
            map.put("verifiedBy", PreferenceConnector.getInstance(ChatDetailActivity.this).loadSavedPreferences("userId", ""));
            map.put("verifyType", PreferenceConnector.getInstance(ChatDetailActivity.this).loadSavedPreferences("choose", ""));
            map.put("verifiedValue", verify_type);
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * server call for the single order details
     */
    private void getOrderList() {
        // Requests SINGLE_ORDER_DETAIL + order_id under the tag "single_order_api". order_id comes
        // from the extra in the fetch mode and from the passed model's id in the other two modes.
        GetWebService getOrderList = new GetWebService(URLs.SINGLE_ORDER_DETAIL + order_id, this, "single_order_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getOrderList.getStringRequest(), "single_order_api");
    }

    private void GetNotifyArrival() {
        // Requests ARRIVE_ORDER + order_id under the tag "Arrived_Order_Api". Callers change the
        // button label before sending, without waiting for the reply.
        GetWebService getWebService = new GetWebService(URLs.ARRIVE_ORDER + order_id, this, "Arrived_Order_Api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "Arrived_Order_Api");
    }

    private void getMessageNoti() {
        // The map is built by getNotimessage at construction time, so it holds the message text
        // from the moment of the send tap.
        PostWebservice changeorder_status = new PostWebservice(URLs.SEND_PUSHNOTIFICATION, getNotimessage(), this, "send_pushnotification_api", getString(R.string.loading), false);
        ApplicationController.getInstance().addToRequestQueue(changeorder_status.getStringRequest(), "send_pushnotification_api");


    }

    /**
     * The body is "Order No: " + order_number + a newline + the raw input. With order number
     * "1042" and the text "At the door", it becomes "Order No: 1042\nAt the door". A null
     * order_number appears as "null", because Java string concatenation turns null into that text.
     */
    private Map<String, String> getNotimessage() {
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            map.put("message", "Order No: " + order_number + "\n" + messageEdtTxt.getText().toString());
            map.put("userId", user_id);
            map.put("pushType", "chatnotify");

            JSONObject jsonObject = new JSONObject();
            // pushParameters carries a JSON string with orderId and orderNo, built alongside the
            // message text.
            jsonObject.put("orderId", order_id);
            jsonObject.put("orderNo", order_number);
            map.put("pushParameters", jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * This handles a fetched order and acts only when the status is "success"; any other status
     * leaves the screen unchanged. On success it keeps the model, rebuilds the item list for the
     * current role and relabels the status button. For roles other than "Courier", it then
     * installs the click handler that replaces any handler set in onCreate.
     */
    public void onEvent(SingleOrderDetailModel singleOrderDetailModel) {
        if (singleOrderDetailModel.getStatus().equalsIgnoreCase("success")) {

            this.singleOrderDetailModel = singleOrderDetailModel;
            // Setting order_number and user_id here makes later sends address the notification
            // correctly in the fetch mode.
            order_number = singleOrderDetailModel.getOrder().getOrderNo();
            if (PreferenceConnector.getInstance(ChatDetailActivity.this).loadSavedPreferences("userId", "").equalsIgnoreCase(singleOrderDetailModel.getOrder().getUserId())) {
                user_id = singleOrderDetailModel.getOrder().getCourierId();
            } else {
                user_id = singleOrderDetailModel.getOrder().getUserId();
            }

            // The total is parsed as it arrives; no "$" is stripped here, unlike in the
            // passed-model modes.
            grandTotalTxtVw.setText(Utils.getConvertedPrice(Double.parseDouble(singleOrderDetailModel.getOrder().getTotal())));
            orderNumberTxtVw.setText(String.valueOf(singleOrderDetailModel.getOrder().getOrderNo()));
            String tipAmoutnIs = Utils.getConvertedPrice(Double.parseDouble(singleOrderDetailModel.getOrder().getTipAmount()));
            tipTxtvw.setText(tipAmoutnIs);

            // The raw server status is shown first. The role branches below overwrite it, and a
            // status that matches no branch keeps this raw text.
            status.setText(singleOrderDetailModel.getOrder().getOrderStatus());


            // Only the exact value "User", compared case-insensitively, takes this branch;
            // "Courier" and every other value take the else branch.
            if (PreferenceConnector.getInstance(ChatDetailActivity.this).loadSavedPreferences("choose", "").equalsIgnoreCase("User")) {
                order_num.setText(String.valueOf(singleOrderDetailModel.getOrder().getCourierName()));
                orderItemuser = new ArrayList<OrderListModel.Order.OrderItems>();
                // Copies item id, name, quantity and unit price into fresh OrderListModel item
                // objects. Each needs a new outer Order instance because inner classes are created
                // through an enclosing instance.
                for (int i = 0; i < singleOrderDetailModel.getOrder().getOrderItemses().size(); i++) {
                    OrderListModel orderListModel = new OrderListModel();
                    OrderListModel.Order order = orderListModel.new Order();
                    OrderListModel.Order.OrderItems orderItems = order.new OrderItems();
                    orderItems.setItemId(singleOrderDetailModel.getOrder().getOrderItemses().get(i).getItemId());
                    orderItems.setItemName(singleOrderDetailModel.getOrder().getOrderItemses().get(i).getItemName());
                    orderItems.setQuantity(singleOrderDetailModel.getOrder().getOrderItemses().get(i).getQuantity());
                    orderItems.setUnitPrice(singleOrderDetailModel.getOrder().getOrderItemses().get(i).getUnitPrice());
                    orderItemuser.add(orderItems);
                }

                // For the "User" branch, "paid" shows PAID and reveals the floating menu.
                if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("paid")) {
                    status.setText("PAID");
                    status.setTextColor(getResources().getColor(R.color.title));
                    status.setBackgroundColor(0);
                    menuMultipleActions.setVisibility(View.VISIBLE);

                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending verification")
                        && Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 1) {
                    status.setText("VERIFY");
                    status.setTextColor(Color.parseColor("#ffffff"));
                    status.setBackgroundResource(R.drawable.orange_background);
                    status.setGravity(Gravity.RIGHT);
                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending Confirmation")
                        && Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 2) {
                    // As in the "orderfrag" mode, CONFIRM sets status_change from the payment
                    // type, so the listener below can post it.
                    if (singleOrderDetailModel.getOrder().getPaymentType().equalsIgnoreCase("CREDIT")) {
                        status_change = "Pending Payment";
                    } else {
                        status_change = "Paid";
                    }
                    status.setText("CONFIRM");
                    status.setTextColor(Color.parseColor("#ffffff"));
                    status.setBackgroundResource(R.drawable.orange_background);
                    status.setGravity(Gravity.RIGHT);

                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending verification")
                        && Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 0) {
                    if (singleOrderDetailModel.getOrder().getRestaurantMenutype().equalsIgnoreCase("simple")) {
                        if (singleOrderDetailModel.getOrder().getPaymentType().equalsIgnoreCase("CREDIT")) {
                            status_change = "Pending Payment";
                        } else {
                            status_change = "Paid";
                        }
                        status.setText("CONFIRM");
                        status.setTextColor(Color.parseColor("#ffffff"));
                        status.setBackgroundResource(R.drawable.orange_background);

                    } else {
                        status.setText("PENDING CONFIRMATION");
                        status.setTextColor(Color.parseColor("#6836ce"));
                        status.setBackgroundColor(Color.parseColor("#ffffff"));
                        status.setGravity(Gravity.RIGHT);
                    }

                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Arrived")) {
                    status.setText("COMPLETE");
                    status.setTextColor(Color.parseColor("#ffffff"));
                    status.setBackgroundResource(R.drawable.orange_background);

                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Completed")) {
                    status.setText("COMPLETED");
                    chat_list.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);

                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Pending payment")) {

                    // "credit" gets an orange Pay button. Any other type shows COD in white
                    // without changing the background.
                    if (singleOrderDetailModel.getOrder().getPaymentType().equalsIgnoreCase("credit")) {
                        status.setText("Pay");
                        status.setTextColor(Color.parseColor("#ffffff"));
                        status.setBackgroundResource(R.drawable.orange_background);
                    } else {
                        status.setText("COD");
                        status.setTextColor(Color.parseColor("#ffffff"));

                    }

                }

                // With no payments, paid shows "$ 0" and pending shows the full total. Otherwise,
                // total "40" with a first payment of "25" leaves 15 pending.
                if (singleOrderDetailModel.getOrder().getPayments().isEmpty()) {
                    paid_payment.setText("$ 0");
                    pending_payment.setText(Utils.getConvertedPrice(Double.parseDouble(singleOrderDetailModel.getOrder().getTotal())));
                } else {
                    paid_payment.setText(Utils.getConvertedPrice(Double.parseDouble(singleOrderDetailModel.getOrder().getPayments().get(0).getAmount())));
                    float pending = Float.parseFloat(singleOrderDetailModel.getOrder().getTotal()) -
                            Float.parseFloat(singleOrderDetailModel.getOrder().getPayments().get(0).getAmount());
                    pending_payment.setText(Utils.getConvertedPrice(pending));
                }

            } else {

                order_num.setText(String.valueOf(singleOrderDetailModel.getOrder().getUserName()));
                // Replaces the list each time, so a refresh does not append duplicate items.
                orderItemses = new ArrayList<CouierOrderModel.ORDER.OrderItems>();
                for (int i = 0; i < singleOrderDetailModel.getOrder().getOrderItemses().size(); i++) {
                    CouierOrderModel couierOrderModel = new CouierOrderModel();
                    CouierOrderModel.ORDER order = couierOrderModel.new ORDER();
                    CouierOrderModel.ORDER.OrderItems orderItems = order.new OrderItems();
                    orderItems.setItemId(singleOrderDetailModel.getOrder().getOrderItemses().get(i).getItemId());
                    orderItems.setItemName(singleOrderDetailModel.getOrder().getOrderItemses().get(i).getItemName());
                    orderItems.setQuantity(singleOrderDetailModel.getOrder().getOrderItemses().get(i).getQuantity());
                    orderItems.setUnitPrice(singleOrderDetailModel.getOrder().getOrderItemses().get(i).getUnitPrice());
                    orderItemses.add(orderItems);
                }


                // Same courier labels as the "courierfrag" mode, read from the fetched model.
                if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("paid")) {
                    status.setText("NOTIFY YOUR ARRIVAL");
                    status.setTextColor(Color.parseColor("#ffffff"));
                    menuMultipleActions.setVisibility(View.VISIBLE);
                    status.setBackgroundResource(R.drawable.orange_background);

                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending verification")) {
                    if (Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 0) {
                        if (singleOrderDetailModel.getOrder().getRestaurantMenutype().equalsIgnoreCase("simple")) {
                            status.setText("PENDING CONFIRMATION");
                            status.setTextColor(Color.parseColor("#6836ce"));
                            status.setBackgroundColor(Color.parseColor("#ffffff"));
                            status.setGravity(Gravity.RIGHT);

                        } else {
                            status.setText("VERIFY");
                            status.setTextColor(Color.parseColor("#ffffff"));
                            status.setBackgroundResource(R.drawable.orange_background);
                            status.setGravity(Gravity.RIGHT);

                        }
                    }


                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending Confirmation")) {
                    if (Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 1) {
                        status.setText("PENDING CONFIRMATION");
                        status.setTextColor(Color.parseColor("#6836ce"));
                        status.setBackgroundColor(Color.parseColor("#ffffff"));
                        status.setGravity(Gravity.RIGHT);
                    } else if (Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 2) {
                        status.setText("PENDING CONFIRMATION");
                        status.setTextColor(Color.parseColor("#6836ce"));
                        status.setBackgroundColor(Color.parseColor("#ffffff"));
                        status.setGravity(Gravity.RIGHT);
                    }

                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Arrived")) {
                    status.setText("ARRIVED");


                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Completed")) {
                    status.setText("COMPLETED");
                    chat_list.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);

                } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Pending payment")) {
                    status.setText("PENDING PAYMENT");
                    status.setTextColor(Color.parseColor("#6836ce"));
                    status.setGravity(Gravity.RIGHT);

                }

                // Same split as the "User" branch, using the first payment only.
                if (singleOrderDetailModel.getOrder().getPayments().isEmpty()) {
                    paid_payment.setText("$ 0");
                    pending_payment.setText(Utils.getConvertedPrice(Double.parseDouble(singleOrderDetailModel.getOrder().getTotal())));
                } else {
                    paid_payment.setText(Utils.getConvertedPrice(Double.parseDouble(singleOrderDetailModel.getOrder().getPayments().get(0).getAmount())));
                    float pending = Float.parseFloat(singleOrderDetailModel.getOrder().getTotal()) -
                            Float.parseFloat(singleOrderDetailModel.getOrder().getPayments().get(0).getAmount());
                    Log.e("pending", "pending" + String.valueOf(pending));
                    pending_payment.setText(Utils.getConvertedPrice(pending));

                }

            }


            // A View keeps one click listener, so for roles other than "Courier" this replaces the
            // listener set in onCreate; the courier listener from onCreate stays. The order status
            // and the verified flag are read at tap time, and the branches are tried from top to
            // bottom. The "&&" tests parse verified only when the status text matches.
            if (!PreferenceConnector.getInstance(ChatDetailActivity.this).loadSavedPreferences("choose", "").equalsIgnoreCase("Courier"))
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "pending Confirmation" with verified 2 and "pending verification" with
                    // verified 0 and a "simple" menu type both post the status_change that the
                    // label chain above just chose.
                    if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending Confirmation")
                            && Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 2) {
                        setLoginRequest();
                    } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending verification")
                            && Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 0) {
                        if (singleOrderDetailModel.getOrder().getRestaurantMenutype().equalsIgnoreCase("simple")) {
                            setLoginRequest();
                        }
                    } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("pending verification")
                            && Integer.parseInt(singleOrderDetailModel.getOrder().getVerified()) == 1) {

                        Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderActivity.class);
                        intent.putExtra("restaurant_id", singleOrderDetailModel.getOrder().getRestaurantId());
                        intent.putExtra("orderId", singleOrderDetailModel.getOrder().get_id());
                        intent.putExtra("restaurent_image", singleOrderDetailModel.getOrder().getRestaurantImage());
                        intent.putExtra("restaurent_image1", singleOrderDetailModel.getOrder().getRestaurantImage1());
                        intent.putExtra("restaurent_image2", singleOrderDetailModel.getOrder().getRestaurantImage2());
                        intent.putExtra("restaurent_image3", singleOrderDetailModel.getOrder().getRestaurantImage3());
                        intent.putExtra("restaurent_image4", singleOrderDetailModel.getOrder().getRestaurantImage4());
                        intent.putExtra("name", singleOrderDetailModel.getOrder().getRestaurantName());
                        intent.putExtra("address", singleOrderDetailModel.getOrder().getRestaurantAddress());
                        intent.putExtra("phone", singleOrderDetailModel.getOrder().getRestaurantPhone());
                        intent.putExtra("delivery_address", singleOrderDetailModel.getOrder().getDeliveryAddress().getAddress());
                        intent.putExtra("zone", singleOrderDetailModel.getOrder().getDeliveryAddress().getZoneName());
                        intent.putExtra("restaurantMenutype", singleOrderDetailModel.getOrder().getRestaurantMenutype());
                        intent.putExtra("grantTotal", singleOrderDetailModel.getOrder().getTotal());
                        intent.putExtra("tip_type", singleOrderDetailModel.getOrder().getTipAmount());
                        intent.putExtra("discount", singleOrderDetailModel.getOrder().getDiscount());
                        intent.putExtra("processing_fee", singleOrderDetailModel.getOrder().getProcessingFee());
                        intent.putExtra("startTime", singleOrderDetailModel.getOrder().getPrefferedArivalfromtime());
                        intent.putExtra("endTime", singleOrderDetailModel.getOrder().getPrefferedArivaltotime());
                        intent.putExtra("order_item", orderItemuser);
                        intent.putExtra("verified", singleOrderDetailModel.getOrder().getVerified());
                        intent.putExtra("subTotal", singleOrderDetailModel.getOrder().getSubTotal());
                        intent.putExtra("address_id", singleOrderDetailModel.getOrder().getDeliveryAddress().get_id());
                        intent.putExtra("menu_img0", singleOrderDetailModel.getOrder().getMenuImage0());
                        intent.putExtra("menu_img1", singleOrderDetailModel.getOrder().getMenuImage1());
                        intent.putExtra("menu_img2", singleOrderDetailModel.getOrder().getMenuImage2());
                        intent.putExtra("menu_img3", singleOrderDetailModel.getOrder().getMenuImage3());
                        intent.putExtra("menu_img4", singleOrderDetailModel.getOrder().getMenuImage4());
                        intent.putExtra("userId", singleOrderDetailModel.getOrder().getUserId());
                        intent.putExtra("order_status", singleOrderDetailModel.getOrder().getOrderStatus());
                        intent.putExtra("courier_id", singleOrderDetailModel.getOrder().getCourierId());
                        intent.putExtra("courier_name", singleOrderDetailModel.getOrder().getCourierName());
                        intent.putExtra("username", singleOrderDetailModel.getOrder().getUserName());
                        intent.putExtra("modify_date", singleOrderDetailModel.getOrder().getModifiedDate());
                        intent.putExtra("payment_status", singleOrderDetailModel.getOrder().getOrderStatus());
                        intent.putExtra("order_no", singleOrderDetailModel.getOrder().getOrderNo());
                        intent.putExtra("delivery_fee", singleOrderDetailModel.getOrder().getAdditionalTip());
                        intent.putExtra("cardprocessingFee", singleOrderDetailModel.getOrder().getCardprocessingFee());
                        // payment_type is read from the order itself here, not from its first
                        // payment as in the onCreate fetch-mode listener.
                        try {
                            intent.putExtra("payment_type", singleOrderDetailModel.getOrder().getPaymentType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                        finish();

                    } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Arrived")) {
                        // As in the "orderfrag" mode, this branch sends the unnumbered restaurant
                        // image and no "verified" extra.
                        Intent intent = new Intent(ChatDetailActivity.this, UpdateOrderActivity.class);
                        intent.putExtra("restaurant_id", singleOrderDetailModel.getOrder().getRestaurantId());
                        intent.putExtra("orderId", singleOrderDetailModel.getOrder().get_id());
                        intent.putExtra("restaurent_image", singleOrderDetailModel.getOrder().getRestaurantImage());
                        intent.putExtra("name", singleOrderDetailModel.getOrder().getRestaurantName());
                        intent.putExtra("address", singleOrderDetailModel.getOrder().getRestaurantAddress());
                        intent.putExtra("phone", singleOrderDetailModel.getOrder().getRestaurantPhone());
                        intent.putExtra("delivery_address", singleOrderDetailModel.getOrder().getDeliveryAddress().getAddress());
                        intent.putExtra("zone", singleOrderDetailModel.getOrder().getDeliveryAddress().getZoneName());
                        intent.putExtra("restaurantMenutype", singleOrderDetailModel.getOrder().getRestaurantMenutype());
                        intent.putExtra("grantTotal", singleOrderDetailModel.getOrder().getTotal());
                        intent.putExtra("tip_type", singleOrderDetailModel.getOrder().getTipAmount());
                        intent.putExtra("discount", singleOrderDetailModel.getOrder().getDiscount());
                        intent.putExtra("processing_fee", singleOrderDetailModel.getOrder().getProcessingFee());
                        intent.putExtra("startTime", singleOrderDetailModel.getOrder().getPrefferedArivalfromtime());
                        intent.putExtra("endTime", singleOrderDetailModel.getOrder().getPrefferedArivaltotime());
                        intent.putExtra("order_item", orderItemuser);
                        intent.putExtra("subTotal", singleOrderDetailModel.getOrder().getSubTotal());
                        intent.putExtra("address_id", singleOrderDetailModel.getOrder().getDeliveryAddress().get_id());
                        intent.putExtra("menu_img0", singleOrderDetailModel.getOrder().getMenuImage0());
                        intent.putExtra("menu_img1", singleOrderDetailModel.getOrder().getMenuImage1());
                        intent.putExtra("menu_img2", singleOrderDetailModel.getOrder().getMenuImage2());
                        intent.putExtra("menu_img3", singleOrderDetailModel.getOrder().getMenuImage3());
                        intent.putExtra("menu_img4", singleOrderDetailModel.getOrder().getMenuImage4());
                        intent.putExtra("order_status", singleOrderDetailModel.getOrder().getOrderStatus());
                        intent.putExtra("courier_name", singleOrderDetailModel.getOrder().getCourierName());
                        intent.putExtra("courier_id", singleOrderDetailModel.getOrder().getCourierId());
                        intent.putExtra("modify_date", singleOrderDetailModel.getOrder().getModifiedDate());
                        intent.putExtra("payment_status", singleOrderDetailModel.getOrder().getOrderStatus());
                        intent.putExtra("order_no", singleOrderDetailModel.getOrder().getOrderNo());
                        intent.putExtra("payment_type", singleOrderDetailModel.getOrder().getPaymentType());
                        intent.putExtra("cardprocessingFee", singleOrderDetailModel.getOrder().getCardprocessingFee());
                        intent.putExtra("delivery_fee", singleOrderDetailModel.getOrder().getAdditionalTip());
                        startActivity(intent);
                        finish();


                    } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Pending payment")) {


                        // Same minimal order for PayActivity as in the onCreate fetch-mode
                        // listener.
                        OrderListModel orderListModel = new OrderListModel();
                        OrderListModel.Order order = orderListModel.new Order();
                        order.setTotal(singleOrderDetailModel.getOrder().getTotal());
                        order.setAmount(singleOrderDetailModel.getOrder().getAmount());
                        order.setTipAmount(singleOrderDetailModel.getOrder().getTipAmount());
                        order.setOrderNo(singleOrderDetailModel.getOrder().getOrderNo());
                        order.setCourierId(singleOrderDetailModel.getOrder().getCourierId());
                        order.set_id(singleOrderDetailModel.getOrder().get_id());
                        Intent intent = new Intent(ChatDetailActivity.this, PayActivity.class);
                        intent.putExtra("push", "pushend");
                        intent.putExtra("CourierList", order);
                        startActivity(intent);
                        finish();
                    } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("paid")) {
                        status.setText("USER NOTIFIED");
                        status.setTextColor(getResources().getColor(R.color.title));
                        status.setBackgroundColor(Color.parseColor("#ffffff"));
                        status.setGravity(Gravity.RIGHT);
                        GetNotifyArrival();

                    } else if (singleOrderDetailModel.getOrder().getOrderStatus().equalsIgnoreCase("Pending payment")) {
                        Intent intent = new Intent(ChatDetailActivity.this, PayActivity.class);
                        intent.putExtra("CourierList", order_list);
                        startActivity(intent);
                        finish();
                    }
                }
            });


        }
    }

    /**
     * Runs for any String posted on the bus while this screen is resumed. It shows a success
     * dialog and sets a COD label first, then updates the stored status so the next tap follows
     * it. For example, a "credit" order moves to "pending payment" and relabels as Pay, so a later
     * tap opens PayActivity.
     */
    public void onEvent(String msg) {
        Utils.showSuccessErrorMessage(getString(R.string.success), getString(R.string.order_confirmed),
                getString(R.string.ok), this);

        status.setText("COD");
        status.setTextColor(getResources().getColor(R.color.title));
        status.setBackgroundColor(0);

        // An empty order_frag marks the fetch mode, where the fetched model holds the order. In
        // the other modes order_list is updated instead.
        if (order_frag.equalsIgnoreCase("")) {
            // "credit" becomes "pending payment", and any other type becomes "Paid";
            // equalsIgnoreCase makes the capital P irrelevant to the listeners.
            singleOrderDetailModel.getOrder().setOrderStatus(singleOrderDetailModel.getOrder().getPaymentType().equalsIgnoreCase("credit") ? "pending payment" : "Paid");
            if (singleOrderDetailModel.getOrder().getPaymentType().equalsIgnoreCase("credit")) {
                status.setText("Pay");
                status.setTextColor(Color.parseColor("#ffffff"));
                status.setBackgroundResource(R.drawable.orange_background);
            }
        } else {
            if (order_list.getPaymentType().equalsIgnoreCase("credit")) {
                status.setText("Pay");
                status.setTextColor(Color.parseColor("#ffffff"));
                status.setBackgroundResource(R.drawable.orange_background);
                order_list.setOrderStatus("pending payment");
            } else {
                order_list.setOrderStatus("paid");

            }

        }


    }


    /**
     * @return the chat message as JSON text
     */
    public String getInput() {
        // Returns "" if building the JSON throws, and that empty text is still what sendBtn
        // pushes. The message text is trimmed, matching the emptiness test in sendBtn.
        String input = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chat_id", Utils.getUniqueId(this));
            // type, message_type and chat_type are fixed numbers written as they stand; unused
            // fields are sent as empty strings.
            jsonObject.put("type", 2);
            jsonObject.put("name", "");
            jsonObject.put("email", "");
            jsonObject.put("body", "");
            jsonObject.put("message", messageEdtTxt.getText().toString().trim());
            jsonObject.put("message_type", 1);
            jsonObject.put("chat_type", 1);
            jsonObject.put("media_thumb", "");
            jsonObject.put("media_server_url", "");
            jsonObject.put("media_local_url", "");
            jsonObject.put("user_id", mId);
            jsonObject.put("device_type", "android");
            jsonObject.put("user_type", "");
            jsonObject.put("order_id", order_id);
            jsonObject.put("latitude", "");
            jsonObject.put("longitude", "");
            // Each timestamp is a separate new Date(), in milliseconds since the epoch written as
            // text, so the three values can differ by a millisecond.
            jsonObject.put("server_created_time", String.valueOf(new Date().getTime()));
            jsonObject.put("created", String.valueOf(new Date().getTime()));
            jsonObject.put("modified", String.valueOf(new Date().getTime()));
            input = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    @Override
    public void onBackPressed() {
        // This does not call super; the chat screen finishes itself once MainTabActivity is
        // started. "from" is "Courier" for both roles.
        Intent intent = new Intent(ChatDetailActivity.this, MainTabActivity.class);
        intent.putExtra("from", "Courier");
        startActivity(intent);
        finish();
    }

    public void onEvent(StatusModel statusModel) {
        // Only StatusModel posts whose from is "noti" act here. After 6000 ms the list scrolls to
        // its last item, and mChats.size() is read when the runnable runs, so messages added
        // during the wait are included.
        if (statusModel.getFrom().equalsIgnoreCase("noti")) {
            try {
                // new Handler() binds to the calling thread's Looper and throws if that thread has
                // none; the catch absorbs that case.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chat_list.scrollToPosition(mChats.size() - 1);
                    }
                }, 6000);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Opens a WhatsApp chat with the support number, or the store if WhatsApp is missing
     */
    private void openWhatsApp() {
        String smsNumber = "15550100001"; //without '+'
        // The package name is checked before starting, because an explicit component for a missing
        // package has no activity to start.
        boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
        if (isWhatsappInstalled) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            // stripSeparators drops dialling separators, so the jid is the number's digits
            // followed by "@s.whatsapp.net".
            intent.putExtra("jid", PhoneNumberUtils.stripSeparators(smsNumber) + "@s.whatsapp.net");
            startActivity(intent);
        } else {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this, "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
    }

    private void openInstagramApp() {

        // The cancel button, labelled with R.string.call, places a call, and the confirm button,
        // labelled with R.string.text, sends a message; both use the same fixed number.
        new SweetAlertDialog(ChatDetailActivity.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("ACME SUPPORT")
                .setCancelText(getString(R.string.call))
                .setConfirmText(getString(R.string.text))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {

                            // Without CALL_PHONE the permission is requested and the method
                            // returns before sDialog.cancel(), so the dialog stays open. The call
                            // is then placed from onRequestPermissionsResult if the user grants
                            // it.
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_REQUEST_CODE);
                                return;
                            }
                            // An ActivityNotFoundException from the call is logged, and the dialog
                            // is then cancelled as usual.
                            Utils.callNumber("15550100002", ChatDetailActivity.this);
                        } catch (ActivityNotFoundException activityException) {
                            Log.e("Calling a Phone Number", "Call failed", activityException);
                        }
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Utils.messageNumber("15550100002", ChatDetailActivity.this);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false; GET_ACTIVITIES only widens the info returned.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only MY_REQUEST_CODE is handled, and super is not called. grantResults can be empty when
        // the request is interrupted, so the length test comes before reading its first entry.
        if (requestCode == MY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utils.callNumber("15550100002", ChatDetailActivity.this);


            } else {

                // A denial only shows this long toast; no new request is made.
                Toast.makeText(this, "Please grant permission from the setting to call the number", Toast.LENGTH_LONG).show();

            }
            return;
        }
    }
}
