/*
 * Reads a calendar style as exactly 17 single-byte values from the stream.
 */
package com.alvetra.caponate.section.styles;

import com.alvetra.caponate.util.BinaryReader;

import java.io.IOException;

public class CalendarStyle extends Style {

	public CalendarStyle(BinaryReader stream) throws IOException{
		super(stream, 17);
	}
}
