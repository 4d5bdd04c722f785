/*
 * TextBuffer that starts out holding a given string as UTF-8 bytes.
 */
package com.lordefen.wk.json;

public class JsonBuffer extends TextBuffer {
	private byte[] payload = null;
	
	public JsonBuffer(String str) {
		super();
		
		// A null string leaves the buffer empty.
		this.append(str);
	}	
}
