/*
 * Creates folders under Conf's picture folder and writes bitmaps into that folder as JPEG files.
 */
package com.kk.beautifulgirl.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	public FileUtils(Context context) {
	}

	/**
	 * 图片目录下名为name的目录，没有就创建
	 */
	public static String getImageDirectory(String name) {
		File dir = new File(Conf.path(), name);
		// The result of mkdirs is ignored, so an existing folder just gives back the same path.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * 把图片存成图片目录下的JPEG文件
	 */
	public void savaBitmap(Context context, String fileName, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			throw new IOException("没有图片可保存");
		}
		File dir = Conf.path();
		dir.mkdirs();
		// .jpg is appended here, so callers pass a bare name. A file with the same name is
		// overwritten.
		FileOutputStream out = new FileOutputStream(new File(dir, fileName + ".jpg"));
		try {
			// Quality 100 is the top of the 0–100 range. A false return becomes an IOException, so
			// callers see a single failure type.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				throw new IOException("图片压缩失败");
			}
		} finally {
			// The stream is closed even when compression throws.
			out.close();
		}
	}
}
