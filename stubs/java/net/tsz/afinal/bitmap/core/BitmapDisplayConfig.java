// Replacement for afinal's BitmapDisplayConfig (not served by any registry): holds a display animation.
package net.tsz.afinal.bitmap.core;

import android.view.animation.Animation;

public class BitmapDisplayConfig {
	private Animation animation;

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}
}
