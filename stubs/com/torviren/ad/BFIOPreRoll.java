/*
 * Stand-in for the ad SDK's pre-roll (com.torviren.ad), which can't be had here: it shows no ad,
 * reports the pre-roll started and completed, then starts the video view.
 */
package com.torviren.ad;

import android.content.Context;

public class BFIOPreRoll {

	public interface PreRollAdListener {
		void onPreRollStarted();

		void onPreRollCompleted();

		void onPreRollClicked();

		void onFailed(BFIOErrorCode error);
	}

	private final PreRollAdListener listener;

	public BFIOPreRoll(Context context, PreRollAdListener listener) {
		this.listener = listener;
	}

	public void playWithPreRoll(String appId, String adUnitId, VideoViewIO videoView) {
		listener.onPreRollStarted();
		listener.onPreRollCompleted();
		videoView.start();
	}
}
