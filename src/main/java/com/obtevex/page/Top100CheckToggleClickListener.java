/*
 * Click handler that flips page.noticeEnabled and swaps the confirm button between the
 * event_ask_box_nor and event_ask_box_sel drawables to match.
 */
package com.obtevex.page;

import android.view.View;
import android.widget.ImageButton;

import com.lgu070.R;

class Top100CheckToggleClickListener implements View.OnClickListener {
    private final ImageButton confirmButton;
    final Top100Page page;

    Top100CheckToggleClickListener(Top100Page top100Page, ImageButton imageButton) {
        this.page = top100Page;
        this.confirmButton = imageButton;
    }

    public void onClick(View v) {
        // The flag and the image change together: false shows the _nor drawable and true the _sel
        // drawable.
        if (this.page.noticeEnabled) {
            this.page.noticeEnabled = false;
            this.confirmButton.setImageResource(R.drawable.event_ask_box_nor);
            return;
        }
        this.page.noticeEnabled = true;
        this.confirmButton.setImageResource(R.drawable.event_ask_box_sel);
    }
}
