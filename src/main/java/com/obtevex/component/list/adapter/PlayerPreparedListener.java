/*
 * Finishes starting a preview once the player is prepared: it stores the player's duration and a
 * zero position on the adapter, hides the page loading view, then starts playback.
 */
package com.obtevex.component.list.adapter;

import wseemann.media.FFmpegMediaPlayer;

class PlayerPreparedListener implements FFmpegMediaPlayer.OnPreparedListener {

	final MusicListAdapter adapter;

	PlayerPreparedListener(MusicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
    public void onPrepared(FFmpegMediaPlayer mp) {
	    if(adapter.player != null){
	    	adapter.duration = adapter.player.getDuration();
	    	adapter.position = 0;
	    }
    	adapter.onPreviewStop();
	    adapter.startPreview();
    }
}
