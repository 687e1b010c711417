/*
 * Builds Volley POST requests whose JSON replies are turned into EventBus events or callbacks,
 * with a Utils progress dialog shown while each request runs. Each constructor prepares one
 * JsonObjectRequest with shared headers, a retry policy and listeners. The caller gets that
 * request from getStringRequest and queues it, since nothing here sends it. When a reply arrives,
 * the service string picks a branch in parseData. Activity-typed constructors reach the overload
 * that maps replies to model objects, plain strings or StatusModel events, while Context-typed
 * constructors reach the overload that passes a success message to a Datasend callback; parse or
 * network failures show an error message and call Utils.sendErrorEmail.
 */
package com.valmerix.fca.webservices;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valmerix.fca.model.AlipayModel;
import com.valmerix.fca.model.CheckCourierModel;
import com.valmerix.fca.model.CourierModel;
import com.valmerix.fca.model.LoginModel;
import com.valmerix.fca.model.ManageRegionModel;
import com.valmerix.fca.model.OTPModel;
import com.valmerix.fca.model.ResetModel;
import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.model.SignUpModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.model.SubmitOrderModel;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class PostWebservice {
    /**
     * Log tag for the raw reply logging in every listener.
     */
    private static String TAG = PostWebservice.class.getSimpleName();
    /**
     * The single request built by whichever constructor ran; getStringRequest returns it, and
     * nothing here replaces it afterwards.
     */
    JsonObjectRequest jsonObjReq;

    Context context;
    /**
     * Callback read by the Context-typed parseData; only the two constructors that take a Datasend
     * assign it, so it stays null on Activity-typed instances.
     */
    Datasend datasend;

    /**
     * Sends the params map as a JSON body and always shows the dialog. Because context is declared
     * as Activity, the parseData call inside binds to the Activity overload at compile time, so
     * service must be one of that overload's case labels to have any effect.
     */
    public PostWebservice(final String url, final Map<String, String> params, final Activity context, final String service, String msg) {

        // The dialog opens at construction, not when the request is queued, and only the listeners
        // below close it, so it stays up until the queued request gets a reply or an error.
        Utils.getInstance().showCustomDialog(context, msg);
        // new JSONObject(params) turns each entry into a string field, so numbers go out quoted: a
        // map holding id to "5" is sent as {"id":"5"}.
        jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Logs the full reply body at error level before parsing, so it is recorded even
                // when parsing then fails.
                Log.e(TAG, response.toString());
                try {

                    // Runs with the dialog still open. Any exception from parseData, such as a
                    // Gson mapping failure or the NullPointerException from switching on a null
                    // service, lands in the catch below instead of escaping the Volley callback.
                    parseData(service, context, response);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);

                    // Only the parameter names go into the report, not their values; the constant
                    // 404 is passed for parse failures and network failures alike, so it does not
                    // carry the real HTTP status.
                    Utils.sendErrorEmail(url, params.keySet().toString(), e, 404);
                }
                // Reached whether or not parsing threw, because the catch above does not rethrow.
                Utils.getInstance().cancelCustomDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley routes timeouts after the last retry, connection failures and non-2xx
                // statuses here rather than to onResponse, so a server error reply is never
                // parsed.
                Utils.getInstance().cancelCustomDialog();
                Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
                error.printStackTrace();

                Utils.sendErrorEmail(url, params.keySet().toString(), error, 404);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls getHeaders when it performs the request, so the headers reflect
                // Utils.getHeaders at send time, including on the retry.
                return Utils.getHeaders(context);
            }
        };
        // Timeout of 20000 ms with one retry. With Volley's default backoff multiplier of 1, the
        // retry's timeout is 20000 + 20000 × 1 = 40000 ms, so a silent server keeps the dialog up
        // for about a minute before onErrorResponse runs. The POST body is sent again on that
        // retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Same as the first constructor, except that the dialog is shown and dismissed only when
     * isprogress_shown is true; parseData again binds to the Activity overload.
     */
    public PostWebservice(final String url, final Map<String, String> params, final Activity context, final String service, String msg, final boolean isprogress_shown) {

        if (isprogress_shown) {
            Utils.getInstance().showCustomDialog(context, msg);
        }
        jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {

                    parseData(service, context, response);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);

                    Utils.sendErrorEmail(url, params.keySet().toString(), e, 404);
                }
                // Guarded like the show, so a request made without the dialog never calls
                // cancelCustomDialog.
                if (isprogress_shown) {
                    Utils.getInstance().cancelCustomDialog();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isprogress_shown) {
                    Utils.getInstance().cancelCustomDialog();
                }

                Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
                error.printStackTrace();

                Utils.sendErrorEmail(url, params.keySet().toString(), error, 404);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return Utils.getHeaders(context);
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * context is declared as Context here, so even when an Activity is passed, the parseData call
     * binds to the Context overload, which handles only system_unassign_api. Service names from
     * the Activity overload therefore do nothing through this constructor.
     */
    public PostWebservice(final String url, final Map<String, String> params, final Context context, final String service, String msg, Datasend datasend) {
        // Stored on the instance because parseData reads the field rather than a captured
        // parameter.
        this.datasend = datasend;

        Utils.getInstance().showCustomDialog(context, msg);
        jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {

                    parseData(service, context, response);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);

                    Utils.sendErrorEmail(url, params.keySet().toString(), e, 404);
                }
                Utils.getInstance().cancelCustomDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Utils.getInstance().cancelCustomDialog();
                Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
                error.printStackTrace();

                Utils.sendErrorEmail(url, params.keySet().toString(), error, 404);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return Utils.getHeaders(context);
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Like the previous constructor, but the dialog is opened and dismissed only when isShow
     * is true.
     */
    public PostWebservice(final String url, final Map<String, String> params, final Context context, final String service, String msg, Datasend datasend, final boolean isShow) {
        this.datasend = datasend;
        if (isShow)
            Utils.getInstance().showCustomDialog(context, msg);
        jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {

                    // context is typed Context, so this call reaches the Context overload of
                    // parseData and, on the matching reply, datasend.
                    parseData(service, context, response);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);

                    Utils.sendErrorEmail(url, params.keySet().toString(), e, 404);
                }
                if (isShow)
                    Utils.getInstance().cancelCustomDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (isShow)
                    Utils.getInstance().cancelCustomDialog();
                Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
                error.printStackTrace();

                Utils.sendErrorEmail(url, params.keySet().toString(), error, 404);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return Utils.getHeaders(context);
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Takes a ready-made JSONObject instead of a map, so nested objects and non-string values are
     * sent as given. It also stores context in the field, which the map-based constructors leave
     * unset.
     */
    public PostWebservice(final String url, final JSONObject jsonObject, final Activity context, final String service, String msg) {

        Utils.getInstance().showCustomDialog(context, msg);
        this.context = context;
        jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {

                    parseData(service, context, response);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);

                    // names() lists the body's keys as a JSON array; an empty body has no names,
                    // so String.valueOf reports "null" in that case.
                    Utils.sendErrorEmail(url, String.valueOf(jsonObject.names()), e, 404);
                }
                Utils.getInstance().cancelCustomDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Utils.getInstance().cancelCustomDialog();
                Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
                error.printStackTrace();

                Utils.sendErrorEmail(url, String.valueOf(jsonObject.names()), error, 404);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return Utils.getHeaders(context);
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }



    // Same request as above, but sent without the custom headers.
    public PostWebservice(final String url, final JSONObject jsonObject, final Activity context, final String service, String msg, boolean noHeader) {

        Utils.getInstance().showCustomDialog(context, msg);
        this.context = context;
        jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {

                    // context is an Activity here too, so replies go through the Activity overload
                    // of parseData.
                    parseData(service, context, response);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);

                    Utils.sendErrorEmail(url, String.valueOf(jsonObject.names()), e, 404);
                }
                Utils.getInstance().cancelCustomDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Utils.getInstance().cancelCustomDialog();
                Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
                error.printStackTrace();

                Utils.sendErrorEmail(url, String.valueOf(jsonObject.names()), error, 404);
            }
        }) {

        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Returns the JsonObjectRequest built by the constructor, despite the method's name; the
     * caller adds it to a Volley queue, and calling this again returns the same object.
     */
    public JsonObjectRequest getStringRequest() {
        return jsonObjReq;
    }

    /**
     * Reached only from the Context-typed constructors. A case-insensitive exact match of the
     * reply's message passes that text to datasend, and any other text is shown as an error. A
     * reply without a message key throws JSONException, which the empty catch absorbs, so nothing
     * is shown and only the dialog closes. Any service other than system_unassign_api matches no
     * case and is ignored.
     */
    private void parseData(String service, Context activity, JSONObject jsonObject) {
        switch (service) {

            case "system_unassign_api":

                try {
                    String save_avail = jsonObject.getString("message");
                    if (save_avail.equalsIgnoreCase("You have rejected order Successfully")) {
                        datasend.data(save_avail);
                    } else {
                        Utils.showErrorMessage(save_avail, activity);
                    }

                } catch (Exception e) {

                }

                break;
        }
    }

    /**
     * Reached from the Activity-typed constructors. The cases follow three patterns: Gson maps the
     * whole reply into a model posted on EventBus; a message is compared with a fixed success text
     * and posted as a String; or a StatusModel is posted with a from tag naming the request.
     * Subscribers pick events by class, so every String posted here reaches the same String
     * subscribers and can only be told apart by its text, while StatusModel events are told apart
     * by from.
     */
    private void parseData(String service, Activity activity, JSONObject jsonObject) {
        switch (service) {

            case "login_api":
                // The reply's content is not checked: Gson fills whatever fields match, and a
                // mapping failure propagates to onResponse, which shows the parse error and sends
                // the report.
                LoginModel loginModel = Utils.getGsonObject().fromJson(jsonObject.toString(), LoginModel.class);

                EventBus.getDefault().post(loginModel);
                break;

            case "create_source_api":
                AlipayModel alipayModel = Utils.getGsonObject().fromJson(jsonObject.toString(), AlipayModel.class);

                EventBus.getDefault().post(alipayModel);
                break;

            case "otp_api":
                OTPModel otpModel = Utils.getGsonObject().fromJson(jsonObject.toString(), OTPModel.class);

                EventBus.getDefault().post(otpModel);
                break;

            case "signup_api":
                SignUpModel signUpModel = Utils.getGsonObject().fromJson(jsonObject.toString(), SignUpModel.class);

                EventBus.getDefault().post(signUpModel);
                break;

            case "reset_api":
                ResetModel resetModel = Utils.getGsonObject().fromJson(jsonObject.toString(), ResetModel.class);

                EventBus.getDefault().post(resetModel);
                break;

            case "manage_user_region_api":
                ManageRegionModel manageRegionModel = Utils.getGsonObject().fromJson(jsonObject.toString(), ManageRegionModel.class);

                EventBus.getDefault().post(manageRegionModel);
                break;

            case "order_api":
                SubmitOrderModel submitOrderModel = Utils.getGsonObject().fromJson(jsonObject.toString(), SubmitOrderModel.class);
                EventBus.getDefault().post(submitOrderModel);
                break;

            case "cancel_order_api":
                // getString throws JSONException when message is absent or null, and the empty
                // catch swallows it, so no event is posted and no message is shown; the cases
                // below built the same way behave alike.
                try {
                    String cancel_msg = jsonObject.getString("message");
                    if (cancel_msg.equalsIgnoreCase("Order cancelled successfully")) {

                        EventBus.getDefault().post(cancel_msg);

                    } else {
                        // A mismatch shows the generic parse-error text rather than the server's
                        // message, unlike most other cases.
                        Utils.showErrorMessage(activity.getString(R.string.error_parsing_string), activity);
                    }
                } catch (Exception e) {

                }
                break;

            case "change_mode":
                try {
                    String mode = jsonObject.getString("message");

                    // The from value "mode" lets StatusModel subscribers recognise this reply; the
                    // model is posted whatever the message says.
                    StatusModel statusModel = new StatusModel();
                    statusModel.setMessage(mode);
                    statusModel.setFrom("mode");

                    try {
                        // getInt accepts a number or a numeric string, so "isApproved":"1" gives
                        // 1; a missing or non-numeric value falls back to 2, and the event is
                        // still posted.
                        statusModel.setIsApproved(jsonObject.getInt("isApproved"));
                    } catch (Exception e) {
                        statusModel.setIsApproved(2);
                        e.printStackTrace();
                    }

                    EventBus.getDefault().post(statusModel);

                } catch (Exception e) {

                }
                break;
            case "order_status_api":
                try {
                    String mode = jsonObject.getString("message");

                    // Posted as a String without checking its text, so subscribers receive failure
                    // messages as well as successes.
                    EventBus.getDefault().post(mode);
                } catch (Exception e) {

                }
                break;
            case "change_mode_start_api":

                try {
                    String mode = jsonObject.getString("message");

                    // Same unconditional String post as order_status_api, so the two replies
                    // cannot be told apart by type.
                    EventBus.getDefault().post(mode);
                } catch (Exception e) {

                }

                break;

            case "accept_order_api":

                try {
                    String orderupdate = jsonObject.getString("message");
                    // The success text must match exactly apart from case; anything else,
                    // including differently worded success text, is shown to the user as an error.
                    if (orderupdate.equalsIgnoreCase("You have accepted order successfully")) {

                        EventBus.getDefault().post(orderupdate);

                    } else {

                        Utils.showErrorMessage(orderupdate, activity);
                    }

                } catch (Exception e) {

                }

                break;

            case "accept_order_courier_api":

                try {
                    String orderupdate = jsonObject.getString("message");
                    // Unlike accept_order_api, the message is not checked: any reply with a
                    // message key becomes a StatusModel tagged accept_order.
                    StatusModel statusModel = new StatusModel();
                    statusModel.setFrom("accept_order");
                    statusModel.setMessage(orderupdate);
                    EventBus.getDefault().post(statusModel);

                } catch (Exception e) {

                }
                break;
            case "user_check_in_api":

                try {
                    String check_inSave = jsonObject.getString("message");
                    if (check_inSave.equalsIgnoreCase("Check In saved successfully")) {

                        EventBus.getDefault().post(check_inSave);
                    } else {

                        Utils.showErrorMessage(check_inSave, activity);
                    }

                } catch (Exception e) {

                }

                break;

            case "courier_notify_check_api":

                try {
                    String check_inSave = jsonObject.getString("message");
                    if (check_inSave.equalsIgnoreCase("Check In notification sent successfully")) {

                        EventBus.getDefault().post(check_inSave);
                    } else {

                        Utils.showErrorMessage(check_inSave, activity);
                    }

                } catch (Exception e) {

                }


                break;

            case "change_language_api":
                try {
                    String check_inSave = jsonObject.getString("message");
                    if (check_inSave.equalsIgnoreCase("Language changed successfully.")) {
                        StatusModel statusModel = new StatusModel();
                        // change_language_api and change_language_api_main differ only in this
                        // from tag, which lets subscribers tell the two requests apart; the server
                        // text is not copied into the model.
                        statusModel.setFrom("change_lang");

                        EventBus.getDefault().post(statusModel);
                    } else {

                        Utils.showErrorMessage(check_inSave, activity);
                    }

                } catch (Exception e) {

                }
                break;

            case "change_language_api_main":
                try {
                    String check_inSave = jsonObject.getString("message");
                    if (check_inSave.equalsIgnoreCase("Language changed successfully.")) {
                        StatusModel statusModel = new StatusModel();
                        statusModel.setFrom("change_lang_main");
                        EventBus.getDefault().post(statusModel);
                    } else {

                        Utils.showErrorMessage(check_inSave, activity);
                    }

                } catch (Exception e) {

                }
                break;

            case "courier_check_api":
                try {
                    // Mapping errors here are rethrown, so onResponse shows the parse-error
                    // dialog as for the other Gson cases.
                    CheckCourierModel checkCourierModel = Utils.getGsonObject().fromJson(jsonObject.toString(), CheckCourierModel.class);
                    EventBus.getDefault().post(checkCourierModel);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;

            case "save_payment_api":
                try {
                    String savePayment = jsonObject.getString("message");
                    if (savePayment.equalsIgnoreCase("Payment processed successfully")) {
                        // The posted String is the server's own text, so a subscriber comparing it
                        // with a fixed value depends on the same wording as this check.
                        EventBus.getDefault().post(savePayment);
                    } else {
                        Utils.showErrorMessage(savePayment, activity);
                    }
                } catch (Exception e) {

                }
                break;

            case "user_save_address_api":
                try {
                    String adress_Save = jsonObject.getString("message");
                    if (adress_Save.equalsIgnoreCase("Your address has been added successfully.")) {
                        EventBus.getDefault().post(adress_Save);
                    } else {
                        Utils.showErrorMessage(adress_Save, activity);
                    }
                } catch (Exception e) {

                }
                break;

            case "courier_api":
                // Mapped without a try, so failures go straight to onResponse's catch, the same
                // route courier_check_api takes through its rethrow.
                CourierModel courierModel = Utils.getGsonObject().fromJson(jsonObject.toString(), CourierModel.class);
                EventBus.getDefault().post(courierModel);
                break;

            case "courier_paypal_email_api":
                try {
                    String adress_Save = jsonObject.getString("message");
                    if (adress_Save.equalsIgnoreCase("Paypal linked successfully")) {
                        EventBus.getDefault().post(adress_Save);
                    } else {
                        Utils.showErrorMessage(adress_Save, activity);
                    }
                } catch (Exception e) {

                }
                break;

            case "addcourier_for_order_api":
                try {
                    String courier_save = jsonObject.getString("message");
                    if (courier_save.equalsIgnoreCase("Order courier(s) added successfully")) {
                        EventBus.getDefault().post(courier_save);
                    } else {
                        Utils.showErrorMessage(courier_save, activity);
                    }
                } catch (Exception e) {

                }
                break;

            case "courier_availability_api":
                try {
                    String save_avail = jsonObject.getString("message");
                    if (save_avail.equalsIgnoreCase("Availability registered successfully.")) {
                        EventBus.getDefault().post(save_avail);
                    } else {
                        // A mismatch shows a local string resource instead of the server's
                        // message.
                        Utils.showErrorMessage(activity.getString(R.string.un_regitser_availablity), activity);
                    }
                } catch (Exception e) {

                }
                break;

            case "complete_oder_api":
                try {
                    String save_avail = jsonObject.getString("message");
                    if (save_avail.equalsIgnoreCase("Order completed successfully")) {
                        EventBus.getDefault().post(save_avail);
                    } else {
                        Utils.showErrorMessage(save_avail, activity);
                    }
                } catch (Exception e) {

                }
                break;

            case "courier_reject_order_api":
                try {
                    String save_avail = jsonObject.getString("message");
                    // Two replies count as handled: the exact success text, compared ignoring
                    // case, or any text containing Customer has cancelled, matched
                    // case-sensitively. Both post the same reject_order StatusModel carrying the
                    // server text, so subscribers must read its message to tell them apart.
                    if (save_avail.equalsIgnoreCase("You have rejected order Successfully")) {

                        StatusModel statusModel = new StatusModel();
                        statusModel.setFrom("reject_order");
                        statusModel.setMessage(save_avail);
                        EventBus.getDefault().post(statusModel);
                    } else {
                        if (save_avail.contains("Customer has cancelled")) {
                            StatusModel statusModel = new StatusModel();
                            statusModel.setFrom("reject_order");
                            statusModel.setMessage(save_avail);
                            EventBus.getDefault().post(statusModel);
                        } else {
                            Utils.showErrorMessage(save_avail, activity);
                        }

                    }

                } catch (Exception e) {

                }

                break;

            case "logout_api":
                try {
                    // The returned text is discarded; the call only requires a message key, since
                    // without one the JSONException skips the logout event.
                    jsonObject.getString("message");
                    StatusModel statusModel = new StatusModel();
                    statusModel.setFrom("logout");
                    EventBus.getDefault().post(statusModel);
                } catch (Exception e) {

                }
                break;

            case "change_password_api":
                try {
                    String save_avail = jsonObject.getString("message");
                    if (save_avail.equalsIgnoreCase("Your password has been changed successfully.")) {
                        EventBus.getDefault().post(save_avail);
                    } else {
                        Utils.showErrorMessage(save_avail, activity);
                    }

                } catch (Exception e) {

                }
                break;

            case "support_update_api":

                try {
                    String save_avail = jsonObject.getString("message");
                    if (save_avail.equalsIgnoreCase("Your message has been sent successfully.")) {
                        EventBus.getDefault().post(save_avail);
                    } else {
                        Utils.showErrorMessage(save_avail, activity);
                    }

                } catch (Exception e) {

                }
                break;

            case "support_mssage_api":
                try {
                    String save_avail = jsonObject.getString("message");
                    if (save_avail.equalsIgnoreCase("Message sent successfully")) {
                        EventBus.getDefault().post(save_avail);
                    } else {
                        Utils.showErrorMessage(save_avail, activity);
                    }

                } catch (Exception e) {

                }
                break;

            case "courier_save_rating_api":
                try {
                    String save_avail = jsonObject.getString("message");
                    if (save_avail.equalsIgnoreCase("Courier rating saved successfully")) {
                        StatusModel stausModel = new StatusModel();
                        stausModel.setFrom("rating");
                        EventBus.getDefault().post(stausModel);
                    } else {
                        Utils.showErrorMessage(save_avail, activity);
                    }

                } catch (Exception e) {

                }
                break;

            case "send_pushnotification_api":
                try {
                    // The reply is not read: a noti event is posted for any response Volley
                    // delivers as a success.
                    StatusModel statusModel = new StatusModel();
                    statusModel.setFrom("noti");
                    EventBus.getDefault().post(statusModel);

                } catch (Exception e) {

                }
                break;

            case "verified_order_api":
                try {
                    // Same as send_pushnotification_api but tagged verify;
                    // verified_order_api_cancel below uses verify_cancel.
                    StatusModel statusModel = new StatusModel();
                    statusModel.setFrom("verify");
                    EventBus.getDefault().post(statusModel);

                } catch (Exception e) {

                }
                break;

            case "verified_order_api_cancel":
                try {
                    StatusModel statusModel = new StatusModel();
                    statusModel.setFrom("verify_cancel");
                    EventBus.getDefault().post(statusModel);

                } catch (Exception e) {

                }
                break;

            case "restaurantsBycheckIn_api":
                // As with the other Gson cases, mapping errors propagate to onResponse's catch.
                RestaurantsModel restaurantsModel = Utils.getGsonObject().fromJson(jsonObject.toString(), RestaurantsModel.class);

                EventBus.getDefault().post(restaurantsModel);
                break;
        }
    }

    /**
     * Receives the success message from the Context-typed parseData on the thread Volley delivers
     * responses on, which is the main thread under Volley's default delivery.
     */
    public interface Datasend {
        void data(String data);
    }
}
