/*
 * Thread that asks whether the owner page's bell, looked up by its author value, exists as a BELL
 * product. It sets the inherited done flag only when the reply is a TextQuadElement whose note
 * equals DOWNLOAD.
 */
package com.obtevex.page;

import com.obtevex.common.model.element.TextQuadElement;
import com.obtevex.common.model.element.Typed;

class DownloadCheckTask extends PageThread {
    final AdapterPage ownerPage;

    DownloadCheckTask(AdapterPage adapterpage, AdapterPage adapterpage1) {
        super(adapterpage);
        ownerPage = adapterpage1;
    }

    public void run() {
        Typed typed = ownerPage.requestHelper.requestProductExist("BELL", ownerPage.bellInfo.getAuthor());
        if (typed instanceof TextQuadElement) {
            String s = ((TextQuadElement) typed).getNote();
            if (s != null && s.equals("DOWNLOAD"))
                done = true;
        }
    }
}
