/*
 * Pager adapter that serves four views already held by the detail page. Each view is added to the
 * pager when shown and removed when destroyed.
 */
package com.obtevex.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ViewPagerAdapter extends PagerAdapter {
    final ViewDetailPage page;

    public ViewPagerAdapter(ViewDetailPage viewdetailpage, Context context) {
        page = viewdetailpage;
    }

    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View) obj);
    }

    public int getCount() {
        return 4;
    }

    public Object instantiateItem(View view, int i) {
        View view1;
        // Position 0 is ringBellView, 1 is mp3View and 2 is bellView; 3 and any other position
        // fall through to ringView.
        if (i == 0)
            view1 = page.ringBellView;
        else
        if (i == 1)
            view1 = page.mp3View;
        else
        if (i == 2)
            view1 = page.bellView;
        else
            view1 = page.ringView;
        ((ViewPager) view).addView(view1, 0);
        return view1;
    }

    public boolean isViewFromObject(View view, Object obj) {
        // The key returned by instantiateItem is the view itself, so identity is the match test.
        return view == obj;
    }
}
