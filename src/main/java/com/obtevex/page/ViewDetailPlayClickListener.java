/*
 * Click handler that selects the ring-bell content when it is available, and otherwise picks one
 * of two resource strings to show as a toast.
 */
package com.obtevex.page;

import android.content.Context;
import android.view.View;

import com.obtevex.util.CommonUtil;
import com.lgu070.R;

class ViewDetailPlayClickListener implements View.OnClickListener {
    final ViewDetailPage page;

    ViewDetailPlayClickListener(ViewDetailPage viewDetailPage) {
        this.page = viewDetailPage;
    }

    public void onClick(View view) {
        if (this.page.ringBellAvailable) {
            this.page.selectRingBell();
        } else if (this.page.ringBellAvailable || !this.page.networkErrorShown || !this.page.ringRestricted) {
            CommonUtil.showToast((Context) this.page.context, this.page.context.getResources().getString(R.string.unsupported_service_music), "");
        } else {
            CommonUtil.showToast((Context) this.page.context, this.page.context.getResources().getString(R.string.network_error_comment2), "");
        }
    }
}
