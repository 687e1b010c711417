/*
 * Adds nothing to ProgressBar; the second constructor is the one layout inflation uses, passing
 * the XML attributes.
 */
package com.ralvonia.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning indicator of the load-more footer.
 */
public class LoadView extends ProgressBar {

    public LoadView(Context context) {
        super(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
