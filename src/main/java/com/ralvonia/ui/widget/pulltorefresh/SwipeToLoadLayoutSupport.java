/*
 * Swipe layout that remembers the load-more listener it is given, so RecyclerViewSupport can read
 * it back through getOnLoadMoreListener and fire it when auto-paging.
 */
package com.ralvonia.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class SwipeToLoadLayoutSupport extends SwipeToLoadLayout {

    private OnLoadMoreListener onLoadMoreListener;

    public SwipeToLoadLayoutSupport(Context context) {
        super(context);
    }

    public SwipeToLoadLayoutSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayoutSupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Hands the listener to the base layout first so pull-up loading keeps working, then keeps
        // its own copy.
        super.setOnLoadMoreListener(onLoadMoreListener);
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
