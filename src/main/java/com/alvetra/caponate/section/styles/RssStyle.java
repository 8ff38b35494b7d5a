/*
 * Reads an RSS style as exactly 6 single-byte values.
 */
package com.alvetra.caponate.section.styles;

import com.alvetra.caponate.util.BinaryReader;

import java.io.IOException;

public class RssStyle extends Style {

	public RssStyle(BinaryReader stream) throws IOException{
		super(stream, 6);
	}
}
