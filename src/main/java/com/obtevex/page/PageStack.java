/*
 * Keeps one list of open pages, shared across the process, behind static methods over a lazily
 * created instance. Push appends, peek returns the last page or null, and pop removes a given
 * activity. Clear empties the list and drops it, and the next push creates a new one. When a pop
 * leaves the list empty, ThumbnailLoader.purgeAll releases cached thumbnails.
 */
package com.obtevex.page;

import android.app.Activity;

import com.obtevex.component.list.ThumbnailLoader;
import com.obtevex.util.Logger;

import java.util.ArrayList;

public class PageStack 
{
	private static PageStack instance;
	
	private ArrayList pages = new ArrayList();
	
	private PageStack()
	{
	}
	
	protected static int size()
	{
        return (instance != null && instance.pages != null) ? instance.pages.size() : 0;
	}
	
	protected static void pop(Activity activity)
	{
        if (instance != null && instance.pages != null && instance.pages.size() != 0)
        {
        	// Removes the activity wherever it sits, not only at the top; an activity not in the
        	// list leaves it unchanged and logs false.
        	boolean isRemoved = instance.pages.remove(activity);
        	if (instance.pages.size() == 0) {
        		ThumbnailLoader.purgeAll();
        	}
        	Logger.logNewFeature("ActivityTaskManager", "pop : " + isRemoved);
        }
	}

	protected static void push(AdapterPage page)
	{
		if(instance == null){
			instance = new PageStack();
        }
		if(instance.pages == null){
			instance.pages = new ArrayList();
        }
        instance.pages.add(page);
	}
	
	public static AdapterPage peek()
	{
        return (instance != null && instance.pages != null && instance.pages.size() != 0) ? (AdapterPage)instance.pages.get(instance.pages.size() - 1)
                : null;
	}
	
	protected static void clear()
	{
        if(instance != null && instance.pages != null){
        	instance.pages.clear();
        	instance.pages = null;
		}
	}
}
