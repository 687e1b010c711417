/*
 * Gathers static helpers for dialogs, formatting and device actions, plus one instance that owns
 * the progress dialog. The message dialogs all go through showDialog. When a button or list row
 * carries an event object, clicking it posts that object on the default EventBus for subscribers
 * elsewhere. The date helpers pass text through convert, which returns input it cannot parse
 * unchanged. Prices are formatted with two decimals and a dot.
 */
package com.valmerix.fca.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.food.delivery.R;
import com.google.gson.Gson;
import com.valmerix.fca.model.CommonModel;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.DialogModelChangeModel;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The courier app's helpers: progress dialog, Gson, request headers, message dialogs (whose
 * buttons and rows are posted on EventBus), prices, dates and device actions.
 */
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();
    /** The server's time stamps: ISO 8601 in UTC. */
    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String TIME_12 = "hh:mm a";
    private static final String TIME_24 = "HH:mm";

    /**
     * getInstance is synchronized, so threads share this one instance and its progressDialog.
     */
    private static Utils instance;
    private static Gson gson;

    /**
     * Only one progress dialog is tracked, so cancelCustomDialog can always find the one on
     * screen.
     */
    private ProgressDialog progressDialog;

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /** Shows one progress dialog at a time; only an Activity can show it. */
    public void showCustomDialog(Context context, String msg) {
        // Closes any earlier dialog first, so a second call never leaves an untracked dialog
        // showing.
        cancelCustomDialog();
        // A dialog needs a live Activity window. Any other context, or a finishing Activity, shows
        // nothing, and progressDialog stays null.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msg);
            // The user cannot dismiss it, so only cancelCustomDialog closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void cancelCustomDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, e.toString());
            }
        }
        // The field is cleared even when dismiss failed or the dialog was hidden, so the next show
        // starts fresh.
        progressDialog = null;
    }

    public static synchronized Gson getGsonObject() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /** Every request carries the token saved at login. */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        // When no token is saved, the header is sent with an empty value.
        headers.put("x-access-token", PreferenceConnector.getInstance(context).loadSavedPreferences("x-access-token", ""));
        return headers;
    }

    /** Error reports go to the log (no mail service here). */
    public static void sendErrorEmail(String url, String params, Exception e, int code) {
        // A code of 200 is not logged.
        if (code != 200) {
            Logger.error(TAG, "error report " + code + " " + url + " " + params + " " + e);
        }
    }

    public static void showErrorMessage(String msg, Context context) {
        // A null event means the OK button only closes the dialog.
        showDialog(context, context.getString(R.string.fca_error), msg, context.getString(android.R.string.ok), null);
    }

    public static void showErrorMessage(int msg, Context context) {
        showErrorMessage(context.getString(msg), context);
    }

    public static void showErrorMessagestatus(String msg, String btn, Activity context) {
        showDialog(context, context.getString(R.string.fca_error), msg, btn, null);
    }

    public static void showWarningErrorMessage(String title, String msg, String btn, Context context) {
        showDialog(context, title, msg, btn, null);
    }

    /** The button's text is posted as a DialogModel. */
    public static void showSuccessErrorMessage(String title, String msg, final String btn, Context context) {
        DialogModel dialogModel = new DialogModel();
        dialogModel.setClickedOn(btn);
        showDialog(context, title, msg, btn, dialogModel);
    }

    /** The button's text is posted as a DialogModelChangeModel. */
    public static void showLangErrorMessage(String title, String msg, String btn, Context context) {
        DialogModelChangeModel dialogModel = new DialogModelChangeModel();
        dialogModel.setClickedOn(btn);
        showDialog(context, title, msg, btn, dialogModel);
    }

    public static void showpopupMessage(String title, String msg, String btn, Context context) {
        showDialog(context, title, msg, btn, null);
    }

    public static void showSimpleMessage(String title, String msg, Context context, String type) {
        showDialog(context, title, msg, context.getString(android.R.string.ok), null);
    }

    public static void ShowSuccessMessage(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** The chosen row's CommonModel is posted. */
    public static void showCommonListDialog(Activity activity, String title, final ArrayList<CommonModel> list) {
        // titles[i] matches list.get(i), so the clicked index leads back to its model.
        String[] titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i).getTitle();
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posts the list element itself for EventBus subscribers.
                        EventBus.getDefault().post(list.get(which));
                    }
                })
                .show();
    }

    /**
     * Without an Activity context the message is shown as a toast: the title and button are
     * dropped and no event is posted. Because the dialog cannot be cancelled, the event goes out
     * only through the button.
     */
    private static void showDialog(Context context, String title, String msg, String btn, final Object event) {
        if (!(context instanceof Activity)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (event != null) {
                            EventBus.getDefault().post(event);
                        }
                    }
                })
                .show();
    }

    public static boolean isEmailValid(String email) {
        // A null email is rejected before the pattern is applied.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }

    public static String getUniqueId(Context context) {
        // A new random UUID is added on each call, so two calls on the same device still differ.
        return getDeviceId(context) + UUID.randomUUID().toString();
    }

    /**
     * Example: 12.5 gives "$12.50".
     */
    public static String getConvertedPrice(double price) {
        return "$" + getConvertedPriceWithoutSign(price);
    }

    public static String getConvertedPrice_a(double price) {
        return getConvertedPrice(price);
    }

    /** GST, 5% of the given subtotal. */
    public static String getConvertedGSTPrice(double price) {
        // Example: 40 gives 40 * 5 / 100 = 2.0, which is "$2.00".
        return getConvertedPrice(price * 5 / 100);
    }

    public static String getConvertedPriceWithoutSign(double price) {
        // Locale.US keeps the decimal point a dot on every device. Example: 3.14159 gives "3.14".
        return String.format(Locale.US, "%.2f", price);
    }

    /** The processing fee last sent by the server (saved by the order screens). */
    public static double getProcessingFees(Context context) {
        try {
            // The default "0" parses to 0, and saved text that is not a number also gives 0.
            return Double.parseDouble(PreferenceConnector.getInstance(context).loadSavedPreferences("processing_fee_server", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getValidatedString(String value, Context context) {
        // Both null and the text "null", in any letter case, become an empty string.
        return value == null || value.equalsIgnoreCase("null") ? "" : value;
    }

    /** Server time (UTC) to the local time of day; text in another form is returned as it is. */
    public static String GetUTCDatetoLOaclConversion(String date) {
        // Example: a time stamp at 14:07 UTC shows as "04:07 PM" on a device set to UTC+2.
        return convert(date, SERVER_FORMAT, TimeZone.getTimeZone("UTC"), TIME_12, TimeZone.getDefault());
    }

    /** Server time (UTC) to the local date and time. */
    public static String GetUTCDatetoLOaclDateConversion(String date) {
        return convert(date, SERVER_FORMAT, TimeZone.getTimeZone("UTC"), "MMM dd, yyyy hh:mm a", TimeZone.getDefault());
    }

    /** A local time of day ("hh:mm a") today to the server's UTC form. */
    public static String GetLocaltoUTCDate(String time) {
        try {
            Calendar parsed = Calendar.getInstance();
            // Parsing "hh:mm a" alone gives a date on the epoch day, so only its hour and minute
            // are copied onto today. Example: "09:30 PM" gives HOUR_OF_DAY 21.
            parsed.setTime(new SimpleDateFormat(TIME_12, Locale.US).parse(time));
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
            today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
            // Seconds and milliseconds are zeroed, so the result always ends in ":00.000Z".
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            SimpleDateFormat utc = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
            // Formatted in UTC: on a device at UTC+2, "09:30 PM" becomes 19:30 today in UTC form.
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(today.getTime());
        } catch (ParseException e) {
            // Text that is not in "hh:mm a" form is returned unchanged.
            return time;
        }
    }

    /** "HH:mm:ss", as CheckInUserForm's hoursAgo and hoursAgos parse it. */
    public static String get12To24(String time) {
        // Example: "02:05 PM" gives "14:05:00".
        return convert(time, TIME_12, TimeZone.getDefault(), TIME_24 + ":ss", TimeZone.getDefault());
    }

    public static String get24To12(String time) {
        // Example: "14:05" gives "02:05 PM".
        return convert(time, TIME_24, TimeZone.getDefault(), TIME_12, TimeZone.getDefault());
    }

    public static String getMillisecondsToTime(String millis) {
        try {
            // Uses the default time zone. Text that is not a number, null included, gives an empty
            // string.
            return new SimpleDateFormat(TIME_12, Locale.US).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * New formatters are made on each call because SimpleDateFormat is not thread-safe. The input
     * is read in fromZone and written in toZone, so one instant is shown in the target zone.
     */
    private static String convert(String value, String from, TimeZone fromZone, String to, TimeZone toZone) {
        if (value == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.US);
            in.setTimeZone(fromZone);
            SimpleDateFormat out = new SimpleDateFormat(to, Locale.US);
            out.setTimeZone(toZone);
            return out.format(in.parse(value));
        } catch (ParseException e) {
            // On a parse failure the original text is returned, so callers show the raw value
            // instead of an empty field.
            return value;
        }
    }

    public static void setImageView(Context context, String url, ImageView imageView, int placeholder, int error) {
        // Glide shows placeholder while the image loads and error if the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /** The picture shown for a restaurant's zone while its own image loads. */
    public static int getZoneImage(String locationName) {
        return R.drawable.fca_zone_image;
    }

    public static void copyText(String text, Context context, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        if (showToast) {
            Toast.makeText(context, R.string.fca_copied, Toast.LENGTH_SHORT).show();
        }
    }

    public static void callNumber(String number, Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in. No new-task flag is set, so
        // the context should be an Activity.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void messageNumber(String number, Context context) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    public static int getPxFromDp(int dp, Context context) {
        // The result is cut to an int. Example: 16 dp at density 2.0 gives 32 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
