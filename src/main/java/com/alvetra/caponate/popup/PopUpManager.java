/*
 * Lazily created singleton over the inherited string-list behaviour; clean drops the instance, and
 * the next getInstance builds another one.
 */
package com.alvetra.caponate.popup;

import com.alvetra.caponate.util.StringListManager;

public class PopUpManager extends StringListManager {

	private static PopUpManager instance = null;

	public static PopUpManager getInstance(){
		if (instance == null){
			instance = new PopUpManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}
}
