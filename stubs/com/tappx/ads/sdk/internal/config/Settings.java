// Stand-in for Tappx's SDK: its settings.
package com.tappx.ads.sdk.internal.config;

public class Settings {
    public static boolean collectMacAddress;
}
