/*
 * Click listener on ViewDetailPage: it picks the ring item for the selected section from one of
 * two lists, then either opens SendGiftPage with it or shows a toast saying why not.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.common.model.Info;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.lgu070.R;

/**
 * Opens the gift screen for the ring chosen in the selected section.
 */
class ViewDetailRingGiftClickListener implements View.OnClickListener {
   final ViewDetailPage page;

   ViewDetailRingGiftClickListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      Info ringInfo;
      // Code "NMRG" takes the product from the bell list, any other code from the ring list.
      if(this.page.sectionCode.equals("NMRG")) {
         // Both lists are read at index selectedSection through serviceHelper.getItemAt; a null
         // return leads to the toast branch.
         ringInfo = this.page.serviceHelper.getItemAt(this.page.bellList, this.page.selectedSection);
      } else {
         ringInfo = this.page.serviceHelper.getItemAt(this.page.ringList, this.page.selectedSection);
      }

      if(ringInfo != null) {
         CommonUtil.sendEvent("buy", "F_gift", "F_gift");
         // Pause playback before leaving the screen.
         this.page.pauseCurrentPlayer();
         Intent intent = new Intent(this.page.context, SendGiftPage.class);
         // The extras carry the product type, the page's productInfo, the chosen item and the
         // section code; request code 0 comes back to this page's onActivityResult.
         intent.putExtra("PRODUCT_TYPE", "RING");
         intent.putExtra("MusicListInfo", this.page.productInfo);
         intent.putExtra("RingInfo", ringInfo);
         intent.putExtra("CurrentRingType", this.page.sectionCode);
         this.page.startActivityForResult(intent, 0);
      } else {
         Logger.log(1, this.page.logTag, "ringInfo가 null입니다");
         // If there is no product, the toast depends on whether the ring is restricted.
         if(!this.page.ringAvailable && this.page.ringRestricted) {
            // Reached only when ringAvailable is false and ringRestricted is true.
            CommonUtil.showToast(this.page.context, this.page.context.getResources().getString(R.string.network_error_comment2), "");
         } else {
            // Every other pair, including both true or both false, lands here.
            CommonUtil.showToast(this.page.context, this.page.context.getResources().getString(R.string.unsupported_service_music), "");
         }
      }

   }
}
