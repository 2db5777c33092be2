/*
 * Adapter for the user's saved-songs list, with two kinds of per-row state. One is a play/pause
 * state per row, kept in a states list parallel to the items. The other is a single bell selection
 * at bellPosition, which opens that row's bell panel and colours its title. Play clicks go through
 * PlayClickListener, which checks the ringer mode and asks the page to play. requestPlay then
 * hands the player to BellStateHandler, which refreshes the playing row's time text on the main
 * thread. Selection changes edit the visible rows directly through SimpleList and scroll the
 * chosen row into view with SmoothScrollTask.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevex.common.model.ListItem;
import com.obtevex.component.dialog.MediaPlayerWrapper;
import com.obtevex.component.list.SimpleList;
import com.obtevex.page.MyMusicPage;
import com.obtevex.util.CommonUtil;
import com.lgu070.R;

import java.util.ArrayList;

public class MyMusicBellAdapter extends BaseListAdapter {
    /**
     * This is the same page as the base's page field, kept with its MyMusicPage type for the
     * page-specific calls.
     */
    MyMusicPage page2;
    /**
     * Set by BellStateHandler from a REQ_PLAY message and polled by its PLAY ticks.
     */
    MediaPlayerWrapper player;
    /**
     * The play button last clicked, whose icon is put back to play when another row is clicked or
     * the selection is reset.
     */
    View selectedView;
    /**
     * Holds one Integer per item: 0 for the play icon, 1 for pause. It must keep the same length
     * and order as the items, which is why the add and remove overrides also update it.
     */
    ArrayList states;
    /**
     * An index into playIcons for the current click; PlayClickListener flips it between 0 and 1 or
     * sets it to 1.
     */
    int selectedState = 0;
    /**
     * The row index of selectedView, used to reset that row's states entry.
     */
    int selectedIndex;
    int[] playIcons = {R.drawable.listplayer_play_btn_xml, R.drawable.listplayer_pause_btn_xml};
    private AudioManager audioManager;
    /**
     * The row whose bell panel is open, or -1 for none.
     */
    private int bellPosition = -1;
    /**
     * The row whose time text is updated; it is set only when requestPlay sees state 2, and -1
     * means no readout.
     */
    private int playingPosition = -1;
    private Handler handler2;

    public MyMusicBellAdapter(MyMusicPage page, int res, ArrayList items, String checkCount) {
        super(page, res, items);
        page2 = page;
        states = new ArrayList();

        // Every starting item begins in state 0, which shows the play icon.
        for (int i = 0; i < items.size(); i++) {
            states.add(Integer.valueOf(0));
        }

        audioManager = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
        // This is a separate handler from the base's, so play-time messages never reach
        // handleWhat.
        this.handler2 = new BellStateHandler(this, Looper.getMainLooper());
    }

    /**
     * Writes "position / duration" into the playing row's time text, or clears it for (0, 0). It
     * does nothing if there is no playing row, the row is off screen, or the row has no time view.
     */
    void showPlayTime(int fromMillis, int toMillis) {
        View v = getPlayingView();

        if (v == null) {
            return;
        }

        TextView txt_play_time = (TextView) v.findViewById(R.id.info_play_time);

        if (txt_play_time == null) {
            return;
        }

        if (fromMillis == 0 && toMillis == 0) {
            txt_play_time.setText("");
        } else {
            String fromText = CommonUtil.formatDuration(fromMillis);
            String toText = CommonUtil.formatDuration(toMillis);
            SpannableStringBuilder sb = new SpannableStringBuilder(fromText + " / " + toText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF8D7B);
            // Only the position part is coloured. For example, if fromText has 4 characters,
            // characters 0 to 3 get the colour and the " / " and duration keep the default.
            sb.setSpan(colorSpan, 0, fromText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt_play_time.setText(sb);
        }
    }

    /**
     * Only a visible row is changed here; a row that is off screen picks up the panel and colour
     * from getView when it is bound.
     */
    private void showBellIcon(int bellPosition, boolean bellPositionReseted) {
        View v = getItemView(bellPosition);

        if (v != null) {
            LinearLayout bell_layer = (LinearLayout) v.findViewById(R.id.layout_quick_mymusic_bell);
            bell_layer.setVisibility(View.VISIBLE);

            TextView tv = (TextView) v.findViewById(R.id.info_text_title_song);
            tv.setTextColor(Color.parseColor("#f1583f"));
        }
    }

    /**
     * The old bell row is closed first. Choosing the open row again just leaves it closed;
     * choosing another row opens it and, if needed, scrolls it into view.
     */
    private void toggleSelection(int index, SimpleList simpleList) {
        boolean bellPositionReseted = false;
        int dir = 0;

        if (this.bellPosition >= 0) {
            // The result records whether the old row was on screen and was closed, which decides
            // below whether the new row's height is counted.
            bellPositionReseted = resetItemView(this.bellPosition);
        }

        if (this.bellPosition == index) {
            this.bellPosition = -1;
        } else {
            this.bellPosition = index;
            showBellIcon(index, bellPositionReseted);

            // scroll so that the expanded item is fully visible
            int listHeight = this.simpleList.getHeight();
            // The newly chosen row must be visible, because v is used without a null check.
            View v = this.simpleList.getVisibleItemView(this.bellPosition);
            int itemTop = v.getTop();
            int itemBottom = v.getBottom();
            // The row's height is added as extra room below it, unless the old row was on screen
            // and was just closed, in which case only its bottom edge counts.
            int itemHeight = bellPositionReseted ? 0 : v.getHeight();

            // Example: a list 800 high with the row's bottom at 780, height 80 and no reset gives
            // 780 + 80 - 800 = 60, so it scrolls by 60. A row whose top is at -30 scrolls by -30.
            if (itemTop < 0) {
                dir = itemTop;
            } else if (listHeight < itemBottom + itemHeight) {
                dir = itemBottom + itemHeight - listHeight;
            }

            if (dir != 0) {
                // The scroll is posted, so it runs on a later pass of the UI loop rather than
                // inside this call.
                this.simpleList.post(new SmoothScrollTask(this, dir));
            }
        }
    }

    private View getItemView(int pos) {
        return this.simpleList.getVisibleItemView(pos);
    }

    /**
     * Returns true only if the row was on screen and was reset; a row that is off screen is left
     * for getView to redraw.
     */
    private boolean resetItemView(int pos) {
        View v = getItemView(pos);

        if (v != null) {
            LinearLayout bell_layer = (LinearLayout) v.findViewById(R.id.layout_quick_mymusic_bell);
            bell_layer.setVisibility(View.GONE);

            TextView tv = (TextView) v.findViewById(R.id.info_text_title_song);
            tv.setTextColor(Color.BLACK);
            return true;
        }

        return false;
    }

    /**
     * Returns true only when the ringer mode is neither silent nor vibrate. In those two modes it
     * shows a toast and returns false, and it first sends the page a back key if the player state
     * is 2.
     */
    final boolean checkRingerMode() {
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            if (MediaPlayerWrapper.getState() == 2) {
                page2.sendBackKey();
            }

            String toastMessage = "\ubb34\uc74c\ubaa8\ub4dc \uc0c1\ud0dc\uc5d0\uc11c\ub294 " + "\ubca8\uc18c\ub9ac" + "\uac00 \uc7ac\uc0dd\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4";
            CommonUtil.showToast(page2, toastMessage, "");
        } else {
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
                return true;
            }

            if (MediaPlayerWrapper.getState() == 2) {
                page2.sendBackKey();
            }

            String toastMessage2 = "\uc9c4\ub3d9\ubaa8\ub4dc \uc0c1\ud0dc\uc5d0\uc11c\ub294 " + "\ubca8\uc18c\ub9ac" + "\uac00 \uc7ac\uc0dd\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4";
            CommonUtil.showToast(page2, toastMessage2, "");
        }

        return false;
    }

    /**
     * Returns null when no row is playing or the playing row is off screen.
     */
    private View getPlayingView() {
        if (this.playingPosition != -1) {
            View v = getItemView(this.playingPosition);
            return v;
        } else {
            return null;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the bell-row layout is bound; for any other layout convertView is returned as
        // passed.
        if (layoutRes != R.layout.row_song_mymusic_set_bell) {
            return convertView;
        } else {
            MyMusicViewHolder holder = null;

            if (convertView == null) {
                holder = new MyMusicViewHolder(MyMusicBellAdapter.this);
                convertView = inflater.inflate(layoutRes, null);
                holder.title = (TextView) convertView.findViewById(R.id.info_text_title_song);
                holder.thumb = (ImageView) convertView.findViewById(R.id.info_img_thumbnail_song);
                holder.thumbContainer = (RelativeLayout) convertView.findViewById(R.id.info_default_thumbnail);
                holder.playButton = (Button) convertView.findViewById(R.id.info_play_mymusic);
                // The button is made non-focusable so the list row can still take focus and item
                // clicks while the button handles its own taps.
                holder.playButton.setFocusable(false);

                // These visibilities are set only when the row is first inflated; later binds
                // don't change them.
                holder.thumb.setVisibility(View.INVISIBLE);
                holder.thumbContainer.setVisibility(View.VISIBLE);
                holder.bellLayout = (LinearLayout) convertView.findViewById(R.id.layout_quick_mymusic_bell);
                convertView.setTag(holder);
            } else {
                holder = (MyMusicViewHolder) convertView.getTag();
            }

            ListItem item = (ListItem) getItem(position);

            if (item != null) {
                holder.title.setText(item.getTitle());
            }

            int btnRes = 0;

            // The state picks the icon: 0 shows playIcons[0], and any other value shows
            // playIcons[1].
            if (((Integer) states.get(position)) == 0) {
                btnRes = playIcons[0];
                holder.playButton.setBackgroundResource(btnRes);
            } else {
                btnRes = playIcons[1];
                holder.playButton.setBackgroundResource(btnRes);
            }

            // A new listener is set on every bind and carries this row's position and holder, so a
            // recycled row acts for the item it now shows.
            holder.playButton.setOnClickListener(new PlayClickListener(MyMusicBellAdapter.this, position, holder));

            // Rebuilds the bell panel and title colour from bellPosition, matching what
            // showBellIcon and resetItemView do to visible rows.
            if (bellPosition == position) {
                holder.bellLayout.setVisibility(View.VISIBLE);
                holder.title.setTextColor(Color.parseColor("#f1583f"));
            } else {
                holder.bellLayout.setVisibility(View.GONE);
                holder.title.setTextColor(Color.BLACK);
            }

            return convertView;
        }
    }

    @Override
    public void removeItem(int index) {
        // Removes the states entry at the same index so states stays aligned with the items.
        super.removeItem(index);
        states.remove(index);
    }

    @Override
    public void selectItem(int index, SimpleList simpleList) {
        toggleSelection(index, simpleList);
    }

    public void addItem(ListItem item) {
        super.addItem(item);
        states.add(0);
    }

    public void requestPlay(MediaPlayerWrapper player, int playingPosition) {
        // State 2 starts the readout for playingPosition, and any other state clears it.
        // playingPosition changes only in the first case, so STOP clears the row that was last
        // playing.
        if (MediaPlayerWrapper.getState() == 2) {
            this.playingPosition = playingPosition;
            // The message goes through handler2, so the player field and the time text are changed
            // on the main thread.
            handler2.obtainMessage(BellStateHandler.REQ_PLAY_MESSAGE, player).
                    sendToTarget();
        } else {
            handler2.obtainMessage(BellStateHandler.STOP_MESSAGE, player).
                    sendToTarget();
        }
    }

    /**
     * Routes the base-typed add through the ListItem overload so that a states entry is added too;
     * the item must be a ListItem or the cast throws.
     */
    public void addItem(Object item) {
        addItem((ListItem) item);
    }

    /**
     * selectedState is reset even when index is out of range. The icon of the last clicked button
     * is reset regardless of whether it belongs to index.
     */
    public void resetSelection(int index) {
        selectedState = 0;

        if (index >= 0 && index < itemCount()) {

            if (selectedView != null) {
                selectedView.setBackgroundResource(playIcons[0]);
            }

            states.set(index, 0);
        }
    }

    @Override
    public void release() {
        // The base clear calls this before the list is emptied, so the open bell row is closed
        // while its view can still be found.
        deselect();
    }

    @Override
    public boolean hasSelection() {
        if (this.bellPosition < 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void deselect() {
        if (bellPosition >= 0) {
            resetItemView(bellPosition);
            bellPosition = -1;
        }
    }

    public int getSelectedPosition() {
        return this.bellPosition;
    }

    /**
     * After this, the next play click on another row doesn't restore the old button's icon or
     * reset its states entry.
     */
    public void clearPlayingView() {
        selectedView = null;
    }
}
