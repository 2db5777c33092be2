/*
 * Pauses the list's preview when audio focus is lost: transient loss, permanent loss and can-duck
 * loss all call the adapter's onDataChanged, while focus gains are ignored.
 */
package com.obtevex.component.list.adapter;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	final MusicListAdapter adapter;
	
	AudioFocusListener(MusicListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onAudioFocusChange(int change) {
        switch (change) {
		    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		    case AudioManager.AUDIOFOCUS_LOSS:
		    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
		       adapter.onDataChanged();
        }		
	}

}
