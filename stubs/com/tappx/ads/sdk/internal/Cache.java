// Stand-in for Tappx's SDK: a cache of one value.
package com.tappx.ads.sdk.internal;

public interface Cache<T> {
    T get();

    void set(T value);
}
