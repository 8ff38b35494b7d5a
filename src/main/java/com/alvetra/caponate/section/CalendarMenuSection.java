/*
 * Stores one calendar style shared by all calendar sections, set statically.
 */
package com.alvetra.caponate.section;

import com.alvetra.caponate.section.styles.CalendarStyle;

public class CalendarMenuSection {

	private static CalendarStyle defaultStyle;

	public static void setCalendarDefaultStyle(CalendarStyle style){
		defaultStyle = style;
	}
}
