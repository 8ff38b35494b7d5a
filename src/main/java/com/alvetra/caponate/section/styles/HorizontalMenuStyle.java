/*
 * Reads a horizontal menu style as exactly 10 single-byte values.
 */
package com.alvetra.caponate.section.styles;

import com.alvetra.caponate.util.BinaryReader;

import java.io.IOException;

public class HorizontalMenuStyle extends Style {

	public HorizontalMenuStyle(BinaryReader stream) throws IOException{
		super(stream, 10);
	}
}
