/*
 * Collects device and app facts into a static map from name to string once init has run with an
 * Activity. getValue returns null for any name before that or not stored.
 */
package com.caponate.functionscript.variables;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alvetra.caponate.app.App;

import java.util.HashMap;
import java.util.Locale;

//valores del dispositivo, por nombre
public class VariableManager {

	private static HashMap<String, String> values = new HashMap<String, String>();

	public static void init(Activity activity){
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// Physical diagonal from pixels over dots per inch per axis: 1080x1920 at 440 dpi gives
		// about 2.45 and 4.36 inches, a hypotenuse of about 5.0.
		double inches = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);

		values.put("bundleID", activity.getPackageName());
		values.put("screenSize", metrics.widthPixels+"x"+metrics.heightPixels);
		values.put("density", String.valueOf(metrics.densityDpi));
		values.put("densityRatio", String.valueOf(metrics.density));
		// Locale.US keeps a dot as the decimal separator whatever the device language.
		values.put("screenInches", String.format(Locale.US, "%.1f", inches));
		values.put("language", Locale.getDefault().getLanguage());
		values.put("ISOCountry", Locale.getDefault().getCountry());
		values.put("osVersion", Build.VERSION.RELEASE);
		values.put("deviceInfo", Build.MANUFACTURER+" "+Build.MODEL);
		// A smallest width of 600dp or more counts as a tablet.
		values.put("deviceType", activity.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone");
		values.put("appBuildTime", String.valueOf(App.getInstance().getAppBuildTime()));
	}

	public static String getValue(String name){
		return values.get(name);
	}
}
