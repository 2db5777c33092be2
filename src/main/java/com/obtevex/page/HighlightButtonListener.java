/*
 * Selects the highlight part of the bell view: calls updateBellButtons, draws this button pressed
 * in white, sets selectedSection to highlightPartIndex and refreshes.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.common.network.helper.RequestInfoHelper;
import com.lgu070.R;

class HighlightButtonListener implements View.OnClickListener {
   final ViewDetailPage page;

   HighlightButtonListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.updateBellButtons();
      this.page.bellHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
      this.page.bellHighlightBtn.setTextColor(-1);
      this.page.selectedSection = RequestInfoHelper.highlightPartIndex;
      this.page.refreshSelectedSection();
   }
}
