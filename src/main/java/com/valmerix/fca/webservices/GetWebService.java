/*
 * Builds Volley GET requests whose JSON replies become EventBus events. The constructor logs the
 * URL, may show a progress dialog, and creates the request with the app's headers and a 20 second
 * timeout. The caller must add the request from getStringRequest to a Volley queue for it to run.
 * On a reply, parseData uses the service tag to pick a model class, deserialises the whole reply
 * with Gson and posts the object; the reply's status code is then passed to Utils.sendErrorEmail.
 * On a network error a ConnectionModel with error 1 is posted instead, and on both paths the
 * dialog is closed.
 */
package com.valmerix.fca.webservices;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valmerix.fca.model.AdminModel;
import com.valmerix.fca.model.Cash_outModel;
import com.valmerix.fca.model.ConnectionModel;
import com.valmerix.fca.model.CouierOrderModel;
import com.valmerix.fca.model.CourierAvailableModel;
import com.valmerix.fca.model.CourierRatingModel;
import com.valmerix.fca.model.CustomerCheckInModel;
import com.valmerix.fca.model.DealsModel;
import com.valmerix.fca.model.ForgetPasswordModel;
import com.valmerix.fca.model.GetCheckInModel;
import com.valmerix.fca.model.GetCourierCheckInModel;
import com.valmerix.fca.model.GetsupportTypeModel;
import com.valmerix.fca.model.MenuItemsModel;
import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.model.ProcessingModel;
import com.valmerix.fca.model.QueryModel;
import com.valmerix.fca.model.QuerySingleModel;
import com.valmerix.fca.model.RegionsModel;
import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.model.RestrauntMapModel;
import com.valmerix.fca.model.SingleOrderDetailModel;
import com.valmerix.fca.model.SingleRestrauantModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.model.UserAdressesModel;
import com.valmerix.fca.model.UserorderDetailModel;
import com.valmerix.fca.model.View_creditModel;
import com.valmerix.fca.model.ZoneListModel;
import com.valmerix.fca.model.ZoneModel;
import com.valmerix.fca.ui.activities.RestaurantListingActivity;
import com.valmerix.fca.utils.Logger;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common Get api service class
 */
public class GetWebService {
    private static String TAG = GetWebService.class.getSimpleName();
    JsonObjectRequest jsonObjReq;
    /**
     * Kept for parseData, which needs it only in the iscourierBlock case to read a string
     * resource.
     */
    Activity activity;

