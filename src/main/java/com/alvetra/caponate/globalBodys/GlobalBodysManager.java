/*
 * Lazily created singleton over the inherited string-list behaviour; clean discards the instance
 * so the following getInstance creates a new, empty one.
 */
package com.alvetra.caponate.globalBodys;

import com.alvetra.caponate.util.StringListManager;

public class GlobalBodysManager extends StringListManager {

	private static GlobalBodysManager instance = null;

	public static GlobalBodysManager getInstance(){
		if (instance == null){
			instance = new GlobalBodysManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}
}
