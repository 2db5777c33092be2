package com.obtevex.component.list.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Refreshes the adapter's playback position while the player is running
 * and forwards view update requests to the adapter.
 */
class ProgressHandler extends Handler {
	
	final MusicListAdapter adapter;
	
	/**
	 * Constructor. 
	 */
	public ProgressHandler(MusicListAdapter adapter, Looper looper) {
		super(looper);
		this.adapter = adapter;
	}
	
	/**
	 * Handles the message sent to this handler. 
	 */
	@Override
	public void handleMessage(Message message) {
		
		switch (message.what) {

			case 0:
				// Stop auto-updating of view when player has stopped
				if (adapter.player == null || !adapter.player.isPlaying()) {
					return;
				}
				
				adapter.position = adapter.player.getCurrentPosition();
				adapter.stopViewHolder();
				
				// Calculate delay in milliseconds
				long nextUpdate = (adapter.position % 1000L > 500L ? 150L : 100L);
				
				sendEmptyMessageDelayed(0, nextUpdate);
				break;

			case 1:
				adapter.stopViewHolder();
				break;

			case 2:
				adapter.updateViewHolderPlayState();
				break;
		}
	}
} // end of ProgressHandler
