/*
 * Acts on the page according to a PairElement result's type. Type 1 checks the network, and type 4
 * with a DA-9 secondary opens a notice dialog. Any other type 4, and types 3 and 5, show a toast
 * of primary and secondary.
 */
package com.obtevex.page;

import com.obtevex.common.model.element.PairElement;
import com.obtevex.util.CommonUtil;

class ResultHandler implements Runnable {
    private final PairElement info;
    final AdapterPage page;

    ResultHandler(AdapterPage adapterpage, PairElement pairelement) {
        page = adapterpage;
        info = pairelement;
    }

    public void run() {
        // Unlike BellResultHandler there is no branch for type 10, so such a result does nothing,
        // like any unlisted type.
        if (info.getType() == 1)
            page.checkNetworkState();
        else
        if (info.getType() == 4)
            if (info.getSecondary().length() > 0 && info.getSecondary().startsWith("DA-9"))
                page.showNoticeDialog(info.getSecondary(), info.getPrimary());
            else
                CommonUtil.showToast(page, info.getPrimary(), info.getSecondary());
        else
        if (info.getType() == 3)
            CommonUtil.showToast(page, info.getPrimary(), info.getSecondary());
        else
        if (info.getType() == 5)
            CommonUtil.showToast(page, info.getPrimary(), info.getSecondary());
    }
}
