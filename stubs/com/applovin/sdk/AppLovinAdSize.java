// Stand-in for the AppLovin SDK (ad service): ad sizes, only the 50 dp banner.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();

    public int getHeight() {
        return 50;
    }
}
