/*
 * Runs one HTTP request on a background thread and turns its JSON response into an error message
 * or an EventBus event. The constructor captures the request and loads the saved access token;
 * onPreExecute may show a progress dialog. doInBackground picks a GET, a request without a body or
 * one with a body through ConnectionManager and reads the response into output. onPostExecute
 * closes the dialog and parses by the which key, or reports a connection error when RESPONSE was
 * set during the background step.
 */
package com.valmerix.fca.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Common AsyncTask
 */
public class CommonAsync extends AsyncTask<Void, Void, Void> {
    private String url;
    private String input = "";
    private ConnectionManager connectionManager;
    private String message;
    /**
     * When true, doInBackground requests a token from authUrl with userId and authKey instead of
     * making the main request.
     */
    private boolean isAuthenticateCalled = false;
    private String output = "";
    private Context context;
    private String authUrl;
    private String authKey;
    private String userId;
    private String which = "";

    private InputStream inputStream;
    /**
     * Stays 0 on the normal path; becomes TIMEOUT_ERROR when ConnectionManager returns no stream.
     */
    private int RESPONSE = 0;
    private static int TIMEOUT_ERROR = 1;
    private static int CONVERTION_ERROR = 2;

    private int requestType;

    private boolean showProgress = true;

    private String accessToken = "";

    private ProgressDialog authDialog;

    private int authCountAttempt = 0;

    private long startTime;

    /**
     * CommonAsync
     *
     * @param context      the context
     * @param url          the url
     * @param input        the input
     * @param message      the progress message
     * @param which        the service whose response is parsed
     * @param requestType  the request type, 1 for GET
     * @param showProgress whether to show progress
     */
    public CommonAsync(Context context, String url, String input, String message, String which, int requestType, boolean showProgress) {
        isAuthenticateCalled = false;
        this.context = context;
        this.url = url;
        this.input = input;
        this.message = message;
        this.which = which;
        connectionManager = ConnectionManager.getInstance(context);
        this.requestType = requestType;
        // The clock starts at construction, so the logged response time also includes any wait
        // before the task runs.
        startTime = System.currentTimeMillis();
        this.showProgress = showProgress;

        Log.e("Data", "url: " + url + "  input: " + input);

        // The token is read once here, defaulting to an empty string when none is saved, so later
        // changes to the preference do not affect this task.
        accessToken = PreferenceConnector.getInstance(context).loadSavedPreferences("x-access-token", "");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            Utils.getInstance().showCustomDialog(context, message);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {

            if (!isAuthenticateCalled) {
                // requestType 1 means GET; any other value goes through connectionEstablished,
                // with or without a body.
                if (requestType == 1) {
                    inputStream = connectionManager.connectionEstablishedGet(url, accessToken);
                } else {
                    // Input made only of whitespace counts as empty and sends no body; a null
                    // input throws here and lands in the catch below.
                    if (input.trim().equalsIgnoreCase("")) {
                        inputStream = connectionManager.connectionEstablished(url, accessToken);
                    } else {
                        inputStream = connectionManager.connectionEstablished(url, input.trim(), accessToken);
                    }
                }
            } else {
                Log.e("Authenticate", "UserId : " + userId);
                inputStream = connectionManager.connectionTokenEstablished(authUrl, userId, authKey, context);
            }
            // A thrown exception leaves RESPONSE at 0 with empty output, so onPostExecute shows
            // the parsing error rather than the connection error.
            if (inputStream != null) {
                output = connectionManager.converResponseToString(inputStream);
            } else {
                RESPONSE = TIMEOUT_ERROR;
            }

        } catch (Exception e) {
            output = "";
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // The dialog is cancelled even when showProgress was false.
        Utils.getInstance().cancelCustomDialog();
        if (RESPONSE == 0) {

            long elapsedTime = System.currentTimeMillis() - startTime;
            // Integer division gives whole seconds, so 1999 ms is logged as 1.
            Log.e("API RESPONSE TIME : ", elapsedTime / 1000 + "");

            try {
                JSONObject jsonObject = new JSONObject(output);
                parseData(which, jsonObject, context);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);
            }
        } else if (RESPONSE == TIMEOUT_ERROR) {
            Utils.showErrorMessage(context.getString(R.string.unable_to_connect), context);
        }


    }

    /**
     * Parse data.
     *
     * @param service    the service
     * @param jsonObject the json object
     * @param context    the context
     */
    private void parseData(String service, JSONObject jsonObject, Context context) {

        // A service name with no matching case does nothing, and a null name throws, which the
        // caller's catch turns into the parsing error.
        switch (service) {
            case "addcourier_for_order_api":
                try {
                    String courier_save = jsonObject.getString("message");
                    // Success is detected by the exact message text, ignoring case. On success,
                    // the message string itself is posted on the event bus. A missing "message"
                    // key shows the parsing error.
                    if (courier_save.equalsIgnoreCase("Order courier added successfully")) {
                        EventBus.getDefault().post(courier_save);
                    }else {
                        Utils.showErrorMessage(courier_save, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showErrorMessage(context.getString(R.string.error_parsing_string), context);
                }
                break;
        }
    }
}
