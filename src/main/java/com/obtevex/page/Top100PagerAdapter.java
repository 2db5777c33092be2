/*
 * PagerAdapter for the Top100 screen that lazily builds up to four Top100ListPanel pages and keeps
 * them in fields on the page. Removed panels are therefore reused when the pager instantiates them
 * again. Pages 0 and 1 first take a static cached list if present, page 2 uses an existing genre
 * adapter, and each otherwise shows loading and calls its request method. The fourth, search page
 * counts only while fourthPageEnabled is set, and getItemPosition makes the pager drop it once
 * that is cleared.
 */
package com.obtevex.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obtevex.component.list.adapter.MusicListAdapter;
import com.obtevex.util.Logger;
import com.lgu070.R;

class Top100PagerAdapter extends PagerAdapter {
    /**
     * Remembers the ViewGroup passed to the most recent instantiateItem call.
     */
    ViewGroup container;
    /**
     * Decides whether getCount reports 4 or 3 pages; it starts false, so the search page is absent
     * at first.
     */
    private boolean fourthPageEnabled;
    final Top100Page page;

    public Top100PagerAdapter(Top100Page top100Page, Context context) {
        this.page = top100Page;
        this.fourthPageEnabled = false;
    }

    public void setFourthPageEnabled(boolean enabled) {
        // notifyDataSetChanged runs only on a real change; on disable the pager then asks
        // getItemPosition, which removes the search panel.
        if (this.fourthPageEnabled != enabled) {
            this.fourthPageEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * Only the view is removed; the page field keeps the panel, so a later instantiateItem adds
     * the same panel back with its list intact.
     */
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    public int getCount() {
        return this.fourthPageEnabled ? 4 : 3;
    }

    public int getItemPosition(Object object) {
        Logger.logNewFeature("Top100PagerAdapter", "getItemPosition : " + object);
        // Any object other than the search panel, or the search panel while the fourth page is on,
        // keeps the default POSITION_UNCHANGED; the -2 below is PagerAdapter.POSITION_NONE.
        if (this.fourthPageEnabled || !object.equals(this.page.searchSection)) {
            return super.getItemPosition(object);
        }
        // the search page is hidden, so the pager has to drop it
        return -2;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        this.container = container;
        switch (position) {
            case 0:
                // A panel is built once; when it already exists it is only added back, with no new
                // request.
                if (this.page.top100Section == null) {
                    this.page.top100Section = new Top100ListPanel(this.page, this.page);
                    // A cached list is wrapped in a new adapter and the static cache is then
                    // cleared, so only one panel build uses it.
                    if (Top100Page.top100Cache != null) {
                        this.page.top100Adapter = new MusicListAdapter(this.page, R.layout.row_song_top100_info, Top100Page.top100Cache);
                        Top100Page.top100Cache = null;
                    }
                    // An adapter from the cache or from an earlier build fills the list at once;
                    // otherwise the panel shows loading and requestTop100 is called.
                    if (this.page.top100Adapter != null) {
                        this.page.top100Section.setAdapter(this.page.top100Adapter);
                    } else {
                        this.page.top100Section.showLoading();
                        this.page.requestTop100();
                    }
                }
                // Adding a view that still has a parent throws IllegalStateException, so
                // destroyItem must have removed the panel before it is instantiated again.
                container.addView(this.page.top100Section);
                return this.page.top100Section;
            case 1:
                // Mirrors page 0 with latestCache, the row_song_latest_info row layout,
                // latestAdapter and requestLatest.
                if (this.page.latestSection == null) {
                    this.page.latestSection = new Top100ListPanel(this.page, this.page);
                    if (Top100Page.latestCache != null) {
                        this.page.latestAdapter = new MusicListAdapter(this.page, R.layout.row_song_latest_info, Top100Page.latestCache);
                        Top100Page.latestCache = null;
                    }
                    if (this.page.latestAdapter != null) {
                        this.page.latestSection.setAdapter(this.page.latestAdapter);
                    } else {
                        this.page.latestSection.showLoading();
                        this.page.requestLatest();
                    }
                }
                container.addView(this.page.latestSection);
                return this.page.latestSection;
            case 2:
                if (this.page.genreSection == null) {
                    this.page.genreSection = new Top100ListPanel(this.page, this.page);
                    // Within this adapter, only the genre panel is given the page's item click
                    // listener.
                    this.page.genreSection.setItemClickListener(this.page.itemClickListener);
                    // Genres have no static cache; only an adapter already on the page avoids
                    // calling requestGenres.
                    if (this.page.genreAdapter != null) {
                        this.page.genreSection.setAdapter(this.page.genreAdapter);
                    } else {
                        this.page.genreSection.showLoading();
                        this.page.requestGenres();
                    }
                }
                container.addView(this.page.genreSection);
                return this.page.genreSection;
            case 3:
                // Creation happens under page.listLock so a waiting thread sees the panel once notify
                // wakes it.
                Object obj = this.page.listLock;
                synchronized (obj) {
                    // The search panel is created empty: no adapter and no loading state are set
                    // here.
                    if (this.page.searchSection == null) {
                        this.page.searchSection = new Top100ListPanel(this.page, this.page);
                    }
                    // wakes whoever waits for the search panel to exist
                    this.page.listLock.notify();
                }
                container.addView(this.page.searchSection);
                return this.page.searchSection;
            default:
                // Positions outside 0 to 3 go to PagerAdapter's own implementation.
                return super.instantiateItem(container, position);
        }
    }

    /**
     * Works because instantiateItem returns the panel view itself as the page's key object.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
