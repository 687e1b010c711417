/*
 * Runs a once-per-second countdown on the main thread. start stores the seconds and queues a tick.
 * Each tick decrements the count, reports it with its display text and queues the next tick, until
 * the count reaches zero or below. onDestroy drops any pending tick.
 */
package com.food.delivery.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralvonia.api.utils.DateUtils;

public class CountdownUtils {

    private final static int WHAT_COUNT_DOWN_TICK = 1;
    private Handler                 handler;
    private long                    mSeconds; //剩余的秒数
    private OnCountDownListener     onCountDownListener;

    public CountdownUtils(final OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
        // The handler uses the main looper, so setText runs on the UI thread whichever thread
        // called start.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_COUNT_DOWN_TICK:
                        if (onCountDownListener != null) {
                            // Trace for start(2): the ticks report 1, then 0 with the expired
                            // text, then a final -1 and stop.
                            if (mSeconds <= 0) {
                                mSeconds--;
                                onCountDownListener.setText(mSeconds, getTextStr());
                                handler.removeMessages(WHAT_COUNT_DOWN_TICK);
                            } else {
                                mSeconds--;
                                onCountDownListener.setText(mSeconds, getTextStr());
                                handler.sendEmptyMessageDelayed(WHAT_COUNT_DOWN_TICK, 1000);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 设置倒计时的秒数
     */
    public void start(long seconds) {
        this.mSeconds = seconds;
        // Drops a pending tick so a restart never leaves two tick chains running.
        handler.removeMessages(WHAT_COUNT_DOWN_TICK);
        // Zero queues nothing and the listener is never called.
        if (seconds != 0) {
            handler.sendEmptyMessageDelayed(WHAT_COUNT_DOWN_TICK, 1000);
        }
    }

    public String getTextStr() {
        // Zero or below gives the fixed expired text; otherwise the text is the prefix plus
        // DateUtils.secToTime of the seconds.
        if (mSeconds <= 0) {
            return "订餐时间已过";
        }
        return "订餐倒计时：" + DateUtils.secToTime((int)mSeconds);
    }

    //销毁
    public void onDestroy() {
        if (handler != null) {
            handler.removeMessages(WHAT_COUNT_DOWN_TICK);
        }
    }

    public interface OnCountDownListener {
        /**
         * 设置文字
         */
        void setText(long mSeconds, String time);

    }
}
