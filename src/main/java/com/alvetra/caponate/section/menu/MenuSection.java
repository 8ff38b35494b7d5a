/*
 * Holds a process-wide default menu Style; each call to the static setter replaces the previous
 * one.
 */
package com.alvetra.caponate.section.menu;

import com.alvetra.caponate.section.styles.Style;

public class MenuSection {

	//ListMenuStyle, BasicMenuStyle o HorizontalMenuStyle
	private static Style defaultStyles;

	public static void setMenuDefaultStyles(Style styles){
		defaultStyles = styles;
	}
}