    /**
     * serviceTag selects the case in parseData; msg is the dialog text.
     */
    public GetWebService(final String url, final Activity context, final String serviceTag, String msg) {
        Logger.error(TAG, url);
        activity = context;

        // When the static RestaurantListingActivity.obj equals 1 no dialog is shown, yet both
        // listeners still call cancelCustomDialog.
        if (RestaurantListingActivity.obj != 1) {
           Utils.getInstance().showCustomDialog(context, msg);
        }

        jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, response.toString());
                        try {

                            // Posting happens inside parseData, before the status code is read, so
                            // subscribers have already received the model even if the next line
                            // throws.
                            parseData(serviceTag, response);
                            // The code passed is the reply's statuscode, or 200 when that key is
                            // absent or JSON null; a body with statuscode 401 reports 401. A
                            // non-numeric statuscode makes getInt throw into the catch below.
                            Utils.sendErrorEmail(url, "", new Exception("Own Exception"), response.isNull("statuscode") ? 200 : response.getInt("statuscode"));
                        } catch (Exception e) {
                            // Also catches Gson's JsonSyntaxException for a body that does not fit
                            // the model, and the RuntimeException rethrown by the iscourierBlock
                            // case. These are all reported with code 404, whatever the server
                            // sent.
                            e.printStackTrace();
                            Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);
                            Utils.sendErrorEmail(url, "", e, 404);
                        }
                        // Runs after both the success and catch paths, so a parsed reply and a
                        // failed parse each close the dialog.
                        Utils.getInstance().cancelCustomDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.getInstance().cancelCustomDialog();
                Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);

                // Posted so subscribers to ConnectionModel learn of the failed request; unlike the
                // reply path, sendErrorEmail is not called here.
                ConnectionModel connectionModel = new ConnectionModel();
                connectionModel.setError(1);
                EventBus.getDefault().post(connectionModel);
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                return Utils.getHeaders(context);
            }
        };
        // 20000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    public JsonObjectRequest getStringRequest() {
        return jsonObjReq;
    }

    /**
     * Each tag maps to one model class, and a tag with no case posts nothing. EventBus delivers by
     * the posted object's class, so subscribers cannot tell apart tags that share a class. For
     * example, restaurants_api, restrauntbyzone_api, restaurantsbyzone_api and top_restaurant_api
     * all post RestaurantsModel.
     */
    private void parseData(String methodName, JSONObject response) {
        switch (methodName) {
            case "region_api":
                // Gson maps the whole reply text onto the model, matching JSON keys to its fields
                // and ignoring keys with no field.
                RegionsModel regionsModels = Utils.getGsonObject().fromJson(response.toString(), RegionsModel.class);
                EventBus.getDefault().post(regionsModels);
                break;
            case "processing_api":
                ProcessingModel processingModel = Utils.getGsonObject().fromJson(response.toString(), ProcessingModel.class);
                EventBus.getDefault().post(processingModel);
                break;
            case "forget_api":
                ForgetPasswordModel forgetPasswordModel = Utils.getGsonObject().fromJson(response.toString(), ForgetPasswordModel.class);
                EventBus.getDefault().post(forgetPasswordModel);
                break;
            case "restaurants_api":

                RestaurantsModel restaurantsModel = Utils.getGsonObject().fromJson(response.toString(), RestaurantsModel.class);
                EventBus.getDefault().post(restaurantsModel);

                break;

            case "menu_api":

                MenuItemsModel menuItemsModel = Utils.getGsonObject().fromJson(response.toString(), MenuItemsModel.class);
                EventBus.getDefault().post(menuItemsModel);

                break;

            case "deals_api":
                DealsModel dealsModel = Utils.getGsonObject().fromJson(response.toString(), DealsModel.class);
                EventBus.getDefault().post(dealsModel);

                break;

            case "restrauantmap_api":
                RestrauntMapModel restrauntMapModel = Utils.getGsonObject().fromJson(response.toString(), RestrauntMapModel.class);
                EventBus.getDefault().post(restrauntMapModel);

                break;
            case "order_list_api":

                OrderListModel orderListModel = Utils.getGsonObject().fromJson(response.toString(), OrderListModel.class);
                EventBus.getDefault().post(orderListModel);

                break;

            case "pending_order_api":
                // Posts a UserorderDetailModel, a different class from the OrderListModel of
                // order_list_api, so subscribers to one do not receive the other.
                UserorderDetailModel pendingOrderList = Utils.getGsonObject().fromJson(response.toString(), UserorderDetailModel.class);
                EventBus.getDefault().post(pendingOrderList);
                break;

            case "location_region_api":
                ZoneListModel zonelist = Utils.getGsonObject().fromJson(response.toString(), ZoneListModel.class);
                EventBus.getDefault().post(zonelist);
                break;


            case "customer_api":
                CustomerCheckInModel customerCheckInModel = Utils.getGsonObject().fromJson(response.toString(), CustomerCheckInModel.class);
                EventBus.getDefault().post(customerCheckInModel);
                break;


            case "get_checkin_api":
                GetCheckInModel getCheckInModel = Utils.getGsonObject().fromJson(response.toString(), GetCheckInModel.class);
                EventBus.getDefault().post(getCheckInModel);
                break;

            case "get_courier_checkin_api":
                GetCourierCheckInModel getCourierCheckInModel = Utils.getGsonObject().fromJson(response.toString(), GetCourierCheckInModel.class);
                EventBus.getDefault().post(getCourierCheckInModel);
                break;
            case "user_save_address_list_api":
                UserAdressesModel userAdressesModel = Utils.getGsonObject().fromJson(response.toString(), UserAdressesModel.class);
                EventBus.getDefault().post(userAdressesModel);
                break;

            case "restrauantmap_click_api":
                SingleRestrauantModel singleRestrauantModel = Utils.getGsonObject().fromJson(response.toString(), SingleRestrauantModel.class);
                EventBus.getDefault().post(singleRestrauantModel);
                break;


            case "restrauntbyzone_api":
                // Same class as restaurants_api; subscribers receive both alike.
                RestaurantsModel restaurantsModel1 = Utils.getGsonObject().fromJson(response.toString(), RestaurantsModel.class);
                EventBus.getDefault().post(restaurantsModel1);
                break;

            case "restaurantsbyzone_api":
                RestaurantsModel restaurantsModel2 = Utils.getGsonObject().fromJson(response.toString(), RestaurantsModel.class);
                EventBus.getDefault().post(restaurantsModel2);
                break;

            case "courier_availability_api":
                CourierAvailableModel courierAvailableModel = Utils.getGsonObject().fromJson(response.toString(), CourierAvailableModel.class);
                EventBus.getDefault().post(courierAvailableModel);
                break;

            case "courier_order_list_api":

                CouierOrderModel couierOrderModel = Utils.getGsonObject().fromJson(response.toString(), CouierOrderModel.class);
                EventBus.getDefault().post(couierOrderModel);
                break;

            case "courier_rating_api":
                CourierRatingModel courierRatingModel = Utils.getGsonObject().fromJson(response.toString(), CourierRatingModel.class);
                EventBus.getDefault().post(courierRatingModel);
                break;

            case "cash_out_api":
                Cash_outModel cash_outModel = Utils.getGsonObject().fromJson(response.toString(), Cash_outModel.class);
                EventBus.getDefault().post(cash_outModel);
                break;

            case "view_credit_api":
                View_creditModel view_creditModel = Utils.getGsonObject().fromJson(response.toString(), View_creditModel.class);
                EventBus.getDefault().post(view_creditModel);
                break;

            case "single_order_api":
                SingleOrderDetailModel singleOrderDetailModel = Utils.getGsonObject().fromJson(response.toString(), SingleOrderDetailModel.class);
                EventBus.getDefault().post(singleOrderDetailModel);
                break;

            // home support
            case "get_support_api":
                GetsupportTypeModel getsupportTypeModel = Utils.getGsonObject().fromJson(response.toString(), GetsupportTypeModel.class);
                EventBus.getDefault().post(getsupportTypeModel);
                break;

            case "get_query_api":
                QueryModel queryModel = Utils.getGsonObject().fromJson(response.toString(), QueryModel.class);
                EventBus.getDefault().post(queryModel);
                break;

            case "get_support_by_id_api":
                QuerySingleModel querySingleModel = Utils.getGsonObject().fromJson(response.toString(), QuerySingleModel.class);
                EventBus.getDefault().post(querySingleModel);
                break;

            case "iscourierBlock":
                try {
                    // Nothing is posted unless status is "Success". Any missing key throws
                    // JSONException, which is rethrown below so the parsing error is shown.
                    String save_avail = response.getString("status");
                    if (save_avail.equalsIgnoreCase("Success")) {
                        String isCourierBlock = response.getString("isCourierBlock");
                        response.getString("isEataCreditBlock");

                        StatusModel statusModel = new StatusModel();

                        // An isApproved of 0, 1 or 3 forces from to the string true, whatever
                        // isCourierBlock says; any other value copies isCourierBlock. For example,
                        // isApproved 1 with isCourierBlock false gives true, while isApproved 2
                        // with isCourierBlock false gives false.
                        int isApproveStatus = response.getInt("isApproved");
                        if (isApproveStatus == 0 || isApproveStatus == 1 || isApproveStatus == 3) {
                            statusModel.setFrom("true");
                        } else {
                            statusModel.setFrom(isCourierBlock);
                        }
                        statusModel.setMessage(response.getString("message"));
                        // When the credit block is on, the local reached_block string replaces the
                        // server message, because it is set after the first setMessage.
                        if (response.getString("isEataCreditBlock").equalsIgnoreCase("true")) {
                            statusModel.setMessage(activity.getString(R.string.reached_block));
                        }

                        // The raw isEataCreditBlock text is passed on as well, so subscribers can
                        // check the credit block separately from from.
                        statusModel.setIsCreditBlock(response.getString("isEataCreditBlock"));
                        EventBus.getDefault().post(statusModel);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rethrown unchecked so the constructor's catch shows the parsing error and
                    // reports it with code 404.
                    throw new RuntimeException(e);
                }

                break;
            case "zone_api":
                ZoneModel zoneModel = Utils.getGsonObject().fromJson(response.toString(), ZoneModel.class);
                EventBus.getDefault().post(zoneModel);
                break;

            case "top_restaurant_api":

                RestaurantsModel restaurantsModel3 = Utils.getGsonObject().fromJson(response.toString(), RestaurantsModel.class);
                EventBus.getDefault().post(restaurantsModel3);

                break;

            // Posts nothing; only the steps common to every reply in the constructor run.
            case "Arrived_Order_Api":
                break;

            case "notifyAdmincourier":
                try {
                    // Posted with the fixed admin value sa whenever this tag's reply reaches
                    // parseData, without reading any of its content.
                    AdminModel adminModel = new AdminModel();
                    adminModel.setAdmin("sa");
                    EventBus.getDefault().post(adminModel);
                } catch (Exception e) {

                }
                break;
        }
    }

}
