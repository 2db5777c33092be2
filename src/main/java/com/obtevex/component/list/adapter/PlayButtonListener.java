/*
 * Click handler for the quick player's play button that toggles preview playback through the
 * holder's adapter.
 */
package com.obtevex.component.list.adapter;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {

  PlayButtonListener(final ViewHolder hold) {
    holder = hold;
  }

  final ViewHolder holder;

  public void onClick(final View arg0) {
    holder.adapter.togglePreview();
  }
}
