/*
 * Stand-in for the FFmpegMediaPlayer library (wseemann.media.FFmpegMediaPlayer), which no
 * reachable registry serves. It has only the members the app calls and hands the work to
 * android.media.MediaPlayer, adapting its callbacks to this class's listener interfaces.
 */
package wseemann.media;

import android.media.MediaPlayer;

import java.io.IOException;

public class FFmpegMediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(FFmpegMediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(FFmpegMediaPlayer mp, int what, int extra);
	}

	public interface OnCompletionListener {
		void onCompletion(FFmpegMediaPlayer mp);
	}

	/**
	 * Playback goes through the platform MediaPlayer, so supported formats and streams are the
	 * platform's, not FFmpeg's as in the real library.
	 */
	private final MediaPlayer player = new MediaPlayer();

	public void setDataSource(String path) throws IOException {
		player.setDataSource(path);
	}

	public void setAudioStreamType(int streamType) {
		player.setAudioStreamType(streamType);
	}

	public void prepareAsync() {
		player.prepareAsync();
	}

	public void start() {
		player.start();
	}

	public void pause() {
		player.pause();
	}

	public void stop() {
		player.stop();
	}

	public void reset() {
		player.reset();
	}

	public void release() {
		player.release();
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public int getDuration() {
		return player.getDuration();
	}

	public int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public void seekTo(int msec) {
		player.seekTo(msec);
	}

	public void setOnPreparedListener(final OnPreparedListener listener) {
		player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				listener.onPrepared(FFmpegMediaPlayer.this);
			}
		});
	}

	public void setOnErrorListener(final OnErrorListener listener) {
		player.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return listener.onError(FFmpegMediaPlayer.this, what, extra);
			}
		});
	}

	public void setOnCompletionListener(final OnCompletionListener listener) {
		player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion(FFmpegMediaPlayer.this);
			}
		});
	}
}
