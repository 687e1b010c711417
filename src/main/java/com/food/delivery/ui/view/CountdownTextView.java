package com.food.delivery.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text of the order-deadline countdown (CountdownUtils supplies the text each second).
 */
public class CountdownTextView extends AppCompatTextView {

    public interface OnCountDownListener {
        void onFinish();
    }

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops showing the countdown. */
    public void onDestroy() {
        setText("");
    }
}
