/*
 * Connects the app to CleverTap: registerGCMToken hands a push token to the default CleverTap
 * instance, using the application context, and createNotification turns a received push Bundle
 * into a local notification through Util. It has no clean method, so its instance lasts for the
 * whole process.
 */
package com.alvetra.caponate.util.clevertap;

import android.content.Context;
import android.os.Bundle;

import com.alvetra.caponate.ApplicationContextProvider;
import com.alvetra.caponate.util.Util;
import com.clevertap.android.sdk.CleverTapAPI;

public class CleverTapManager {

	private static CleverTapManager instance = null;

	public static CleverTapManager getInstance(){
		if (instance == null){
			instance = new CleverTapManager();
		}

		return instance;
	}

	public void registerGCMToken(String token){
		CleverTapAPI.getDefaultInstance(ApplicationContextProvider.getContext()).pushGcmRegistrationId(token, true);
	}

	//push de CleverTap: "nt" titulo, "nm" mensaje
	public void createNotification(Context ctx, Bundle bundle){
		// A Bundle without either key yields null for that text.
		Util.generateNotification(ctx, bundle.getString("nt"), bundle.getString("nm"));
	}
}
