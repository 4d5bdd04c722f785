/*
 * Growable byte buffer that stores appended strings as UTF-8 and hands back the bytes, their count
 * or the decoded text. Subclasses add content through append.
 */
package com.lordefen.wk.json;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TextBuffer {
	private static Logger log = Logger.getLogger(TextBuffer.class.getName());
	
	private final String charset="UTF-8";
	protected ByteArrayOutputStream buffer;
	
	protected TextBuffer(){
		this.buffer = new ByteArrayOutputStream();
	}
	
	protected void append(String str) {
		try {
			// Null is skipped and an encoding failure is logged, never thrown, so the buffer keeps
			// what it already had.
			if (str!=null) this.buffer.write(str.getBytes(this.charset));
		} catch (Exception e) {
			log.log(Level.SEVERE, e.getLocalizedMessage(), e);
		}
	}
	
	/**
	 * Counts bytes, not characters: a string of two Korean syllables gives 6.
	 */
	public int size(){ return this.buffer.size(); }
	
	public byte[] toByteArray(){ return this.buffer.toByteArray(); }
	
	@Override
	public String toString(){ return new String(this.buffer.toByteArray(), Charset.forName(this.charset)); }
}
