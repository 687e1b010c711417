package com.aspsine.swipetoloadlayout;

/** Stand-in for SwipeToLoadLayout's refresh callback (library not served by the registry). */
public interface OnRefreshListener {

    void onRefresh();
}
