/*
 * Selects the back part of the bell view: calls updateBellButtons, draws this button pressed, sets
 * selectedSection to backPartIndex and refreshes.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.common.network.helper.RequestInfoHelper;
import com.lgu070.R;

class AltSecondHalfButtonListener implements View.OnClickListener {
   final ViewDetailPage page;

   AltSecondHalfButtonListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.updateBellButtons();
      this.page.bellSecondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
      // -1 is opaque white as an ARGB colour int.
      this.page.bellSecondHalfBtn.setTextColor(-1);
      this.page.selectedSection = RequestInfoHelper.backPartIndex;
      this.page.refreshSelectedSection();
   }
}
