package com.food.delivery;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.valmerix.fca.ApplicationController;

/**
 * The one application of both parts: the canteen app's context holder, on top of the courier app's
 * request queue.
 */
public class FDApplication extends ApplicationController {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
