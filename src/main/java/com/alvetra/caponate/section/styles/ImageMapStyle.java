/*
 * Reads an image map style as exactly 5 single-byte values from the stream.
 */
package com.alvetra.caponate.section.styles;

import com.alvetra.caponate.util.BinaryReader;

import java.io.IOException;

public class ImageMapStyle extends Style {

	public ImageMapStyle(BinaryReader stream) throws IOException{
		super(stream, 5);
	}
}
