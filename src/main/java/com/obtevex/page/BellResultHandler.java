/*
 * Acts on a stored TypedEntry result on the page, choosing the reaction by its code; codes not
 * listed below do nothing.
 */
package com.obtevex.page;

import com.obtevex.util.CommonUtil;
import com.obtevex.util.TypedEntry;

class BellResultHandler implements Runnable {
    private final TypedEntry info;
    final AdapterPage page;

    BellResultHandler(AdapterPage adapterpage, TypedEntry typedentry) {
        page = adapterpage;
        info = typedentry;
    }

    public void run() {
        // Code 1 checks the network. Code 4 with a DA-9 value opens a notice dialog, passing value
        // first and name second. Any other code 4, and codes 3 and 5, show a toast of name and
        // value. Code 10 closes the page.
        if (info.getCode() == 1)
            page.checkNetworkState();
        else
        if (info.getCode() == 4)
            if (info.getValue().length() > 0 && info.getValue().startsWith("DA-9"))
                page.showNoticeDialog(info.getValue(), info.getName());
            else
                CommonUtil.showToast(page, info.getName(), info.getValue());
        else
        if (info.getCode() == 3)
            CommonUtil.showToast(page, info.getName(), info.getValue());
        else
        if (info.getCode() == 5)
            CommonUtil.showToast(page, info.getName(), info.getValue());
        else
        if (info.getCode() == 10)
            page.finish();
    }
}
