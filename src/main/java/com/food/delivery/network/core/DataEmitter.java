/*
 * Wraps a Retrofit instance whose services return Observables that already carry their schedulers.
 * Builder forwards each setting to a Retrofit.Builder that starts with
 * SchedulingCallAdapterFactory, so that factory is consulted before any call adapter factory a
 * caller adds. obtain hands the finished Retrofit to ServiceCache to get a service. The Rx adapter
 * that actually turns calls into Observables must be added through addCallAdapterFactory.
 */
package com.food.delivery.network.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit services. Every Observable a service returns makes its request on the io
 * scheduler and delivers on Android's main thread, so callers set no schedulers.
 */
public class DataEmitter {
    private final Retrofit retrofit;

    private DataEmitter(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T obtain(Class<T> clazz) {
        return ServiceCache.loadService(clazz, retrofit);
    }

    public static class Builder {
        private final Retrofit.Builder builder = new Retrofit.Builder()
                .addCallAdapterFactory(new SchedulingCallAdapterFactory());

        /**
         * Retrofit rejects a base URL whose path does not end in '/', and build fails when no base
         * URL was set.
         */
        public Builder baseUrl(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        public Builder client(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        public DataEmitter build() {
            return new DataEmitter(builder.build());
        }
    }

    /**
     * Hands each call to the next adapter (RxJavaCallAdapterFactory) and sets the schedulers on
     * the Observable it makes.
     */
    private static class SchedulingCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Other return types go straight to later factories.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // nextCallAdapter skips this factory and asks the ones added after it. Retrofit throws
            // when none of them handles Observable, so an Rx adapter must be registered.
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Observable<?>> next =
                    (CallAdapter<Object, Observable<?>>) retrofit.nextCallAdapter(this, returnType, annotations);
            return new CallAdapter<Object, Observable<?>>() {
                @Override
                public Type responseType() {
                    return next.responseType();
                }

                @Override
                public Observable<?> adapt(Call<Object> call) {
                    return next.adapt(call).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
