/*
 * A ViewPager whose swiping can be switched off: while touchLocked is set, both touch callbacks
 * skip the pager and report the event unhandled. When unlocked, an IllegalArgumentException thrown
 * by the pager's own handling is printed, and the event is likewise reported unhandled.
 */
package com.obtevex.component.list;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BellViewPager extends ViewPager {

	private boolean touchLocked = false;

	public BellViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchLocked(boolean isLocked) {
		touchLocked = isLocked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		boolean ret = false;

		if (!touchLocked) {
			try {
				ret = super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean ret = false;
		
		if (!touchLocked) {
			try {
				ret = super.onTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}
}
