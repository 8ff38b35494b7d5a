/*
 * Lazily created singleton over the inherited string-list behaviour; clean drops the instance so
 * that the next getInstance call builds a fresh one.
 */
package com.alvetra.caponate.util.externalTriggers;

import com.alvetra.caponate.util.StringListManager;

public class ExternalTriggerManager extends StringListManager {

	private static ExternalTriggerManager instance = null;

	public static ExternalTriggerManager getInstance(){
		if (instance == null){
			instance = new ExternalTriggerManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}
}
