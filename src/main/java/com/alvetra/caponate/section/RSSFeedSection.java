/*
 * Holds a process-wide default RssStyle, replaced by each call to the static setter.
 */
package com.alvetra.caponate.section;

import com.alvetra.caponate.section.styles.RssStyle;

public class RSSFeedSection {

	private static RssStyle defaultStyles;

	public static void setRssDefaultStyles(RssStyle styles){
		defaultStyles = styles;
	}
}
