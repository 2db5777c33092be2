/*
 * Click handler that flips the selected state of the given image button; the Top100 info confirm
 * and cancel listeners save the INFO level only when their button is selected.
 */
package com.obtevex.page;

import android.view.View;
import android.widget.ImageButton;

class Top100ToggleClickListener implements View.OnClickListener {
    private final ImageButton confirmButton;
    final Top100Page page;

    Top100ToggleClickListener(Top100Page top100Page, ImageButton imageButton) {
        this.page = top100Page;
        this.confirmButton = imageButton;
    }

    public void onClick(View v) {
        if (this.confirmButton.isSelected()) {
            this.confirmButton.setSelected(false);
        } else {
            this.confirmButton.setSelected(true);
        }
    }
}
