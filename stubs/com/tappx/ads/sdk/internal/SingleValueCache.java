// Stand-in for Tappx's SDK: a cache whose value expires.
package com.tappx.ads.sdk.internal;

import android.os.SystemClock;

public class SingleValueCache<T> implements Cache<T> {
    private final long ttlMillis;
    private T value;
    private long setAt;

    public SingleValueCache(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    public T get() {
        return SystemClock.elapsedRealtime() - setAt > ttlMillis ? null : value;
    }

    public void set(T value) {
        this.value = value;
        setAt = SystemClock.elapsedRealtime();
    }
}
