/*
 * Wraps an input stream in a DataInputStream and offers the reads app.dat decoding uses:
 * big-endian ints, single bytes, length-prefixed modified UTF-8 strings, fixed-length UTF-8
 * strings and skips.
 */
package com.alvetra.caponate.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

//lector big-endian de app.dat
public class BinaryReader {

	private DataInputStream stream;

	public BinaryReader(InputStream stream){
		this.stream = new DataInputStream(stream);
	}

	public String readStringOfLength(int length) throws IOException{
		byte[] bytes = new byte[length];
		// readFully throws EOFException when fewer than length bytes remain, instead of returning
		// a short string.
		stream.readFully(bytes);
		return new String(bytes, "UTF-8");
	}

	public String readString() throws IOException{
		return stream.readUTF();
	}

	public int readInt() throws IOException{
		return stream.readInt();
	}

	public byte readByte() throws IOException{
		return stream.readByte();
	}

	public void skipBytes(int count) throws IOException{
		// Reading into a throwaway buffer fails with EOFException at end of stream, where
		// DataInputStream.skipBytes could quietly skip fewer bytes.
		stream.readFully(new byte[count]);
	}
}
