/*
 * Reads a list menu style as exactly 8 single-byte values from the stream.
 */
package com.alvetra.caponate.section.styles;

import com.alvetra.caponate.util.BinaryReader;

import java.io.IOException;

public class ListMenuStyle extends Style {

	public ListMenuStyle(BinaryReader stream) throws IOException{
		super(stream, 8);
	}
}
