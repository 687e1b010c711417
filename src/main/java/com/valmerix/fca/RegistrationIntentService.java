/*
 * Fetches a GCM registration token from Instance ID for Config.GOOGLE_SENDER_ID and saves it in
 * preferences under "registeration_id". IntentService runs onHandleIntent on a worker thread,
 * which the blocking getToken call needs. On any failure the stack trace is printed and nothing is
 * saved.
 */
package com.valmerix.fca;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.valmerix.fca.utils.PreferenceConnector;
import com.google.android.gms.iid.InstanceID;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

            InstanceID instanceID = InstanceID.getInstance(this);
            String token = null;
            try {
                token = instanceID.getToken(Config.GOOGLE_SENDER_ID,
                        "GCM", null);
                Log.e("TOken","token received");
                PreferenceConnector.getInstance(getApplication()).savePreferences("registeration_id", token);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
