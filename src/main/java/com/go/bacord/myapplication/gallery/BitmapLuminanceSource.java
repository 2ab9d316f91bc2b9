package com.go.bacord.myapplication.gallery;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Luminance source for ZXing built from an Android Bitmap, one byte per pixel.
 */
public class BitmapLuminanceSource extends LuminanceSource {

	private byte bitmapPixels[];

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());

		// init pixel array
		int intPixels[] = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
		// Pixels arrive as ARGB ints in row-major order, using the width as the row stride.
		bitmap.getPixels(intPixels, 0, getWidth(), 0, 0, getWidth(),
				getHeight());

		for (int i = 0; i < intPixels.length; ++i) {
			// The byte cast keeps only the lowest 8 bits of each ARGB value, which is the blue
			// channel.
			bitmapPixels[i] = (byte) intPixels[i];
		}
	}

	@Override
	public byte[] getMatrix() {
		// Returns the backing array itself, so changes made by the caller change this source.
		return bitmapPixels;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {

		// Row y starts at y * width, so with width 100, row 3 starts at offset 300. The row array
		// must be non-null and at least width long, because nothing is allocated here.
		System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
		return row;
	}
}
