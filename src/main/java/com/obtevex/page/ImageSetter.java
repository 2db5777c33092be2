/*
 * UI-thread step that sets the loaded drawable as the thumbnail view's background, reaching the
 * page through the ImageLoadThread that created it.
 */
package com.obtevex.page;

import android.graphics.drawable.Drawable;

class ImageSetter implements Runnable {
    private final Drawable drawable;
    final ImageLoadThread thread;

    ImageSetter(ImageLoadThread imageloadthread, Drawable drawable1) {
        thread = imageloadthread;
        drawable = drawable1;
    }

    public void run() {
        thread.page.thumbnailView.setBackgroundDrawable(drawable);
    }
}
