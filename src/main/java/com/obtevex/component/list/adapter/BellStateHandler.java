/*
 * Drives the play-time readout of MyMusicBellAdapter on the main looper. A REQ_PLAY message stores
 * the player from its obj in the adapter and schedules the first PLAY tick. Each PLAY tick shows
 * the position and duration, then reschedules itself, but only while the player is still playing,
 * so the loop ends by itself once playback stops. STOP clears the readout by passing (0, 0).
 */
package com.obtevex.component.list.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtevex.component.dialog.MediaPlayerWrapper;

class BellStateHandler extends Handler {
    static final int PLAY_MESSAGE = 1;
    static final int REQ_PLAY_MESSAGE = 2;
    static final int STOP_MESSAGE = 3;
    private static final long PLAY_MESSAGE_DELAY = 100L;
    private static final long BELLSTATE_EARLIER_PLAY_INTERVAL = 150L;
    private static final long BELLSTATE_EVEN_EARLIER_SEPARATION_TIME = 500L;
    private static final long BELLSTATE_PLAY_INTERVAL = 200L;

    final MyMusicBellAdapter owner;

    public BellStateHandler(MyMusicBellAdapter bellAdapter, Looper looper) {
        super(looper);
        owner = bellAdapter;
    }

    public void handleMessage(Message m) {
        switch (m.what) {
            case PLAY_MESSAGE:
                if (owner.player != null && owner.player.isPlaying()) {
                    int from = owner.player.getCurrentPosition();
                    int to = owner.player.getDuration();
                    long delay = PLAY_MESSAGE_DELAY;
                    // This is the milliseconds into the current second. For example, at 3650 ms it
                    // is 650, which is above 500, so the next tick waits 150 ms instead of 100.
                    long milis = from % 1000;

                    // refresh sooner when the next full second is close
                    if (milis > BELLSTATE_EVEN_EARLIER_SEPARATION_TIME) {
                        delay = BELLSTATE_EARLIER_PLAY_INTERVAL;
                    }

                    owner.showPlayTime(from, to);
                    sendEmptyMessageDelayed(PLAY_MESSAGE, delay);
                }
                break;

            case REQ_PLAY_MESSAGE:
                owner.player = (MediaPlayerWrapper) m.obj;
                sendEmptyMessageDelayed(PLAY_MESSAGE, BELLSTATE_PLAY_INTERVAL);
                break;

            case STOP_MESSAGE:
                owner.showPlayTime(0, 0);
                break;

        }
    }
}
