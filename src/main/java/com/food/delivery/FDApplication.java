package com.food.delivery;

import android.content.Context;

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
    }

    public static Context getContext() {
        return context;
    }
}
