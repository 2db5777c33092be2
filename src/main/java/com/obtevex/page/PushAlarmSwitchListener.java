/*
 * Switch listener for push notices that logs a push_on or push_off event and saves the
 * service-enabled flag in AppPrefs. It shows a toast only when the saved flag actually changes.
 */
package com.obtevex.page;

import android.content.Context;
import android.widget.CompoundButton;

import com.obtevex.util.AppPrefs;
import com.obtevex.util.CommonUtil;

class PushAlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NoticeServicePage page;

    PushAlarmSwitchListener(NoticeServicePage page) {
        this.page = page;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The event is sent before the stored flag is compared, so a change that matches the
            // saved value is still logged.
            CommonUtil.sendEvent("push_set", "push_on", "push_on");
            // Only a stored false is turned on and toasted; an already enabled service returns
            // without writing.
            if (!AppPrefs.isServiceEnabled(this.page.context)) {
                AppPrefs.saveServiceEnabled(this.page.context, true);
                CommonUtil.showToast((Context) this.page.context, "\"\uc0c8\uc18c\uc2dd \uc54c\ub9bc\" \uc774 \uc124\uc815 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", "");
                return;
            }
            return;
        }
        CommonUtil.sendEvent("push_set", "push_off", "push_off");
        // Turning off mirrors this: only a stored true is cleared and announced.
        if (AppPrefs.isServiceEnabled(this.page.context)) {
            AppPrefs.saveServiceEnabled(this.page.context, false);
            CommonUtil.showToast((Context) this.page.context, "\"\uc0c8\uc18c\uc2dd \uc54c\ub9bc\" \uc774 \ud574\uc81c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", "");
        }
    }
}
