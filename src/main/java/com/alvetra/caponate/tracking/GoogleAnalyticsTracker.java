/*
 * A stateless lazy singleton; clean drops it so getInstance builds a new one.
 */
package com.alvetra.caponate.tracking;

public class GoogleAnalyticsTracker {

	private static GoogleAnalyticsTracker instance = null;

	public static GoogleAnalyticsTracker getInstance(){
		if (instance == null){
			instance = new GoogleAnalyticsTracker();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}
}
