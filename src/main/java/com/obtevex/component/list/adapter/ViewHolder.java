/*
 * Holds one list row's views and drives its inline quick player. showQuickPlayer selects the row,
 * matches the play icon to the adapter's player, wires the panel buttons, and shows progress
 * before revealing the panel. hideQuickPlayer clears the selection, hides the panel, and puts back
 * the text that saveOriginalText stored. The row's text view also serves as the time display, so
 * its original text is parked in the adapter's pendingCode field between the save and the restore.
 */
package com.obtevex.component.list.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.lgu070.R;

class ViewHolder {

  ViewHolder(final MusicListAdapter onlyInstance) {
    adapter = onlyInstance;
  }

  /**
   * Player state, position, duration and pendingCode live on this adapter, not on the holder.
   */
  final MusicListAdapter adapter;
  TextView titleView;
  TextView artistView;
  TextView totalView;
  TextView textView;
  TextView durationView;
  TextView timeView;
  View rootView;
  ImageView thumbnail;
  ImageView thumbnailTwo;
  ImageView thumbnailThree;
  ImageView albumArtView;
  ImageButton ringbellButton;
  LinearLayout quickPlayerPanel;
  ImageButton playButton;
  ProgressBar progressBar;
  LinearLayout selectedRow;

  void hideQuickPlayer() {
    selectedRow.setSelected(false);
    this.setPanelVisibility(View.GONE);
    this.restoreOriginalText();
  }

  boolean isPanelVisible() {
    return quickPlayerPanel.getVisibility() == View.VISIBLE;
  }

  void restoreOriginalText() {
    Logger.logNewFeature("MusicListAdapter", "restoreOriginText : " + adapter.pendingCode);
    // Restores whatever the last saveOriginalText call on any holder of this adapter stored,
    // because pendingCode is one field on the adapter.
    textView.setText(adapter.pendingCode);
  }

  void saveOriginalText() {
    adapter.pendingCode = textView.getText().toString();
    Logger.logNewFeature("MusicListAdapter", "saveOriginText : " + adapter.pendingCode);
  }

  void setPanelVisibility(final int visibility) {
    quickPlayerPanel.setVisibility(visibility);
    // The play button is switched together with the panel, so both are shown or hidden as one.
    playButton.setVisibility(visibility);
  }

  void setPlayingIcon(final boolean isPlaying) {
    if (isPlaying) {
      playButton.setBackgroundResource(R.drawable.list_btn_pause);
    } else {
      playButton.setBackgroundResource(R.drawable.list_btn_play);
    }
  }

  void showQuickPlayer() {
    selectedRow.setSelected(true);
    CommonUtil.sendEvent("preview", "Qplayer", "Qplayer");

    // With no player yet, the button keeps its current background.
    if (adapter.player != null) {
      if (adapter.player.isPlaying()) {
        playButton.setBackgroundResource(R.drawable.list_btn_pause);
      } else {
        playButton.setBackgroundResource(R.drawable.list_btn_play);
      }
    }

    // Listeners are attached each time the panel is shown, replacing any that were set before.
    playButton.setOnClickListener(new PlayButtonListener(this));

    final ImageButton ringBellButton = (ImageButton) quickPlayerPanel.findViewById(R.id.btn_set_quickplayer_ringbell);
    ringBellButton.setOnClickListener(new PlayerControlListener(this));

    final ImageButton bellButton = (ImageButton) quickPlayerPanel.findViewById(R.id.btn_set_quickplayer_bell);
    bellButton.setOnClickListener(new FirstActionClickListener(this));

    final ImageButton ringButton = (ImageButton) quickPlayerPanel.findViewById(R.id.btn_set_quickplayer_ring);
    ringButton.setOnClickListener(new SecondActionClickListener(this));

    final ImageButton downloadButton =
        (ImageButton) quickPlayerPanel.findViewById(R.id.btn_download_quickplayer_mp3);
    downloadButton.setOnClickListener(new ThirdActionClickListener(this));

    // Progress is filled in before the panel is made visible.
    updateProgress();
    this.setPanelVisibility(View.VISIBLE);
  }

  void updateProgress() {
    progressBar.setMax(adapter.duration);
    progressBar.setProgress(adapter.position);
    this.updateProgressText(adapter.position, adapter.duration);
  }

  void updateProgressText(final int position, final int duration) {
    final CharSequence tmp = textView.getText();
    final String currentTime = CommonUtil.formatDuration(adapter.position);
    final String totalTime = CommonUtil.formatDuration(adapter.duration);

    // The text is rebuilt only when the formatted current / total string differs from what the
    // view shows, ignoring case, so repeated updates with unchanged times leave the view alone.
    if (!(currentTime + " / " + totalTime).equalsIgnoreCase(tmp.toString())) {
      final SpannableStringBuilder ssb = new SpannableStringBuilder(currentTime + " / " + totalTime);
      final ForegroundColorSpan fcs = new ForegroundColorSpan(0xFFFF8D7B);
      // Only the current-time part, from index 0 to its length, gets the colored span; e.g. a
      // 4-character current time colors indices 0 to 3, and the separator and total keep the
      // default color.
      ssb.setSpan(fcs, 0, currentTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      textView.setText(ssb);
    }
  }
}
