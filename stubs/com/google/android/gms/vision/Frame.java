// Stand-in for Google Play services' vision Frame: a camera image (NV16, NV21 or YV12, all of which
// start with the luminance plane) with its size, made by Frame.Builder.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
	private ByteBuffer data;
	private final Metadata metadata = new Metadata();

	/** The image's bytes, the one-byte-per-pixel luminance plane first. */
	public ByteBuffer getGrayscaleImageData() {
		return data;
	}

	public Metadata getMetadata() {
		return metadata;
	}

	public static class Metadata {
		private int width, height;

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	public static class Builder {
		private final Frame frame = new Frame();

		/**
		 * Format is ignored; Play services keeps it in the frame's metadata.
		 */
		public Builder setImageData(ByteBuffer data, int width, int height, int format) {
			frame.data = data;
			frame.metadata.width = width;
			frame.metadata.height = height;
			return this;
		}

		public Frame build() {
			return frame;
		}
	}
}
