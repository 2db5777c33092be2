/*
 * Opens the detail page for a list item when a touch on its row lifts, passing the item and caller
 * tags to ViewDetailPage and starting it for a result from the adapter's page.
 */
package com.obtevex.component.list.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.obtevex.common.model.Item;
import com.obtevex.page.ViewDetailPage;
import com.obtevex.util.CommonUtil;

class LatestClickListener implements View.OnTouchListener {

  LatestClickListener(final MusicListAdapter _outer, final Item item) {
    outer = _outer;
    musicInfo = item;
  }

  final MusicListAdapter outer;
  private final Item musicInfo;

  public boolean onTouch(final View v, final MotionEvent event) {
    // Only ACTION_UP acts, so one touch launches the page once rather than on each down and move
    // event.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      CommonUtil.sendEvent("preview", "detail_page", "detail_page");
      final Intent intent = new Intent(outer.page, ViewDetailPage.class);
      intent.putExtra("MusicListInfo", musicInfo);
      intent.putExtra("CallPage", "Top100Page");
      intent.putExtra("CallView", "LatestList");
      outer.page.startActivityForResult(intent, 0);
    }

    return false;
  }
}
