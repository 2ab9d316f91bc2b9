/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource. The constructor converts every ARGB pixel
 * once into a one-byte grey value stored row by row. getMatrix and getRow then serve that array.
 */
package com.go.bacord.myapplication.gallery;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {

	private byte bitmapPixels[];

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());

		// init pixel array
		int intPixels[] = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(intPixels, 0, getWidth(), 0, 0, getWidth(),
				getHeight());

		for (int i = 0; i < intPixels.length; ++i) {
			// Luminance is (red + 2 * green + blue) / 4, so a colored code keeps its contrast.
			int pixel = intPixels[i];
			// Alpha is dropped. Example: pixel 0xFF204060 gives (32 + 2*64 + 96) / 4 = 64. Any
			// result above 127 becomes a negative signed byte.
			bitmapPixels[i] = (byte) ((((pixel >> 16) & 0xff) + 2 * ((pixel >> 8) & 0xff) + (pixel & 0xff)) / 4);
		}
	}

	@Override
	public byte[] getMatrix() {
		return bitmapPixels;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {

		// Copies one row starting at offset y * width. row must be non-null and at least width
		// long, since it is never allocated here.
		System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
		return row;
	}
}
