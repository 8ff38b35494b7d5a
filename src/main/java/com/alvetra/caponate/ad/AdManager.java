/*
 * Holds the ad sectors decoded from the app data, plus app-wide counts of shown interstitials and
 * videos and a video-loaded flag. decode reads a sector count, then for each sector an entity
 * count and, for each entity, a provider byte, a format byte and an id string. Sections look
 * sectors up by position through getSector.
 */
package com.alvetra.caponate.ad;

import com.alvetra.caponate.util.BinaryReader;
import com.alvetra.caponate.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class AdManager {

	private String DEBUG_TAG = "AdManager";

	public enum AdProvider { APPLOVIN, MOBFOX, SMARTADSERVER }
	public enum AdFormat { BANNER, INTERSTITIAL, VIDEO }

	private static AdManager instance = null;
	private ArrayList<AdSector> sectors = new ArrayList<AdSector>();
	private boolean videoLoaded = false;
	private int interstitialsShown = 0;
	private int videosShown = 0;

	public static AdManager getInstance(){
		if (instance == null){
			instance = new AdManager();
		}

		return instance;
	}

	public void clean(){
		instance = null;
	}

	/**
	 * Sectors are appended without clearing the list, so a second decode on the same instance adds
	 * a second set after the first.
	 */
	public void decode(BinaryReader stream) throws IOException{
		int nSectors = stream.readInt();
		for(int i=0;i<nSectors;i++){
			AdSector sector = new AdSector();
			int nEntities = stream.readInt();
			for(int j=0;j<nEntities;j++){
				// Each byte indexes the enum constants in declared order, so 1 means MOBFOX as
				// provider and INTERSTITIAL as format; a value outside 0 to 2 throws
				// ArrayIndexOutOfBoundsException.
				AdProvider provider = AdProvider.values()[stream.readByte()];
				AdFormat format = AdFormat.values()[stream.readByte()];
				sector.addDefinition(provider, format, stream.readString());
			}
			sectors.add(sector);
		}
	}

	public void log(int deepth){
		String line = "";
		for(int i=0;i<deepth;i++)line+="\t";

		for(int i=0;i<sectors.size();i++)Log.d(DEBUG_TAG, line+"adSector "+i+": "+sectors.get(i));
	}

	public AdSector getSector(int i){
		return sectors.get(i);
	}

	public boolean isVideoLoaded() {
		return videoLoaded;
	}

	public void setVideoLoaded(boolean videoLoaded) {
		this.videoLoaded = videoLoaded;
	}

	public void notifyInterstitialShown(){
		interstitialsShown++;
	}

	public void notifyVideoShown(){
		videosShown++;
	}

	public int getInterstitialsShown() {
		return interstitialsShown;
	}

	public int getVideosShown() {
		return videosShown;
	}
}
