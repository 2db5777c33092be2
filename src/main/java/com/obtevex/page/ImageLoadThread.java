/*
 * Fetches the banner drawable off the main thread, then posts an ImageSetter to the UI thread; a
 * null drawable leaves the thumbnail unchanged.
 */
package com.obtevex.page;

import android.graphics.drawable.Drawable;

class ImageLoadThread extends Thread {
    final ViewDetailPage page;

    ImageLoadThread(ViewDetailPage viewdetailpage) {
        page = viewdetailpage;
    }

    public void run() {
        Drawable drawable = page.getBannerDrawable(page.productInfo.getSize());
        if (drawable != null)
            page.runOnUiThread(new ImageSetter(this, drawable));
    }
}
