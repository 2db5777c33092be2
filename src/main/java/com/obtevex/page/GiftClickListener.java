/*
 * Click handler for the gift action. If the song list holds an entry for the selected section, it
 * opens SendGiftPage with that entry; otherwise it reports the failure with a toast.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.common.model.Info;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

class GiftClickListener implements View.OnClickListener {
    final ViewDetailPage page;

    GiftClickListener(ViewDetailPage viewdetailpage) {
        page = viewdetailpage;
    }

    public void onClick(View view) {
        Info info;
        info = page.serviceHelper.getItemAt(page.songList, page.selectedSection);
        if (info != null) {
            CommonUtil.sendEvent("buy", "B_gift", "B_gift");
            // Playback is paused first. Request code 0 lets the gift page's result come back to
            // this page.
            page.pauseCurrentPlayer();
            Intent intent = new Intent(page.context, SendGiftPage.class);
            intent.putExtra("PRODUCT_TYPE", "BELL");
            intent.putExtra("CurrentSection", page.selectedSection);
            intent.putExtra("MusicListInfo", page.productInfo);
            intent.putExtra("BellInfo", info);
            page.startActivityForResult(intent, 0);
        } else {
            Logger.log(1, page.logTagName, "bellInfo\uAC00 null\uC785\uB2C8\uB2E4");
            // The network-error toast is chosen only when no bell is available and
            // networkErrorShown is set; in every other case the service is reported as
            // unsupported.
            if (!page.bellAvailable && page.networkErrorShown)
                CommonUtil.showToast(page.context, page.context.getResources().getString(com.lgu070.R.string.network_error_comment2), "");
            else
                CommonUtil.showToast(page.context, page.context.getResources().getString(com.lgu070.R.string.unsupported_service_music), "");
        }
    }
}
