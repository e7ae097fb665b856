/*
 * Stand-in for the StartApp ad SDK, which can't be had here: init does nothing and no ad is
 * ever shown.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static void init(Activity activity, String devId, String appId,
			boolean returnAds) {
	}

}
