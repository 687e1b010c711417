package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the libzxing module's CaptureActivity (no known published artifact; a camera is a
 * device and is not rebuilt here). It shows a plain screen instead of a camera preview. The
 * "scanned" text comes from its start intent: the String extra "scan_result"; when present it is
 * handed to codeResult(String) once the screen is up, as a decoded code would be. Subclasses
 * override codeResult.
 */
public class CaptureActivity extends Activity {

    /** Extra of the start intent holding the text to deliver as the scan result. */
    private static final String EXTRA_SCAN_RESULT = "scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("No camera: the scanned text comes from the start intent");
        setContentView(view);
        String text = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        if (text != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    codeResult(text);
                }
            });
        }
    }

    /** Called with the decoded text of a scan. */
    public void codeResult(String scanResult) {
    }
}
