/*
 * Checks the recipient and starts the gift purchase. With no error pending, it validates the typed
 * text or picked contact, formats a typed number and refuses the device's own number. It then
 * picks the request tag from productType and calls loadBellFromUrl with null.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.dialog.PhoneFormatter;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

class SendGiftClickListener implements View.OnClickListener {
   final SendGiftPage page;

   SendGiftClickListener(SendGiftPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      Logger.log(1, this.page.logTagName, "선물하기 버튼을 누르셨습니다");
      if(!this.page.hasError) {
         if(!this.page.contactPicked) {
            // Empty input shows dialog 112; input outside minByteLength..maxByteLength characters
            // shows dialog 111.
            if(this.page.searchText.length() == 0) {
               this.page.dialogHelper.showOnUiThread(this.page, 112, 0, 0, 50);
               return;
            }

            if(this.page.searchText.length() > this.page.maxByteLength.byteValue() || this.page.searchText.length() < this.page.minByteLength.byteValue()) {
               this.page.dialogHelper.showOnUiThread(this.page, 111, 0, 0, 50);
               return;
            }
         } else if(this.page.contactPicked && this.page.phoneNumber.matches("([^0-9]*)")) {
            // The pattern matches any phoneNumber without a digit, including "", so a picked
            // contact with no number is refused.
            this.page.dialogHelper.showOnUiThread(this.page, 111, 0, 0, 50);
            return;
         }

         // Only reached with a length already in range, so for typed input searchText is always
         // formatted into phoneNumber.
         if(!this.page.contactPicked && this.page.searchText.length() >= this.page.minByteLength.byteValue() && this.page.searchText.length() <= this.page.maxByteLength.byteValue()) {
            this.page.phoneNumber = PhoneFormatter.format(this.page.searchText);
         }

         Logger.log(1, this.page.logTagName, "현재 입력받은 휴대폰 번호 : " + this.page.phoneNumber);
         String myNumber = this.page.requestHelper.getPhoneNumber();
         // Only 11-character numbers are compared: "12345678901" becomes "123045678901" before the
         // check against phoneNumber.
         if(myNumber != null && myNumber.length() == 11) {
            // Insert a "0" after the three-digit prefix to match the entered number format
            String deviceNumber = (new StringBuilder(String.valueOf(myNumber.substring(0, 3)))).append("0").append(myNumber.substring(3, myNumber.length())).toString();
            Logger.log(1, this.page.logTagName, "현재 단말의 휴대폰 번호 : " + deviceNumber);
            if(deviceNumber.equals(this.page.phoneNumber)) {
               CommonUtil.showToast(this.page, "자기자신에게는 선물을 하실 수 없습니다", "");
               return;
            }
         }

         // Any other productType leaves currentRequest as it was, and loadBellFromUrl still runs.
         if(this.page.productType.equals("MUSIC")) {
            CommonUtil.sendEvent("buy", "M_gift_pay", "M_gift_pay");
            this.page.currentRequest = RequestInfoHelper.giftMp3Tag;
         } else if(this.page.productType.equals("BELL")) {
            CommonUtil.sendEvent("buy", "B_gift_pay", "B_gift_pay");
            this.page.currentRequest = RequestInfoHelper.giftBellTag;
         } else if(this.page.productType.equals("RING")) {
            CommonUtil.sendEvent("buy", "F_gift_pay", "F_gift_pay");
            this.page.currentRequest = RequestInfoHelper.giftRingTag;
         }

         this.page.loadBellFromUrl((String)null);
      }
   }
}
