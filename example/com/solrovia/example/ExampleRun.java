/*
 * Runs ExampleActivity under Robolectric with HTTPS sent to the in-process test server, and acts
 * for both the device and Unity. It waits for the player's VideoView to start, fires its prepared
 * and completion listeners by hand, and waits for the matching video/play and video/end hits. It
 * then reads the app info, requests and shows an ad through UnityBFIO, and destroys the activity,
 * after which a session/end hit must arrive.
 */
package com.solrovia.example;

import static com.solrovia.sdk.ServerSupport.await;
import static com.solrovia.sdk.ServerSupport.awaitHit;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.solrovia.model.AppInfo;
import com.solrovia.sdk.ServerSupport;
import com.solrovia.sdk.VideoSDK;
import com.torviren.unitysdk.UnityBFIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The README's example: Robolectric hosts ExampleActivity against the in-process stand-in server,
 * plays the device's part for the video (prepared, completed), then Unity's part for UnityBFIO.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		// Must come before setup, because the activity's onCreate already calls the server.
		ServerSupport.server();
		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
		ExampleActivity activity = controller.get();
		ShadowVideoView video = shadowOf((VideoView) activity.player.getChildAt(0));
		await(() -> video.getCurrentVideoState() == ShadowVideoView.START);
		System.out.println("playing " + video.getVideoURIString());
		video.setDuration(activity.playing.getLengthInSeconds() * 1000);
		video.getOnPreparedListener().onPrepared(null);
		// Starting from 0 searches every hit the server has recorded, not only the hits from this
		// run.
		awaitHit(0, "video/play");
		video.getOnCompletionListener().onCompletion(null);
		awaitHit(0, "video/end");

		VideoSDK sdk = VideoSDK.getInstance(activity);
		AppInfo info = sdk.loadAppinfo();
		System.out.println("app info: " + info.getName() + ", twitter key " + info.getTwitterShareInfo().getKey()
				+ ", facebook secret " + info.getFacebookShareInfo().getSecret() + ", header colour "
				+ info.getAndroidUI().get("header_background"));

		UnityBFIO unity = new UnityBFIO();
		unity.requestAD(activity, "io-app-55", "io-unit-7");
		unity.showAD();

		controller.destroy();
		awaitHit(0, "session/end");
		System.out.println("the server recorded " + ServerSupport.server().hits().size() + " analytics hits");
	}
}
