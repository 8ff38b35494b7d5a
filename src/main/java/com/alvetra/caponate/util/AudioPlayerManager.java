/*
 * A stateless lazy singleton; clean clears the reference so getInstance creates another.
 */
package com.alvetra.caponate.util;

public class AudioPlayerManager {

	private static AudioPlayerManager instance = null;

	public static AudioPlayerManager getInstance(){
		if (instance == null){
			instance = new AudioPlayerManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}
}
