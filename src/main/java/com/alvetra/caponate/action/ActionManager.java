/*
 * Keeps one lazily created action string list; clean drops it so the next getInstance call builds
 * an empty one.
 */
package com.alvetra.caponate.action;

import com.alvetra.caponate.util.StringListManager;

public class ActionManager extends StringListManager {

	private static ActionManager instance = null;

	public static ActionManager getInstance(){
		if (instance == null){
			instance = new ActionManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}
}
