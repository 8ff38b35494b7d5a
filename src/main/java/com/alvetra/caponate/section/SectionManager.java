/*
 * Holds the decoded sections, the current section and the current Activity as shared state. decode
 * reads a count and that many Section records, then makes the first one current, which AdEntity
 * reads when it is built.
 */
package com.alvetra.caponate.section;

import android.app.Activity;

import com.alvetra.caponate.util.BinaryReader;
import com.alvetra.caponate.util.Log;

import java.io.IOException;

public class SectionManager {

	private String DEBUG_TAG = "SectionManager";

	private static SectionManager instance = null;
	/**
	 * Starts as an empty array so log works before decode.
	 */
	private Section[] sections = new Section[0];
	private Section currentSection;
	private Activity currentActivity;

	public static SectionManager getInstance(){
		if (instance == null){
			instance = new SectionManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}

	public void decode(BinaryReader stream) throws IOException{
		sections = new Section[stream.readInt()];
		for(int i=0;i<sections.length;i++)sections[i] = new Section(stream);
		// decode needs at least one section, because the first one always becomes current.
		currentSection = sections[0];
	}

	public void log(int deepth){
		String line = "";
		for(int i=0;i<deepth;i++)line+="\t";

		for(int i=0;i<sections.length;i++)Log.d(DEBUG_TAG, line+"section "+i+": "+sections[i]);
	}

	public Section getCurrentSection() {
		return currentSection;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}
}
