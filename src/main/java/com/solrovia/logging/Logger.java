/*
 * Gates all SDK logging on one static flag that is read on every call, so changing it takes effect
 * at once; log uses the SDK's TAG at debug level.
 */
package com.solrovia.logging;

import android.util.Log;

import com.solrovia.sdk.VideoSDK;

/**
 * Writes to android.util.Log while VideoSDK.LOGGING_DEBUG is true.
 */
public class Logger {

	public static void logDebug(String tag, String message) {
		if (VideoSDK.LOGGING_DEBUG)
			Log.d(tag, message);
	}

	public static void logInfo(String tag, String message) {
		if (VideoSDK.LOGGING_DEBUG)
			Log.i(tag, message);
	}

	public static void log(String message) {
		logDebug(VideoSDK.TAG, message);
	}
}
