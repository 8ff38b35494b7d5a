/*
 * Reads one count byte first, then that many style bytes after it.
 */
package com.alvetra.caponate.section.styles;

import com.alvetra.caponate.util.BinaryReader;

import java.io.IOException;

public class SectionStyle extends Style {

	public SectionStyle(BinaryReader stream) throws IOException{
		super(stream, stream.readByte());
	}
}
