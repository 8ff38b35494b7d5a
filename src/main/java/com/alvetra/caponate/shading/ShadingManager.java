/*
 * Holds the app's shading colours, decoded as a count followed by that many ints, and logs each
 * one in hex. Like the other managers it is a lazy singleton, and clean drops the instance so the
 * next getInstance starts empty.
 */
package com.alvetra.caponate.shading;

import com.alvetra.caponate.util.BinaryReader;
import com.alvetra.caponate.util.Log;

import java.io.IOException;

//colores ARGB generales
public class ShadingManager {

	private String DEBUG_TAG = "ShadingManager";

	private static ShadingManager instance = null;
	private int[] shadings = new int[0];

	public static ShadingManager getInstance(){
		if (instance == null){
			instance = new ShadingManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}

	public void decode(BinaryReader stream) throws IOException{
		shadings = new int[stream.readInt()];
		for(int i=0;i<shadings.length;i++)shadings[i] = stream.readInt();
	}

	public void log(int deepth){
		String line = "";
		for(int i=0;i<deepth;i++)line+="\t";

		// toHexString drops leading zeros, so 0x0000FF00 logs as ff00.
		for(int shading : shadings)Log.d(DEBUG_TAG, line+"shading:"+Integer.toHexString(shading));
	}
}
