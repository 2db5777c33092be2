/*
 * Keeps one FFmpegMediaPlayer behind a singleton and tracks its lifecycle in a static state code.
 * getInstance creates or rebuilds the player and registers the instance as its prepared, error and
 * completion listener; those callbacks set the state, then forward to the one outside listener of
 * each kind. Callers go play, wait for onPrepared, then start, pause or stop; stop and release
 * drop the player, and audio focus is taken on start and given up on reset, release and
 * completion.
 */
package com.obtevex.component.dialog;

import android.content.Context;
import android.media.AudioManager;

import com.obtevex.util.Logger;

import wseemann.media.FFmpegMediaPlayer;

/**
 * Process-wide preview player over FFmpegMediaPlayer, shared by MusicPlayerView, MusicListAdapter
 * and the pages. The static state is -1 error, 0 idle, 1 prepared, 2 playing, 3 paused,
 * 5 stopped or released (not ready), 6 completed. After release the next getInstance builds a new
 * player on the same instance.
 */
public class PlayerState implements FFmpegMediaPlayer.OnPreparedListener, FFmpegMediaPlayer.OnErrorListener,
		FFmpegMediaPlayer.OnCompletionListener
{
	private static PlayerState instance;
	/**
	 * Starts at 5 so getState reports not ready before the first getInstance.
	 */
	private static int state = 5;

	private Context context;
	private FFmpegMediaPlayer player;
	private FFmpegMediaPlayer.OnPreparedListener preparedListener;
	private FFmpegMediaPlayer.OnErrorListener errorListener;
	private FFmpegMediaPlayer.OnCompletionListener completionListener;
	private AudioManager.OnAudioFocusChangeListener focusListener;

	private PlayerState(Context context)
	{
		// The application context is kept so the static instance does not hold on to the calling
		// activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized PlayerState getInstance(Context context)
	{
		if (instance == null)
			instance = new PlayerState(context);
		if (instance.player == null)
		{
			instance.player = new FFmpegMediaPlayer();
			instance.player.setOnPreparedListener(instance);
			instance.player.setOnErrorListener(instance);
			instance.player.setOnCompletionListener(instance);
			state = 0;
		}
		return instance;
	}

	public static int getState()
	{
		return state;
	}

	public boolean isInitialized()
	{
		return player != null;
	}

	/**
	 * Starts preparing url on the given audio stream type; the prepared listener fires when it is
	 * ready. Returns false when the player is released or refuses the source.
	 */
	public boolean play(String url, int streamType)
	{
		if (player == null)
			return false;
		try
		{
			// reset clears any earlier source, so the same player can take a new url on every
			// call.
			player.reset();
			state = 0;
			player.setAudioStreamType(streamType);
			player.setDataSource(url);
			// Preparation runs in the background; state stays 0 until onPrepared sets it to 1.
			player.prepareAsync();
			return true;
		}
		catch (Exception e)
		{
			Logger.log(1, "PlayerState", "play failed: " + e);
			state = -1;
			return false;
		}
	}

	public void prepare(String url, int streamType)
	{
		// Same as play with the boolean dropped, so a failure shows only as state -1.
		play(url, streamType);
	}

	public void start()
	{
		if (player == null)
			return;
		// Focus is requested only when a focus listener was set; start goes ahead whatever the
		// request returns.
		if (focusListener != null)
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(focusListener,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		player.start();
		state = 2;
	}

	public void pause()
	{
		if (player != null && state == 2)
		{
			player.pause();
			state = 3;
		}
	}

	public void stop()
	{
		// stop is sent only in states where a source was prepared; from 0, -1 or 5 the player goes
		// straight to release.
		if (player != null && (state == 1 || state == 2 || state == 3 || state == 6))
			player.stop();
		// a stopped player must be prepared again; releasing it lets the next getInstance hand
		// out a fresh one in state 0, which MusicPlayerView.playMusic starts
		release();
	}

	public void reset()
	{
		if (player == null)
			return;
		player.reset();
		state = 0;
		abandonFocus();
	}

	public void release()
	{
		if (player != null)
		{
			player.release();
			player = null;
		}
		// Set even when the player was already null, so repeated releases leave state 5.
		state = 5;
		abandonFocus();
	}

	public boolean isPlaying()
	{
		return player != null && state == 2 && player.isPlaying();
	}

	public boolean isPaused()
	{
		return player != null && state == 3;
	}

	public int getDuration()
	{
		return player == null ? 0 : player.getDuration();
	}

	public int getCurrentPosition()
	{
		return player == null ? 0 : player.getCurrentPosition();
	}

	/**
	 * Each setter keeps a single listener and replaces the previous one, so among users of the
	 * shared instance the last caller gets the callbacks.
	 */
	public void setOnPreparedListener(FFmpegMediaPlayer.OnPreparedListener listener)
	{
		preparedListener = listener;
	}

	public void setOnErrorListener(FFmpegMediaPlayer.OnErrorListener listener)
	{
		errorListener = listener;
	}

	public void setOnCompletionListener(FFmpegMediaPlayer.OnCompletionListener listener)
	{
		completionListener = listener;
	}

	public void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener)
	{
		focusListener = listener;
	}

	private void abandonFocus()
	{
		if (focusListener != null)
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
	}

	@Override
	public void onPrepared(FFmpegMediaPlayer mp)
	{
		state = 1;
		if (preparedListener != null)
			preparedListener.onPrepared(mp);
	}

	@Override
	public boolean onError(FFmpegMediaPlayer mp, int what, int extra)
	{
		state = -1;
		// Returns true only when a listener was set and it reports the error handled.
		return errorListener != null && errorListener.onError(mp, what, extra);
	}

	@Override
	public void onCompletion(FFmpegMediaPlayer mp)
	{
		// State and focus change before the outside listener runs, so it already sees state 6.
		state = 6;
		abandonFocus();
		if (completionListener != null)
			completionListener.onCompletion(mp);
	}
}
