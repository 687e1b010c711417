package cn.ralvonia.api.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * A countdown on a "get code" button: start() disables it and shows the seconds left followed by
 * countingSuffix; at the end it shows finishedText and is enabled again. cancel() stops it and
 * puts back idleText.
 */
public class CountDownTimerUtils {

    private final TextView textView;
    private final String idleText;
    private final String countingSuffix;
    private final String finishedText;
    private final CountDownTimer timer;

    private CountDownTimerUtils(TextView textView, int seconds, String idleText, String countingSuffix, String finishedText) {
        this.textView = textView;
        this.idleText = idleText;
        this.countingSuffix = countingSuffix;
        this.finishedText = finishedText;
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // rounded up, so the first tick shows the full number of seconds
                CountDownTimerUtils.this.textView.setText((millisUntilFinished + 999) / 1000 + CountDownTimerUtils.this.countingSuffix);
            }

            @Override
            public void onFinish() {
                CountDownTimerUtils.this.textView.setText(CountDownTimerUtils.this.finishedText);
                CountDownTimerUtils.this.textView.setEnabled(true);
            }
        };
    }

    /**
     * A new countdown for this TextView.
     */
    public static CountDownTimerUtils getInstance(TextView textView, int seconds, String idleText, String countingSuffix, String finishedText) {
        return new CountDownTimerUtils(textView, seconds, idleText, countingSuffix, finishedText);
    }

    public void start() {
        textView.setEnabled(false);
        timer.start();
    }

    public void cancel() {
        timer.cancel();
        textView.setText(idleText);
        textView.setEnabled(true);
    }
}
