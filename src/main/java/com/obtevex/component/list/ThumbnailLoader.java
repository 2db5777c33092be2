/*
 * Loads item thumbnails on one shared fixed-size thread pool, created on first use. startDumpTask
 * queues a range of list positions for a ThumbnailDumpTask, and startSingleTask queues one
 * ThumbnailSingleTask. Both tasks call downloadThumbnail, which fetches the image, shrinks and
 * rounds it, and stores it on the item. The task then posts the position to the caller's handler.
 */
package com.obtevex.component.list;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.obtevex.common.model.Item;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThumbnailLoader
{
	private static ThreadPoolExecutor executor;
	private static Object lock = new Object();

	public static ThumbnailDumpTask startDumpTask(ArrayList items, int start, int count, final Handler handler) {
		Logger.logNewFeature("ThumbnailLoader", "createThumbnailList" + start + ", " + count);

		if (count > 0) {
			// The queue holds exactly count positions, start through start + count - 1, so the
			// adds never exceed its capacity: start 10 and count 5 gives 10 to 14.
			ArrayBlockingQueue<Integer> queue = new ArrayBlockingQueue<Integer>(count);
			int termination = start + count;
			for (int i = start; i < termination; i++) {
				queue.add(Integer.valueOf(i));
			}

			ensureExecutor();
			ThumbnailDumpTask task = new ThumbnailDumpTask(items, queue, handler);
			executor.execute(task);
			return task;
		} else {
			Logger.logNewFeature("ThumbnailLoader", "createThumbnailList count 0 -> ignored");
		}

		return null;
	}

	public static void purgeAll() {
		Logger.logNewFeature("ThumbnailLoader", "purgeAllWork");

		if (executor != null) {
			executor.purge();
		}
	}

	public static void startSingleTask(Item item, int position, final Handler handler) {
		ensureExecutor();
		ThumbnailSingleTask task = new ThumbnailSingleTask(item, position, handler);
		executor.execute(task);
	}

	private static void ensureExecutor() {
		// The lock keeps two concurrent first callers from each building a pool.
		synchronized (lock) {
			if (executor == null) {
				int numProcessors = 4;
				int maxThreads = 8;
				Runtime runtime = Runtime.getRuntime();
				if (runtime != null) {
					numProcessors = runtime.availableProcessors();
					if (numProcessors < 1) {
						numProcessors = 1;
					}
					// Twice the processor count, capped at 8: 2 cores give 4 threads, 6 cores give
					// 8 instead of 12.
					maxThreads = numProcessors * 2;

					if (maxThreads > 8) {
						maxThreads = 8;
					}
				} else {
					maxThreads = numProcessors;
				}

				// Queue of runnable objects to be executed.
				LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

				// Core and maximum sizes match, so the pool stays at maxThreads threads and extra
				// tasks wait in the unbounded queue.
				executor = new ThreadPoolExecutor(maxThreads, /* corePoolSize */
				maxThreads, /* maximumPoolSize */
				0, /* keepalive time */
				TimeUnit.MILLISECONDS, /* keepalive time unit */
				queue);
			}
		}
	}

	/**
	 * Makes up to retry attempts, where 3 runs the loop three times, using the item's getSize
	 * value as the image URL. An attempt fails when the response gives no positive content length
	 * or the bytes do not decode, and a failed attempt is followed by a 500 ms pause. Any
	 * exception ends all attempts and returns false.
	 */
	static boolean downloadThumbnail(Item itemCopy, int retry) {
		String url = itemCopy.getSize();
		if (url == null || url.length() == 0) {
			Logger.logNewFeature("ThumbnailLoader", "url is empty");
			return false;
		}

		Bitmap btmIcon = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			while (retry-- > 0) {
				URL uRL = new URL(url);
				conn = (HttpURLConnection) uRL.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.connect();
				int len = conn.getContentLength();
				if (len > 0) {
					is = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int remaining = len;
					int read;
					while (remaining > 0
							&& (read = is.read(buffer, 0, Math.min(buffer.length, remaining))) != -1) {
						out.write(buffer, 0, read);
						remaining -= read;
					}

					byte[] result = out.toByteArray();
					btmIcon = BitmapFactory.decodeByteArray(result, 0, result.length);
				}

				if (btmIcon != null) {
					Bitmap icon = Bitmap.createScaledBitmap(btmIcon, 72, 72, false);
					itemCopy.setThumbnail(new BitmapDrawable(CommonUtil.toRoundedBitmap(icon, 5)));
					return true;
				}

				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logNewFeature("ThumbnailLoader", "Exception : " + e.getMessage());
		} finally {
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {

				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {

				}
			}
		}

		return false;
	}
}
