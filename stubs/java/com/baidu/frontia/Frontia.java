// Stand-in for Baidu Frontia's entry point (analytics service, not rebuilt): init sends nothing anywhere.
package com.baidu.frontia;

import android.content.Context;

public class Frontia {
	public static boolean init(Context context, String apiKey) {
		return true;
	}
}
