/*
 * Resolves the app's picture folder, beautifulgirl at the external storage root. It creates
 * nothing; callers call mkdirs themselves.
 */
package com.kk.beautifulgirl.util;

import android.os.Environment;

import java.io.File;

public class Conf {
	/**
	 * 应用在SD卡上的图片目录
	 */
	public static File path() {
		return new File(Environment.getExternalStorageDirectory(), "beautifulgirl");
	}
}
