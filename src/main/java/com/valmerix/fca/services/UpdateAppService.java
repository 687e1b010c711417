/*
 * Relays an update prompt: on each start it copies the url, mode, updates and chinese extras into
 * a new intent and opens UpdateAppDialogActivity with them.
 */
package com.valmerix.fca.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.valmerix.fca.ui.activities.UpdateAppDialogActivity;

public class UpdateAppService extends IntentService {
    public UpdateAppService() {
        super("UpdateAppService");
    }

    String url;
    String mode;
    String updates;
    String chinese;

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
        // Each extra must be a String or absent; any other type makes the cast throw.
        url = (String) intent.getExtras().get("url");
        mode = (String) intent.getExtras().get("mode");
        updates = (String) intent.getExtras().get("updates");
        chinese = (String) intent.getExtras().get("chinese");

        Intent dialog = new Intent(new Intent(getApplicationContext(),UpdateAppDialogActivity.class));
        dialog.putExtra("url" , url);
        dialog.putExtra("mode" , mode);
        dialog.putExtra("updates" , updates);
        dialog.putExtra("chinese" , chinese);
        // Starting an activity from a service needs the new-task flag.
        dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialog);

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
