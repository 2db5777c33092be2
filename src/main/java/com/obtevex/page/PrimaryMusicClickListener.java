/*
 * Plays the ring when ringAvailable is set. Otherwise it shows the network-error toast if
 * ringRestricted is set, or else the unsupported-service toast.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.CommonUtil;
import com.lgu070.R;

class PrimaryMusicClickListener implements View.OnClickListener {
   final ViewDetailPage page;

   PrimaryMusicClickListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      if(this.page.ringAvailable) {
         this.page.playRingAction();
      } else if(!this.page.ringAvailable && this.page.ringRestricted) {
         CommonUtil.showToast(this.page.context, this.page.context.getResources().getString(R.string.network_error_comment2), "");
      } else {
         CommonUtil.showToast(this.page.context, this.page.context.getResources().getString(R.string.unsupported_service_music), "");
      }

   }
}
