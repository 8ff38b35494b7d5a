/*
 * Forwards debug messages to Android's Log.d with the same tag.
 */
package com.alvetra.caponate.util;

public class Log {

	public static void d(String tag, String message){
		android.util.Log.d(tag, message);
	}
}
