/*
 * Plays the bell when bellAvailable is set. Otherwise it shows the network-error toast if
 * networkErrorShown is set, or else the unsupported-service toast.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.CommonUtil;
import com.lgu070.R;

class SecondaryMusicClickListener implements View.OnClickListener {
   final ViewDetailPage page;

   SecondaryMusicClickListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      if(this.page.bellAvailable) {
         this.page.playBellAction();
      } else if(!this.page.bellAvailable && this.page.networkErrorShown) {
         CommonUtil.showToast(this.page.context, this.page.context.getResources().getString(R.string.network_error_comment2), "");
      } else {
         CommonUtil.showToast(this.page.context, this.page.context.getResources().getString(R.string.unsupported_service_music), "");
      }

   }
}
