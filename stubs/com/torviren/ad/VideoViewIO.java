/*
 * Stand-in for the ad SDK's VideoViewIO (com.torviren.ad), which can't be had here: a plain
 * VideoView with the members that the player views call.
 */
package com.torviren.ad;

import android.content.Context;
import android.widget.VideoView;

public class VideoViewIO extends VideoView {

	public VideoViewIO(Context context) {
		super(context);
	}

	/** The stand-in shows no progress while the address loads. */
	public void showProgressBar() {
	}

	public void hideProgressBar() {
	}

	public void onPause() {
		pause();
	}
}
