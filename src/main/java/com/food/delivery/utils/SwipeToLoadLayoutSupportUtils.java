/*
 * Ends both the refresh and the load-more indicators at once, so callers need not track which was
 * running; null is ignored.
 */
package com.food.delivery.utils;

import com.ralvonia.ui.widget.pulltorefresh.SwipeToLoadLayoutSupport;

public class SwipeToLoadLayoutSupportUtils {

    public static void onLoad(SwipeToLoadLayoutSupport swipeToLoadLayout){
        if(swipeToLoadLayout != null){
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
