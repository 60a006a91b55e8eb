/*
 * Drives VideoSDK through StubServer under Robolectric: registration at start-up, content calls,
 * app info and ad config, playback addresses, analytics trackers, sign-out and error types. Each
 * test keeps its SDK in sdk, and forgetSdk cleans it afterwards; getInstance hands back one kept
 * instance, so a test that restarts the SDK cleans it first. Listener results arrive
 * asynchronously, so they are captured in AtomicReferences and awaited. Analytics hits are
 * searched from a count taken before the action, because the server and its hits are shared by
 * every test in the run.
 */
package com.solrovia.sdk;

import static com.solrovia.sdk.ServerSupport.BUILD_ID;
import static com.solrovia.sdk.ServerSupport.KEY;
import static com.solrovia.sdk.ServerSupport.await;
import static com.solrovia.sdk.ServerSupport.awaitHit;
import static com.solrovia.sdk.ServerSupport.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.VideoView;

import com.solrovia.api.Error;
import com.solrovia.api.Error.ErrorType;
import com.solrovia.model.AdPreRoll;
import com.solrovia.model.AppInfo;
import com.solrovia.model.Channel;
import com.solrovia.model.SocialType;
import com.solrovia.model.VideoEntity;
import com.solrovia.model.enums.SourceType;
import com.solrovia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VideoSDKTest {

	/**
	 * The Robolectric application, which serves as the SDK's context and owns the preferences the
	 * tests read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private VideoSDK sdk;

	@After
	public void forgetSdk() {
		// Null when a test failed before starting an SDK, as with the getInstance call that must
		// throw.
		if (sdk != null) {
			sdk.clean();
		}
	}

	/** The ids of the videos that a listener got, after waiting for them. */
	private List<String> ids(AtomicReference<List<VideoEntity>> videos) throws Exception {
		// Blocks until the listener has set the list; the ids keep the server's order, so tests
		// can compare sequences.
		await(() -> videos.get() != null);
		List<String> ids = new ArrayList<String>();
		for (VideoEntity video : videos.get()) {
			ids.add(video.getGlobalId());
		}
		return ids;
	}

	/**
	 * getVideo answers even for an unknown id, with the error set on the entity, so the wait ends
	 * either way.
	 */
	private VideoEntity fetchVideo(long id) throws Exception {
		AtomicReference<VideoEntity> video = new AtomicReference<VideoEntity>();
		sdk.getVideo((error, entity) -> video.set(entity), id);
		await(() -> video.get() != null);
		return video.get();
	}

	private Error channelsError() throws Exception {
		// A one-element array wraps the error, so that a null error, meaning success, still makes
		// the reference non-null and ends the wait.
		AtomicReference<Error[]> error = new AtomicReference<Error[]>();
		sdk.getChannels((e, channels) -> error.set(new Error[] { e }));
		await(() -> error.get() != null);
		return error.get()[0];
	}

	@Test
	public void startRegistersOnceAndReportsANewVersion() throws Exception {
		// The server is shared by all tests, so only hits after this count are searched.
		int from = ServerSupport.server().hits().size();
		sdk = startSdk(KEY);
		SharedPreferences prefs = app.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		// The id the start stored; the register hit must carry it as u.
		String deviceId = prefs.getString("id", null);
		assertEquals(deviceId, awaitHit(from, "log/register").params.get("u"));
		// Waits for the stored version so that the restarts below find it.
		await(() -> prefs.getString("version", null) != null);

		sdk.clean();
		sdk = startSdk(KEY);
		// Overwrites the stored version with one that differs, so the next start is expected to
		// send log/updated.
		prefs.edit().putString("version", "-1").commit();
		sdk.clean();
		sdk = startSdk(KEY);
		assertEquals(deviceId, awaitHit(from, "log/updated").params.get("u"));
		assertEquals(deviceId, prefs.getString("id", null));
		// Exactly one register hit for this id across three starts: restarts don't register again.
		int registered = 0;
		for (StubServer.Hit hit : ServerSupport.server().hits()) {
			registered += hit.path.equals("log/register") && deviceId.equals(hit.params.get("u")) ? 1 : 0;
		}
		assertEquals(1, registered);
	}

	@Test
	public void startFromTheSimulatorPreferencesOrNotAtAll() throws Exception {
		ServerSupport.server();
		// With no key passed and none stored, getInstance must throw IllegalArgumentException.
		try {
			VideoSDK.getInstance(app);
			fail("started without a key");
		} catch (IllegalArgumentException expected) {
		}
		// The one-argument getInstance reads key, build id and version from these
		// UserPrefs-Simulater entries.
		app.getSharedPreferences("UserPrefs-Simulater", Context.MODE_PRIVATE).edit().putString("bfm_key", KEY)
				.putString("bfm_id", BUILD_ID).putString("bfm_version", "2").commit();
		sdk = VideoSDK.getInstance(app);
		assertSame(sdk, VideoSDK.getInstance(app));
		assertNull(channelsError());
	}

	@Test
	public void channels() throws Exception {
		sdk = startSdk(KEY);
		AtomicReference<Set<Channel>> channels = new AtomicReference<Set<Channel>>();
		sdk.getChannels((error, set) -> channels.set(set));
		await(() -> channels.get() != null);
		// A TreeMap sorts by id, so the check doesn't depend on the set's iteration order.
		TreeMap<Long, String> names = new TreeMap<Long, String>();
		for (Channel channel : channels.get()) {
			names.put(channel.getId(), channel.getName());
		}
		assertEquals("{1=Nature, 2=Cooking, 3=Travel}", names.toString());
	}

	@Test
	public void channelVideosByPage() throws Exception {
		sdk = startSdk(KEY);
		AtomicReference<List<VideoEntity>> first = new AtomicReference<List<VideoEntity>>();
		// Channels are given as a comma-separated id list; page 1 of size 2 gives 101 and 102.
		sdk.getChannelVideos((error, videos) -> first.set(videos), 1, 2, "1,2");
		assertEquals(List.of("101", "102"), ids(first));
		AtomicReference<List<VideoEntity>> second = new AtomicReference<List<VideoEntity>>();
		sdk.getChannelVideos((error, videos) -> second.set(videos), 2, 2, "1,2");
		// Page 2 carries on with 103 and then 201, so paging runs across both channels as one
		// sequence.
		assertEquals(List.of("103", "201"), ids(second));
		VideoEntity storm = second.get().get(0);
		assertEquals(2, storm.getPageNumber());
		assertEquals(1, second.get().get(1).getNumberInLot());
		assertEquals("01:02:05", storm.getLength());
		assertEquals(SourceType.DAILYMOTION, storm.getSourceType());
		assertEquals("Nature", storm.getChannelName());
	}

	@Test
	public void searchByRelevanceAndByDate() throws Exception {
		sdk = startSdk(KEY);
		AtomicReference<List<VideoEntity>> relevant = new AtomicReference<List<VideoEntity>>();
		// Surrounding spaces and a capital letter must not stop the match; by relevance the order
		// is 101, 202, 102.
		sdk.searchVideos((error, videos) -> relevant.set(videos), 1, 10, " Birds ", true);
		assertEquals(List.of("101", "202", "102"), ids(relevant));
		AtomicReference<List<VideoEntity>> newest = new AtomicReference<List<VideoEntity>>();
		sdk.searchVideos((error, videos) -> newest.set(videos), 1, 2, "birds", false);
		assertEquals(List.of("202", "102"), ids(newest));
	}

	@Test
	public void oneVideoAndAnUnknownOne() throws Exception {
		sdk = startSdk(KEY);
		VideoEntity bread = fetchVideo(201);
		assertNull(bread.getError());
		assertEquals("Bread in one hour", bread.getTitle());
		assertEquals(SourceType.MRSS, bread.getSourceType());
		assertEquals("http://media.example/files/bread-201.mp4", bread.getUrl());
		// An unknown id still yields an entity, whose error is NETWORK_FAIL.
		assertEquals(ErrorType.NETWORK_FAIL, fetchVideo(999).getError().getErrorType());
	}

	@Test
	public void appInfoWithDecryptedKeysAndDefaultColours() throws Exception {
		sdk = startSdk(KEY);
		// loadAppinfo returns its result directly and the SDK keeps it, so getAppInfo hands back
		// the same object.
		AppInfo info = sdk.loadAppinfo();
		assertSame(info, sdk.getAppInfo());
		assertEquals("Nature and More", info.getName());
		// The share key and secret come back as plain text.
		assertEquals("tw-consumer-key", info.getTwitterShareInfo().getKey());
		assertEquals("fb-app-secret", info.getFacebookShareInfo().getSecret());
		assertEquals("#2c7bb6", info.getAndroidUI().get("header_background"));
	}

	@Test
	public void adConfigAndPreRollFrequency() throws Exception {
		sdk = startSdk(KEY);
		assertNull(sdk.showPreRollAD());
		assertSame(sdk.loadAdConfig(), sdk.getADConfig());
		List<String> handedOut = new ArrayList<String>();
		// Six calls give a pre-roll on the third and sixth only, once every three calls.
		for (int i = 0; i < 6; i++) {
			AdPreRoll preRoll = sdk.showPreRollAD();
			handedOut.add(preRoll == null ? "-" : preRoll.getAppId() + "/" + preRoll.getId());
		}
		assertEquals(List.of("-", "-", "io-app-55/io-unit-preroll-9", "-", "-", "io-app-55/io-unit-preroll-9"), handedOut);
	}

	private String play(VideoEntity video, AtomicReference<Error> error) throws Exception {
		VideoView view = new VideoView(app);
		// The listener may get a null error, so a separate flag tells the wait that it was called.
		AtomicReference<Boolean> told = new AtomicReference<Boolean>(false);
		sdk.playVideo(video, view, e -> {
			error.set(e);
			told.set(true);
		});
		await(told::get);
		return shadowOf(view).getVideoURIString();
	}

	@Test
	public void playResolvesTheAddressOrTakesTheVideosOwn() throws Exception {
		sdk = startSdk(KEY);
		AtomicReference<Error> error = new AtomicReference<Error>();
		// 101 and 102 get stream addresses from the server; 201 plays its own url.
		assertEquals("http://media.example/streams/yt-forest-01.mp4", play(fetchVideo(101), error));
		assertNull(error.get());
		assertEquals("http://media.example/streams/vm-otters-02.mp4", play(fetchVideo(102), error));
		assertEquals("http://media.example/files/bread-201.mp4", play(fetchVideo(201), error));
		// error is not reset between plays, so this checks only the last one.
		assertNull(error.get());

		// A YouTube entry whose remote id the server doesn't know: no address is set on the view,
		// and the listener gets YT_INFO_NOT_RECEIVED.
		VideoEntity unknown = new VideoEntity("900");
		unknown.setSourceType(SourceType.YOUTUBE);
		unknown.setRemoteId("no-such-video");
		assertNull(play(unknown, error));
		assertEquals(ErrorType.YT_INFO_NOT_RECEIVED, error.get().getErrorType());
	}

	@Test
	public void sessionStartAndEnd() throws Exception {
		sdk = startSdk(KEY);
		// The SDK keeps its session state in these preferences, with the id under session.
		SharedPreferences session = app.getSharedPreferences("BFM_PREFS_SESSION_ID_V_1", Context.MODE_PRIVATE);
		int from = ServerSupport.server().hits().size();
		sdk.sessionStartTracker();
		awaitHit(from, "session/start");
		await(() -> session.getString("session", null) != null);
		String sessionId = session.getString("session", null);
		assertTrue(sessionId.startsWith("session-"));

		sdk.sessionEndTracker();
		// The end hit carries the same id, and the stored id is then removed.
		assertEquals(sessionId, awaitHit(from, "session/end").params.get("session_id"));
		await(() -> session.getString("session", null) == null);
	}

	@Test
	public void videoStartAndEndWithPlayIdAndCappedDuration() throws Exception {
		sdk = startSdk(KEY);
		SharedPreferences session = app.getSharedPreferences("BFM_PREFS_SESSION_ID_V_1", Context.MODE_PRIVATE);
		VideoEntity forest = fetchVideo(101);
		int from = ServerSupport.server().hits().size();
		// videoStartTracker alone also leads to a session/start hit.
		sdk.videoStartTracker(forest);
		awaitHit(from, "session/start");
		StubServer.Hit play = awaitHit(from, "video/play");
		assertEquals("101", play.params.get("i"));
		await(() -> session.getString("video_play_id", null) != null);
		String playId = session.getString("video_play_id", null);
		assertEquals(session.getString("session", null), play.params.get("session_id"));

		// Backdates lastAccessTime by an hour, yet the end hit must report 212 rather than 3600,
		// so the duration is capped.
		session.edit().putLong("lastAccessTime", System.currentTimeMillis() - 3600 * 1000).commit();
		sdk.videoEndTracker();
		StubServer.Hit end = awaitHit(from, "video/end");
		assertEquals(playId, end.params.get("play_id"));
		assertEquals("212", end.params.get("duration"));
		await(() -> session.getString("videoId", null) == null);
	}

	@Test
	public void shareEventAndNotifications() throws Exception {
		sdk = startSdk(KEY);
		int from = ServerSupport.server().hits().size();
		sdk.videoShareTracker(new VideoEntity("301"), SocialType.TWITTER);
		// The share hit names the network by its SocialType constant and the video by its id.
		StubServer.Hit share = awaitHit(from, "share");
		assertEquals("TWITTER", share.params.get("share_to"));
		assertEquals("301", share.params.get("i"));

		// An empty page name must send no event; the count at the end finds no log/event with
		// action Nature.
		sdk.eventPageTracker("", "Nature");
		sdk.eventPageTracker("Home", "Nature & more");
		StubServer.Hit event = awaitHit(from, "log/event");
		assertEquals("SCREEN", event.params.get("event_category"));
		// The category is SCREEN, and action and label both carry the name with its ampersand
		// intact.
		assertEquals("Nature & more", event.params.get("event_action"));
		assertEquals("Nature & more", event.params.get("event_label"));

		sdk.eventNotificationKey("token-1");
		sdk.eventNotificationSucess("note-9");
		assertEquals("token-1", awaitHit(from, "log/notification").params.get("notification_key"));
		assertEquals("note-9", awaitHit(from, "log/notification_success").params.get("notification_id"));
		int events = 0;
		for (StubServer.Hit hit : ServerSupport.server().hits()) {
			events += hit.path.equals("log/event") && hit.params.get("event_action").equals("Nature") ? 1 : 0;
		}
		assertEquals(0, events);
	}

	@Test
	public void signoutClearsTheLogin() throws Exception {
		sdk = startSdk(KEY);
		SharedPreferences user = app.getSharedPreferences("User_2.0_Prefs", Context.MODE_PRIVATE);
		// Stores the login key and name plus an unrelated AD-PREROLL count; signout must remove
		// only the login entries.
		user.edit().putString("PREF_USER_SDK_LOGIN_KEY", "login").putString("PREF_USER_SDK_LOGIN_NAME", "Ann")
				.putInt("AD-PREROLL", 2).commit();
		sdk.signout();
		assertFalse(user.contains("PREF_USER_SDK_LOGIN_KEY"));
		assertFalse(user.contains("PREF_USER_SDK_LOGIN_NAME"));
		assertEquals(2, user.getInt("AD-PREROLL", 0));
	}

	@Test
	public void wrongKeyAndNoNetwork() throws Exception {
		sdk = startSdk("wrong-key-0123456789");
		// A wrong key fails channels and channel videos alike with ACCESS_KEY_INCORRECT.
		assertEquals(ErrorType.ACCESS_KEY_INCORRECT, channelsError().getErrorType());
		AtomicReference<Error> videosError = new AtomicReference<Error>();
		sdk.getChannelVideos((error, videos) -> videosError.set(error), 1, 5, "1");
		await(() -> videosError.get() != null);
		assertEquals(ErrorType.ACCESS_KEY_INCORRECT, videosError.get().getErrorType());

		sdk.clean();
		sdk = startSdk(KEY);
		// Clearing the active network info leaves the device offline, and channels must then fail
		// with NOT_COONECTED.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(ErrorType.NOT_COONECTED, channelsError().getErrorType());
		assertNotNull(sdk.getPlatform());
	}
}
