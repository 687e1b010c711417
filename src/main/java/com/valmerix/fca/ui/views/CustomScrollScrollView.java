/*
 * ScrollView that, on every scroll change, posts a ScrollModel on the default EventBus saying
 * whether the new vertical offset equals the top of its last child. It forwards the change to the
 * base class only while the last child's bottom is not exactly at the visible bottom edge.
 */
package com.valmerix.fca.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.valmerix.fca.model.ScrollModel;

import de.greenrobot.event.EventBus;

/**
 * Custom scroll view
 */

public class CustomScrollScrollView extends ScrollView {
    public CustomScrollScrollView(Context context) {
        super(context);
    }

    public CustomScrollScrollView(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        ScrollModel scrollModel = new ScrollModel();
        View view = (View)getChildAt(getChildCount() - 1);
        int top = view.getTop();

        if(top == t) {
            scrollModel.setScrollTop(true);
        } else {
            scrollModel.setScrollTop(false);
        }

        EventBus.getDefault().post(scrollModel);

        // For example, a child bottom of 1500 with height 600 and scrollY 900 gives diff 0, so the
        // base onScrollChanged is skipped at the very end.
        int diff = (view.getBottom()-(this.getHeight() + this.getScrollY()));

        if (diff != 0) super.onScrollChanged(l, t, oldl, oldt);
    }
}
