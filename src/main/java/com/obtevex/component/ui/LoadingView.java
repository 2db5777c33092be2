package com.obtevex.component.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lgu070.R;

/**
 * Full-screen overlay with a spinner that blocks touches while visible.
 */
public class LoadingView extends LinearLayout
{
	public static int MODE_HIDDEN	= 0;
	public static int MODE_SHOWN		= 1;
	
	/**
	 * Static, so every LoadingView shares one mode, and showing or hiding any one of them changes
	 * it for all.
	 */
	private static int loadingMode = MODE_HIDDEN;
  private ProgressBar progressBar;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadingView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context)
	{
    progressBar = (ProgressBar)inflate(context, R.layout.progress_circular_white, null);
    this.addView(progressBar);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setBackgroundColor(0x10000000); // semi-transparent background
		setGravity(Gravity.CENTER);
		// The overlay starts hidden, which also sets the shared mode to hidden.
		setVisibility(View.GONE);
	} //  end of private void initView(Context context)
	
	public static int getCurrentLoadingMode() {
		return loadingMode;
	}
	
	public void hide()
	{
		this.setVisibility(View.GONE);
	} //  end of public void hide()
	
	public void show(int mode)
	{
		// The mode is stored before the view becomes visible, so readers never see a visible
		// overlay marked hidden.
		loadingMode = mode;
		this.setVisibility(View.VISIBLE);
	} //  end of public void show(int mode)
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The super call still runs, but its result is ignored.
		super.onTouchEvent(event);
		
		// consume every touch so nothing below reacts while loading
		return true;
	} //  end of public boolean onTouchEvent(MotionEvent event)
	
	@Override
	public void setVisibility(int visibility)
	{
		// Both GONE and INVISIBLE count as hidden, so any path that hides the view resets the
		// mode.
		if(visibility == View.GONE || visibility == View.INVISIBLE) {
			loadingMode = MODE_HIDDEN;
		}
		
		super.setVisibility(visibility);
	} //  end of public void setVisibility(int visibility)
}
