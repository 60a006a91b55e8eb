/*
 * Wraps a VideoViewIO player in a RelativeLayout with overlays: a centred play/pause image, a
 * centred error label and a bottom bar holding elapsed and total time labels around a seek bar.
 * start() passes the entity to VideoSDK with this view as listener, and startVideoPlay then either
 * plays a pre-roll ad through BFIOPreRoll or starts the video directly. Once the player is
 * prepared, the bar appears, the seek bar maximum becomes the duration in milliseconds, and a
 * background VideoPlayerUpdate loop pushes the position into the seek bar every second. Touches
 * and clicks toggle playback, and a Handler hides the bar three seconds after the last touch.
 */
package com.solrovia.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torviren.ad.BFIOErrorCode;
import com.torviren.ad.BFIOPreRoll;
import com.torviren.ad.VideoViewIO;
import com.solrovia.common.UIUtils;
import com.solrovia.listeners.VideoPlayerListener;
import com.solrovia.model.AdPreRoll;
import com.solrovia.model.VideoEntity;
import com.solrovia.sdk.VideoSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements the SDK, pre-roll, click and seek bar listener interfaces, so this view receives all
 * of those callbacks itself.
 */
public class VideoViewBFB extends RelativeLayout implements
		VideoPlayerListener, BFIOPreRoll.PreRollAdListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	private SeekBar seekBar = null;

	private VideoViewIO videoView;

	private ImageView play_pause = null;
	private RelativeLayout player_controls = null;


	/**
	 * Last position in milliseconds recorded by the update loop; once it is non-zero, later zero
	 * readings do not overwrite it.
	 */
	public int currentPosition = 0;
	private VideoEntity ve = null;
	private TextView currenttime, totalTime;
	/**
	 * Stays false until the first onPrepared, so hideControllers cannot reveal the bar before a
	 * duration is known.
	 */
	boolean canShow = false;
	private TextView errorDetail;

	VideoPlayerUpdate videoPlayerUpdate = null;

	private OnTouchListener onTouchListener;

	private BFIOPreRoll preRoll;

	public VideoViewBFB(Context context, AttributeSet atts) {
		super(context, atts);
		init(context);
	}

	public VideoViewBFB(Context context) {
		super(context);
		init(context);
	}

	public void onPause() {
		videoView.onPause();
	}

	public int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	public int getDuration() {
		return videoView.getDuration();
	}

	public void onResume() {

		play_pause.setImageBitmap(getBitmapFromClassPath("pause.png"));
		videoView.resume();
	}

	/**
	 * The player is added before the overlays because RelativeLayout draws children in the order
	 * they are added, so the controls sit on top of the video. The listeners attached to the inner
	 * player are wrappers that forward to the ones set through this class's setters.
	 */
	private void init(Context context) {
		preRoll = new BFIOPreRoll(context, this);

		videoView = new VideoViewIO(context);

		LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		addView(videoView, lp);
		buildVideoControls(context);

		videoView.setOnCompletionListener(onCompletionListenerCustom);
		videoView.setOnPreparedListener(onPreparedListenerCustom);
		videoView.setOnTouchListener(onTouchListenerCustom);
		videoView.setOnErrorListener(onErrorListenerCustom);

	}

	private void buildVideoControls(Context context) {
		this.setBackgroundColor(Color.parseColor("#000000"));

		play_pause = new ImageView(context);
		play_pause.setImageBitmap(getBitmapFromClassPath("pause.png"));
		play_pause.setVisibility(View.GONE);
		play_pause.setOnClickListener(this);
		LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		this.addView(play_pause, lp);

		LayoutParams errorDetailLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		errorDetailLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		errorDetail = new TextView(context);
		this.addView(errorDetail, errorDetailLP);

		LayoutParams playerControlLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		playerControlLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		player_controls = new RelativeLayout(context);
		player_controls.setBackgroundColor(Color.parseColor("#80000000"));
		// Sizes come from the system density, e.g. at density 2.0 this gives 16 px of vertical and
		// 8 px of horizontal padding.
		int paddingTopDown = convertDpToPixel(8);
		int paddingLeftRight = convertDpToPixel(4);
		player_controls.setPadding(paddingLeftRight, paddingTopDown,
				paddingLeftRight, paddingTopDown);
		buildInternalControls(context);
		player_controls.setVisibility(View.GONE);

		this.addView(player_controls, playerControlLP);
	}

	/**
	 * Builds the time labels and the dynamic SeekBar
	 * 
	 * @param context
	 */
	private void buildInternalControls(Context context) {
		currenttime = new TextView(context);
		// Ids are required because the seek bar's LEFT_OF and RIGHT_OF rules refer to both labels.
		currenttime.setId(generateViewId());
		LayoutParams currentTimeLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		currentTimeLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		currentTimeLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		currenttime.setText("00:00");
		currenttime.setTextColor(Color.parseColor("#ffffff"));
		currenttime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		player_controls.addView(currenttime, currentTimeLP);

		totalTime = new TextView(context);

		LayoutParams totalTimeLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		totalTimeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		totalTimeLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		totalTime.setId(generateViewId());
		totalTime.setText("00:00");
		totalTime.setTextColor(Color.parseColor("#ffffff"));
		totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		player_controls.addView(totalTime, totalTimeLP);

		LayoutParams seekbarLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Together with RIGHT_OF below, this stretches the seek bar across the gap between the two
		// labels.
		seekbarLP.addRule(RelativeLayout.LEFT_OF, totalTime.getId());
		seekbarLP.addRule(RelativeLayout.RIGHT_OF, currenttime.getId());
		seekbarLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		seekBar = new SeekBar(context);

		seekBar.setOnSeekBarChangeListener(this);
		// Temporary maximum until onPrepared replaces it with the duration, so progress is
		// measured in milliseconds, the same unit seekTo uses.
		seekBar.setMax(1000);
		seekBar.setMinimumWidth((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
						.getDisplayMetrics()));

		int padding = convertDpToPixel(10f);
		seekBar.setPadding(padding, 0, padding, 0);
		seekBar.setProgress(0);
		seekBar.setThumb(getBitmapDrawableFromClassPath("thumb.png"));
		seekBar.setThumbOffset(padding);
		player_controls.addView(seekBar, seekbarLP);

	}

	public void start(VideoEntity ve) {
		// A request goes to the SDK only when no entity is held yet, the entity differs, or the
		// player is currently playing; a second call with an equal entity while not playing is
		// ignored.
		if (this.ve == null || !this.ve.equals(ve) || videoView.isPlaying()) {
			this.ve = ve;

			videoView.showProgressBar();
			VideoSDK.getInstance(getContext()).playVideo(ve, videoView, this);
		}

	}

	// setOnPreparedListener
	private MediaPlayer.OnPreparedListener onPreparedListenerCustom = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// Runs once the media is prepared: it removes the spinner, reports the start to the
			// SDK tracker and clears any error text.
			videoView.hideProgressBar();
			VideoSDK.getInstance(getContext()).videoStartTracker(ve);
			play_pause.setImageBitmap(getBitmapFromClassPath("pause.png"));
			play_pause.setVisibility(View.GONE);
			canShow = true;
			errorDetail.setText("");
			player_controls.setVisibility(View.VISIBLE);
			totalTime
					.setText(UIUtils.formatTime(videoView.getDuration() / 1000));
			// The previous loop is stopped first, so a repeated preparation never leaves two loops
			// writing to the seek bar.
			if (videoPlayerUpdate != null) {
				videoPlayerUpdate.stopThread();
				videoPlayerUpdate = null;
			}
			videoPlayerUpdate = new VideoPlayerUpdate(true);
			Thread t = new Thread(videoPlayerUpdate);
			t.start();

			// For a 90-second video the maximum becomes 90000, and totalTime above shows
			// formatTime(90).
			seekBar.setMax(videoView.getDuration());
			hideControllers();

		}
	};

	private MediaPlayer.OnErrorListener onErrorListenerCustom = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if (onErrorListener != null)
				onErrorListener.onError(mp, what, extra);

			// Returning true marks the error as handled, so MediaPlayer does not go on to call the
			// completion listener; this happens even when no outer error listener is set.
			return true;
		}
	};

	/**
	 * Two fields share one declaration: onCompletionListener is the outer listener, null until
	 * set, and onCompletionListenerCustom is the wrapper attached to the player.
	 */
	private MediaPlayer.OnCompletionListener onCompletionListener,
			onCompletionListenerCustom = new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					VideoSDK.getInstance(getContext()).videoEndTracker();
					if (onCompletionListener != null)
						onCompletionListener.onCompletion(mp);
				}
			};
	private MediaPlayer.OnErrorListener onErrorListener;

	private OnTouchListener onTouchListenerCustom = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Any touch shows the bar and restarts the hide timer. While playing, the pause icon
			// is revealed so it can be tapped; when paused, the touch itself resumes playback.
			hideControllers();
			if (videoView.isPlaying()) {
				play_pause.setImageBitmap(getBitmapFromClassPath("pause.png"));
				play_pause.setVisibility(View.VISIBLE);

			} else {
				play_pause.setImageBitmap(getBitmapFromClassPath("play.png"));
				play_pause.setVisibility(View.GONE);
				videoView.start();
			}
			if (onTouchListener != null)
				onTouchListener.onTouch(v, event);
			// Returns false so the touch is not consumed; the outer listener's return value is
			// ignored.
			return false;

		}
	};

	/**
	 * Overrides View.setOnTouchListener so that it only stores the listener, which then receives
	 * touches forwarded from the inner player instead of touches on this layout.
	 */
	public void setOnTouchListener(OnTouchListener listener) {
		onTouchListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;

	}

	public boolean isPlaying() {

		return videoView.isPlaying();
	}

	public void stopPlayback() {

		videoView.stopPlayback();
	}

	public void seekTo(int msec) {

		videoView.seekTo(msec);
	}

	public void setVideoURI(Uri uri) {
		videoView.setVideoURI(uri);
	}

	@Override
	protected void onDetachedFromWindow() {

		// Reports the end to the tracker and tells the update loop to stop; the loop exits after
		// its current one-second sleep.
		VideoSDK.getInstance(getContext()).videoEndTracker();

		if (videoPlayerUpdate != null) {
			videoPlayerUpdate.stopThread();
		}

		super.onDetachedFromWindow();

	}

	@Override
	public void startVideoPlay(com.solrovia.api.Error error) {
		// The error argument is not used. If the SDK supplies a pre-roll ad, BFIOPreRoll plays it
		// on the same player using the ad's app id and id; otherwise the content starts directly.
		AdPreRoll adPreRoll = VideoSDK.getInstance(getContext())
				.showPreRollAD();
		if (adPreRoll != null) {
			preRoll.playWithPreRoll(adPreRoll.getAppId(), adPreRoll.getId(),
					videoView);
		} else {
			videoView.start();
		}
	}

	@Override
	public void onPreRollStarted() {

	}

	@Override
	public void onPreRollCompleted() {

	}

	@Override
	public void onPreRollClicked() {

	}

	@Override
	public void onFailed(BFIOErrorCode error) {

	}

	// Next value handed out by generateViewId()
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	/**
	 * Generate a value suitable for use in {@link View#setId(int)}.
	 * 
	 * @return a generated ID value
	 */
	public static int generateViewId() {
		// Compare-and-set loop: if another thread moved the counter between the read and the
		// write, it rereads and retries. Ids stay between 1 and 0xFFFFFF, and after 0xFFFFFF has
		// been returned the next id is 1.
		for (;;) {
			final int result = sNextGeneratedId.get();
			// Keep generated ids within the lower 24 bits.
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF)
				newValue = 1; // Roll over to 1, not 0.
			if (sNextGeneratedId.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}

	protected Bitmap getBitmapFromClassPath(String path) {
		Bitmap bmp = null;
		InputStream is = null;

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// Picks a density folder, e.g. densityDpi 320 gives "xhdpi/pause.png"; any density not
		// listed, including values between buckets, falls back to mdpi.
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			path = "mdpi/" + path;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			path = "hdpi/" + path;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			path = "xhdpi/" + path;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			path = "xxhdpi/" + path;
			break;
		default:
			path = "mdpi/" + path;
			break;
		}

		// Prefer the app's assets, fall back to the class path
		is = loadFromAssets(path);
		if (is == null) {
			is = VideoViewBFB.class.getClassLoader().getResourceAsStream(path);
			if (is != null)
				bmp = BitmapFactory.decodeStream(is);

		} else {
			bmp = BitmapFactory.decodeStream(is);
		}
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return bmp;
	}

	protected BitmapDrawable getBitmapDrawableFromClassPath(String path) {
		return new BitmapDrawable(getResources(), getBitmapFromClassPath(path));

	}

	private InputStream loadFromAssets(String path) {
		InputStream ims = null;
		try {
			// Any exception, such as a missing asset, becomes null, which sends the caller to the
			// class-path lookup.
			ims = getContext().getAssets().open(path);
		} catch (Exception e) {
			ims = null;
		}
		return ims;

	}

	@Override
	public void onClick(View v) {
		// Tapping the icon while playing pauses the video and leaves the icon visible showing
		// play; tapping it while paused hides the icon and resumes playback.
		if (v == play_pause) {
			if (videoView.isPlaying()) {
				play_pause.setVisibility(View.VISIBLE);
				play_pause.setImageBitmap(getBitmapFromClassPath("play.png"));
				videoView.pause();
			} else {
				play_pause.setVisibility(View.GONE);
				play_pause.setImageBitmap(getBitmapFromClassPath("pause.png"));
				videoView.start();
			}
		}
	}

	/**
	 * Runs on a plain Thread rather than the UI thread and polls once per second until toRun is
	 * cleared.
	 */
	class VideoPlayerUpdate implements Runnable {

		volatile boolean toRun = false;

		public VideoPlayerUpdate(boolean running) {
			toRun = running;
		}

		@Override
		public void run() {
			while (videoView != null && toRun) {
				try {

					Thread.sleep(1 * 1000);

					final int cp = videoView.getCurrentPosition();
					// A reading of zero is taken only while nothing non-zero has been recorded,
					// e.g. readings of 5000 then 0 keep 5000. The setProgress call then triggers
					// onProgressChanged with fromUser false, which refreshes the elapsed label.
					if (cp != 0 || currentPosition == 0) {
						currentPosition = cp;
					}
					seekBar.setProgress(currentPosition);

				} catch (final InterruptedException e) {
					// Exceptions are printed and the loop keeps going; only toRun becoming false
					// or videoView being null ends it.
					e.printStackTrace();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void stopThread() {
			// toRun is volatile, so the worker thread sees this write on its next loop check.
			toRun = false;
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the view, so the hide runnable runs there.
	 */
	Handler hidehandler = new Handler();

	private Runnable hideControllerThread = new Runnable() {

		@Override
		public void run() {
			// Hides the bar, and shows the icon only when the video is paused so there is still a
			// way to resume.
			player_controls.setVisibility(View.GONE);
			if (videoView.isPlaying()) {
				play_pause.setVisibility(View.GONE);
			} else
				play_pause.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Shows the media controllers (once playback is prepared) and hides them
	 * again after 3 seconds; invoked on every touch event
	 */
	public void hideControllers() {
		try {
			if (canShow)
				player_controls.setVisibility(View.VISIBLE);
			// Removing the pending hide before posting restarts the three-second countdown on each
			// call, instead of letting earlier posts hide the bar too soon.
			hidehandler.removeCallbacks(hideControllerThread);
		} catch (Exception e) {
		}
		hidehandler.postDelayed(hideControllerThread, 3000);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek the player; updates from the loop arrive with fromUser false, so
		// they never seek and cannot feed back into the player.
		if (fromUser) {
			videoView.seekTo(progress);
			seekBar.setProgress(progress);
		}
		// Progress is in milliseconds, e.g. 65000 becomes formatTime(65).
		currenttime.setText(UIUtils.formatTime(progress / 1000));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * This method is used to convert the dp to pixel size
	 */
	private int convertDpToPixel(float dps) {
		// Uses the system display density rather than the context's, and truncates the result,
		// e.g. 10 dp at density 1.5 gives 15 px.
		Resources r = Resources.getSystem();
		float px = dps * r.getDisplayMetrics().density;
		return (int) px;

	}
}
