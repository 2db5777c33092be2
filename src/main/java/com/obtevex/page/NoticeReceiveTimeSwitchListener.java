/*
 * Switch listener that copies the switch state into the ignore-notification flag in AppPrefs. It
 * shows a toast only when the stored value actually changes.
 */
package com.obtevex.page;

import android.content.Context;
import android.widget.CompoundButton;

import com.obtevex.util.AppPrefs;
import com.obtevex.util.CommonUtil;

class NoticeReceiveTimeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NoticeServicePage page;

    NoticeReceiveTimeSwitchListener(NoticeServicePage page) {
        this.page = page;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Comparing with the stored flag first means a setChecked(true) that matches the saved
            // state neither rewrites the preference nor shows a toast.
            if (!AppPrefs.isIgnoreNotiState(this.page.context)) {
                AppPrefs.saveIgnoreNotiState(this.page.context, true);
                CommonUtil.showToast((Context) this.page.context, "\"\uc54c\ub9bc \uc218\uc2e0 \uac70\ubd80 \uc2dc\uac04\" \uc774 \uc124\uc815 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", "");
                return;
            }
            return;
        }
        // Unchecking mirrors this: only a stored true is cleared and toasted; an already false
        // flag is left alone silently.
        if (AppPrefs.isIgnoreNotiState(this.page.context)) {
            AppPrefs.saveIgnoreNotiState(this.page.context, false);
            CommonUtil.showToast((Context) this.page.context, "\"\uc54c\ub9bc \uc218\uc2e0 \uac70\ubd80 \uc2dc\uac04\" \uc774 \ud574\uc81c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", "");
        }
    }
}
