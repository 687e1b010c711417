/*
 * Shows a non-cancelable update notice as a Dialog over this activity. It reads update text in two
 * languages plus a mode from the intent, then picks the text by the saved "language" preference.
 * When mode is not "live", the intent's "url" extra replaces the default store link. The button
 * opens that link with ACTION_VIEW, and the dialog is dismissed in onDestroy.
 */
package com.valmerix.fca.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valmerix.fca.utils.PreferenceConnector;
import com.food.delivery.R;

public class UpdateAppDialogActivity extends AppCompatActivity {

    String updates;
    String chinese;
    String mode = "";
    String updateContent;
    /**
     * Default target of the button; it is kept as is only in "live" mode.
     */
    String url ="https://play.google.com/store/apps/details?id=com.food.delivery";
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app_dialog);
        updates = getIntent().getStringExtra("updates");
        mode = getIntent().getStringExtra("mode");
        chinese = getIntent().getStringExtra("chinese");
        if(!mode.equalsIgnoreCase("live")) {
            url = getIntent().getStringExtra("url");
        }

        // Any saved language other than "chinese", compared without case, falls back to the
        // "updates" text.
        if(PreferenceConnector.getInstance(this).loadSavedPreferences("language","").equalsIgnoreCase("chinese")) {
            updateContent = chinese;
        }else{
            updateContent = updates;
        }

        dialog = new Dialog(this);
        dialog.setTitle(getString(R.string.new_updates));
        dialog.setContentView(R.layout.fca_dialog_update);
        // Back presses and outside taps do not dismiss the dialog.
        dialog.setCancelable(false);

        TextView text = (TextView) dialog.findViewById(R.id.text);
        Button storeBtn = (Button) dialog.findViewById(R.id.storeBtn);

        text.setText(updateContent);
        storeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids
        // leaking its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
