/*
 * Passes each key event the view gets before the input method to a listener. The listener is told
 * of every key, not only back. The method then returns false, so the event goes on to the keyboard
 * and the view as usual.
 */
package com.valmerix.fca.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An EditText that reports keys pressed while its keyboard is up, such as back, to a listener.
 */
public class BackPressEdit extends AppCompatEditText {

    public interface KeyImeChange {
        void onKeyIme(int keyCode, KeyEvent event);
    }

    /**
     * Null until setKeyImeChangeListener is called; until then keys pass without notice.
     */
    private KeyImeChange keyImeChangeListener;

    public BackPressEdit(Context context) {
        super(context);
    }

    public BackPressEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyImeChangeListener(KeyImeChange listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        // false never consumes the key, so the keyboard still closes on back after the listener
        // runs.
        return false;
    }
}
