/*
 * Stand-in for the ad SDK's interstitial (com.torviren.ad), which can't be had here: a request
 * with both ids receives an ad, any other fails; showing an ad reports it started, completed and
 * dismissed.
 */
package com.torviren.ad;

import android.app.Activity;

import com.torviren.ad.model.BFIOInterstitalAd;

public class BFIOInterstitial {

	public interface InterstitialListener {
		void onInterstitialClicked();

		void onInterstitialCompleted();

		void onInterstitialDismissed();

		void onInterstitialFailed(BFIOErrorCode error);

		void onInterstitialStarted();

		void onReceiveInterstitial(BFIOInterstitalAd interstitialAd);
	}

	private final InterstitialListener listener;

	public BFIOInterstitial(Activity activity, InterstitialListener listener) {
		this.listener = listener;
	}

	public void requestInterstitialUnity(String appId, String adUnitId) {
		if (appId == null || appId.isEmpty() || adUnitId == null || adUnitId.isEmpty()) {
			listener.onInterstitialFailed(BFIOErrorCode.INVALID_REQUEST);
		}
		else {
			listener.onReceiveInterstitial(new BFIOInterstitalAd(appId, adUnitId));
		}
	}

	public void showInterstitial(BFIOInterstitalAd ad) {
		listener.onInterstitialStarted();
		listener.onInterstitialCompleted();
		listener.onInterstitialDismissed();
	}
}
