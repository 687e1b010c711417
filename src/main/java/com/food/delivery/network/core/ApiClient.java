/*
 * Builds and holds the app's single HTTP service object. getApi lazily creates one Api instance
 * through initService, which configures an OkHttp client with a header interceptor and timeouts
 * and passes it to a DataEmitter with a FastJson converter and an RxJava call adapter. map unwraps
 * a BaseResponse envelope: a missing or unsuccessful message becomes a ResponseException, so
 * callers receive only the data.
 */
package com.food.delivery.network.core;

import com.food.delivery.model.BaseMsg;
import com.food.delivery.model.BaseResponse;
import com.food.delivery.network.Api;
import com.food.delivery.network.Urls;
import com.food.delivery.network.convert.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {
    /**
     * initService passes this as seconds, so each of the read, write and connect timeouts is 30 s.
     */
    public static final int DEFAULTTIMEOUT = 30;

    /**
     * volatile so that a thread reading a non-null value outside the lock also sees the fully
     * built service.
     */
    private static volatile Api api;

    public static Api getApi() {
        if (api == null) {
            synchronized (ApiClient.class) {
                // Checked again inside the lock because another thread may have created the
                // service while this one was waiting.
                if (api == null)
                    api = initService(Urls.HOST.getUrl(), Api.class);
            }
        }
        return api;
    }

    public static <T> T initService(String baseUrl, Class<T> clazz) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        builder.addInterceptor(headerInterceptor);
        OkHttpClient client = builder.readTimeout(DEFAULTTIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULTTIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(DEFAULTTIMEOUT, TimeUnit.SECONDS).build();
        DataEmitter dataEmitter = new DataEmitter.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        return dataEmitter.obtain(clazz);
    }

    public static <R> R map(BaseResponse<R> baseResponse) {
        BaseMsg msg = baseResponse.getMsg();
        if (msg == null) {
            // Code 9999 marks an envelope that has no message at all, as opposed to a message that
            // reports failure.
            throw new ResponseException("返回数据错", 9999);
        } else if (!msg.isSuccess()) {
            throw new ResponseException(msg);
        }
        return baseResponse.getData();


    }
}
