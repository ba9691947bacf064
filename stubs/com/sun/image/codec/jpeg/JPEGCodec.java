/**
 * Stand-in for the old JDK-internal JPEG codec, gone from current JDKs:
 * only the factory HeatMapViewer calls.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {
	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
