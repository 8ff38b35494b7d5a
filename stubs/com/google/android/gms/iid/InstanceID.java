// Stand-in for Google Play services' InstanceID (the device's host): makes a token per sender and scope, keeps it until deleted.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.UUID;

public class InstanceID {
    private static InstanceID instance;
    private final HashMap<String, String> tokens = new HashMap<>();

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle options) {
        String key = authorizedEntity + "/" + scope;
        if (!tokens.containsKey(key)) {
            tokens.put(key, UUID.randomUUID().toString());
        }
        return tokens.get(key);
    }

    public synchronized void deleteToken(String authorizedEntity, String scope) {
        tokens.remove(authorizedEntity + "/" + scope);
    }
}
