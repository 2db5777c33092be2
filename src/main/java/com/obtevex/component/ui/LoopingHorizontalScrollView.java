/*
 * Shows banners in a horizontal strip of one screen width per page, and makes it seem endless by
 * moving the first or last banner view to the other end when scrolling reaches an edge.
 * loadBanners inflates one row per banner record, shows cached bitmaps through setBannerBitmap and
 * creates ImageDownloadThread instances for the rest. Auto scroll posts a delayed message 0 on
 * scrollHandler, which ScrollCallback handles; a touch stops it, and the lift re-arms it unless
 * the touch ends in a click. Each touch skips the base class's dispatch and goes to a
 * GestureDetector, whose callbacks set the offset or fire clicks.
 */
package com.obtevex.component.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.model.Record;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.lgu070.R;

import java.util.ArrayList;

public class LoopingHorizontalScrollView extends HorizontalScrollView implements GestureDetector.OnGestureListener {
  private LinearLayout bannerLayout;
  ImageDownloadThread[] bannerLoaders;
  private ImageView[] bannerViews;
  /**
   * Number of banners from the last loadBanners call, used as the bound when looping over
   * bannerLoaders.
   */
  int bannerCount = 0;
  
  private boolean bannersReady;
  Handler loopHandler = new BitmapHandler(this);
  Context context;

  /**
   * Rightmost scroll offset, pageWidth times (bannerCount - 1); a value of 0 keeps auto scroll
   * from being scheduled.
   */
  private int maxScrollX;
  /**
   * Page width is the screen width read at construction, so the page at an offset is offset /
   * pageWidth.
   */
  int pageWidth;
  Scroller scroller;

  private View.OnClickListener clickListener;
  public Handler scrollHandler;
  private GestureDetector gestureDetector;

  /**
   * Set by onFling when the finger barely moved, then consumed on ACTION_UP to fire a banner
   * click.
   */
  boolean clickPending = false;

  public boolean touching;

  public LoopingHorizontalScrollView(Context context2, AttributeSet attrs) {
    super(context2, attrs);
    this.context = context2;
    this.gestureDetector = new GestureDetector(this);
    // With long press detection off, holding a finger still does not produce onLongPress.
    this.gestureDetector.setIsLongpressEnabled(false);
    this.maxScrollX = 0;
    this.pageWidth = MusicBellRingApp.screenWidth;
    Interpolator interpolator = AnimationUtils.loadInterpolator(this.context, android.R.anim.accelerate_decelerate_interpolator);
    this.scroller = new Scroller(this.context, interpolator);
    this.scrollHandler = new Handler(new ScrollCallback(this));
  }

  /**
   * Any queued message 0 is removed first, so at most one is pending; a new one is posted after
   * millis only when there is something to scroll and banners are enabled in preferences. A null
   * scrollHandler, as after releaseResources, makes this do nothing.
   */
  void scheduleAutoScroll(int millis) {
    if (this.scrollHandler != null) {
      if (this.maxScrollX == 0 || !AppPrefs.isBannerEnabled(this.context)) {
        this.scrollHandler.removeMessages(0);
      } else {
        this.scrollHandler.removeMessages(0);
        this.scrollHandler.sendEmptyMessageDelayed(0, millis);
      }
    }
  }

  /**
   * Keeps the bitmap's aspect ratio: height = width * intrinsicHeight / intrinsicWidth, using the
   * screen width when the view has no positive width, e.g. a 600x200 bitmap in a 720-wide view
   * gets height 240.
   */
  final void setBannerBitmap(int index, Bitmap ciBitmap) {
    if (ciBitmap != null) {
      ImageView imageView = this.bannerViews[index];
      BitmapDrawable drawable = new BitmapDrawable(ciBitmap);
      int intrinsicHeight = drawable.getIntrinsicHeight();
      int intrinsicWidth = drawable.getIntrinsicWidth();
      ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
      int wid = layoutParams.width;
      
      if (layoutParams.width <= 0) {
        wid = MusicBellRingApp.screenWidth;
      }
      
      layoutParams.height = wid * intrinsicHeight / intrinsicWidth;
      imageView.setLayoutParams(layoutParams);
      imageView.setImageDrawable(drawable);
    }
  }

  /**
   * The body runs only while scrollHandler is non-null, and it nulls that field, so later calls
   * from destroy, onDetachedFromWindow or finalize return at once.
   */
  private void releaseResources() {
    if (this.scrollHandler != null) {
      this.scrollHandler.removeMessages(0);
      this.scrollHandler = null;
      this.loopHandler = null;

      for(int i=0;i< bannerCount;i++){
        if (this.bannerLoaders[i] != null) {
          this.bannerLoaders[i].interrupt();
          this.bannerLoaders[i] = null;
        }
      }

      if (this.bannerViews != null) {
        for(int i=0;i<bannerViews.length;i++){
          if (this.bannerViews[i] != null) {
            this.bannerViews[i].setImageDrawable(null);
          }
        }
      }
    }
  }

