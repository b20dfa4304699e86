// Stand-in for the ETIS runtime's byte collection (outside code that no registry serves): only the
// members this project calls.
package com.melbevan.etis.runtime.utils.io;

import java.util.Arrays;

public class ByteCollection {
	private final byte[] bytes;

	/** That many zero bytes; a size of 0 is empty. */
	public ByteCollection(int size) {
		bytes = new byte[size];
	}

	/** count copies of value. */
	public ByteCollection(byte value, int count) {
		this(count);
		Arrays.fill(bytes, value);
	}

	public byte[] toByteArray() {
		return bytes.clone();
	}
}
