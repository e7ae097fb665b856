/*
 * Stand-in for the mobileCore ad SDK's callback: what MainActivity hands to showInterstitial.
 */
package com.ironsource.mobilcore;

public interface CallbackResponse {

	enum TYPE {
		INTERSTITIAL_NOT_SHOWN
	}

	void onConfirmation(TYPE type);

}
