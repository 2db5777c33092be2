/*
 * Uses the same touch-to-detail flow as the latest-list row listener but tags the launch with
 * CallView Top100List: when the touch lifts it sends a preview event and starts ViewDetailPage for
 * a result with the item attached.
 */
package com.obtevex.component.list.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.obtevex.common.model.Item;
import com.obtevex.page.ViewDetailPage;
import com.obtevex.util.CommonUtil;

class Top100ClickListener implements View.OnTouchListener {

  Top100ClickListener(final MusicListAdapter aOuter, final Item item) {
    outer = aOuter;
    musicInfo = item;
  }

  final MusicListAdapter outer;
  private final Item musicInfo;

  public boolean onTouch(final View v, final MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      CommonUtil.sendEvent("preview", "detail_page", "detail_page");
      final Intent intent = new Intent(outer.page, ViewDetailPage.class);
      intent.putExtra("MusicListInfo", musicInfo);
      intent.putExtra("CallPage", "Top100Page");
      intent.putExtra("CallView", "Top100List");
      outer.page.startActivityForResult(intent, 0);
    }

    // Returning false leaves the touch unconsumed, so other handlers on the view still receive it.
    return false;
  }
}
