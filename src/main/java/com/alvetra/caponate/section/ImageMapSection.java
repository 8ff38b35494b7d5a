/*
 * Stores one image map style shared by every instance, replaced on each call.
 */
package com.alvetra.caponate.section;

import com.alvetra.caponate.section.styles.ImageMapStyle;

public class ImageMapSection {

	private static ImageMapStyle defaultStyles;

	public static void setImageMapDefaultStyles(ImageMapStyle styles){
		defaultStyles = styles;
	}
}
