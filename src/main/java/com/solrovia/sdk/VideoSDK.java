/*
 * Client-side SDK that builds request URLs for a content server and an analytics server, fetches
 * channels, videos and ad settings on background tasks, resolves a playable stream URL for each
 * video source, and reports install, session, video-play, share and notification events. The
 * constructor reads the three preference files, works out the platform, starts the location
 * lookup, the tracker thread and the advertising-id thread, then builds the endpoint URLs. The
 * URLs must be built in a set order: registration URL first, then uuid, then the URLs that embed
 * uuid. Tracking calls are queued as Runnables and run one at a time on the tracker thread.
 * Session and video state passes between those jobs through the sessionPref keys "session",
 * "lastAccessTime", "videoId", "video_play_id", "video_duraction" and "lastAccessTimeVideo".
 */
package com.solrovia.sdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.VideoView;

import com.torviren.ad.VideoViewIO;
import com.solrovia.api.BFMAccessKeyException;
import com.solrovia.api.BFMNetworkException;
import com.solrovia.api.BFMParseException;
import com.solrovia.api.Error;
import com.solrovia.api.Error.ErrorType;
import com.solrovia.listeners.BFMResponse;
import com.solrovia.listeners.ChannelsFetchListener;
import com.solrovia.listeners.VideoFetchListener;
import com.solrovia.listeners.VideoPlayerListener;
import com.solrovia.listeners.VideosFetchListener;
import com.solrovia.logging.Logger;
import com.solrovia.model.AdClientResponse;
import com.solrovia.model.AdPreRoll;
import com.solrovia.model.AppInfo;
import com.solrovia.model.ChannelData;
import com.solrovia.model.ResponseVideo;
import com.solrovia.model.SocialType;
import com.solrovia.model.Status;
import com.solrovia.model.VideoEntity;
import com.solrovia.model.YTData;
import com.solrovia.model.YouTubeModel;
import com.solrovia.model.enums.SourceType;
import com.solrovia.util.Utils;
import com.solrovia.view.VideoViewBFB;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One process-wide instance is kept in the static field instance and handed out by the getInstance
 * overloads.
 */
public class VideoSDK {

	/**
	 * Result codes published to callers; none of the methods here reads them.
	 */
	public static final int SUCCESSFULLY_REGISTERED = 10001;
	public static final int FAILED = 0;
	public static final int ALREADY_REGISTERED = 10002;
	public static final int ACTIVATION_EMAIL_SENT = 10003;
	public static final int LOGIN_SUCCESSFULLY = 10004;
	public static final int LOGIN_FAILED = 10005;
	public static final int LOGIN_KEY_INVALID = 10006;
	public static final int USER_NOT_FOUND = 10007;
	public static final int USER_STATE_MATCHED = 10008;
	public static final int USER_CONTENT_SENT = 10009;
	public static final int ADDED = 10010;
	public static final int ALREADY_ADDED = 10011;
	public static final int DELETED = 10012;
	public static final int CONTENT_NOT_FOUND = 10013;
	public static final int USER_NOT_CONFIRMED = 10014;
	public static final int USER_BANNED = 10015;
	public static final int CAN_NOT_REPLY_AT_OWN_COMMENT = 10016;
	public static final int ALREADY_REPLY_AT_COMMENT = 10017;
	public static final int ALREADY_VOTED_AT_COMMENT = 10018;
	public static final int SUCCESSFULLY_UPDATED = 10019;
	public static final int USER_DISABLED = 10020;

	private static final String EVENT_CATEGORY_SCREEN = "SCREEN";
	private static final String HTTPS = "https://";
	public static final String TAG = "VideoSDK-BFM";

	/**
	 * Both hosts are replaced in dev mode. They must hold their final value before
	 * loadAnalyticsURL and loadFeedUrls run, because those copy them into the endpoint strings.
	 */
	private String CLIENT_HOST = "client.sdkhost.example";
	private String ANALYTICS_HOST = "log.sdkanalytics.example";

	private String api_version;
	private String app_id;
	private String key;
	private Context context;

	private String device_model = null;
	/**
	 * getInstance replaces this instance whenever it is null or its key or app_id is null, which
	 * is the state clean() leaves behind.
	 */
	private static VideoSDK instance;
	public boolean isXtraLarge;
	private boolean isNew;
	private String uuid;
	private int currentVersion = 0;
	private String versionName = null;
	public static Boolean LOGGING_DEBUG = true;
	/**
	 * Written by IDFAthread and null until that thread finishes. Session URLs formatted before
	 * then carry the text "null", since String.format prints a null %s argument that way.
	 */
	private String iDFA;
	/**
	 * latitude and longitude are set only by LocationFinder.onConnected. Until then they stay null
	 * and also appear as "null" in session URLs.
	 */
	private String latitude;
	private String longitude;
	private AppInfo appInfo;

	/**********************
	 * API End points
	 *****************************/

	private String channel_video_fetch_url = null;
	private String video_search_url = null;
	private String entry_url_redirect = null;
	private String entry_url_fetch = null;
	private String channel_fetch_url = null;
	private String ad_config_url = null;
	private String app_info_url = null;
	private String single_video_url = null;
	/**********************
	 * End API End points
	 **********************************/

	/**********************
	 * Shared Preferences
	 *****************************/
	private static String PREF_SDK = "UserPrefs";
	/**
	 * Fallback preference file that getResourceString reads when the app has no string resource of
	 * the requested name.
	 */
	private static String PREF_SIM_SDK = "UserPrefs-Simulater";
	private static String PREF_USER_SDK = "User_2.0_Prefs";

	private static String PREF_USER_SDK_LOGIN_KEY = "PREF_USER_SDK_LOGIN_KEY";
	private static String PREF_USER_SDK_LOGIN_ID = "PREF_USER_SDK_LOGIN_ID";
	private static String PREF_USER_SDK_LOGIN_NAME = "PREF_USER_SDK_LOGIN_NAME";
	private static String PREF_USER_SDK_LOGIN_THUMB = "PREF_USER_SDK_LOGIN_THUMB";

