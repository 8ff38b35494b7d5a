/*
 * Decodes a count followed by that many strings, replacing any earlier list, and logs them under
 * the runtime class name.
 */
package com.alvetra.caponate.util;

import java.io.IOException;

//bloque de app.dat: numero de elementos y sus cadenas
public class StringListManager {

	/**
	 * getClass gives the subclass, so an ActionManager logs under the tag ActionManager.
	 */
	private String DEBUG_TAG = getClass().getSimpleName();

	protected String[] items = new String[0];

	public void decode(BinaryReader stream) throws IOException{
		items = new String[stream.readInt()];
		for(int i=0;i<items.length;i++)items[i] = stream.readString();
	}

	public void log(int deepth){
		String line = "";
		for(int i=0;i<deepth;i++)line+="\t";

		Log.d(DEBUG_TAG, line+DEBUG_TAG+":"+items.length);
		for(String item : items)Log.d(DEBUG_TAG, line+"\t"+item);
	}
}
