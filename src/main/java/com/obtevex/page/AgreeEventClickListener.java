/*
 * Handles the agree button. It saves notice state, then shows the consent dialog only when
 * eventType is "EVENT" or "INTENT" and eventTitle equals "Y" ignoring case. In every other case it
 * records "AgreeEvent_NoResult" and calls loadBellFromUrl with null.
 */
package com.obtevex.page;

import android.view.View;

class AgreeEventClickListener implements View.OnClickListener {
   final Top100Page page;

   AgreeEventClickListener(Top100Page page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.saveNoticeState();
      if(!"EVENT".equals(Top100Page.eventType) && !"INTENT".equals(Top100Page.eventType)) {
         // pendingStep is assigned before each call, so it already holds the step when that call
         // runs.
         this.page.pendingStep = "AgreeEvent_NoResult";
         this.page.loadBellFromUrl((String)null);
      } else if("Y".equalsIgnoreCase(Top100Page.eventTitle)) {
         this.page.pendingStep = "AgreeEvent";
         this.page.showConsentDialog();
      } else {
         this.page.pendingStep = "AgreeEvent_NoResult";
         this.page.loadBellFromUrl((String)null);
      }
   }
}
