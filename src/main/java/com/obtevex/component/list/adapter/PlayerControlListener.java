/*
 * Click handler that reaches the hosting page through the holder's adapter and calls its
 * requestSetBell action.
 */
package com.obtevex.component.list.adapter;

import android.view.View;

class PlayerControlListener implements View.OnClickListener {

  final ViewHolder holder;

  PlayerControlListener(final ViewHolder holder2) {
    holder = holder2;
  }

  public void onClick(final View arg0) {
    holder.adapter.page.requestSetBell();
  }
}
