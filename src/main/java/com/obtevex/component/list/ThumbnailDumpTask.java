package com.obtevex.component.list;

import android.os.Handler;

import com.obtevex.common.model.Item;
import com.obtevex.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

/**
 * Downloads thumbnails for the item positions held in the queue and notifies
 * the handler with each position whose thumbnail was loaded.
 */
public class ThumbnailDumpTask extends Thread
{
	private ArrayList items;
	private BlockingQueue queue;
	private Handler handler;
	
	public ThumbnailDumpTask(ArrayList items, BlockingQueue queue, final Handler handler) {
		this.items = items;
		this.queue = queue;
		this.handler = handler;
	}

	public void stopDump() {
		Logger.logNewFeature("ThumbnailLoader", "ThumbnailDumpTask stopDump : " + queue.size());
		queue.clear();
	}

	@Override
	public void run() {
		// Runs until the queue is empty, cleared by stopDump, or a stop condition is hit.
		while (true) {
			// Fetch the next work item from the work queue. Return null when it's empty.
			Integer index = (Integer) queue.poll();
			if (index == null) {
				return;
			}
			
			// If there's actually work to be done, check if the task has been interrupted at this point.
			if (isInterrupted()) {
				Logger.logNewFeature("ThumbnailLoader", "ThumbnailDumpTask Interrupted : " + queue.size());
				return;
			}
			
			int position = index.intValue();
			// A position beyond the current list size ends the whole task, not just this position.
			if (position >= items.size()) {
				Logger.logNewFeature("ThumbnailLoader", "ThumbnailDumpTask Canceled : " + position + " size : " + items.size());
				return;
			}

			Item item = (Item) items.get(position);
			if (item == null) {
				// A null item also ends the task and drops the remaining positions.
				return;
			}

			// Locking the item keeps this task and a single task from downloading the same
			// thumbnail twice.
			synchronized(item) {
				if (item.getThumbnail() != null) {
					// Already loaded items are skipped without the 50 ms pause.
					continue;
				}

				Logger.logNewFeature("ThumbnailLoader", "Thumbnail multi : " + position);
				if (ThumbnailLoader.downloadThumbnail(item, 3)) {
					if (handler != null) {
						// The message what field carries the list position.
						handler.sendEmptyMessage(position);
					}
				}
			}

			try {
				sleep(50);
			} catch (InterruptedException e) {
				// Catching clears the flag; set it again so the loop's check still ends the task.
				e.printStackTrace();
				interrupt();
			}

		}
	}
}
