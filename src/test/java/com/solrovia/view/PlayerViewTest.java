/*
 * Drives the SDK's two player views under Robolectric. Before each test the SDK is started through
 * ServerSupport and video 101 is fetched. Each test then starts a view and fires the player's
 * prepared, completion and touch events through the ShadowVideoView. It checks the views'
 * children, the shadow's playback state and the analytics hits the server records. Children are
 * found by index: 0 is the VideoView, 1 the centre button and 3 the control bar, whose children 0,
 * 1 and 2 are current time, total time and seek bar. Reordering those children breaks the tests.
 */
package com.solrovia.view;

import static com.solrovia.sdk.ServerSupport.KEY;
import static com.solrovia.sdk.ServerSupport.await;
import static com.solrovia.sdk.ServerSupport.awaitHit;
import static com.solrovia.sdk.ServerSupport.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.solrovia.model.VideoEntity;
import com.solrovia.sdk.ServerSupport;
import com.solrovia.sdk.VideoSDK;
import com.solrovia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {

	private VideoSDK sdk;
	private Activity activity;
	private VideoEntity forest;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void startSdkAndFetchAVideo() throws Exception {
		// Paired with clean() in @After, so no SDK state carries from one test to the next.
		sdk = startSdk(KEY);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The callback may run on another thread, so the entity passes through an AtomicReference
		// and await polls until it is set.
		AtomicReference<VideoEntity> video = new AtomicReference<VideoEntity>();
		sdk.getVideo((error, entity) -> video.set(entity), 101L);
		await(() -> video.get() != null);
		forest = video.get();
	}

	@After
	public void forgetSdk() {
		sdk.clean();
	}

	private static ShadowVideoView player(ViewGroup view) {
		return shadowOf((VideoView) view.getChildAt(0));
	}

	private static ViewGroup bar(ViewGroup view) {
		return (ViewGroup) view.getChildAt(3);
	}

	/** Starts the video and waits until the player plays it. */
	private void startAndPrepare(VideoViewBFB view) throws Exception {
		view.start(forest);
		// Playback begins only once the view has resolved the stream, so the state is polled
		// instead of read at once.
		await(() -> player(view).getCurrentVideoState() == ShadowVideoView.START);
		// The shadow plays no media, so the duration is set by hand: 212000 ms, which the bar
		// shows as 03:32.
		player(view).setDuration(212000);
		// Calls the listener the view registered, as a real player would once ready, which shows
		// the bar and reports the play.
		player(view).getOnPreparedListener().onPrepared(null);
	}

	@Test
	public void startPlaysTheResolvedAddressWithTheClassPathImages() throws Exception {
		VideoViewBFB view = new VideoViewBFB(activity);
		view.start(forest);
		await(() -> player(view).getCurrentVideoState() == ShadowVideoView.START);
		// The expected address is the resolved stream URL, reached only after the state turns
		// START.
		assertEquals("http://media.example/streams/yt-forest-01.mp4", player(view).getVideoURIString());

		ImageView centre = (ImageView) view.getChildAt(1);
		// Widths 48 and 16 are the pixel sizes the test expects of the class-path images for the
		// centre button and the seek-bar thumb.
		assertEquals(48, ((BitmapDrawable) centre.getDrawable()).getBitmap().getWidth());
		SeekBar seekBar = (SeekBar) bar(view).getChildAt(2);
		assertEquals(16, ((BitmapDrawable) seekBar.getThumb()).getBitmap().getWidth());
		// The other view type must load its centre image as well.
		assertNotNull(((BitmapDrawable) ((ImageView) new VideoViewBFBP(activity).getChildAt(1)).getDrawable()).getBitmap());
	}

	@Test
	public void imageLoadsCloseTheirStreams() {
		VideoViewBFB view = new VideoViewBFB(activity);
		// Counts this process's open file descriptors through /proc/self/fd, which exists only on
		// Linux.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 100; i++) {
			view.getBitmapFromClassPath("play.png");
		}
		// 100 loads that each leaked a stream would add about 100 descriptors; the margin of 50
		// leaves room for ones the runtime opens meanwhile.
		assertTrue(new File("/proc/self/fd").list().length < open + 50);
	}

	@Test
	public void aDuePreRollPlaysFirst() throws Exception {
		// Seeds the pre-roll counter in the same preferences file the view reads; after start the
		// test expects it to be 1.
		activity.getSharedPreferences("User_2.0_Prefs", Context.MODE_PRIVATE).edit().putInt("AD-PREROLL", 3).commit();
		VideoViewBFB view = new VideoViewBFB(activity) {
			@Override
			public void onPreRollStarted() {
				// Records whether the main video was already playing when the pre-roll began; it
				// must not be.
				events.add("pre-roll, playing " + isPlaying());
			}
		};
		view.start(forest);
		await(() -> player(view).getCurrentVideoState() == ShadowVideoView.START);
		assertEquals(List.of("pre-roll, playing false"), events);
		assertEquals(1, activity.getSharedPreferences("User_2.0_Prefs", Context.MODE_PRIVATE).getInt("AD-PREROLL", 0));
	}

	@Test
	public void prepareShowsTheBarAndTheButtonPausesAndResumes() throws Exception {
		VideoViewBFB view = new VideoViewBFB(activity);
		// Only hits after this index count, so a play hit left from an earlier test can't satisfy
		// awaitHit.
		int from = ServerSupport.server().hits().size();
		startAndPrepare(view);
		// The play hit's i parameter carries the video id.
		assertEquals("101", awaitHit(from, "video/play").params.get("i"));
		assertEquals(View.VISIBLE, bar(view).getVisibility());
		// 212000 ms is 212 s, that is 3 min 32 s, hence 03:32; the seek bar's max stays in
		// milliseconds.
		assertEquals("03:32", ((TextView) bar(view).getChildAt(1)).getText().toString());
		assertEquals(212000, ((SeekBar) bar(view).getChildAt(2)).getMax());

		View centre = view.getChildAt(1);
		// The first click pauses and leaves the button visible; the second resumes and hides it.
		centre.performClick();
		assertEquals(ShadowVideoView.PAUSE, player(view).getCurrentVideoState());
		assertEquals(View.VISIBLE, centre.getVisibility());
		centre.performClick();
		assertEquals(ShadowVideoView.START, player(view).getCurrentVideoState());
		assertEquals(View.GONE, centre.getVisibility());

		// Moves the main looper's clock on 3 seconds, so the delayed hide of the bar runs without
		// real waiting.
		shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertEquals(View.GONE, bar(view).getVisibility());
	}

	@Test
	public void dragSeeksAndUpdatesTheTime() throws Exception {
		VideoViewBFB view = new VideoViewBFB(activity);
		startAndPrepare(view);
		SeekBar seekBar = (SeekBar) bar(view).getChildAt(2);
		// fromUser true seeks: 65400 ms is 65 s, shown as 01:05. The later call with fromUser
		// false must leave the position alone.
		view.onProgressChanged(seekBar, 65400, true);
		assertEquals(65400, view.getCurrentPosition());
		assertEquals("01:05", ((TextView) bar(view).getChildAt(0)).getText().toString());
		view.onProgressChanged(seekBar, 1000, false);
		assertEquals(65400, view.getCurrentPosition());
	}

	@Test
	public void completionAndLeavingTheWindowReportTheEnd() throws Exception {
		VideoViewBFB view = new VideoViewBFB(activity);
		// Attaching the view to a window lets its removal below take the detach path.
		activity.setContentView(view);
		int from = ServerSupport.server().hits().size();
		startAndPrepare(view);
		awaitHit(from, "video/play");
		player(view).getOnCompletionListener().onCompletion(null);
		StubServer.Hit end = awaitHit(from, "video/end");
		// The end hit must carry the id the server returned for the play hit, of the form play-N.
		assertTrue(end.params.get("play_id").startsWith("play-"));

		from = ServerSupport.server().hits().size();
		// A second prepare starts a new play, and removing the view from its parent must end it
		// without any completion event.
		player(view).getOnPreparedListener().onPrepared(null);
		awaitHit(from, "video/play");
		((ViewGroup) view.getParent()).removeView(view);
		awaitHit(from, "video/end");
	}

	@Test
	public void touchOnTheBfbpPlayerResumesOrShowsTheButton() throws Exception {
		VideoViewBFBP view = new VideoViewBFBP(activity);
		view.start(forest);
		await(() -> player(view).getCurrentVideoState() == ShadowVideoView.START);
		VideoView player = (VideoView) view.getChildAt(0);
		View centre = view.getChildAt(1);

		// A touch on the playing player shows the button but keeps playing; after a pause, a touch
		// resumes and hides the button.
		player.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, centre.getVisibility());
		assertEquals(ShadowVideoView.START, player(view).getCurrentVideoState());

		centre.performClick();
		assertEquals(ShadowVideoView.PAUSE, player(view).getCurrentVideoState());
		player.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(ShadowVideoView.START, player(view).getCurrentVideoState());
		assertEquals(View.GONE, centre.getVisibility());
	}
}
