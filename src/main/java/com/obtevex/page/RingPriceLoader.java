/*
 * Background thread that looks up the long ring price for the detail page. It reads the highlight,
 * front and back section entries from the page's ringList, prices the first one present and stores
 * the rating in longRingPriceValue. Error replies are kept in the inherited bellInfo field for the
 * page to handle. When no section entry exists, no request is sent and nothing changes.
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

class RingPriceLoader extends InfoThread {
    final ViewDetailPage detailPage;

    RingPriceLoader(ViewDetailPage viewdetailpage) {
        super(viewdetailpage);
        detailPage = viewdetailpage;
    }

    public void run() {
        Info info;
        Logger.log(1, detailPage.logTagName, "\uB871 \uD544\uB9C1\uC758 \uAD6C\uAC04\uBCC4 \uC815\uBCF4\uB97C \uC5BB\uC5B4\uC635\uB2C8\uB2E4");
        // All three section fields are reassigned on every run, even when the lookup yields null.
        detailPage.lnrgHighlightInfo = detailPage.serviceHelper.getItemAt(detailPage.ringList, RequestInfoHelper.highlightPartIndex);
        detailPage.lnrgFirstHalfInfo = detailPage.serviceHelper.getItemAt(detailPage.ringList, RequestInfoHelper.frontPartIndex);
        detailPage.lnrgSecondHalfInfo = detailPage.serviceHelper.getItemAt(detailPage.ringList, RequestInfoHelper.backPartIndex);
        // The priority order is highlight, then front, then back. For example, with no highlight
        // but a front entry, the front entry's author and title drive the request.
        if (detailPage.lnrgHighlightInfo != null)
            info = detailPage.lnrgHighlightInfo;
        else
        if (detailPage.lnrgFirstHalfInfo != null)
            info = detailPage.lnrgFirstHalfInfo;
        else
        if (detailPage.lnrgSecondHalfInfo != null)
            info = detailPage.lnrgSecondHalfInfo;
        else
            info = null;
        if (info != null) {
            ArrayList arraylist = new ArrayList();
            // A single request entry, built from the product id and the chosen section's
            // author, with 0 and an empty string as the remaining arguments.
            arraylist.add(new MusicRequest(detailPage.productInfo.getId(), info.getAuthor(), 0, ""));
            // Type 2 carries the price, types 1 and 10 are always kept as errors, and any type not
            // handled below is ignored.
            Typed typed = detailPage.requestHelper.requestProductPrice("RNG", "RING", info.getTitle(), arraylist, true);
            if (typed.getType() == 2) {
                ComplexElement complexelement = (ComplexElement) typed;
                if (complexelement != null) {
                    // A type 2 reply without its media part is only logged, and longRingPriceValue
                    // keeps its previous value.
                    Media media = complexelement.getQuaternaryRef();
                    if (media != null)
                        detailPage.longRingPriceValue = media.getRating();
                    else
                        Logger.logNewFeature(detailPage.logTagName, "PriceInfo \uC815\uC0C1\uC774\uB098 RingPrice \uAC00  Null \uC784");
                }
            } else
            if (typed.getType() == 1) {
                PairElement pairelement = (PairElement) typed;
                bellInfo = new TypedEntry(pairelement.getType(), pairelement.getPrimary(), pairelement.getSecondary());
            } else
            if (typed.getType() == 4) {
                PairElement pairelement2 = (PairElement) typed;
                // A type 4 reply without the DA-9 prefix is dropped here; unlike BellInfoLoader,
                // there is no DA-1081 case.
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
