/*
 * Selects the back part of the ring view: calls updateRingButtons, draws this button pressed in
 * white, sets selectedSection to backPartIndex and refreshes.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.common.network.helper.RequestInfoHelper;
import com.lgu070.R;

class SecondHalfButtonListener implements View.OnClickListener {
   final ViewDetailPage page;

   SecondHalfButtonListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.updateRingButtons();
      this.page.secondHalfBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
      this.page.secondHalfBtn.setTextColor(-1);
      this.page.selectedSection = RequestInfoHelper.backPartIndex;
      this.page.refreshSelectedSection();
   }
}
