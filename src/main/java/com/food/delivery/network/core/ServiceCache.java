/*
 * Caches one service proxy per interface class behind soft references, so the garbage collector
 * may drop an idle proxy under memory pressure and the next call recreates it. Lookups first read
 * the map without locking. Only a miss or a cleared reference takes the lock, which checks again
 * before calling retrofit.create.
 */
package com.food.delivery.network.core;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ServiceCache {
    private static final Map<Class, SoftReference> cache = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T loadService(Class<T> clazz, Retrofit retrofit) {
        SoftReference softReference = cache.get(clazz);
        T t;
        if (softReference != null) {
            t = (T) softReference.get();
            if (t != null) {
                return t;
            }
        }

        synchronized (cache) {
            softReference = cache.get(clazz);
            if (softReference == null || (t = (T) softReference.get()) == null) {
                t = retrofit.create(clazz);
                // The key is the class alone, so later calls that pass a different Retrofit get
                // this instance for as long as it stays reachable.
                cache.put(clazz, new SoftReference<>(t));
            }
        }
        return t;
    }
}
