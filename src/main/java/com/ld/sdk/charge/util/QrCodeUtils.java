/*
 * Turns a string into a black-and-white QR code bitmap of the requested size with ZXing, then
 * optionally scales a logo into its centre on a mutable copy.
 */
package com.ld.sdk.charge.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a string as a QR code bitmap.
 */
public class QrCodeUtils {

	/**
	 * Encodes content at the highest error correction, so a logo covering the centre fifth still
	 * scans. Returns null when the content cannot be encoded.
	 */
	public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// A one-module quiet zone leaves the white border scanners need while keeping the code
		// large within the bitmap.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			// ZXing returns a matrix at least width by height; the loop below reads only that
			// area.
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// Row-major layout: pixel (x, y) is at y * width + x, so x=3, y=2 at width 100 is index
		// 203.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		if (logo != null) {
			// A bitmap created from a pixel array is immutable, so a mutable copy is needed before
			// a Canvas can draw on it.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			// The logo is scaled into a centred box a fifth of each side: for 500x500 it fills
			// 100x100 starting at left = top = (500 - 100) / 2 = 200.
			int logoWidth = width / 5;
			int logoHeight = height / 5;
			int left = (width - logoWidth) / 2;
			int top = (height - logoHeight) / 2;
			new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
		}
		return bitmap;
	}
}
