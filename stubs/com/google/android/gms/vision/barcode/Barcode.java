// Stand-in for Google Play services' vision Barcode: a decoded code's text and its four corners in
// the frame (top-left, top-right, bottom-right, bottom-left).
package com.google.android.gms.vision.barcode;

import android.graphics.Point;

public class Barcode {
	/** The format mask that asks the detector for every format it knows. */
	public static final int ALL_FORMATS = 0;

	public String rawValue;
	public Point[] cornerPoints;

	Barcode(String rawValue, Point[] cornerPoints) {
		this.rawValue = rawValue;
		this.cornerPoints = cornerPoints;
	}
}
