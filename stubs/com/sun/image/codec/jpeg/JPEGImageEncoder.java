/**
 * Stand-in for the old JDK-internal JPEG encoder, gone from current JDKs:
 * encode hands the image on to the javax.imageio JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {
	private OutputStream out;

	JPEGImageEncoder(OutputStream out) {
		this.out = out;
	}

	public void encode(BufferedImage image) throws IOException {
		ImageIO.write(image, "jpeg", out);
	}
}
