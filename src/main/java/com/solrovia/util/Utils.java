package com.solrovia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.solrovia.common.Constants;

import java.net.URLEncoder;
import java.util.UUID;

public class Utils {

	/**
	 * URL-encodes the value and writes each "%" as Constants.percentage, so that the value
	 * survives the String.format of the URL templates. decodeCustom turns them back.
	 */
	public static String encodeCustom(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8").replace("%", Constants.percentage);
		}
		catch (Exception e) {
			return value;
		}
	}

	public static String decodeCustom(String url) {
		return url.replace(Constants.percentage, "%");
	}

	public static boolean isNotEmpty(String value) {
		return value != null && value.trim().length() > 0;
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Makes a new random device id and keeps it under "id" in the given preferences.
	 */
	public static String getAndSaveUUID(Context context, SharedPreferences pref, String appId) {
		String uuid = UUID.randomUUID().toString();
		pref.edit().putString("id", uuid).commit();
		return uuid;
	}

	/**
	 * Runs the task on the thread pool, so that tasks don't wait for each other.
	 */
	@SafeVarargs
	public static <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
