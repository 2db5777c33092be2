/*
 * Wraps one MediaPlayer for the whole process and tracks its state in a static field, so callers
 * can check it without the instance. Playing takes two steps: play resets the player and prepares
 * the file asynchronously, then the caller's prepared listener must call start. Audio focus is
 * requested on start and given up on stop and reset, but only once a focus listener has been set.
 */
package com.obtevex.component.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.obtevex.util.Logger;

/**
 * Process-wide player of local files (the bells kept on the device) over android.media.MediaPlayer,
 * shaped like PlayerState. The static state is 0 idle, 2 playing, 3 paused, 5 stopped (not ready
 * until reset).
 */
public class MediaPlayerWrapper {
	private static MediaPlayerWrapper instance;
	/**
	 * Starts at 5, so nothing counts as playable or playing before the first call to play.
	 */
	private static int state = 5;

	private final Context context;
	private MediaPlayer player;
	private int streamType = AudioManager.STREAM_MUSIC;
	private AudioManager.OnAudioFocusChangeListener focusListener;

	private MediaPlayerWrapper(Context context) {
		// The application context is kept so the singleton does not hold an activity alive.
		this.context = context.getApplicationContext();
		this.player = new MediaPlayer();
	}

	public static synchronized MediaPlayerWrapper getInstance(Context context) {
		if (instance == null) {
			instance = new MediaPlayerWrapper(context);
		}
		return instance;
	}

	public static int getState() {
		return state;
	}

	/**
	 * Starts preparing the file at path on the given audio stream (2 is the ring stream); the
	 * prepared listener fires when it can start. False when the file cannot be opened.
	 */
	public boolean play(String path, String title, int streamType) {
		try {
			// MediaPlayer accepts setDataSource only in its idle state, and reset returns it there
			// from any state.
			player.reset();
			state = 0;
			this.streamType = streamType;
			player.setAudioStreamType(streamType);
			player.setDataSource(path);
			// Returns at once; calling start before the prepared listener fires would be invalid
			// for MediaPlayer.
			player.prepareAsync();
			return true;
		} catch (Exception e) {
			Logger.log(1, "MediaPlayerWrapper", "play " + title + " failed: " + e);
			// Returns the player to idle so the next play can set a new source.
			player.reset();
			return false;
		}
	}

	public void start() {
		if (focusListener != null) {
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(focusListener,
					streamType, AudioManager.AUDIOFOCUS_GAIN);
		}
		player.start();
		state = 2;
	}

	public void pause() {
		if (state == 2) {
			player.pause();
			state = 3;
		}
	}

	public void resume() {
		if (state == 3) {
			player.start();
			state = 2;
		}
	}

	public void stop() {
		if (state == 2 || state == 3) {
			player.stop();
		} else {
			// a file still being prepared must not start once it is ready
			player.reset();
		}
		state = 5;
		abandonFocus();
	}

	public void reset() {
		player.reset();
		state = 0;
		abandonFocus();
	}

	public boolean isPlaying() {
		return state == 2 && player.isPlaying();
	}

	public int getCurrentPosition() {
		// Position and duration are asked of the player only while playing or paused; every other
		// state reports 0 instead.
		return state == 2 || state == 3 ? player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return state == 2 || state == 3 ? player.getDuration() : 0;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		player.setOnPreparedListener(listener);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		player.setOnErrorListener(listener);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		player.setOnCompletionListener(listener);
	}

	public void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
		focusListener = listener;
	}

	private void abandonFocus() {
		if (focusListener != null) {
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
		}
	}
}
