/*
 * Builds a Volley PUT request that sends JSON to a URL, shows a custom dialog while it runs, and
 * routes the reply by a service tag. Each constructor opens the dialog, then creates the request
 * with its callbacks, headers from Utils and a 20-second timeout, and keeps it in putRequest.
 * Nothing here sends the request: the caller gets it through getStringRequest and adds it to a
 * queue. Successful replies go to parseData, which turns the server's message into EventBus posts
 * or on-screen errors. Both the success and error callbacks close the dialog.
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
import com.valmerix.fca.model.ConnectionModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.utils.Logger;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class PutWebService {
    private static String TAG = PutWebService.class.getSimpleName();
    JsonObjectRequest putRequest;

    /**
     * Sends params as a flat JSON object body, so every value goes out as a string.
     */
    public PutWebService(String url, Map<String, String> params, final Activity context, final String serviceTag, String message) {
        Utils.getInstance().showCustomDialog(context, message);

        // params must be non-null, since it is logged before the body is built.
        Log.e(TAG, params.toString());

        putRequest = new JsonObjectRequest(Request.Method.PUT, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {
                    // A reply without a "status" key shows nothing and only closes the dialog.
                    // Only a status equal to "Success", ignoring case, reaches parseData.
                    if(response.has("status")){
                        if(response.getString("status").equalsIgnoreCase("Success")){
                            parseData(serviceTag, response, context);
                        }else {
                            // The server's own text is shown; the generic parsing error is used
                            // only when no "message" is given.
                            Utils.showErrorMessage(response.optString("message", context.getString(R.string.error_parsing_string)), context);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);
                }
                // Runs after the try/catch, so the dialog closes whether the reply passed the
                // status check, failed it or threw.
                Utils.getInstance().cancelCustomDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.getInstance().cancelCustomDialog();
                // Network failures, timeouts after the last retry and HTTP error codes all end
                // here with the same generic message.
                Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
                error.printStackTrace();
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers when it performs the request, so the values come from
                // Utils at send time, not at construction.
                return Utils.getHeaders(context);
            }
        };

        // Each attempt waits up to 20000 ms; the retry count and backoff multiplier are Volley's
        // defaults.
        putRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


    }

    /**
     * Sends the given JSON object as the body unchanged. Unlike the map version, there is no
     * "status" check, so every reply reaches parseData. jsonObject must be non-null because it is
     * logged first.
     */
    public PutWebService(String url, JSONObject jsonObject, final Activity context, final String serviceTag, String message) {
        Utils.getInstance().showCustomDialog(context, message);

        Log.e(TAG, jsonObject.toString());

        putRequest = new JsonObjectRequest(Request.Method.PUT, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {


                        // A null serviceTag makes the switch in parseData throw, which lands in
                        // this catch and shows the parsing error.
                        parseData(serviceTag, response, context);


                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);
                }
                Utils.getInstance().cancelCustomDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.getInstance().cancelCustomDialog();
                Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
                error.printStackTrace();
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return Utils.getHeaders(context);
            }
        };

        putRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


    }

    /**
     * Sends a PUT with no body and logs only the URL, through Logger. Replies go straight to
     * parseData.
     */
    public PutWebService(String url, final Activity context, final String serviceTag, String message) {
        Utils.getInstance().showCustomDialog(context, message);

        Logger.error(TAG, url);

        putRequest = new JsonObjectRequest(Request.Method.PUT, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                try {
                    parseData(serviceTag, response, context);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);
                }
                Utils.getInstance().cancelCustomDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.getInstance().cancelCustomDialog();
                Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
                // Besides the on-screen error, a ConnectionModel with error set to 1 is posted so
                // subscribers can react to the failure. This is the only constructor that reports
                // errors over EventBus.
                ConnectionModel connectionModel = new ConnectionModel();
                connectionModel.setError(1);
                EventBus.getDefault().post(connectionModel);

            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return Utils.getHeaders(context);
            }
        };

        putRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


    }

    /**
     * Returns the request the constructor built. It has to be added to a Volley queue for the PUT
     * to run and for the dialog to close.
     */
    public JsonObjectRequest getStringRequest() {
        return putRequest;
    }

    /**
     * The service tag picks the handler; an unknown tag does nothing. In every case a missing
     * "message" throws and nothing is posted; the profile case shows a parsing error, the others
     * drop it silently.
     */
    private void parseData(String service, JSONObject jsonObject, Activity activity) {
        switch (service) {

            // Only a message equal to the success text, ignoring case, posts an event, and that
            // event is the plain String. Any other text is shown as an error.
            case "update_profile_api":
                try {
                    String message = jsonObject.getString("message");
                    if (message.equalsIgnoreCase("User updated successfully")) {
                        EventBus.getDefault().post(message);
                    } else {
                        Utils.showErrorMessage(message, activity);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(activity.getString(R.string.error_parsing_string), activity);
                }

                break;
            case "update_ordr_api":
                try {
                    // The message text is never inspected: any reply that carries a "message"
                    // posts a StatusModel marked "update_order".
                    String message = jsonObject.getString("message");
                    StatusModel statusModel = new StatusModel();
                    statusModel.setFrom("update_order");
                    EventBus.getDefault().post(statusModel);

                } catch (Exception e) {
                }

                break;
            case "update_orderby_courier_api":
                try {
                    String message = jsonObject.getString("message");

                    // A StatusModel marked "Order updated" is posted only for this exact text,
                    // ignoring case. Other messages are shown on screen.
                    if (message.equalsIgnoreCase("Order updated successfully")) {
                        StatusModel statusModel = new StatusModel();
                        statusModel.setFrom("Order updated");
                        EventBus.getDefault().post(statusModel);
                    } else {
                        Utils.showErrorMessage(message, activity);
                    }


                } catch (Exception e) {
                }

                break;

            case "order_api":
                try {
                    String message = jsonObject.getString("message");
                    // Posts the raw message String. EventBus routes by event type, so String
                    // subscribers get this along with the profile and cancel-checkin messages and
                    // must tell them apart by content.
                    EventBus.getDefault().post(message);
                } catch (Exception e) {
                }
                break;

            case "cancel_checkin_api":
                try {
                    String message = jsonObject.getString("message");
                    // Posts the same String event type as order_api, so subscribers cannot tell
                    // the two cases apart by type.
                    EventBus.getDefault().post(message);
                } catch (Exception e) {
                }
                break;

        }
    }
}
