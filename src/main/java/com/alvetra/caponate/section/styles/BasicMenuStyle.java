/*
 * Reads a basic menu style as exactly 11 single-byte values from the stream.
 */
package com.alvetra.caponate.section.styles;

import com.alvetra.caponate.util.BinaryReader;

import java.io.IOException;

public class BasicMenuStyle extends Style {

	public BasicMenuStyle(BinaryReader stream) throws IOException{
		super(stream, 11);
	}
}
