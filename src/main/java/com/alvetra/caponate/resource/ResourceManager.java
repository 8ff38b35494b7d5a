/*
 * Lazily created singleton over the inherited string-list behaviour; clean drops the instance so
 * the next getInstance starts from a new one.
 */
package com.alvetra.caponate.resource;

import com.alvetra.caponate.util.StringListManager;

public class ResourceManager extends StringListManager {

	private static ResourceManager instance = null;

	public static ResourceManager getInstance(){
		if (instance == null){
			instance = new ResourceManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}
}
