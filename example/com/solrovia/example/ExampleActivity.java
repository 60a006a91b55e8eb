/*
 * Starts the SDK, fills the screen with a VideoViewBFB, and makes the SDK's content calls as a
 * chain of nested listeners. The chain runs channels, then page 1 of ten videos from the lowest-id
 * channel, then a relevance search for "birds", then the full entry of the first hit, which is
 * played. Each call is made inside the previous listener, so the order is fixed and each step can
 * use the last result. The player and playing fields stay reachable for ExampleRun.
 */
package com.solrovia.example;

import android.os.Bundle;

import com.solrovia.activities.BFMActivity;
import com.solrovia.model.Channel;
import com.solrovia.model.VideoEntity;
import com.solrovia.sdk.VideoSDK;
import com.solrovia.view.VideoViewBFB;

import java.util.List;

/**
 * An app's screen: starts the SDK, lists the channels, loads the first channel's videos, searches,
 * loads one video and plays it.
 */
public class ExampleActivity extends BFMActivity {

	static final String KEY = "a1b2c3d4e5f6a7b8c9d0e1f2";
	static final String BUILD_ID = "1001";

	VideoViewBFB player;
	VideoEntity playing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoSDK sdk = VideoSDK.getInstance(this, KEY, BUILD_ID, "2", false);
		player = new VideoViewBFB(this);
		setContentView(player);

		sdk.getChannels((error, channels) -> {
			Channel first = null;
			for (Channel channel : channels) {
				System.out.println("channel " + channel.getId() + ": " + channel.getName());
				// Keeps the smallest id, since the channels may come in any order.
				first = (first == null || channel.getId() < first.getId()) ? channel : first;
			}
			sdk.getChannelVideos((videosError, videos) -> {
				print("videos of the first channel", videos);
				sdk.searchVideos((searchError, found) -> {
					print("search 'birds'", found);
					sdk.getVideo((videoError, video) -> {
						System.out.println("video " + video.getGlobalId() + ": " + video.getTitle() + " ("
								+ video.getSourceType() + ", " + video.getLength() + ")");
						playing = video;
						player.start(video);
					}, Long.valueOf(found.get(0).getGlobalId()));
				}, 1, 10, "birds", true);
			}, 1, 10, String.valueOf(first.getId()));
		});
	}

	private static void print(String what, List<VideoEntity> videos) {
		for (VideoEntity video : videos) {
			System.out.println(what + ": " + video.getTitle());
		}
	}
}
