/*
 * Covers its parent with an opaque white layer that holds two children, a spinner and a message,
 * and startLoading and noNet each show exactly one of them. The message's click handler calls
 * startLoading before the listener's reload, so a tap switches the cover to the spinner while the
 * reload runs. Nothing here hides the cover again once it is shown; the owner does that through
 * setVisibility or by calling noNet again.
 */
package com.ralvonia.ui.window;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-view cover that shows a spinner while loading or, without a network, a message that
 * reloads on tap through RepeatLoadDataListener. It stays hidden until one of them is called.
 */
public class ProgressBarView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView noNetTV;
    private RepeatLoadDataListener repeatLoadDataListener;

    public ProgressBarView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Because the cover is clickable, it consumes taps, so views underneath can't be pressed
        // while it is shown.
        setClickable(true);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        noNetTV = new TextView(context);
        noNetTV.setText("网络不可用，点击重新加载");
        noNetTV.setTextColor(Color.DKGRAY);
        noNetTV.setGravity(Gravity.CENTER);
        addView(noNetTV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        noNetTV.setOnClickListener(v -> {
            // With no listener set, taps do nothing and the message stays, so the cover never
            // switches to a spinner that has no reload behind it.
            if (repeatLoadDataListener != null) {
                startLoading();
                repeatLoadDataListener.repeatLoadData();
            }
        });
        // Starts gone with both children still visible, so the first startLoading or noNet call
        // sets all three visibilities.
        setVisibility(GONE);
    }

    public void setRepeatLoadDataListener(RepeatLoadDataListener listener) {
        this.repeatLoadDataListener = listener;
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        noNetTV.setVisibility(GONE);
    }

    public void noNet() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        noNetTV.setVisibility(VISIBLE);
    }

    public interface RepeatLoadDataListener {
        void repeatLoadData();
    }
}
