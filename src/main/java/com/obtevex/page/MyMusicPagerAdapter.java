/*
 * Supplies the three prebuilt views of the music page to a ViewPager: index 0 is the bell view, 1
 * the ring view, and any other index the mp3 view.
 */
package com.obtevex.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class MyMusicPagerAdapter extends PagerAdapter {
	
	final MyMusicPage page;

	public MyMusicPagerAdapter(MyMusicPage page, Context context) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	    // The views themselves serve as page keys, which is why instantiateItem returns the same
	    // view it adds to the container.
	    return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
	    View v = null;
	    
	    if(position == 0){
	    	v = page.bellView;
	    } else if(position == 1) {
	    	v = page.ringView;
	    } else {
	    	v = page.mp3View;
	    }
	    
	    ((ViewPager) container).addView(v, 0);

	    return v;
	}

	@Override
	public void destroyItem(View container, int position, Object view) {
	    ((ViewPager) container).removeView((View) view);
	}
}
