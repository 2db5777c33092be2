/*
 * Takes bitmap messages whose what field is a banner index, the form ImageDownloadThread posts,
 * and passes each bitmap to LoopingHorizontalScrollView.setBannerBitmap.
 */
package com.obtevex.component.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler
{
	final LoopingHorizontalScrollView scrollView;

	BitmapHandler(LoopingHorizontalScrollView scrollView)
	{
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		// A negative what carries no banner index, so the message is dropped.
		if (message.what > -1)
			scrollView.setBannerBitmap(message.what, (Bitmap) message.obj);
	}
}
