/*
 * Downloads one banner image over HTTP on its own thread, making up to three attempts. On success
 * it records the bitmap in CommonUtil and posts it to the scroll view's loopHandler. When it ends
 * without being interrupted, it starts the next non-null entry in bannerLoaders after its own
 * index, so the loaders run one after another as a chain. retryCount also serves as the stop flag:
 * setting it to 3 ends the loop.
 */
package com.obtevex.component.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.obtevex.util.CommonUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadThread extends Thread
{
	private int index = -1;
	final LoopingHorizontalScrollView scrollView;
	public int retryCount;
	String url;
	boolean done;
	HttpURLConnection connection;
	InputStream inputStream;

	public ImageDownloadThread(LoopingHorizontalScrollView scrollView, int index, String url)
	{
		this.retryCount = 0;
		this.url = "";
		this.done = false;
		this.connection = null;
		this.inputStream = null;

		this.scrollView = scrollView;
		this.index = index;
		this.url = url;
		this.retryCount = 0;
		// Clears any bitmap stored for this index until this download succeeds.
		CommonUtil.setBitmap(this.index, null);
	}

	/**
	 * Disconnects first, then closes the stream. Errors are swallowed and each field is nulled, so
	 * a second call does nothing.
	 */
	public void closeConnection()
	{
		if (this.connection != null)
		{
			try
			{
				this.connection.disconnect();
			}
			catch (Exception e)
			{
			}
			finally
			{
				this.connection = null;
			}
		}
		if (this.inputStream != null)
		{
			try
			{
				this.inputStream.close();
			}
			catch (Exception e)
			{
			}
			finally
			{
				this.inputStream = null;
			}
		}
	}

	@Override
	public void run()
	{
		while (true)
		{
			if (this.retryCount >= 3)
			{
				// Hand over to the next waiting loader
				if (!isInterrupted())
					for (int i = 1 + this.index; i < this.scrollView.bannerLoaders.length; i++)
					{
						if (this.scrollView.bannerLoaders[i] != null)
						{
							// Only the first non-null loader after this one is started, and it in
							// turn starts the one after it when it finishes.
							this.scrollView.bannerLoaders[i].start();
							return;
						}
					}
				return;
			}
			else
			{
				try
				{
					if (isInterrupted())
					{
						this.retryCount = 3;
					}
					else
					{
						Bitmap bitmap = null;
						try
						{
							this.connection = (HttpURLConnection) new URL(this.url).openConnection();
							this.connection.setConnectTimeout(10000);
							this.connection.setReadTimeout(10000);
							this.connection.connect();

							// Only a positive Content-Length is read. An unknown length (-1) or an
							// empty body leaves bitmap null, which counts as a failed attempt.
							int length = this.connection.getContentLength();
							if (length > 0)
							{
								byte[] bytes = new byte[length];
								this.inputStream = this.connection.getInputStream();
								int index = 0;

								// A single read may return fewer bytes than asked for, so reading
								// repeats until the buffer holds Content-Length bytes.
								while (index < bytes.length)
									index += this.inputStream.read(bytes, index, bytes.length - index);
								bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
							}
						}
						catch (Exception e)
						{
							bitmap = null;
						}
						finally
						{
							closeConnection();
						}

						// An interrupted thread neither publishes nor counts the attempt. The next
						// pass sees the interrupt and sets retryCount to 3, so the loader exits
						// without starting the next one.
						if (!isInterrupted())
						{
							if (bitmap != null)
							{
								if (this != null)
								{
									CommonUtil.setBitmap(this.index, bitmap);
									Message message = new Message();
									message.obj = bitmap;
									message.what = this.index;
									this.scrollView.loopHandler.sendMessage(message);
								}

								// Success ends the loop. The next pass hands over to the following
								// loader.
								this.retryCount = 3;
							}

							else if ((bitmap == null) && (this.url != null))
								this.retryCount = (1 + this.retryCount);
						}
					}
				}
				catch (Exception e)
				{
					if (!isInterrupted())
						this.retryCount = (1 + this.retryCount);
				}
			}
		}
	}
}
