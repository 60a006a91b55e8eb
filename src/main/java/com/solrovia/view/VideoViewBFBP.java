/*
 * A RelativeLayout that wraps a VideoViewIO and draws its own overlay on top of it: a centred
 * play/pause image, a centred error text, and a bottom bar holding the elapsed time, a seek bar
 * and the total time. start passes the entity to VideoSDK.playVideo with this view as the
 * VideoPlayerListener, and its startVideoPlay callback either plays a pre-roll ad through
 * BFIOPreRoll or starts the video. Once the player is prepared, a background VideoPlayerUpdate
 * loop writes the position into the seek bar every second, and the seek bar callback turns that
 * into the elapsed-time text. Touch, completion and error events from the inner video view are
 * handled here first and then passed to listeners stored by the overridden setters.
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

public class VideoViewBFBP extends RelativeLayout implements VideoPlayerListener, BFIOPreRoll.PreRollAdListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private VideoViewIO videoView;
	private SeekBar seekBar;
	private ImageView play_pause = null;
	private RelativeLayout player_controls = null;
	/**
	 * Last position in milliseconds read by the polling loop, which copies it into the seek bar.
	 */
	public int currentPosition = 0;
	private TextView currenttime;
	private TextView totalTime;
	/**
	 * Stays false until the first onPrepared, so hideControllers cannot show the bar before a
	 * duration is known.
	 */
	boolean canShow = false;
	private TextView errorDetail;
	/**
	 * The polling loop currently in use; it is stopped and replaced on each prepare and stopped on
	 * detach.
	 */
	VideoPlayerUpdate videoPlayerUpdate = null;

	/**
	 * Runs 3000 ms after the last hideControllers call and hides the bar; the play image stays
	 * visible only while paused, so the user can tap to resume.
	 */
	private Runnable hideControllerThread = new Runnable() {
		@Override
		public void run() {
			player_controls.setVisibility(View.GONE);
			if (videoView.isPlaying()) {
				play_pause.setVisibility(View.GONE);
			} else {
				play_pause.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Created on the thread that builds the view, so the delayed hide runs on that thread.
	 */
	Handler hidehandler = new Handler();
	private VideoEntity ve;

	public VideoViewBFBP(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoViewBFBP(Context context) {
		super(context);
		init(context);
	}
	public void onPause(){
		videoView.onPause();
	}
	public int getCurrentPosition(){
		return videoView.getCurrentPosition();
	}
	public int getDuration(){
		return videoView.getDuration();
	}
	public void onResume(){
		videoView.resume();
	}
	/**
	 * The pre-roll player exists before any playback starts. The video view is added before the
	 * controls, so RelativeLayout draws the controls above it. The inner view gets the Custom
	 * wrappers, and the public setters only store the outer listeners those wrappers call.
	 */
	private void init(Context context) {
		preRoll = new BFIOPreRoll(context,this);
		videoView = new VideoViewIO(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_IN_PARENT, TRUE);
		addView(videoView, lp);
		buildVideoControls(context);
		videoView.setOnCompletionListener(onCompletionListenerCustom);
		videoView.setOnPreparedListener(onPreparedListenerCustom);
		videoView.setOnTouchListener(onTouchListenerCustom);
		videoView.setOnErrorListener(onErrorListenerCustom);
	}
	/**
	 * Shared by every instance and starts at 1, so the first generated id is 1.
	 */
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
	private BFIOPreRoll preRoll;
	private void buildVideoControls(Context context) {
		this.setBackgroundColor(Color.parseColor("#000000"));
		play_pause = new ImageView(context);
		play_pause.setImageBitmap(getBitmapFromClassPath("play.png"));
		play_pause.setVisibility(View.GONE);
		play_pause.setOnClickListener(this);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT, TRUE);
		addView(play_pause, lp);
		
		LayoutParams errorDetailLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorDetailLP.addRule(CENTER_IN_PARENT, TRUE);
		errorDetail = new TextView(context);
		addView(errorDetail, errorDetailLP);
		
		LayoutParams playerControlLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		playerControlLP.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		player_controls = new RelativeLayout(context);
		player_controls.setBackgroundColor(Color.parseColor("#80000000"));
		int paddingTopDown = convertDpToPixel(8);
		int paddingLeftRight = convertDpToPixel(4);
		player_controls.setPadding(paddingLeftRight, paddingTopDown, paddingLeftRight, paddingTopDown);
		buildInternalControls(context);
		player_controls.setVisibility(View.GONE);
		addView(player_controls, playerControlLP);
	}
    /**
     * Uses the system display density and truncates, e.g. density 1.5 and 10 dp gives 15 px.
     */
    private int convertDpToPixel(float dp){
	    Resources resources = Resources.getSystem();
	    float px = resources.getDisplayMetrics().density * dp;
	    return (int) px;
	}

	private void buildInternalControls(Context context) {
		currenttime = new TextView(context);
		currenttime.setId(generateViewId());
		LayoutParams currentTimeLP = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		currentTimeLP.addRule(ALIGN_PARENT_LEFT, TRUE);
		currentTimeLP.addRule(CENTER_VERTICAL, TRUE);
		currenttime.setText("00:00");
		currenttime.setTextColor(Color.parseColor("#ffffff"));
		currenttime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

		player_controls.addView(currenttime, currentTimeLP);

		totalTime = new TextView(context);
		LayoutParams totalTimeLP = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		totalTimeLP.addRule(ALIGN_PARENT_RIGHT, TRUE);
		totalTimeLP.addRule(CENTER_VERTICAL, TRUE);
		totalTime.setId(generateViewId());
		totalTime.setText("00:00");
		totalTime.setTextColor(Color.parseColor("#ffffff"));
		totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		player_controls.addView(totalTime, totalTimeLP);

		LayoutParams seekbarLP = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The seek bar stretches between the two labels, so both label ids must be set before
		// these rules are added.
		seekbarLP.addRule(LEFT_OF, totalTime.getId());
		seekbarLP.addRule(RIGHT_OF, currenttime.getId());
		seekbarLP.addRule(CENTER_VERTICAL, TRUE);
		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		// Replaced by the duration in milliseconds in onPrepared.
		seekBar.setMax(1000);
		seekBar.setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
		int padding = convertDpToPixel(10f);
		seekBar.setPadding(padding, 0, padding, 0);
		seekBar.setProgress(0);
		seekBar.setThumb(getBitmapDrawableFromClassPath("thumb.png"));
		seekBar.setThumbOffset(padding);
		player_controls.addView(seekBar, seekbarLP);
	}

	/**
	 * Sends the request when nothing has been played yet, when the entity differs, or when
	 * playback is running. Calling it again with the same entity while paused or stopped does
	 * nothing.
	 */
	public void start(VideoEntity ve) {
		if(this.ve==null || !this.ve.equals(ve) || videoView.isPlaying()){
			this.ve = ve;
			videoView.showProgressBar();
			VideoSDK.getInstance(getContext()).playVideo(ve, videoView, this);
		}
	}

	private MediaPlayer.OnPreparedListener onPreparedListenerCustom = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			videoView.hideProgressBar();
			VideoSDK.getInstance(getContext()).videoStartTracker(ve);
			play_pause.setImageBitmap(getBitmapFromClassPath("pause.png"));
			play_pause.setVisibility(View.GONE);
			canShow = true;
			errorDetail.setText("");
			player_controls.setVisibility(View.VISIBLE);
			// The duration is in milliseconds and formatTime gets whole seconds, e.g. 125000
			// becomes 125.
			totalTime.setText(UIUtils.formatTime(videoView.getDuration() / 1000));
			// Stops the old loop first, so only one thread writes to the seek bar.
			if (videoPlayerUpdate != null) {
				videoPlayerUpdate.stopThread();
				videoPlayerUpdate = null;
			}
			videoPlayerUpdate = new VideoPlayerUpdate(true);
			Thread t = new Thread(videoPlayerUpdate);
			t.start();
			// With the maximum equal to the duration, the progress value is the position in
			// milliseconds, so onProgressChanged can pass it straight to seekTo.
			seekBar.setMax(videoView.getDuration());
			hideControllers();
		}
	};
	private MediaPlayer.OnErrorListener onErrorListenerCustom = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if (onErrorListener != null) {
				onErrorListener.onError(mp, what, extra);
			}
			// Returning true marks the error as handled, so MediaPlayer does not go on to call the
			// completion listener.
			return true;
		}
	};

	/**
	 * A tap while playing shows the image so the user can pause; a tap while not playing hides it
	 * and resumes playback. Returning false leaves the event unconsumed.
	 */
	private OnTouchListener onTouchListenerCustom = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			hideControllers();
			if (videoView.isPlaying()) {
				play_pause.setVisibility(View.VISIBLE);
			} else {
				play_pause.setVisibility(View.GONE);
				videoView.start();
			}
			if(onTouchListener!=null){
				onTouchListener.onTouch(v, event);
			}
			return false;
		}
	};

	/**
	 * Overrides the View method without calling super, so nothing is registered on this layout
	 * itself; the listener only receives touches forwarded from the inner video view.
	 */
	public void setOnTouchListener(OnTouchListener l) {
		onTouchListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	private OnTouchListener onTouchListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnErrorListener onErrorListener;

	private MediaPlayer.OnCompletionListener onCompletionListenerCustom = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			VideoSDK.getInstance(getContext()).videoEndTracker();
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mp);
			}
		}
	};

	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	public void stopPlayback() {
		videoView.stopPlayback();
	}

	public void seekTo(int msec) {
		videoView.seekTo(msec);
	}
	public void setVideoURI(Uri uri){
		videoView.setVideoURI(uri);
	}
	/**
	 * Ends tracking and stops polling; the loop exits only after its current one-second sleep
	 * ends.
	 */
	@Override
	protected void onDetachedFromWindow() {
		VideoSDK.getInstance(getContext()).videoEndTracker();
		if(videoPlayerUpdate!=null){
			videoPlayerUpdate.stopThread();
		}
		super.onDetachedFromWindow();
	}
	/**
	 * The error argument is not read; a pre-roll is shown whenever VideoSDK returns one.
	 */
	@Override
	public void startVideoPlay(com.solrovia.api.Error error) {
		AdPreRoll adPreRoll = VideoSDK.getInstance(getContext()).showPreRollAD();
		if(adPreRoll!=null){
			preRoll.playWithPreRoll(adPreRoll.getAppId(), adPreRoll.getId(), videoView);
		}else{
			videoView.start();
		}
	}
	@Override
	public void onFailed(BFIOErrorCode error) {
	}
	@Override
	public void onPreRollStarted() {
	}
	@Override
	public void onPreRollClicked() {
	}
	@Override
	public void onPreRollCompleted() {
	}
	/**
	 * Compare-and-set loop that hands out ids from 1 to 0xFFFFFF. At 0xFFFFFF it returns that
	 * value and stores 1. If another thread changes the counter between get and set, it reads it
	 * again.
	 */
	public static int generateViewId() {
		for (;;) {
			final int result = sNextGeneratedId.get();
			// Keep IDs within 24 bits.
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
			if (sNextGeneratedId.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}
	/**
	 * Adds a density folder in front of the name, e.g. 240 dpi (DENSITY_HIGH) turns play.png into
	 * hdpi/play.png, while 420 dpi falls to mdpi. Assets are tried first, then the class loader,
	 * and null is returned when neither has the file.
	 */
	protected Bitmap getBitmapFromClassPath(String name) {
		Bitmap bmp = null;
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

		// Unlisted densities fall back to the mdpi folder.
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			name = "mdpi/" + name;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			name = "hdpi/" + name;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			name = "xhdpi/" + name;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			name = "xxhdpi/" + name;
			break;
		default:
			name = "mdpi/" + name;
			break;
		}
		InputStream is = loadFromAssets(name);
		if (is == null) {
			is = VideoViewBFB.class.getClassLoader().getResourceAsStream(name);
			if (is != null) {
				bmp = BitmapFactory.decodeStream(is);
			}
		} else {
			bmp = BitmapFactory.decodeStream(is);
		}
		// Close failures are ignored because the bitmap has already been decoded.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return bmp;
	}
	protected BitmapDrawable getBitmapDrawableFromClassPath(String name) {
		return new BitmapDrawable(getResources(), getBitmapFromClassPath(name));
	}
	/**
	 * Any exception, including a missing file, becomes null, which sends the caller on to the
	 * class loader.
	 */
	private InputStream loadFromAssets(String name) {
		InputStream ims = null;
		try {
			ims = getContext().getAssets().open(name);
		} catch (Exception e) {
			ims = null;
		}
		return ims;
	}
	@Override
	public void onClick(View v) {
		// Pausing shows the play image and keeps it on screen; resuming hides the image and
		// switches it to pause.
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
	

	class VideoPlayerUpdate implements Runnable {
		/**
		 * Volatile so a stopThread call from the UI thread is seen by the polling thread.
		 */
		volatile boolean toRun = false;

		public VideoPlayerUpdate(boolean running) {
			toRun = running;
		}

		@Override
		public void run() {
			while (videoView != null && toRun) {
				try {
					Thread.sleep(1000);
					int cp = videoView.getCurrentPosition();
					// Keeps the last non-zero reading. If 5000 is followed by 0, 5000 is kept; a
					// zero is only accepted while nothing non-zero has been seen yet.
					if (cp != 0 || currentPosition == 0) {
						currentPosition = cp;
					}
					// This fires onProgressChanged with fromUser false, which updates the
					// elapsed-time text.
					seekBar.setProgress(currentPosition);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void stopThread() {
			toRun = false;
		}
	};
	/**
	 * Shows the bar once prepared and restarts the hide timer, so repeated touches keep the bar
	 * visible for 3000 ms after the last one.
	 */
	public void hideControllers() {
		try {
			if (canShow) {
				player_controls.setVisibility(View.VISIBLE);
			}
			hidehandler.removeCallbacks(hideControllerThread);
		} catch (Exception e) {}
		hidehandler.postDelayed(hideControllerThread, 3000);
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek; progress set by the polling loop must not seek back into the
		// video.
		if (fromUser) {
			videoView.seekTo(progress);
			seekBar.setProgress(progress);
		}
		// Progress is in milliseconds, e.g. 65000 is shown as 65 seconds.
		currenttime.setText(UIUtils.formatTime(progress / 1000));
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
