/*
 * Lazily created singleton over the inherited string-list behaviour; clean drops the instance so
 * the next getInstance builds a fresh one.
 */
package com.alvetra.caponate.bar;

import com.alvetra.caponate.util.StringListManager;

public class BarManager extends StringListManager {

	private static BarManager instance = null;

	public static BarManager getInstance(){
		if (instance == null){
			instance = new BarManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}
}
