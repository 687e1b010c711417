/*
 * Wraps one Volley DELETE request whose JSON reply becomes an EventBus event. The constructor
 * shows a progress dialog, then builds the request with the app's headers and a 20 second timeout.
 * Nothing is sent until the caller adds the request from getStringRequest to a Volley queue. On a
 * reply whose status is success or 1, parseData acts on the service tag, and both listeners close
 * the dialog.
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
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common Delete api service class
 */
public class DeleteWebservice {
    private static String TAG = DeleteWebservice.class.getSimpleName();
    /**
     * Built in the constructor and returned unchanged by getStringRequest; despite its name it
     * holds the DELETE request.
     */
    JsonObjectRequest putRequest;

    public DeleteWebservice(String url, final Activity context, final String serviceTag, String msg) {

        Utils.getInstance().showCustomDialog(context, msg);

        // DELETE request
        putRequest = new JsonObjectRequest(Request.Method.DELETE, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e(TAG, jsonObject.toString());

                        try {
                            // A reply with no status key is passed over silently: no event and no
                            // message, though the dialog is still closed below.
                            if (jsonObject.has("status")) {
                                // Android's getString coerces non-string values, so a numeric
                                // status of 1 matches too.
                                if (jsonObject.getString("status").equalsIgnoreCase("success") || jsonObject.getString("status").equalsIgnoreCase("1")) {

                                    parseData(serviceTag, jsonObject, context);

                                } else {

                                    // "Order not found" is not reported to the user
                                    if(!jsonObject.getString("message").equalsIgnoreCase("Order not found"))
                                        Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);
                                }
                            }

                        } catch (Exception e) {
                            // Also reached when a failed reply lacks a message key, since
                            // getString throws JSONException for it; the user then sees the
                            // parsing error.
                            e.printStackTrace();
                            Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);
                        }

                        // Runs after the success, failure and catch paths alike, so every reply
                        // closes the dialog.
                        Utils.getInstance().cancelCustomDialog();
                    }
                },
                // The final parameter overrides the method onErrorResponse() and passes VolleyError
                //as a parameter
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No event is posted on a network failure, so only the toast-style message
                        // tells the user.
                        Utils.getInstance().cancelCustomDialog();
                        Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
                        error.printStackTrace();

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                return Utils.getHeaders(context);
            }
        };
        putRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Gets string request.
     *
     * @return the string request
     */
    public JsonObjectRequest getStringRequest() {
        return putRequest;
    }

    /**
     * Only delete_order_api does anything; any other tag falls through the switch and posts no
     * event.
     */
    private void parseData(String methodName, JSONObject jsonObject, Activity context) {
        switch (methodName) {
            case "delete_order_api":
                try {

                    jsonObject.getString("message");


                    StatusModel statusModel = new StatusModel();
                    // Subscribers tell this result apart from other StatusModel events by the from
                    // value delete_cus.
                    statusModel.setFrom("delete_cus");

                    EventBus.getDefault().post(statusModel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

}
