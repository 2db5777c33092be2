/*
 * Background thread that requests the detail page's product as a BELL and sorts the typed reply. A
 * type 2 result fills the page's song list. Types 1 and 10, and type 4 replies that qualify, are
 * stored in the inherited bellInfo field for later handling. Any other type changes nothing.
 */
package com.obtevex.page;

import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.ResultElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.util.TypedEntry;

class BellInfoLoader extends InfoThread {
    final ViewDetailPage detailPage;

    BellInfoLoader(ViewDetailPage viewdetailpage) {
        super(viewdetailpage);
        detailPage = viewdetailpage;
    }

    public void run() {
        Typed typed = detailPage.requestHelper.requestProductInfo(detailPage.productInfo.getId(), "BELL");
        // Only type 2 is cast to ResultElement; every other handled type is read as a PairElement.
        if (typed.getType() == 2) {
            ResultElement resultelement = (ResultElement) typed;
            detailPage.songList = detailPage.serviceHelper.getBellList(detailPage, resultelement);
        } else
        if (typed.getType() == 1) {
            PairElement pairelement = (PairElement) typed;
            bellInfo = new TypedEntry(pairelement.getType(), pairelement.getPrimary(), pairelement.getSecondary());
        } else
        if (typed.getType() == 4) {
            PairElement pairelement1 = (PairElement) typed;
            // A type 4 reply is kept only when its secondary text starts with DA-9. DA-1081
            // instead clears networkErrorShown, and any other type 4 reply is dropped.
            if (pairelement1.getSecondary().length() > 0 && pairelement1.getSecondary().startsWith("DA-9")) {
                bellInfo = new TypedEntry(pairelement1.getType(), pairelement1.getPrimary(), pairelement1.getSecondary());
            } else
            if ("DA-1081".equals(pairelement1.getSecondary()))
                detailPage.networkErrorShown = false;
        } else
        if (typed.getType() == 10) {
            PairElement pairelement2 = (PairElement) typed;
            bellInfo = new TypedEntry(pairelement2.getType(), pairelement2.getPrimary(), pairelement2.getSecondary());
        }
    }
}
