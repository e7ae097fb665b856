/*
 * Stand-in for the StartApp ad SDK, which can't be had here: MainActivity only makes one, and
 * it shows no ad.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

}
