package com.aspsine.swipetoloadlayout;

/** Stand-in for SwipeToLoadLayout's load-more callback (library not served by the registry). */
public interface OnLoadMoreListener {

    void onLoadMore();
}
