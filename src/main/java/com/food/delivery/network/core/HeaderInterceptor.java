/*
 * Stamps Session's current header map onto each outgoing request. The map is read per request, so
 * a changed token applies from the next call.
 */
package com.food.delivery.network.core;

import com.food.delivery.network.Session;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds Session's headers (token and traceinfo) to every request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : Session.getSession().headers().entrySet()) {
            // header replaces a header of the same name instead of adding a second one.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
