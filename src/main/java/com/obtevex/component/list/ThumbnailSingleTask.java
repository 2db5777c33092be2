/*
 * Downloads one item's thumbnail and, on success, sends the handler an empty message whose what is
 * the item's position. Holding the item's lock and skipping items that already have a thumbnail
 * keeps tasks that lock the same item from downloading it twice.
 */
package com.obtevex.component.list;

import android.os.Handler;

import com.obtevex.common.model.Item;
import com.obtevex.util.Logger;

class ThumbnailSingleTask extends Thread
{
	private Item item;
	private int position;
	private Handler handler;

	public ThumbnailSingleTask(Item item, int position, Handler handler)
	{
		this.item = item;
		this.position = position;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		if (isInterrupted())
		{
			return;
		}

		if (item == null)
		{
			return;
		}

		synchronized(item)
		{
			if (item.getThumbnail() != null)
			{
				Logger.logNewFeature("ThumbnailLoader", "Already downloaded");
				return;
			}

			Logger.logNewFeature("ThumbnailLoader", "Thumbnail Single : " + position);

			if (ThumbnailLoader.downloadThumbnail(item, 3))
			{
				if (handler != null)
				{
					handler.sendEmptyMessage(position);
				}
			}
		}
	}
}