	/**
	 * Holds the current session id and the last-video bookkeeping. sessionEndTracker and
	 * sendSessionEndOld clear the whole file.
	 */
	private static String PREF_SESSION_SDK = "BFM_PREFS_SESSION_ID_V_1";

	private SharedPreferences sdkPref;
	private SharedPreferences sessionPref;
	private SharedPreferences userPref;

	/**********************
	 * End Shared Preferences
	 **********************************/
	private static String channel_video_fetch_url_template = "/bfbbuilder/client/api/get_channelvideos?&u=%s&p="
																	+ "%d&rpp=%d&channel_id=%s";

	/**
	 * Placeholders in order: encoded query, page, results per page, and the order value
	 * "relevance" or "published".
	 */
	private static String video_search_url_template = "/bfbbuilder/client/api/search?query=%s&p=%d&rpp=%d&orderBy=%s";
	private static String single_video_url_template = "/bfbbuilder/client/api/get_video?1=1";
	/**
	 * key receives the video's remote id and type receives the SourceType name. getVideoURL fills
	 * both.
	 */
	private static String entry_url_redirect_template = "/bfbbuilder/client/urlapi/generate?key" + "=%s&type=%s";
	private static String entry_url_fetch_template = "/bfbbuilder/client/urlapi/fetchURL?type=%s";
	private static String channel_fetch_url_template = "/bfbbuilder/client/api/getChannels?a=b";
	private static String ad_config_url_template = "/bfbbuilder/client/api/get_adConfig_v2?1=1";
	private static String app_info_url_template = "/bfbbuilder/client/api/get_build_info?1=1";

	/**********************
	 * Analytics End points
	 *****************************/

	private String registration_url = null;
	private String share_url = null;
	private String session_start_end_url = null;
	private String video_start_end_url = null;
	private String event_url = null;
	/**
	 * The first %s is the action: "register", "updated", "notification" or "notification_success".
	 * The second is uuid.
	 */
	private String registration_url_template = "/analytics/metric/log/%s?u=%s";
	private String event_url_template = "/analytics/metric/log/event?u=%s&event_category=%s&event_action=%s";
	private String share_url_template = "/analytics/metric/share?u=%s&share_to=%s&i=%s";
	/**
	 * Six placeholders: action ("start" or "end"), uuid, isNew, iDFA, latitude and longitude.
	 */
	private String session_start_end_url_template = "/analytics/metric/session/%s?u=%s&is_new=%s&iDFA=%s&lat=%s&lng=%s";
	/**
	 * Placeholders: action ("play" or "end"), uuid and session id.
	 */
	private String video_start_end_url_template = "/analytics/metric/video/%s/?u=%s&session_id=%s";

	/**********************
	 * END Analytics End points
	 *****************************/

	private AdClientResponse adConfig;
	private String platform;

	/**
	 * Unbounded FIFO of tracking jobs. TrackerThread is its only consumer, so jobs run in the
	 * order queueToTracker adds them.
	 */
	private final LinkedBlockingQueue<Runnable> trackerQueue = new LinkedBlockingQueue<Runnable>();

	/**
	 * queueToTracker holds this monitor while adding to trackerQueue.
	 */
	private Object lock = new Object();

	private TrackerThread trackerThread;

	private IDFAthread idfaThread;

	/*
	 * Creates the SDK against the production hosts.
	 * @param key - access key
	 * @param id - app build id
	 */
	private VideoSDK( final String key, final String id, final Context context, final String api_version) {
		// Delegates with isDev false, so the production hosts are kept.
		this(key, id, context, api_version, false);
	}

