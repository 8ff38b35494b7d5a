/*
 * Gathers a snapshot of device properties into an immutable value object: locale language, build
 * fields, display size, orientation, density, user agent and, when Settings allows it, a MAC
 * address. DeviceInfoProvider is a process-wide singleton bound to the application context. Each
 * create call reads fresh display metrics but reuses a user agent cached on first use. The user
 * agent comes from a chain of fallbacks, and the MAC address comes from the Wi-Fi manager and then
 * from the wlan0 network interface.
 */
package com.tappx.ads.loader;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tappx.ads.sdk.internal.Cache;
import com.tappx.ads.sdk.internal.MemoryCache;
import com.tappx.ads.sdk.internal.config.Settings;
import com.tappx.ads.sdk.internal.util.PermissionUtils;
import com.tappx.ads.sdk.internal.util.ThreadUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Immutable snapshot with public final fields. orientation uses the codes from
 * DeviceInfoProvider.orientation, and macAddress may be null.
 */
public final class DeviceInfo {

    public final String language;
    public final String manufacturer;
    public final String model;
    public final String product;
    public final String platform;
    public final String osVersion;
    public final int screenWidth;
    public final int screenHeight;
    public final int orientation;
    public final String density;
    public final String userAgent;
    public final String macAddress;

    public DeviceInfo(String language, String manufacturer, String model, String product, String platform, String osVersion, int screenWidth, int screenHeight, int orientation, String density, String userAgent, String macAddress) {
        super();
        this.language = language;
        this.manufacturer = manufacturer;
        this.model = model;
        this.product = product;
        this.platform = platform;
        this.osVersion = osVersion;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.orientation = orientation;
        this.density = density;
        this.userAgent = userAgent;
        this.macAddress = macAddress;
    }
    
    public static class DeviceInfoProvider {
        
        private static final String DEFAULT_LANGUAGE = "en-us";
        private static final String PLATFORM = "android";

        public static final String USER_AGENT_KEY = "http.agent";
        
        /**
         * volatile makes the double-checked locking in getInstance publish a fully built instance
         * to other threads.
         */
        private static volatile DeviceInfoProvider instance;
        
        private final Context context;
        private final UserAgentProvider userAgentProvider;
        private final WifiMacProvider macAddressProvider;
        
        private final Cache<String> userAgentCache = new MemoryCache<String>();

        /**
         * Only the first call's context matters: its application context is kept for the life of
         * the process, and the contexts passed in later calls are ignored.
         */
        public static final DeviceInfoProvider getInstance(Context context) {
            if(instance == null) {
                synchronized (DeviceInfoProvider.class) {
                    if(instance == null) {
                        instance = new DeviceInfoProvider(context.getApplicationContext());
                    }
                }
            }
            
            return instance;
        }
        
        /**
         * Package-private so the user agent and MAC providers can be substituted.
         */
        DeviceInfoProvider(Context context, UserAgentProvider userAgentProvider, WifiMacProvider macAddressProvider) {
            super();
            this.context = context;
            this.userAgentProvider = userAgentProvider;
            this.macAddressProvider = macAddressProvider;
        }

        public DeviceInfoProvider(Context context) {
            this(context, new UserAgentProvider(context), new WifiMacProvider(context));
        }

        public DeviceInfo create() {
            
            String language = readLanguage();

            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String product = Build.PRODUCT;
            String platform = PLATFORM;
            String osVersion = Build.VERSION.RELEASE;

            // The MAC lookup runs only while Settings.collectMacAddress is true; otherwise the
            // field is null.
            String macAddress = Settings.collectMacAddress? macAddressProvider.getMacAddress() : null;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // For example, 1080 by 1920 gives 1 and 1920 by 1080 gives 2.
            int orientation = orientation(width, height);
            // Density is sent as the text of its float, so 2.75 becomes "2.75".
            String density = String.valueOf(displayMetrics.density);
            String userAgent = readUserAgent();

            return new DeviceInfo(
                    language, manufacturer, model, product, platform, osVersion, 
                    width, height, orientation, density, userAgent, macAddress);
        }

        // 0 when square, 1 when taller than wide, 2 otherwise
        private int orientation(int width, int height) {
            if(width == height) {
                return 0;
            }
            
            if(width < height) {
                return 1;
            }
            
            return 2;
        }
        
        private String readLanguage() {
            
            Locale defaultLocale = Locale.getDefault();
            
            // Only the language part of the locale is kept, for example "en" from English (United
            // States). DEFAULT_LANGUAGE is used only when no default locale is returned.
            String language = defaultLocale != null? defaultLocale.getLanguage() : DEFAULT_LANGUAGE;
            
            return language;
        }
        
        /**
         * A value obtained here is stored in the memory cache, so later calls skip the fallback
         * chain, one step of which builds a WebView.
         */
        private String readUserAgent() {
            String userAgent = userAgentCache.get();
            
            if(userAgent == null) {
                userAgent = userAgentProvider.getUserAgent();
                userAgentCache.set(userAgent);
            }
            
            return userAgent;
        }
        
        static class UserAgentProvider {
            
            private final Context context;
            
            public UserAgentProvider(Context context) {
                super();
                this.context = context;
            }

            /**
             * Tries four sources in order: WebSettings.getDefaultUserAgent on API 17 and up, the
             * hidden WebSettings constructor by reflection, a throwaway WebView, and the
             * http.agent system property. Each of the middle two steps runs only when the step
             * before it throws. The system property is used only when the WebView path yields
             * null.
             */
            public String getUserAgent() {
                
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        return readDefaultUserAgent();
                    } catch (Exception e) {
                    }
                }
                
