/*
 * Application subclass that reads the telephony device ID once at process start and keeps it in a
 * public field.
 */
package com.kk.beautifulgirl;

import android.telephony.TelephonyManager;

import com.baidu.frontia.FrontiaApplication;

public class KKApplication extends FrontiaApplication {
	public String deviceId;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Read once at startup.
		deviceId = ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
	}
}
