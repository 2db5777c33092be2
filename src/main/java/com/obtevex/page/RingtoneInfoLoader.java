/*
 * Prices a ring for the detail page the same way RingPriceLoader does. The difference is that it
 * takes section entries from the page's bellList, fills the nmrg section fields and writes the
 * rating to ringPriceValue. Error replies go into the inherited bellInfo field; with no section
 * entry, no request is sent.
 */
package com.obtevex.page;

import com.obtevex.common.model.Info;
import com.obtevex.common.model.Media;
import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.element.ComplexElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.Typed;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;

import java.util.ArrayList;

class RingtoneInfoLoader extends InfoThread {
    final ViewDetailPage detailPage;

    RingtoneInfoLoader(ViewDetailPage viewdetailpage) {
        super(viewdetailpage);
        detailPage = viewdetailpage;
    }

    public void run() {
        Info info;
        Logger.log(1, detailPage.logTagName, "\uC77C\uBC18 \uB9C1\uC758 \uAD6C\uAC04\uBCC4 \uC815\uBCF4\uB97C \uC5BB\uC5B4\uC635\uB2C8\uB2E4");
        // Reassigned on every run; each field may end up null when its section index has no entry.
        detailPage.nmrgHighlightInfo = detailPage.serviceHelper.getItemAt(detailPage.bellList, RequestInfoHelper.highlightPartIndex);
        detailPage.nmrgFirstHalfInfo = detailPage.serviceHelper.getItemAt(detailPage.bellList, RequestInfoHelper.frontPartIndex);
        detailPage.nmrgSecondHalfInfo = detailPage.serviceHelper.getItemAt(detailPage.bellList, RequestInfoHelper.backPartIndex);
        // The first non-null entry of highlight, front and back wins. For example, if only a back
        // entry is present, its author and title are sent.
        if (detailPage.nmrgHighlightInfo != null)
            info = detailPage.nmrgHighlightInfo;
        else
        if (detailPage.nmrgFirstHalfInfo != null)
            info = detailPage.nmrgFirstHalfInfo;
        else
        if (detailPage.nmrgSecondHalfInfo != null)
            info = detailPage.nmrgSecondHalfInfo;
        else
            info = null;
        if (info != null) {
            ArrayList arraylist = new ArrayList();
            // One request entry: the product id, the chosen entry's author, 0 and an empty string.
            arraylist.add(new MusicRequest(detailPage.productInfo.getId(), info.getAuthor(), 0, ""));
            // The RNG and RING codes and the final true are the same as in the long ring request;
            // only the title and the entry differ.
            Typed typed = detailPage.requestHelper.requestProductPrice("RNG", "RING", info.getTitle(), arraylist, true);
            if (typed.getType() == 2) {
                ComplexElement complexelement = (ComplexElement) typed;
                if (complexelement != null) {
                    Media media = complexelement.getQuaternaryRef();
                    // A missing media part is only logged, and ringPriceValue stays as it was.
                    if (media != null)
                        detailPage.ringPriceValue = media.getRating();
                    else
                        Logger.logNewFeature(detailPage.logTagName, "PriceInfo \uC815\uC0C1\uC774\uB098 RingPrice \uAC00  Null \uC784");
                }
            } else
            if (typed.getType() == 1) {
                PairElement pairelement = (PairElement) typed;
                bellInfo = new TypedEntry(pairelement.getType(), pairelement.getPrimary(), pairelement.getSecondary());
            } else
            if (typed.getType() == 4) {
                // Type 4 replies are kept only with a DA-9 secondary; the rest are dropped. Types
                // other than 1, 2, 4 and 10 are ignored.
                PairElement pairelement2 = (PairElement) typed;
                if (pairelement2.getSecondary().length() > 0 && pairelement2.getSecondary().startsWith("DA-9"))
                    bellInfo = new TypedEntry(pairelement2.getType(), pairelement2.getPrimary(), pairelement2.getSecondary());
            } else
            if (typed.getType() == 10) {
                PairElement pairelement4 = (PairElement) typed;
                bellInfo = new TypedEntry(pairelement4.getType(), pairelement4.getPrimary(), pairelement4.getSecondary());
            }
        }
    }
}
