/*
 * Lazily created singleton with no state of its own; clean discards it so the next getInstance
 * makes a new one.
 */
package com.alvetra.caponate.util.onlineContent;

public class OnlineImageCacheSimpleDownloader {

	private static OnlineImageCacheSimpleDownloader instance = null;

	public static OnlineImageCacheSimpleDownloader getInstance(){
		if (instance == null){
			instance = new OnlineImageCacheSimpleDownloader();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}
}
