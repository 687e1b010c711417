package com.ralvonia.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows either an icon glyph (bold symbol text) or plain text.
 */
public class IconTextView extends TextView {

    public enum Type {
        ICON, TEXT
    }

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(Type type) {
        setTypeface(type == Type.ICON ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
