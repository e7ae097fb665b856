/*
 * Stand-in for the mobileCore ad SDK, which can't be had here: it keeps the members that
 * MainActivity calls and never shows an ad.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.widget.ListAdapter;

public class MobileCore {

	public enum LOG_TYPE {
		DEBUG
	}

	public enum AD_UNITS {
		INTERSTITIAL, NATIVE_ADS
	}

	/**
	 * An empty body here; the real init starts the SDK.
	 */
	public static void init(Activity activity, String devHash, LOG_TYPE logType,
			AD_UNITS... adUnits) {
	}

	public static void setNativeAdsBannerSupport(boolean support) {
	}

	/** Shows no ad: a callback, where there is one, is answered at once. */
	public static void showInterstitial(Activity activity, CallbackResponse callback) {
		if (callback != null) {
			callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_NOT_SHOWN);
		}
	}

	/** An adapter that shows the app's own rows as they are, with no ads among them. */
	public static NativeAdsAdapter buildNativeAdsAdapter(Activity activity,
			ListAdapter rows, int adLayout) {
		return new NativeAdsAdapter(rows);
	}

}
