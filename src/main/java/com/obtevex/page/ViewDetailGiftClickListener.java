/*
 * Gift button click on ViewDetailPage. With no network it shows the page's network dialog instead.
 * With productInfo it logs M_gift, pauses playback and opens SendGiftPage for a result carrying
 * the product; otherwise it logs and shows a toast.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

class ViewDetailGiftClickListener implements View.OnClickListener {
    final ViewDetailPage page;

    ViewDetailGiftClickListener(ViewDetailPage viewDetailPage) {
        this.page = viewDetailPage;
    }

    public void onClick(View view) {
        // A checkNetworkState result of 0 is handled as no connection, and this is checked before
        // productInfo.
        if (ClientHelper.getInstance(this.page.context).checkNetworkState() == 0) {
            this.page.showNetworkDialog();
        } else if (this.page.productInfo != null) {
            CommonUtil.sendEvent("buy", "M_gift", "M_gift");
            this.page.pauseCurrentPlayer();
            Intent giftIntent = new Intent(this.page.context, SendGiftPage.class);
            giftIntent.putExtra("PRODUCT_TYPE", "MUSIC");
            // The product travels as the MusicListInfo extra with PRODUCT_TYPE MUSIC, and the
            // result comes back under request code 0.
            giftIntent.putExtra("MusicListInfo", this.page.productInfo);
            this.page.startActivityForResult(giftIntent, 0);
        } else {
            // A null productInfo is logged at level 1 under the page's logTag before the toast.
            Logger.log(1, this.page.logTag, "productInfo\uac00 null\uc785\ub2c8\ub2e4");
            CommonUtil.showToast((Context) this.page.context, "\uc120\ud0dd\ud558\uc2e0 \uc11c\ube44\uc2a4\ub294 \uc774\uc6a9\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4", "");
        }
    }
}
