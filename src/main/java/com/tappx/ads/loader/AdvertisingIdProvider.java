/*
 * Reads the advertising ID and the limit-ad-tracking flag from Google Play services purely by
 * reflection, so this code links and runs whether or not that library is on the classpath.
 * getAdvertisingInfo first asks the cache, then checks that Play services reports itself
 * available, then calls the static getAdvertisingIdInfo and reads getId and
 * isLimitAdTrackingEnabled from the returned object. Reflection failures are swallowed at each
 * level and come back as null or false instead of as exceptions.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.internal.Cache;
import com.tappx.ads.sdk.internal.SingleValueCache;
import com.tappx.ads.sdk.internal.config.Constants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdvertisingIdProvider {
    
    private static final String GMS_UTIL_CLASS =
                "com.google.android.gms.common.GooglePlayServicesUtil";

    private static final String ADVERTISING_ID_CLIENT_CLASS =
            "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    private static final String IS_GOOGLE_PLAY_AVAILABLE_METHOD =
            "isGooglePlayServicesAvailable";

    private static final String GET_ADVERTISING_INFO_METHOD = "getAdvertisingIdInfo";

    private static final String IS_LIMIT_AD_TRACKING_METHOD = "isLimitAdTrackingEnabled";

    private static final String GET_ID_METHOD = "getId";
    
    /**
     * The availability check must return this value to count as available; any other integer, or
     * null, means unavailable.
     */
    private static final int SUCCESS_CODE = 0;
    
    private final Context context;
    /**
     * Holds the last fetched info. The public constructor gives it
     * Constants.ADVERTISING_ID_CACHE_TIME, and the package-private constructor lets another Cache
     * be injected.
     */
    private final Cache<AdvertisingIdInfo> cache;
    
    public AdvertisingIdProvider(Context context) {
        this(context, new SingleValueCache<AdvertisingIdInfo>(Constants.ADVERTISING_ID_CACHE_TIME));
    }
    
    AdvertisingIdProvider(Context context, Cache<AdvertisingIdInfo> cache) {
        super();
        this.context = context;
        this.cache = cache;
    }

    /**
     * Swallows every exception, including ClassNotFoundException when the library is absent, and
     * reports false in that case.
     */
    public boolean isAvailable() {
        try {
            return checkGooglePlayServicesAvailable();
        } catch (Exception e) {
            return false;
        }
    }
    
    public AdvertisingIdInfo getAdvertisingInfo() {

        AdvertisingIdInfo advertisingInfo = cache.get();
        // Only a cache miss leads to reflection. If Play services is unavailable or any step
        // throws, the method returns null and leaves the cache unchanged, so the next call tries
        // again.
        if(advertisingInfo == null) {
            
            try {

                if(checkGooglePlayServicesAvailable()) {
                    advertisingInfo = fetchAdvertisingInfo();
                    
                    if(advertisingInfo != null) {
                        cache.set(advertisingInfo);
                    }
                }

            } catch (Exception e) {
            }

        }

        return advertisingInfo;
    }
    
    private AdvertisingIdInfo fetchAdvertisingInfo() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        Class<?> advertisingIdClientClass = Class.forName(ADVERTISING_ID_CLIENT_CLASS);
        
        Class<?>[] getAdvertisingIdInfoParams = new Class<?>[]{Context.class};
        Method getAdvertisingIdInfoMethod = findMethod(advertisingIdClientClass, GET_ADVERTISING_INFO_METHOD, getAdvertisingIdInfoParams);
        
        Object[] getAdvertisingIdInfoArgs = {context};
        // getAdvertisingIdInfo is static, so the receiver is null and the context is the only
        // argument.
        Object adInfo = getAdvertisingIdInfoMethod.invoke(null, getAdvertisingIdInfoArgs);
        
        String advertisingId = readAdvertisingId(adInfo);
        boolean isLimitAdTrackingEnabled = readLimitAdTracking(adInfo);
        
        return new AdvertisingIdInfo(advertisingId, isLimitAdTrackingEnabled);
    }

    /**
     * Returns false both when the reflective call fails and when it returns null, so a missing
     * flag reads as not limited.
     */
    private boolean readLimitAdTracking(Object adInfo) {
        boolean isLimitAdTrackingEnabled = false;
        try {
            Class<? extends Object> adInfoClass = adInfo.getClass();
            Method isLimitAdTrackingMethod = findMethod(adInfoClass, IS_LIMIT_AD_TRACKING_METHOD);
            
            Boolean isLimitAdTrackingEnabledResult = (Boolean) isLimitAdTrackingMethod.invoke(adInfo);
            isLimitAdTrackingEnabled = isLimitAdTrackingEnabledResult != null? 
                    isLimitAdTrackingEnabledResult.booleanValue() : false; 
            
        } catch (Exception e) {
        }
        return isLimitAdTrackingEnabled;
    }

    /**
     * Returns null when the lookup or the invocation fails, so the resulting info object can carry
     * a null ID.
     */
    private String readAdvertisingId(Object adInfo) {
        String advertisingId = null;
        try {
            Class<? extends Object> adInfoClass = adInfo.getClass();
            Method getIdMethod = findMethod(adInfoClass, GET_ID_METHOD);
            
            advertisingId =  (String) getIdMethod.invoke(adInfo);

        } catch (Exception e) {
        }
        return advertisingId;
    }

    private boolean checkGooglePlayServicesAvailable() throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> gmsClass = Class.forName(GMS_UTIL_CLASS);
        
        Class<?>[] isAvailableParameters = new Class<?>[]{Context.class};
        
        Method isAvailableMethod = findMethod(gmsClass,
                IS_GOOGLE_PLAY_AVAILABLE_METHOD, isAvailableParameters);

        Object[] isAvailableArgs = {context};

        Object resultObject = isAvailableMethod.invoke(null, isAvailableArgs);

        // The reflected method returns a boxed Integer; a null result also counts as unavailable.
        boolean isServiceAvailable = resultObject != null && ((Integer) resultObject) == SUCCESS_CODE;

        return isServiceAvailable;
    }
    
    /**
     * Searches the class and then each superclass in turn with getDeclaredMethod, so a method
     * declared on a parent of the runtime class is still found. A miss at one level moves up one
     * class, and running past the root throws NoSuchMethodException.
     */
    private static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameters)
            throws NoSuchMethodException {
        
        Method method = null;
        Class<?> currentClass = clazz;
        
        while(method == null && currentClass != null) {
            try {
                method = currentClass.getDeclaredMethod(methodName, parameters);
            } catch (NoSuchMethodException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        
        if(method == null) {
            throw new NoSuchMethodException();
        }
        
        return method;
    }

    /**
     * Immutable pair of the ID, which may be null, and the limit-ad-tracking flag.
     */
    public static class AdvertisingIdInfo {
    
        private final String id;
        private final boolean limitAdTracking;
    
        public AdvertisingIdInfo(String id, boolean limitAdTracking) {
            super();
            
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }
    
        public String getId() {
            return id;
        }
    
        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
