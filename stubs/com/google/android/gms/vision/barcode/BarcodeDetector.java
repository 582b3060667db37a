// Stand-in for Google Play services' vision BarcodeDetector: decodes the barcodes in a frame's
// luminance plane with ZXing. The app asks only for ALL_FORMATS, every format ZXing reads.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.oned.MultiFormatOneDReader;

import java.nio.ByteBuffer;
import java.util.Map;

public class BarcodeDetector {
	private static final Map<DecodeHintType, Object> HINTS = Map.of(DecodeHintType.TRY_HARDER, true);

	/** ZXing is part of the app, so the detector can always run. */
	public boolean isOperational() {
		return true;
	}

	/** The barcodes found in the frame, keyed 0, 1, ... */
	public SparseArray<Barcode> detect(Frame frame) {
		ByteBuffer b = frame.getGrayscaleImageData().duplicate();
		byte[] data = new byte[b.remaining()];
		b.get(data);
		int w = frame.getMetadata().getWidth(), h = frame.getMetadata().getHeight();
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false)));
		SparseArray<Barcode> out = new SparseArray<Barcode>();
		Result[] found;
		try {
			found = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, HINTS);
		} catch (NotFoundException e) {
			return out;
		}
		for (int i = 0; i < found.length; i++)
			out.append(i, new Barcode(found[i].getText(), corners(bitmap, found[i])));
		return out;
	}

	/**
	 * The box around the result's points. A linear code is found on one row (two points), so its
	 * box reaches up and down over the rows that still read as the same code.
	 */
	private static Point[] corners(BinaryBitmap bitmap, Result r) {
		float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
		for (ResultPoint p : r.getResultPoints()) {
			left = Math.min(left, p.getX());
			right = Math.max(right, p.getX());
			top = Math.min(top, p.getY());
			bottom = Math.max(bottom, p.getY());
		}
		if (r.getResultPoints().length == 2) {
			MultiFormatOneDReader oneD = new MultiFormatOneDReader(null);
			while (top > 0 && sameRow(oneD, bitmap, (int) top - 1, r))
				top--;
			while (bottom < bitmap.getHeight() - 1 && sameRow(oneD, bitmap, (int) bottom + 1, r))
				bottom++;
		}
		return new Point[] { new Point((int) left, (int) top), new Point((int) right, (int) top), new Point((int) right, (int) bottom),
				new Point((int) left, (int) bottom) };
	}

	private static boolean sameRow(MultiFormatOneDReader oneD, BinaryBitmap bitmap, int y, Result r) {
		try {
			return oneD.decodeRow(y, bitmap.getBlackRow(y, null), null).getText().equals(r.getText());
		} catch (ReaderException e) {
			return false;
		}
	}

	public static class Builder {
		public Builder(Context context) {
		}

		/** The app gives ALL_FORMATS, which the detector reads in any case. */
		public Builder setBarcodeFormats(int formats) {
			// Unlike Play services, which limits detection to the formats given, this ignores
			// formats.
			return this;
		}

		public BarcodeDetector build() {
			return new BarcodeDetector();
		}
	}
}