	/*
	 * Creates the SDK; isDev switches to the development hosts.
	 * @param key - access key
	 * @param id - app build id
	 */
	private VideoSDK(final String key, final String id, final Context context, final String api_version, boolean isDev) {

		this.key = key;
		this.app_id = id;
		this.api_version = api_version;
		// The application context is stored instead of the caller's context, so the long-lived
		// singleton does not hold on to an Activity.
		this.context = context.getApplicationContext();
		sdkPref = context.getSharedPreferences(PREF_SDK, Context.MODE_PRIVATE);
		sessionPref = context.getSharedPreferences(PREF_SESSION_SDK, Context.MODE_PRIVATE);
		userPref = context.getSharedPreferences(PREF_USER_SDK, Context.MODE_PRIVATE);

		// Masks out the screen-size bits. XLARGE sets the tablet platform and isXtraLarge. LARGE
		// sets the tablet platform only. Every other size, including undefined, counts as a phone.
		// platform ends up in every request URL.
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			platform = "Android+Tablet";
			isXtraLarge = true;
		}
		else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			platform = "Android+Tablet";
		}
		else {
			platform = "Android+Phone";
		}

		// Model and SDK level joined with "_" and encoded by Utils.encodeCustom before they go
		// into query strings as d=.
		device_model = Utils.encodeCustom(Build.MODEL + "_" + Build.VERSION.SDK);

		// Both hosts switch before any URL is built below, so every endpoint of a dev instance
		// points at the dev host.
		if (isDev) {
			CLIENT_HOST = "dev.sdkhost.example";
			ANALYTICS_HOST = "dev.sdkhost.example";
		}
		// When getPackageInfo throws, versionName becomes "na" and currentVersion stays 0. The
		// location lookup sits in the same try block, so it is skipped in that case as well.
		try {
			PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			currentVersion = manager.versionCode;
			versionName = manager.versionName;
			// The location lookup starts only when fine-location permission is granted. Without
			// it, latitude and longitude stay null.
			if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
																		context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				try {
					LocationFinder locationFinder = new LocationFinder();
					locationFinder.start();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		catch (Exception e) {
			versionName = "na";
		}
		// Starts the consumer of trackerQueue. Jobs queued by the tracker methods wait until this
		// thread takes them.
		if (trackerThread == null) {
			trackerThread = new TrackerThread();
			trackerThread.start();
		}
		// getAdvertisingIdInfo blocks and must not run on the main thread, so the id is fetched on
		// its own thread.
		if (idfaThread == null) {
			idfaThread = new IDFAthread();
			idfaThread.start();

		}
		// Builds registration_url first because the RegisterUpdateTask started by registerUpdate
		// formats it.
		loadAnalyticsURL();

		// Sets uuid, which loadFeedUrls copies into every createUrlFetch URL. Swapping these two
		// calls would bake "null" into those URLs as u=.
		registerUpdate();

		loadFeedUrls();

	}

	/**
	 * Blocking request through BFMAPIManager. VideoIOPlayTask calls it from doInBackground. The
	 * result is cached in adConfig for showPreRollAD and getADConfig.
	 */
	public AdClientResponse loadAdConfig() {
		adConfig = BFMAPIManager.getInstance().loadAdConfig(ad_config_url, key);
		return adConfig;
	}

	/**
	 * Caches the result in appInfo, which getAppInfo returns. No method here calls this one.
	 */
	public AppInfo loadAppinfo() {
		appInfo = BFMAPIManager.getInstance().loadAppInfo(app_info_url, key);
		return appInfo;
	}

	/**
	 * Returns the singleton instance of the SDK, creating it with the given settings if it hasn't been created yet.
	 * @param context
	 * @return instance of the SDK
	 */
	public static VideoSDK getInstance(final Context context, final String key, final String id, final String api_version,
																			final boolean isDeveloperBuild) {

		// Builds a new instance only when none exists or clean() has run. Otherwise the arguments
		// are ignored: a second call with a different key still returns the first instance.
		if (instance == null || instance.key == null || instance.app_id == null) {
			instance = new VideoSDK(key, id, context, api_version, isDeveloperBuild);
		}
		return instance;
	}

	/**
	 * Returns the singleton instance of the SDK, creating it from the app resources if it hasn't been created yet.
	 * @param context
	 * @return instance of the SDK
	 */
	public static VideoSDK getInstance(final Context context) {
		if (instance == null || instance.key == null || instance.app_id == null) {
			// Reads bfm_key, bfm_id and bfm_version from string resources or, failing that, from
			// the simulator preferences. A name found in neither makes getResourceString throw
			// IllegalArgumentException. A missing bfm_build_dev resource counts as false.
			String key = getResourceString("bfm_key", context);
			String id = getResourceString("bfm_id", context);
			String api_version = getResourceString("bfm_version", context);
			boolean isDev = getResourceBoolean("bfm_build_dev", context);

			instance = new VideoSDK(key, id, context, api_version, isDev);
		}
		return instance;
	}

	/**
	 * Interrupting the tracker thread ends its loop at its next take. Clearing key and app_id
	 * makes the next getInstance call build a fresh instance.
	 */
	public void clean() {
		trackerThread.interrupt();
		key = null;
		api_version = null;
		app_id = null;
		platform = null;
		device_model = null;
		isXtraLarge = false;
		isNew = false;
		uuid = null;
		currentVersion = 0;
		versionName = null;
		appInfo = null;
	}

	public String getPlatform() {
		return platform;
	}

	private static String getResourceString(String name, Context context) {

		// getIdentifier returns 0 when no resource of that name and type exists. That case falls
		// back to the simulator preference file.
		int nameResourceID = context.getResources().getIdentifier(name, "string", context.getApplicationInfo().packageName);
		if (nameResourceID == 0) {
			SharedPreferences pref = context.getSharedPreferences(PREF_SIM_SDK, Context.MODE_PRIVATE);
			String data = pref.getString(name, null);
			if (data == null) {
				throw new IllegalArgumentException("No resource string found with name " + name);
			}
			else {
				return data;
			}
		}
		else {

			return context.getString(nameResourceID);
		}
	}

	private static boolean getResourceBoolean(String name, Context context) {

		// A missing bool resource yields false, which keeps the production hosts.
		int nameResourceID = context.getResources().getIdentifier(name, "bool", context.getApplicationInfo().packageName);
		if (nameResourceID == 0) {
			return false;
		}
		else {
			return context.getResources().getBoolean(nameResourceID);
		}
	}

	private void loadAnalyticsURL() {
		registration_url = createAnalyticsUrl(HTTPS + ANALYTICS_HOST + registration_url_template);
	}

	private void loadFeedUrls() {
		// The three builders append different parameters. createUrl sends api_version as v.
		// createAnalyticsUrl and createUrlFetch send versionCode_versionName as v; for example,
		// versionCode 12 and versionName "1.2" give v=12_1.2. createUrlFetch also adds u=uuid and
		// platform=. Every template already contains '?', so each builder appends with '&'.
		ad_config_url = createUrlFetch(HTTPS + CLIENT_HOST + ad_config_url_template);
		app_info_url = createUrlFetch(HTTPS + CLIENT_HOST + app_info_url_template);
		channel_fetch_url = createUrl(HTTPS + CLIENT_HOST + channel_fetch_url_template);
		video_search_url = createUrlFetch(HTTPS + CLIENT_HOST + video_search_url_template);

		channel_video_fetch_url = createUrlFetch(HTTPS + CLIENT_HOST + channel_video_fetch_url_template);
		single_video_url = createUrlFetch(HTTPS + CLIENT_HOST + single_video_url_template);
		entry_url_fetch = createUrl(HTTPS + CLIENT_HOST + entry_url_fetch_template);
		entry_url_redirect = createUrl(HTTPS + CLIENT_HOST + entry_url_redirect_template);
		event_url = createAnalyticsUrl(HTTPS + ANALYTICS_HOST + event_url_template);
		session_start_end_url = createAnalyticsUrl(HTTPS + ANALYTICS_HOST + session_start_end_url_template);
		share_url = createAnalyticsUrl(HTTPS + ANALYTICS_HOST + share_url_template);
		video_start_end_url = createAnalyticsUrl(HTTPS + ANALYTICS_HOST + video_start_end_url_template);
	}

	private String createUrl(String url) {
		// Field values are copied into the string now. Later changes such as clean() do not alter
		// URLs that were already built.
		return url += "&app_build_id=" + app_id + "&d=" + device_model + "&v=" + api_version + "&p=" + platform;

	}

	private String createAnalyticsUrl(String url) {

		return url += "&app_build_id=" + app_id + "&d=" + device_model + "&v=" + currentVersion + "_" + versionName
																			+ "&p=" + platform;

	}

	private String createUrlFetch(String url) {
		return url += "&app_build_id=" + app_id + "&v=" + currentVersion + "_" + versionName + "&d=" + device_model + "&u="
																			+ uuid + "&platform=" + platform;
	}

	/*
	 * Fetches all channels from the server. Response of this method is received in the listener specified.
	 * @param listener
	 */
	public void getChannels(ChannelsFetchListener listener) {
		// The listener is called from onPostExecute, on the main thread.
		Utils.execute(new ChannelFetchTask(listener), new String[0]);
	}

	/*
	 * Fetches a single video by id. Response of this method is received in the listener specified.
	 * @param listener
	 * @param videoId
	 */
	public void getVideo(VideoFetchListener listener, Long videoId) {
		// The id is appended as i= to the single-video URL.
		String url = single_video_url + "&i=" + videoId.toString();
		Utils.execute(new VideoFetchTask(listener, url), new String[0]);
	}

	/**
	 * Searches videos by keyword, ordered by relevance or by publish date. Response of this method is received in the
	 * listener specified.
	 * @param listener
	 */
	public void searchVideos(VideosFetchListener listener, int pn, int rpp, String searchKeywords, boolean byRelevance) {
		// byRelevance chooses the orderBy value. Both paths share ChannelVideosFetchTask and hand
		// it the page number.
		String buildUrl = buildUrlSearch(pn, byRelevance, rpp, searchKeywords);
		Utils.execute(new ChannelVideosFetchTask(listener, buildUrl, pn), new String[0]);
	}

	/*
	 * Removes the stored login data of the user.
	 */
	public void signout() {

		// Removes only the four login keys. The pre-roll counter in the same file is kept. commit
		// writes the change synchronously.
		SharedPreferences.Editor editor = userPref.edit();
		editor.remove(PREF_USER_SDK_LOGIN_KEY);
		editor.remove(PREF_USER_SDK_LOGIN_ID);
		editor.remove(PREF_USER_SDK_LOGIN_NAME);
		editor.remove(PREF_USER_SDK_LOGIN_THUMB);
		editor.commit();
	}

	/*
	 * Does nothing.
	 */
	public void getVideoDetail(BFMResponse listener, int videoId) {
	}

	/*
	 * Fetches a page of videos for the given channels. Response of this method is received in the listener specified.
	 * @param listener
	 * @param pn - page number
	 * @param rpp - results per page
	 * @param channelIds
	 */
	public void getChannelVideos(VideosFetchListener listener, Integer pn, Integer rpp, String channelIds) {
		// For example, pn 2, rpp 20 and channelIds "5,7" fill the template as
		// p=2&rpp=20&channel_id=5,7.
		String buildUrl = String.format(channel_video_fetch_url, uuid, pn, rpp, channelIds);
		Utils.execute(new ChannelVideosFetchTask(listener, buildUrl, pn), new String[0]);
	}

	private void registerUpdate() {
		try {
			// uuid comes from the "id" preference. When that is absent, Utils.getAndSaveUUID
			// creates a new one.
			uuid = sdkPref.getString("id", null);
			if (sdkPref.getString("id", null) == null) {
				uuid = Utils.getAndSaveUUID(context, sdkPref, app_id);
			}
			// "version" holds the last versionCode the server accepted. Absent means a first
			// install: isNew is set and a register call is sent. A different value sends an
			// update; for example, stored "11" with current 12 sends "updated". An equal value
			// sends nothing.
			String update = sdkPref.getString("version", null);
			if (update == null) {
				isNew = true;
				Utils.execute(new RegisterUpdateTask(false, "" + currentVersion), new Void[0]);
			}
			else if (!update.equalsIgnoreCase("" + currentVersion)) {
				Utils.execute(new RegisterUpdateTask(true, "" + currentVersion), new Void[0]);
			}
		}
		catch (Exception ex) {
			Logger.logInfo(TAG, "Register/Update  failed in main ");
		}

	}

	/**
	 * The keyword is trimmed and encoded before formatting. For example, "  cats " is sent as
	 * "cats".
	 */
	private String buildUrlSearch(int videoPage, boolean isRelevance, int rpp, String searchKeyword) {
		String buildUrl = null;

		if (isRelevance) {
			buildUrl = String.format(video_search_url, Utils.encodeCustom(searchKeyword.trim()), videoPage, rpp, "relevance");
		}
		else {
			buildUrl = String.format(video_search_url, Utils.encodeCustom(searchKeyword.trim()), videoPage, rpp, "published");
		}
		return buildUrl;
	}

	/**
	 * When a channel is given, it replaces page as the event action. The label is always the
	 * channel. This event goes through Utils.execute, not the tracker queue, so it is not ordered
	 * with the session jobs.
	 */
	public void eventPageTracker(String page, String channel) {
		if (Utils.isNotEmpty(page)) {
			page = (Utils.isNotEmpty(channel)) ? channel : page;
			Utils.execute(new EventTracker(EVENT_CATEGORY_SCREEN, Utils.encodeCustom(page), Utils.encodeCustom(channel),
																							null));
		}
		else {
			Logger.logDebug("eventPageTracker", "Page is mandatory");
		}
	}

	/**
	 * Sends one analytics event. doInBackground always returns null, because the server response
	 * is never assigned to response.
	 */
	private class EventTracker extends AsyncTask<Object, Void, String> {

		private String event_category;
		private String event_action;
		private String event_label;
		private Float event_value;

		public EventTracker(String event_category, String event_action, String event_label, Float event_value) {
			this.event_category = event_category;
			this.event_action = event_action;
			this.event_label = event_label;
			this.event_value = event_value;
		}

		@Override
		protected String doInBackground(Object... params) {
			String response = null;
			StringBuilder baseurlString = null;
			try {
				// Fills uuid, category and action. event_label is appended only when non-empty and
				// event_value only when non-null.
				baseurlString = new StringBuilder(String.format(event_url, uuid, event_category, event_action));
				if (Utils.isNotEmpty(event_label)) {
					baseurlString.append("&event_label=").append(event_label);
				}
				if (event_value != null) {
					baseurlString.append("&event_value=").append(event_value);
				}
				BFMAPIManager.getInstance().fetchFromUrlNoException(baseurlString.toString(), key);

			}
			catch (Exception ex) {
				ex.printStackTrace();
			}

			return response;
		}

	}

	private class RegisterUpdateTask extends AsyncTask<Void, Void, String> {

		boolean update;
		String currentVersion;

		public RegisterUpdateTask(boolean update, String currentVersion) {
			this.update = update;
			this.currentVersion = currentVersion;
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				String baseurlString = null;

				// The update flag picks the action word in the registration URL.
				baseurlString = String.format(registration_url, (update) ? "updated" : "register", uuid);
				response = BFMAPIManager.getInstance().fetchFromUrlNoException(baseurlString, key);

			}
			catch (Exception ex) {
				ex.printStackTrace();
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			// The version is recorded only after a non-null response. A failed register or update
			// is therefore sent again at the next construction.
			if (response != null) {
				SharedPreferences.Editor editor = sdkPref.edit();
				editor.putString("version", "" + currentVersion);
				editor.commit();
			}
			else {
				Logger.logInfo(TAG, "Register/Update  failed");
			}
		}
	}

	/**
	 * Pre-roll pacing uses the persistent "AD-PREROLL" counter, which starts at 1. Each call that
	 * finds the counter at or below frequency increments it and returns null. The next call resets
	 * it to 1 and returns the ad. With frequency 2, calls see 1, 2 and 3, so the ad is returned on
	 * every third call. With frequency 0, it is returned on every call.
	 */
	public AdPreRoll showPreRollAD() {
		AdPreRoll adPreRoll = null;
		if ((adConfig != null) && (adConfig.getAdStatus() == Status.ENABLED)) {
			if ((adConfig.getPreRoll() != null) && (adConfig.getPreRoll().getStatus() == Status.ENABLED)) {
				String io_adId = adConfig.getPreRoll().getAppId();
				String io_adunitId = adConfig.getPreRoll().getId();
				int frequency = adConfig.getPreRoll().getFrequency();
				if ((io_adId != null) && (io_adunitId != null)) {
					int count = userPref.getInt("AD-PREROLL", 1);
					if (count > frequency) {
						SharedPreferences.Editor editor = userPref.edit();
						editor.putInt("AD-PREROLL", 1);
						editor.commit();
						adPreRoll = adConfig.getPreRoll();
					}
					else {
						count++;
						SharedPreferences.Editor editor = userPref.edit();
						editor.putInt("AD-PREROLL", count);
						editor.commit();
					}
				}
			}
		}
		return adPreRoll;

	}

	public void eventNotificationKey(String notificationKey) {
		if (Utils.isNotEmpty(notificationKey)) {
			// Uses the registration endpoint with action "notification". The key is appended
			// exactly as passed.
			final String notificationUrl = String.format(registration_url, "notification", uuid) + "&notification_key="
																			+ notificationKey;
			queueToTracker(new Runnable() {
				@Override
				public void run() {
					BFMAPIManager.getInstance().fetchFromUrlNoException(notificationUrl, key);
				}
			});
		}
		else {
			Logger.logDebug("eventPageTracker", "notificationKey is mandatory");
		}
	}

	public void eventNotificationSucess(String notificationId) {
		if (Utils.isNotEmpty(notificationId)) {
			// Same endpoint with action "notification_success". The id is appended as given.
			final String notificationUrl = String.format(registration_url, "notification_success", uuid)
																			+ "&notification_id=" + notificationId;
			queueToTracker(new Runnable() {
				@Override
				public void run() {
					BFMAPIManager.getInstance().fetchFromUrlNoException(notificationUrl, key);
				}
			});
		}
		else {
			Logger.logDebug("eventPageTracker", "notificationKey is mandatory");
		}
	}

	/**
	 * Ends any stored session first: sendSessionEndOld reports it and clears sessionPref. A
	 * non-null response is then stored as the new session id, together with the time as
	 * lastAccessTime.
	 */
	public void sessionStartTracker() {
		queueToTracker(new Runnable() {
			@Override
			public void run() {
				sendSessionEndOld();
				// isNew is formatted as "true" or "false".
				String baseurlString = String.format(session_start_end_url, "start", uuid, isNew, iDFA, latitude, longitude);
				String response = BFMAPIManager.getInstance().fetchFromUrlNoException(baseurlString, key);
				if (response != null) {
					SharedPreferences.Editor editor = sessionPref.edit();
					editor.putString("session", response);
					editor.putLong("lastAccessTime", System.currentTimeMillis());
					editor.commit();
				}
				else {
					Logger.logInfo(TAG, "Session Start failed");
				}
			}
		});
	}

	public void sessionEndTracker() {
		queueToTracker(new Runnable() {
			@Override
			public void run() {
				// Does nothing when no session is stored. Otherwise it reports the end and clears
				// every session and video key.
				String sessionIdStored = sessionPref.getString("session", null);
				if (sessionIdStored != null) {
					String baseurlString = String.format(session_start_end_url, "end", uuid, isNew, iDFA, latitude, longitude)
																					+ "&session_id=" + sessionIdStored;
					BFMAPIManager.getInstance().fetchFromUrlNoException(baseurlString, key);
					SharedPreferences.Editor editor = sessionPref.edit();
					editor.clear();
					editor.commit();
				}
			}
		});

	}

	/**
	 * Starts a session first if none is stored. It then reports a play unless the same video
	 * already has a play id reported under 120 s ago. For example, restarting the same video after
	 * 90 s sends nothing and leaves the stored keys as they are. After 150 s, a new play is sent
	 * and the keys are rewritten.
	 */
	public void videoStartTracker(final VideoEntity video) {
		queueToTracker(new Runnable() {
			@Override
			public void run() {
				String baseurlString = null;
				String sessionIdStored = sessionPref.getString("session", null);
				if (sessionIdStored == null) {
					baseurlString = String.format(session_start_end_url, "start", uuid, isNew, iDFA, latitude, longitude);
					sessionIdStored = BFMAPIManager.getInstance().fetchFromUrlNoException(baseurlString, key);
					if (sessionIdStored != null) {
						SharedPreferences.Editor editor = sessionPref.edit();
						editor.putString("session", sessionIdStored);
						editor.putLong("lastAccessTime", System.currentTimeMillis());
						editor.commit();
					}
				}
				String lastVideoId = sessionPref.getString("videoId", null);
				String lastVideoPlayId = sessionPref.getString("video_play_id", null);
				Long lastAccessVideoTime = sessionPref.getLong("lastAccessTimeVideo", 0);
				if ((lastVideoId == null) || (lastVideoPlayId == null) || !lastVideoId.equals(video.getGlobalId())
																|| (lastAccessVideoTime == 0)
																|| doVideoPlayApiCall(lastAccessVideoTime)) {
					baseurlString = String.format(video_start_end_url, "play", uuid, sessionIdStored) + "&i="
																					+ video.getGlobalId();
					String video_play_id = BFMAPIManager.getInstance().fetchFromUrlNoException(baseurlString, key);
					SharedPreferences.Editor editor = sessionPref.edit();
					editor.putString("videoId", video.getGlobalId());
					// When the play request returns null, putString with null removes
					// "video_play_id", so the next start of the same video reports a play again.
					editor.putString("video_play_id", video_play_id);
					editor.putInt("video_duraction", video.getLengthInSeconds());
					editor.putLong("lastAccessTime", System.currentTimeMillis());
					editor.putLong("lastAccessTimeVideo", System.currentTimeMillis());
					editor.commit();
				}
			}

			// a new play is reported once more than two minutes have passed since the last one
			private boolean doVideoPlayApiCall(Long time) {
				// Whole seconds, truncated. 120999 ms gives 120, which returns false. 121000 ms
				// gives 121, which returns true.
				long duration = (System.currentTimeMillis() - time) / 1000;
				if (duration > 120) {
					return true;
				}
				else {
					return false;
				}
			}
		});
	}

	public void videoEndTracker() {
		queueToTracker(new Runnable() {
			@Override
			public void run() {
				String baseurlString = null;
				String videoIdStored = sessionPref.getString("videoId", null);
				if (videoIdStored != null) {
					// Duration runs from lastAccessTime, which video start, share and session
					// start all update. It is capped at the stored video length when that length
					// is non-zero. For example, 300 s elapsed on a 240 s video reports 240. With
					// length 0, the full 300 is reported.
					Long lastAccessedTime = sessionPref.getLong("lastAccessTime", 0);
					int videoDuration = sessionPref.getInt("video_duraction", 0);
					String video_play_id = sessionPref.getString("video_play_id", null);
					String sessionIdStored = sessionPref.getString("session", null);

					long duration = (System.currentTimeMillis() - lastAccessedTime) / 1000;
					if (videoDuration != 0) {
						if (duration > videoDuration) {
							duration = videoDuration;
						}
					}
					// Starts a session when none is stored, so the end report still carries a
					// session id.
					if (sessionIdStored == null) {
						baseurlString = String.format(session_start_end_url, "start", uuid, isNew, iDFA, latitude,
																									longitude);
						sessionIdStored = BFMAPIManager.getInstance().fetchFromUrlNoException(baseurlString, key);
						if (sessionIdStored != null) {
							SharedPreferences.Editor editor = sessionPref.edit();
							editor.putString("session", sessionIdStored);
							editor.putLong("lastAccessTime", System.currentTimeMillis());
							editor.commit();
						}
					}

					baseurlString = String.format(video_start_end_url, "end", uuid, sessionIdStored) + "&play_id="
																					+ video_play_id + "&duration=" + duration;
					BFMAPIManager.getInstance().fetchFromUrlNoException(baseurlString, key);
					// Removes only the video keys. The session id survives for the next video.
					SharedPreferences.Editor editor = sessionPref.edit();
					editor.putLong("lastAccessTime", System.currentTimeMillis());
					editor.remove("videoId");
					editor.remove("video_play_id");
					editor.remove("video_duraction");
					editor.remove("lastAccessTimeVideo");
					editor.commit();
				}
			}
		});
	}

	public void videoShareTracker(final VideoEntity video, final SocialType shareTo) {
		queueToTracker(new Runnable() {
			@Override
			public void run() {
				// shareTo is formatted through its toString.
				String baseurlString = String.format(share_url, uuid, shareTo, video.getGlobalId());
				BFMAPIManager.getInstance().fetchFromUrlNoException(baseurlString, key);
				SharedPreferences.Editor editor = sessionPref.edit();
				editor.putLong("lastAccessTime", System.currentTimeMillis());
				editor.commit();
			}
		});
	}

	public void playVideo(VideoEntity video, VideoViewIO videoView, VideoPlayerListener videoPlayerListener) {
		// The three overloads differ only in the view they fill. Only the VideoViewIO task also
		// loads the ad config.
		Utils.execute(new VideoIOPlayTask(video, videoView, videoPlayerListener), new String[0]);
	}

	public void playVideo(VideoEntity video, VideoViewBFB videoView, VideoPlayerListener videoPlayerListener) {
		Utils.execute(new VideoBFMPlayTask(video, videoView, videoPlayerListener), new String[0]);
	}

	public void playVideo(VideoEntity video, VideoView videoView, VideoPlayerListener videoPlayerListener) {
		Utils.execute(new VideoPlayTask(video, videoView, videoPlayerListener), new String[0]);
	}

	/**
	 * Runs on the tracker thread before a new session starts. end-time is the last activity time,
	 * formatted as yyyy-MM-dd'T'HH:mm:ss in the device's default time zone and URL-encoded. A
	 * missing lastAccessTime defaults to now.
	 */
	private void sendSessionEndOld() {
		String baseurlString = null;
		String sessionIdStored = sessionPref.getString("session", null);
		Long lastActivityTime = sessionPref.getLong("lastAccessTime", System.currentTimeMillis());
		if ((sessionIdStored != null) && (lastActivityTime != null)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			Date date = new Date(lastActivityTime);
			baseurlString = String.format(session_start_end_url, "end", uuid, isNew, iDFA, latitude, longitude)
																			+ "&session_id="
																			+ sessionIdStored
																			+ "&end-time="
																			+ URLEncoder.encode(sdf.format(date));
			BFMAPIManager.getInstance().fetchFromUrlNoException(baseurlString, key);
			SharedPreferences.Editor editor = sessionPref.edit();
			editor.clear();
			editor.commit();
		}
	}

	private class VideoIOPlayTask extends AsyncTask<String, String, String> {

		VideoEntity veEntity;
		VideoViewIO videoView;
		VideoPlayerListener videoPlayerListener;

		public VideoIOPlayTask(VideoEntity veEntity, VideoViewIO videoView, VideoPlayerListener videoPlayerListener) {
			this.veEntity = veEntity;
			this.videoView = videoView;
			this.videoPlayerListener = videoPlayerListener;
		}

		@Override
		protected String doInBackground(String... params) {
			// Loads the ad config on the background thread, so adConfig is set before
			// startVideoPlay reaches the listener.
			if (adConfig == null) {
				loadAdConfig();
			}
			return getVideoURL(veEntity);

		}

		@Override
		protected void onPostExecute(String result) {
			// A null URL from any source type is reported as YT_INFO_NOT_RECEIVED. Otherwise the
			// URI is set on the view first, then the listener gets a null error.
			if (result == null) {
				videoPlayerListener.startVideoPlay(new Error(ErrorType.YT_INFO_NOT_RECEIVED));
			}
			else {
				videoView.setVideoURI(Uri.parse(result));
				videoPlayerListener.startVideoPlay(null);
			}
			super.onPostExecute(result);
		}
	}

	private class VideoBFMPlayTask extends AsyncTask<String, String, String> {

		VideoEntity veEntity;
		VideoViewBFB videoView;
		VideoPlayerListener videoPlayerListener;

		public VideoBFMPlayTask(VideoEntity veEntity, VideoViewBFB videoView, VideoPlayerListener videoPlayerListener) {
			this.veEntity = veEntity;
			this.videoView = videoView;
			this.videoPlayerListener = videoPlayerListener;
		}

		@Override
		protected String doInBackground(String... params) {
			return getVideoURL(veEntity);

		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				videoPlayerListener.startVideoPlay(new Error(ErrorType.YT_INFO_NOT_RECEIVED));
			}
			else {
				videoView.setVideoURI(Uri.parse(result));
				videoPlayerListener.startVideoPlay(null);
			}
			super.onPostExecute(result);
		}
	}

	private class VideoPlayTask extends AsyncTask<String, String, String> {

		VideoEntity veEntity;
		VideoView videoView;
		VideoPlayerListener videoPlayerListener;

		public VideoPlayTask(VideoEntity veEntity, VideoView videoView, VideoPlayerListener videoPlayerListener) {
			this.veEntity = veEntity;
			this.videoView = videoView;
			this.videoPlayerListener = videoPlayerListener;
		}

		@Override
		protected String doInBackground(String... params) {
			return getVideoURL(veEntity);

		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				videoPlayerListener.startVideoPlay(new Error(ErrorType.YT_INFO_NOT_RECEIVED));
			}
			else {
				videoView.setVideoURI(Uri.parse(result));
				videoPlayerListener.startVideoPlay(null);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * YouTube, Vimeo and Dailymotion are resolved through the redirect and fetch URLs, using the
	 * URL the server selects. Vimeo and Dailymotion also append &key=remote id to the fetch URL.
	 * MRSS and Ooyala use the entity's own URL. Any exception, including a null ytData or
	 * selection, leaves the result null, as does any source type not listed.
	 */
	private String getVideoURL(VideoEntity ve) {
		String url = null;
		switch (ve.getSourceType()) {
		case YOUTUBE:
			String redirectUrl = String.format(entry_url_redirect, ve.getRemoteId(), SourceType.YOUTUBE.toString());
			String fetchURL = String.format(entry_url_fetch, SourceType.YOUTUBE.toString());

			try {
				YTData ytData = BFMAPIManager.getInstance().getURL(redirectUrl, fetchURL, key);
				url = ytData.getSelected().getUrl();
			}
			catch (Exception e) {

			}
			break;
		case VIMEO:
			redirectUrl = String.format(entry_url_redirect, ve.getRemoteId(), SourceType.VIMEO.toString());
			fetchURL = String.format(entry_url_fetch, SourceType.VIMEO.toString()) + "&key=" + ve.getRemoteId();

			try {
				YTData ytData = BFMAPIManager.getInstance().getURL(redirectUrl, fetchURL, key);
				url = ytData.getSelected().getUrl();
			}
			catch (Exception e) {
				e.printStackTrace();

			}
			break;

		case DAILYMOTION:
			redirectUrl = String.format(entry_url_redirect, ve.getRemoteId(), SourceType.DAILYMOTION.toString());
			fetchURL = String.format(entry_url_fetch, SourceType.DAILYMOTION.toString()) + "&key=" + ve.getRemoteId();
			try {
				YTData ytData = BFMAPIManager.getInstance().getURL(redirectUrl, fetchURL, key);
				url = ytData.getSelected().getUrl();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case MRSS:
		case OOYALA:

			try {
				url = ve.getUrl();

			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
		return url;

	}

	private class ChannelFetchTask extends AsyncTask<String, Void, ChannelData> {
		ChannelsFetchListener onChannelFetch;

		public ChannelFetchTask(ChannelsFetchListener onChannelFetch) {
			this.onChannelFetch = onChannelFetch;
		}

		@Override
		protected ChannelData doInBackground(String... params) {
			// When offline, no request is made and the empty ChannelData carries NOT_COONECTED.
			// Each caught exception type maps to its own error type.
			ChannelData channelsData = new ChannelData();
			try {
				if (Utils.isConnected(context))
					channelsData = BFMAPIManager.getInstance().getChannels(channel_fetch_url, key);
				else
					channelsData.setError(new Error(ErrorType.NOT_COONECTED));
			}
			catch (BFMNetworkException e) {
				channelsData.setError(new Error(ErrorType.NETWORK_FAIL));
			}
			catch (BFMParseException e) {
				channelsData.setError(new Error(ErrorType.INFO_NOT_RECEIVED));
			}
			catch (BFMAccessKeyException e) {
				channelsData.setError(new Error(ErrorType.ACCESS_KEY_INCORRECT));
			}
			return channelsData;
		}

		@Override
		protected void onPostExecute(ChannelData result) {
			onChannelFetch.onChannelFetch(result.getError(), result.getChannels());
			super.onPostExecute(result);
		}

	}

	private class VideoFetchTask extends AsyncTask<String, Void, VideoEntity> {
		VideoFetchListener onVideoFetched;
		String url;

		public VideoFetchTask(VideoFetchListener onVideoFetched, String url) {
			this.onVideoFetched = onVideoFetched;
			this.url = url;
		}

		@Override
		protected VideoEntity doInBackground(String... params) {
			// NETWORK_FAIL covers network exceptions. Every other exception becomes
			// INFO_NOT_RECEIVED. The listener receives the entity together with its error.
			VideoEntity responseVideo = new VideoEntity();
			try {
				responseVideo = BFMAPIManager.getInstance().getVideoSingle(url, key);
			}
			catch (BFMNetworkException e) {
				responseVideo.setError(new Error(ErrorType.NETWORK_FAIL));
			}
			catch (Exception e) {
				responseVideo.setError(new Error(ErrorType.INFO_NOT_RECEIVED));
			}
			return responseVideo;
		}

		@Override
		protected void onPostExecute(VideoEntity result) {
			onVideoFetched.onVideosFetch(result.getError(), result);
		}

	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * Shared by searchVideos and getChannelVideos. pn is passed through to getVideos with the URL.
	 * Exceptions map to errors the same way as in ChannelFetchTask, with a final catch-all that
	 * yields INFO_NOT_RECEIVED.
	 */
	private class ChannelVideosFetchTask extends AsyncTask<String, Void, ResponseVideo> {
		VideosFetchListener onVideoFetched;
		String url;
		Integer pn;

		public ChannelVideosFetchTask(VideosFetchListener onVideoFetched, String url, Integer pn) {
			this.onVideoFetched = onVideoFetched;
			this.url = url;
			this.pn = pn;
		}

		@Override
		protected ResponseVideo doInBackground(String... params) {
			ResponseVideo responseVideo = new ResponseVideo();
			try {
				responseVideo = BFMAPIManager.getInstance().getVideos(url, pn, key);
			}
			catch (BFMNetworkException e) {
				responseVideo.setError(new Error(ErrorType.NETWORK_FAIL));
			}
			catch (BFMParseException e) {
				responseVideo.setError(new Error(ErrorType.INFO_NOT_RECEIVED));
			}
			catch (BFMAccessKeyException e) {
				responseVideo.setError(new Error(ErrorType.ACCESS_KEY_INCORRECT));
			}
			catch (Exception e) {
				responseVideo.setError(new Error(ErrorType.INFO_NOT_RECEIVED));
			}
			return responseVideo;
		}

		@Override
		protected void onPostExecute(ResponseVideo result) {
			onVideoFetched.onVideosFetch(result.getError(), result.getVideoEntities());
		}

	}

	public AdClientResponse getADConfig() {
		return adConfig;
	}

	/**
	 * Only adds the job. It runs later on TrackerThread, after every job queued before it.
	 */
	private void queueToTracker(Runnable r) {
		synchronized (lock) {
			trackerQueue.add(r);
		}
	}

	private class TrackerThread extends Thread {
		TrackerThread() {
			super("TrackerThread");
		}

		@Override
		public void run() {
			while (true) {
				try {
					// take blocks until a job arrives. An interrupt from clean() surfaces here as
					// InterruptedException and ends the thread.
					Runnable r = trackerQueue.take();
					r.run();
				}
				catch (InterruptedException ex) {
					Logger.log(ex.toString());
					return;
				}
			}
		}
	}

	/**
	 * Runs once per instance. iDFA stays null if Play Services is missing, fails or throws
	 * IOException.
	 */
	private class IDFAthread extends Thread {
		IDFAthread() {
			super("iDFA Thread");
		}

		@Override
		public void run() {
			try {
				AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
				iDFA = adInfo.getId();
				System.out.println("" + iDFA);
			}
			catch (IllegalStateException e) {
				e.printStackTrace();
			}
			catch (GooglePlayServicesRepairableException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			catch (GooglePlayServicesNotAvailableException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * One-shot lookup of the last known location through Play Services. It disconnects after the
	 * first onConnected and reconnects after a suspension. A failed connection leaves latitude and
	 * longitude null.
	 */
	private class LocationFinder implements GoogleApiClient.ConnectionCallbacks,
																		GoogleApiClient.OnConnectionFailedListener {

		private GoogleApiClient mGoogleApiClient;
		private Location location;

		public void start() {
			buildGoogleApiClient();
			mGoogleApiClient.connect();

		}

		@Override
		public void onConnectionFailed(ConnectionResult result) {

		}

		@Override
		public void onConnected(Bundle connectionHint) {
			// getLastLocation can return null when no fix is cached. In that case the coordinates
			// are left unchanged.
			location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
			if (location != null) {
				System.out.println("" + location.getLatitude());
				System.out.println("" + location.getLongitude());
				latitude = "" + location.getLatitude();
				longitude = "" + location.getLongitude();
			}
			mGoogleApiClient.disconnect();
		}

		@Override
		public void onConnectionSuspended(int cause) {
			mGoogleApiClient.connect();
		}

		protected synchronized void buildGoogleApiClient() {
			mGoogleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this).addOnConnectionFailedListener(
																															this)
																															.addApi(
																																	LocationServices.API)
																															.build();
		}

	}

	/**
	 * Listener type with a YouTubeModel payload. No method shown here takes or calls it.
	 */
	public interface YoutTubeEntityListener extends BFMResponse {
		public void onResponse(Error error, YouTubeModel response);
	}
}