                String userAgent;
                
                try {

                    userAgent = readUserAgentViaReflection();

                } catch (Exception e1) {
                    userAgent = readUserAgentViaWebView();
                    
                    if(userAgent == null) {
                        userAgent = System.getProperty(DeviceInfoProvider.USER_AGENT_KEY);
                    }
                }
                
                return userAgent;
            }

            private String readUserAgentViaReflection() throws IllegalAccessException,
                    InstantiationException, NoSuchMethodException, InvocationTargetException {
                Class<?> webSettingsClass = WebSettings.class;

                // Looks up the non-public constructor that takes a Context and a WebView, then
                // makes it accessible for the duration of the call.
                Constructor<?> declaredConstructor = webSettingsClass.getDeclaredConstructor(Context.class,
                        WebView.class);
                boolean accessible = declaredConstructor.isAccessible();
                
                if(!accessible) {
                    declaredConstructor.setAccessible(true);
                }
                
                try {
                    // The WebView argument is passed as null. The finally block restores the
                    // original accessibility whether construction succeeds or throws.
                    WebSettings settings = (WebSettings) declaredConstructor.newInstance(context, null);
                    return settings.getUserAgentString();
                    
                } finally {
                    if(!accessible) {
                        declaredConstructor.setAccessible(false);
                    }
                }
            }
            
            /**
             * The annotation only tells lint that this call needs API 17; the version check in
             * getUserAgent is what actually guards it.
             */
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            private String readDefaultUserAgent() {
                return WebSettings.getDefaultUserAgent(context);
            }

            private String readUserAgentViaWebView() {
                return new WebViewUserAgentLoader(context).fetchUserAgent();
            }
            
            private static final class WebViewUserAgentLoader {
                private String userAgent;
                private final Context context;
                
                private WebViewUserAgentLoader(Context context) {
                    super();
                    this.context = context;
                }
                
                /**
                 * A WebView has to be created on the main thread. Off the main thread, this method
                 * posts the work there and blocks on a latch until it finishes.
                 */
                public String fetchUserAgent() {
                    String result = null;
                    
                    if(ThreadUtils.isMainThread()) {
                        result = createWebViewUserAgent();
                    } else {
                        final CountDownLatch latch = new CountDownLatch(1);
                        
                        ThreadUtils.runOnMainThread(new Runnable() {
    
                            @Override
                            public void run() {
                                // The result goes into a field because the anonymous runnable
                                // cannot assign the local variable. Calling countDown after the
                                // write makes the value visible to the thread returning from
                                // await.
                                userAgent = createWebViewUserAgent();
                                latch.countDown();
                            }
                        });
                        
                        // If the wait is interrupted, result stays null and getUserAgent falls
                        // back to the http.agent property.
                        try {
                            latch.await();
                            result = userAgent;
                        } catch (InterruptedException e) {
                        }
                    }
                    
                    return result;
                }

                private String createWebViewUserAgent() {
                    WebView webview = new WebView(context);
                    String userAgent = webview.getSettings().getUserAgentString();
                    // The WebView is destroyed right after its settings are read, since it exists
                    // only to supply this string.
                    webview.destroy();
                    return userAgent;
                }
            }
        }

        static class WifiMacProvider {
            
            private final Context context;
    
            WifiMacProvider(Context context) {
                super();
                this.context = context;
            }

            /**
             * Prefers the Wi-Fi manager's address and asks the network interfaces only when that
             * lookup yields null.
             */
            public String getMacAddress() {
                
                String macAddress = readWifiMacAddress();
    
                if(macAddress == null) {
                    macAddress = readInterfaceMacAddress();
                }
                
                return macAddress;
            }

            private String readWifiMacAddress() {
    
                String macAddress;
                
                // Without ACCESS_WIFI_STATE the Wi-Fi manager is not consulted at all, and the
                // result is null.
                if(!PermissionUtils.hasPermission(this.context, "android.permission.ACCESS_WIFI_STATE")) {
                    macAddress = null;
                } else {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);

                    try {
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        macAddress = connectionInfo.getMacAddress();
                        
                        // A reported 02:00:00:00:00:00, in any letter case, is treated as no
                        // address, so the interface lookup runs instead.
                        if(macAddress != null && "02:00:00:00:00:00".equalsIgnoreCase(macAddress)) {
                            macAddress = null;
                        }
                        
                    } catch (Exception e) {
                        // Any other failure, such as a null connection info, also gives null.
                        macAddress = null;
                    }
                }
    
                return macAddress;
            }

            /**
             * Scans all interfaces for one named wlan0, ignoring case, and formats its hardware
             * address as uppercase hex pairs joined by colons; for example, bytes 0x0A, 0x1B, 0x2C
             * give "0A:1B:2C". Returns an empty string when wlan0 has no hardware address, and
             * null when no such interface exists or enumeration throws.
             */
            public static String readInterfaceMacAddress() {
    
                try {
                    List<NetworkInterface> all = Collections.list(NetworkInterface
                            .getNetworkInterfaces());
    
                    for (NetworkInterface nif : all) {
                        if (!nif.getName().equalsIgnoreCase("wlan0")) {
                            continue;
                        }
    
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            return "";
                        }
    
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            res1.append(String.format("%02X:",b));
                        }
    
                        // Removes the trailing colon left by the loop. The length check covers an
                        // empty byte array, which yields "".
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        return res1.toString();
                    }
                } 
                catch (Exception e) {
                }
    
                return null;
            }
        }

    }
}
