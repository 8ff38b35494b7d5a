/*
 * One section decoded from the app data: an orientation byte that indexes Orientation in declared
 * order, then an ad sector index. The ad sector is resolved through AdManager each time it is
 * asked for, so sectors must be decoded first.
 */
package com.alvetra.caponate.section;

import com.alvetra.caponate.ad.AdManager;
import com.alvetra.caponate.ad.AdSector;
import com.alvetra.caponate.section.styles.SectionStyle;
import com.alvetra.caponate.util.BinaryReader;

import java.io.IOException;

public class Section {

	public enum Orientation { PORTRAIT, LANDSCAPE, BOTH }

	private static SectionStyle defaultStyles;

	private Orientation orientation;
	private int adSector; // -1 sin anuncios
	private boolean timerDone = false;

	public Section(BinaryReader stream) throws IOException{
		orientation = Orientation.values()[stream.readByte()];
		adSector = stream.readInt();
	}

	public static void setSectionDefaultStyles(SectionStyle styles){
		defaultStyles = styles;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public AdSector getAdSector() {
		// -1 means no ads and gives null; any other value must be a valid position in AdManager's
		// sector list, or get throws IndexOutOfBoundsException.
		return adSector == -1 ? null : AdManager.getInstance().getSector(adSector);
	}

	public boolean isTimerDone() {
		return timerDone;
	}

	public void setTimerDone(boolean timerDone) {
		this.timerDone = timerDone;
	}

	@Override
	public String toString() {
		return "orientation:"+orientation+" adSector:"+adSector;
	}
}
