/*
 * Consumes every touch on the progress bar and does nothing with it, so touching the bar has no
 * effect.
 */
package com.obtevex.component.ui;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener
	implements android.view.View.OnTouchListener
{
	final MusicPlayerView playerView;

	NoOpTouchListener(MusicPlayerView view)
	{
		playerView = view;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		return true;
	}
}
