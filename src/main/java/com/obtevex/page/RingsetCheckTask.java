package com.obtevex.page;

import com.obtevex.common.model.element.TextQuadElement;
import com.obtevex.common.model.element.Typed;

class RingsetCheckTask extends PageThread {
    final AdapterPage ownerPage;

    RingsetCheckTask(AdapterPage adapterpage, AdapterPage adapterpage1) {
        super(adapterpage);
        ownerPage = adapterpage1;
    }

    public void run() {
        // done is set only when the note equals "RINGRSET"; a null note or a non-text result
        // leaves it false.
        Typed typed = ownerPage.requestHelper.requestProductExist("RING", ownerPage.ringInfo.getAuthor());
        if (typed instanceof TextQuadElement) {
            String s = ((TextQuadElement) typed).getNote();
            if (s != null && s.equals("RINGRSET"))
                done = true;
        }
    }
}
