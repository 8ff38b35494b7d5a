// Stand-in for Tappx's SDK: a cache that keeps its value.
package com.tappx.ads.sdk.internal;

public class MemoryCache<T> implements Cache<T> {
    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
