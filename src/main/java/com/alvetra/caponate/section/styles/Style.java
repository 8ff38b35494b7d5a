package com.alvetra.caponate.section.styles;

import com.alvetra.caponate.util.BinaryReader;

import java.io.IOException;

//valores de estilo de una seccion, un byte cada uno
public class Style {

	protected byte[] values;

	public Style(BinaryReader stream, int count) throws IOException{
		values = new byte[count];
		for(int i=0;i<count;i++)values[i] = stream.readByte();
	}
}
