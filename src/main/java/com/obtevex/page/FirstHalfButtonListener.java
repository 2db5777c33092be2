/*
 * Selects the front part of the bell view: calls updateBellButtons, draws this button pressed in
 * white, sets selectedSection to frontPartIndex and refreshes.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.common.network.helper.RequestInfoHelper;
import com.lgu070.R;

class FirstHalfButtonListener implements View.OnClickListener {
   final ViewDetailPage page;

   FirstHalfButtonListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.updateBellButtons();
      this.page.bellFirstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
      this.page.bellFirstHalfBtn.setTextColor(-1);
      this.page.selectedSection = RequestInfoHelper.frontPartIndex;
      this.page.refreshSelectedSection();
   }
}