  /**
   * Uses a 10000 ms first delay; scheduleAutoScroll checks the same preference again.
   */
  public void startAutoScroll() {
    if (AppPrefs.isBannerEnabled(this.context)) {
      scheduleAutoScroll(10000);
    }
  }

  /**
   * Rotates the child order: with shiftLeft, children A B C become C A B; without it, they become
   * B C A.
   */
  public void shiftBanner(boolean shiftLeft) {
    if (this.bannerLayout != null) {
      View view;
      if (shiftLeft) {
        view = this.bannerLayout.getChildAt(this.bannerLayout.getChildCount() - 1);
        this.bannerLayout.removeViewAt(this.bannerLayout.getChildCount() - 1);
        this.bannerLayout.addView(view, 0);
      } else {
        view = this.bannerLayout.getChildAt(0);
        this.bannerLayout.removeViewAt(0);
        this.bannerLayout.addView(view);
      }

    }
  }

  public void stopAutoScroll() {
    if (this.scrollHandler != null) {
      this.scrollHandler.removeMessages(0);
    }
  }

  public void destroy() {
    this.releaseResources();
  }

  /**
   * When banners are disabled, nothing is built, and on a first call bannerLayout stays null, so
   * shiftBanner does nothing.
   */
  public void loadBanners() {
    if (!AppPrefs.isBannerEnabled(this.context)) {
      return;
    }

    ArrayList<Record> banners = CommonUtil.getEventBanners();
    this.bannerLayout = (LinearLayout)this.findViewById(R.id.banner_img_lay);
    this.bannerLayout.removeAllViews();

    // Each Record gets an inflated row of pageWidth width, tagged with its name; if CommonUtil has
    // a bitmap for the same index it is shown at once, otherwise an ImageDownloadThread for the
    // record's URL is created but not yet started.
    if (banners != null) {
      this.bannerCount = banners.size();
      this.bannerViews = new ImageView[this.bannerCount];
      this.bannerLoaders = new ImageDownloadThread[this.bannerCount];
      int bannerIndex = 0;

      for (Record nextElement : banners) {
        View inflated = LayoutInflater.from(context).inflate(R.layout.view_banner_row, null);
        this.bannerViews[bannerIndex] = (ImageView)inflated.findViewById(R.id.banner_view_row);
        this.bannerViews[bannerIndex].setLayoutParams(new RelativeLayout.LayoutParams(pageWidth, -2));
        inflated.setTag(nextElement.getName());
        bannerLayout.addView(inflated);
        Bitmap bitmap = CommonUtil.getBitmap(bannerIndex);

        if (bitmap != null) {
          this.setBannerBitmap(bannerIndex, bitmap);
          this.bannerLoaders[bannerIndex] = null;
        } else {
          this.bannerLoaders[bannerIndex] = new ImageDownloadThread(this, bannerIndex, nextElement.getUrl());
        }

        bannerIndex++;
      }

      // Only the first pending loader is started here.
      for (int i = 0; i < this.bannerCount; i++) {
        if (this.bannerLoaders[i] != null) {
          this.bannerLoaders[i].start();
          break;
        }
      }

      // E.g. 4 banners on a 1080-pixel page give maxScrollX 3240, while a single banner gives 0.
      this.maxScrollX = this.pageWidth * (this.bannerCount - 1);
      this.bannersReady = true;
    } else {
      Logger.logNewFeature("LoopingHorizontalScrollView", "Image list is empty");
      // With no banner list, one empty row is shown, and maxScrollX 0 keeps auto scroll from being
      // scheduled.
      View inflated = LayoutInflater.from(this.context).inflate(R.layout.view_banner_row, null);
      inflated.setLayoutParams(new RelativeLayout.LayoutParams(pageWidth, -2));
      bannerLayout.addView(inflated);
      this.maxScrollX = 0;
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // On ACTION_DOWN auto scroll stops and any running animation is halted, so the finger has
    // control.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      this.touching = true;
      this.stopAutoScroll();
      if (!scroller.isFinished()) {
        scroller.forceFinished(true);
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      // The detector sees ACTION_UP first, so onFling can set clickPending before it is checked
      // below.
      gestureDetector.onTouchEvent(event);
      this.touching = false;
      if (this.clickPending) {
        this.clickPending = false;
        // The page under the finger is (x + scrollX) / pageWidth truncated, e.g. x 300 and scrollX
        // 720 on a 720-pixel page give index 1; this is a child slot, so after rotations it names
        // whichever view now sits there.
        int index = (int)((event.getX() + (float)this.getScrollX()) / (float)this.pageWidth);
        if (index < this.bannerCount && this.clickListener != null) {
          this.clickListener.onClick(this.bannerLayout.getChildAt(index));
        }
        return true;
      }

      // A lift between page boundaries posts the scroll message with no delay instead of the usual
      // 10000 ms.
      if (this.getScrollX() % this.pageWidth != 0) {
        this.scheduleAutoScroll(0);
        return true;
      }

      this.startAutoScroll();
      return true;
    }

    // All other actions go only to the gesture detector, and its result is returned, so scrolling
    // happens in onScroll and onFling rather than in HorizontalScrollView's own handling.
    return this.gestureDetector.onTouchEvent(event);
  }

  public boolean isBannersReady() {
    return bannersReady;
  }

  @Override
  protected void finalize() throws Throwable {
    this.releaseResources();
    super.finalize();
  }

  @Override
  protected void onDetachedFromWindow() {
    this.releaseResources();
    super.onDetachedFromWindow();
  }

  /**
   * Returning true makes dispatchTouchEvent report ACTION_DOWN as handled, so the rest of the
   * gesture keeps coming to this view.
   */
  public boolean onDown(android.view.MotionEvent motionEvent) {
    return true;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Drives the Scroller from drawing: each frame passes the current x to onScroll with null
    // events, which onScroll treats as an absolute position, and invalidate requests frames until
    // computeScrollOffset returns false.
    if (this.scroller != null && this.scroller.computeScrollOffset()) {
      this.onScroll((MotionEvent)null, (MotionEvent)null, (float)this.scroller.getCurrX(), 0.0F);
      this.invalidate();
    }
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // A left swipe needs more than 100 px of travel and a velocity below -1000. At the last page,
    // the first banner moves to the end. Mid-page, it snaps forward, e.g. scrollX 900 on a
    // 720-pixel page goes to 1440. Otherwise it advances one page.
    if (e1.getX() - e2.getX() > 100.0F && velocityX < -1000.0F) {
      int remainder = this.getScrollX() % pageWidth;

      if (this.getScrollX() == this.maxScrollX) {
        shiftBanner(false);
        super.scrollTo(this.getScrollX(), 0);
      } else if (remainder != 0) {
        int scrollAmount = this.getScrollX();
        super.scrollTo(pageWidth - remainder + scrollAmount, 0);
      } else {
        super.scrollTo(this.getScrollX() + pageWidth, 0);
      }
    } else if (e2.getX() - e1.getX() > 100.0F && velocityX > 1000.0F) {
      int remainder = this.getScrollX() % pageWidth;

      if (this.getScrollX() == 0) {
        shiftBanner(true);
        super.scrollTo(0, 0);
      } else if (remainder != 0) {
        super.scrollTo(this.getScrollX() - remainder, 0);
      } else {
        super.scrollTo(this.getScrollX() - pageWidth, 0);
      }
    } else if (Math.abs(e1.getRawX() - e2.getRawX()) < 20.0F && Math.abs(e1.getRawY() - e2.getRawY()) < 20.0F) {
      // barely moved: treat as a tap, handled when the finger is lifted
      this.stopAutoScroll();
      this.clickPending = true;
      return false;
    }

    // A fling that is neither a wide swipe nor a near-still tap still stops auto scroll and clears
    // clickPending; dispatchTouchEvent re-arms auto scroll after the lift.
    this.stopAutoScroll();
    this.clickPending = false;
    return true;
  }

  public void onLongPress(MotionEvent motionEvent) {
  }

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    int scrollX = this.getScrollX();

    // both events are null when driven by the scroller from onDraw
    if (e1 == null && e2 == null) {
      // On the scroller path, reaching exactly one page aborts the animation, moves the first
      // banner to the end and returns to 0, so the next banner shows at offset 0; other values are
      // applied as absolute positions.
      if (scrollX == this.pageWidth) {
        this.scroller.abortAnimation();
        this.shiftBanner(false);
        super.scrollTo(0, 0);
      } else {
        super.scrollTo((int)distanceX, 0);
      }
    } else if (distanceX > 0.0F) {
      if (scrollX == this.maxScrollX) {
        this.shiftBanner(false);
        super.scrollTo(scrollX - pageWidth, 0);
      } else if (scrollX == this.pageWidth) {
        this.shiftBanner(false);
        super.scrollTo(0, 0);
      } else if (distanceX + (float)scrollX > (float)this.pageWidth) {
        super.scrollTo(this.pageWidth, 0);
      } else {
        super.scrollTo((int)(distanceX + (float)scrollX), 0);
      }
    } else if (scrollX == 0) {
      this.shiftBanner(true);
      super.scrollTo(scrollX + pageWidth, 0);
    } else {
      super.scrollTo((int)(distanceX + (float)scrollX), 0);
    }

    return false;
  }

  public void onShowPress(MotionEvent motionEvent) {
  }

  public boolean onSingleTapUp(MotionEvent motionEvent) {
    // Uses the same page-index formula as the ACTION_UP click path in dispatchTouchEvent.
    int index = (int)((motionEvent.getX() + (float)this.getScrollX()) / (float)this.pageWidth);
    if (index < this.bannerCount && this.clickListener != null) {
      this.clickListener.onClick(this.bannerLayout.getChildAt(index));
    }
    return true;
  }

  /**
   * A null listener turns banner clicks off, because both click paths check for it.
   */
  public void setClickEvent(View.OnClickListener listener) {
    this.clickListener = listener;
  }
}
