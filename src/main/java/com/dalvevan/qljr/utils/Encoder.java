package com.dalvevan.qljr.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers for the avatar upload.
 */
public class Encoder {
	/** The file's bytes as Base64 text; "" when it cannot be read. */
	public static String getEnocodeStr(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			in.close();
			// NO_WRAP keeps the text on one line, without the line breaks Base64.DEFAULT adds.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The picture as JPEG, quality lowered from 100 in steps of 10 until it is under 100 KB. */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Size is counted in whole KB, so 102,399 bytes counts as 99 and stops the loop. Quality
		// never goes below 10, so a large picture can stay above 100 KB.
		while (baos.size() / 1024 >= 100 && quality > 10) {
			// The buffer is reset first; otherwise the new JPEG would be appended to the old
			// bytes.
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}
}
