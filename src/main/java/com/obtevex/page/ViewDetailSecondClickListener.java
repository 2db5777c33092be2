/*
 * Click handler that selects mp3 content when page.mp3Available is set, and otherwise shows the
 * unsupported_service_music string as a toast.
 */
package com.obtevex.page;

import android.content.Context;
import android.view.View;

import com.obtevex.util.CommonUtil;
import com.lgu070.R;

class ViewDetailSecondClickListener implements View.OnClickListener {
    final ViewDetailPage page;

    ViewDetailSecondClickListener(ViewDetailPage viewDetailPage) {
        this.page = viewDetailPage;
    }

    public void onClick(View view) {
        if (this.page.mp3Available) {
            this.page.selectMp3();
        } else {
            CommonUtil.showToast((Context) this.page.context, this.page.context.getResources().getString(R.string.unsupported_service_music), "");
        }
    }
}
