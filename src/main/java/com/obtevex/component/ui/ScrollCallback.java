/*
 * Runs one step of the banner auto-scroll. If banners are disabled in AppPrefs, it stops
 * auto-scrolling. Otherwise it animates the scroller to the end of the current page and schedules
 * the next step.
 */
package com.obtevex.component.ui;

import android.os.Handler;
import android.os.Message;

import com.obtevex.util.AppPrefs;

class ScrollCallback
	implements Handler.Callback
{
	final LoopingHorizontalScrollView scrollView;

	ScrollCallback(LoopingHorizontalScrollView scrollView)
	{
		this.scrollView = scrollView;
	}

	@Override
	public boolean handleMessage(Message message)
	{
		boolean result = false;
		if (!AppPrefs.isBannerEnabled(this.scrollView.context))
		{
			scrollView.stopAutoScroll();
		}
		else
		{
			int scrollX = this.scrollView.getScrollX();
			// The duration scales with the distance left. For example, pageWidth 600 and scrollX
			// 200 give 1500 × 400 / 600 = 1000, and scrollX 0 gives the full 1500.
			int duration = (int)(1500.0D * ((double)(this.scrollView.pageWidth - scrollX) / this.scrollView.pageWidth));

			// A scrollX at or past pageWidth gives 0 or less, so the full 1500 is used instead.
			if (duration <= 0)
				duration = 1500;
			this.scrollView.scroller.startScroll(scrollX, 0, this.scrollView.pageWidth - scrollX, 0, duration);
			this.scrollView.invalidate();
			// The next step's delay is this animation's duration plus 10000.
			this.scrollView.scheduleAutoScroll(duration + 10000);
			result = true;
		}
		return result;
	}
}
