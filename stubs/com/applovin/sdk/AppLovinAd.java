// Stand-in for the AppLovin SDK (ad service): a loaded ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
