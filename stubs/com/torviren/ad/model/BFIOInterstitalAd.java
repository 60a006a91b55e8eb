/*
 * Stand-in for the ad SDK's interstitial ad (com.torviren.ad), which can't be had here: the ad
 * that a request received, for its ids.
 */
package com.torviren.ad.model;

public class BFIOInterstitalAd {
	final String appId;
	final String adUnitId;

	public BFIOInterstitalAd(String appId, String adUnitId) {
		this.appId = appId;
		this.adUnitId = adUnitId;
	}
}
