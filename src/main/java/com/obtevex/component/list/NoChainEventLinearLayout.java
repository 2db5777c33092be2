/*
 * A LinearLayout that keeps the pressed state from reaching its children, since dispatchSetPressed
 * does nothing, and that claims every touch by returning true after the base handling runs.
 */
package com.obtevex.component.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NoChainEventLinearLayout extends LinearLayout {

	public NoChainEventLinearLayout(Context context) {
		super(context);
	}
	
	public NoChainEventLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void dispatchSetPressed(boolean pressed) {
	}
  
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
