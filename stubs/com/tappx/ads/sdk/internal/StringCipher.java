// Stand-in for Tappx's SDK: the cipher of its log strings.
package com.tappx.ads.sdk.internal;

public class StringCipher {
    // The stand-in cannot know Tappx's key, so it returns its input.
    public static String decrypt(String s) {
        return s;
    }
}
