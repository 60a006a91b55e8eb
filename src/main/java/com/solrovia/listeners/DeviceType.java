/*
 * Fifteen device platform constants; their ordinals follow declaration order.
 */
package com.solrovia.listeners;

public enum DeviceType {
	ANDROID_PHONE,
	ANDROID_TABLET,
	KINDLE,
	IPAD,
	IPHONE,
	WIN8,
	UNKNOWN,
	MOBILE_WEB,
	GOOGLE_TV,
	SAMSUNG_TV,
	ROKU,
	LG_TV,
	SONY_TV,
	PANASONIC_TV,
	DESKTOP_WEB
}
