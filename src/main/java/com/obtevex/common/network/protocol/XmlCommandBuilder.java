package com.obtevex.common.network.protocol;

import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.SearchOption;

import java.util.ArrayList;

/**
 * Produces the complete XML command strings for the musicon API server.
 *
 * <p>The envelope structure is always:
 * <pre>
 * &lt;?xml version='1.0' encoding='euc-kr'?&gt;
 * &lt;musicon&gt;
 *   &lt;app-id&gt;BELLRING&lt;/app-id&gt;
 *   &lt;app-ver&gt;…&lt;/app-ver&gt;
 *   &lt;uid&gt;&lt;/uid&gt;
 *   &lt;key&gt;&lt;/key&gt;
 *   &lt;command&gt;COMMAND_NAME&lt;/command&gt;
 *   &lt;param&gt;…&lt;/param&gt;
 * &lt;/musicon&gt;
 * </pre>
 */
public class XmlCommandBuilder
{
    /** The fixed portion of every command envelope: app-id, app-ver, uid, key. */
    private String headerXml;

    /** Constructs a new builder and initialises {@link #headerXml}. */
    public XmlCommandBuilder()
    {
        // The header is built once here, so AppVersion.version must be set before this builder is
        // constructed; later changes to it do not reach an existing instance.
        buildHeader();
    }

    /**
     * Builds the invariant {@code <app-id>}, {@code <app-ver>}, {@code <uid>},
     * and {@code <key>} fragment.
     */
    private void buildHeader()
    {
        StringBuffer header = new StringBuffer();
        header.append("<app-id>BELLRING</app-id>");
        // Reads the static AppVersion.version at construction time; with its default empty value
        // the request carries an empty <app-ver></app-ver> element.
        header.append("<app-ver>" + AppVersion.version + "</app-ver>");
        // uid and key are always sent as empty elements, so every command goes out without a user
        // id or key in the envelope.
        header.append("<uid></uid>");
        header.append("<key></key>");
        headerXml = header.toString();
    }

    /**
     * Wraps {@code body} XML inside the standard {@code <musicon>} envelope.
     *
     * @param body  inner XML content (starts with {@code <command>}).
     * @return complete XML string.
     */
    private String wrapEnvelope(String body)
    {
        StringBuffer xml = new StringBuffer();
        // The declaration names euc-kr, so whatever layer turns this string into bytes must use
        // that charset or non-ASCII values will not match the declared encoding.
        xml.append("<?xml version='1.0' encoding='euc-kr'?>");
        xml.append("<musicon>");
        // Header fields must come before the body, which is why the envelope always places
        // <command> and <param> after app-id, app-ver, uid and key.
        xml.append(headerXml);
        xml.append(body);
        xml.append("</musicon>");
        return xml.toString();
    }

    /** Escapes XML special characters in a text value; {@code null} is returned unchanged. */
    private static String escapeXml(String value)
    {
        // A null value passes through, and string concatenation then writes the literal text
        // "null" inside the element.
        if (value == null) {
            return null;
        }
        // The ampersand must be replaced first; doing it later would re-escape the "&" of entities
        // already produced, turning "<" into "&amp;lt;" instead of "&lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** Splits any {@code ]]>} so the value cannot end its CDATA section early. */
    private static String escapeCdata(String value)
    {
        if (value == null) {
            return null;
        }
        // Ends the section between "]]" and ">" and reopens it, so "a]]>b" becomes
        // "a]]]]><![CDATA[>b", which a parser reads back as "a]]>b".
        return value.replace("]]>", "]]]]><![CDATA[>");
    }

    // =========================================================================
    //  Command builders
    // =========================================================================

    /**
     * Builds the {@code BELL_RING_PROD_INFO} command XML.
     *
     * <p>Fetches product metadata for a CMID + product type combination.
     *
     * @param cmid     Content Management ID.
     * @param prodType Product type string.
     * @return command XML string.
     */
    public String buildBellRingProdInfo(String cmid, String prodType)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>BELL_RING_PROD_INFO</command>");
        body.append("<param>");
        // Values in this builder are concatenated as given with no escaping, so callers must pass
        // text without "<" or "&"; a null prints as "null".
        body.append("<cmid>" + cmid + "</cmid>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code BOX_PRODUCT_EXIST} command XML.
     *
     * <p>Checks whether a product ID exists within the box.
     *
     * @param prodType Product type string.
     * @param pid      Product ID to check.
     * @return command XML string.
     */
    public String buildBoxProductExist(String prodType, String pid)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>BOX_PRODUCT_EXIST</command>");
        body.append("<param>");
        body.append("<prod-list>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<prod>");
        body.append("<pid>" + pid + "</pid>");
        body.append("</prod>");
        body.append("</prod-list>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code BOX_PRODUCT_INFO} command XML.
     *
     * @param prodType  Product type string.
     * @param boxType   Box type identifier.
     * @param boxCode   Box code identifier.
     * @param thumbType Thumbnail type.
     * @return command XML string.
     */
    public String buildBoxProductInfo(String prodType, String boxType, String boxCode, String thumbType)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>BOX_PRODUCT_INFO</command>");
        body.append("<param>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<box-type>" + boxType + "</box-type>");
        body.append("<box-code>" + boxCode + "</box-code>");
        body.append("<thumb-type>" + thumbType + "</thumb-type>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code BOX_PRODUCT_LIST} command XML.
     *
     * <p>Fetches a paged list of products from the box.
     *
     * @param prodType       Product type string.
     * @param prodSubtypes   List of product sub-type strings (wrapped in {@code <prod-subtype>} tags).
     * @param boxType        Box type identifier.
     * @param thumbType      Thumbnail type.
     * @param displayCount   Number of items per page.
     * @param page           Page number.
     * @return command XML string.
     */
    public String buildBoxProductList(String prodType, ArrayList prodSubtypes, String boxType,
                                       String thumbType, String displayCount, String page)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>BOX_PRODUCT_LIST</command>");
        body.append("<param>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<prod-subtype-list>");
        // An empty list yields an empty <prod-subtype-list/> pair; a null list throws
        // NullPointerException.
        for (int i = 0; i < prodSubtypes.size(); i++) {
            body.append("<prod-subtype>");
            // Each entry is cast to String, so a non-String element throws ClassCastException;
            // each value ends up nested inside two <prod-subtype> levels.
            body.append("<prod-subtype>" + (String) prodSubtypes.get(i) + "</prod-subtype>");
            body.append("</prod-subtype>");
        }
        body.append("</prod-subtype-list>");
        body.append("<box-type>" + boxType + "</box-type>");
        body.append("<thumb-type>" + thumbType + "</thumb-type>");
        body.append("<display-cnt>" + displayCount + "</display-cnt>");
        body.append("<page>" + page + "</page>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code DEV_BASIC_INFO} command XML.
     *
     * <p>Requests basic device information (no parameters).
     *
     * @return command XML string.
     */
    public String buildDevBasicInfo()
    {
        StringBuffer body = new StringBuffer();
        // No <param> element is written; the body is only the command.
        body.append("<command>DEV_BASIC_INFO</command>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code DOWNLOAD_URL} command XML.
     *
     * <p>Requests a download URL for one or more products.
     *
     * @param prodType    Product type string.
     * @param prodSubtype Product sub-type string.
     * @param requests    List of {@link MusicRequest} entries (CMID + PID + price).
     * @return command XML string.
     */
    public String buildDownloadUrl(String prodType, String prodSubtype, ArrayList requests)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>DOWNLOAD_URL</command>");
        body.append("<param>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<prod-subtype>" + prodSubtype + "</prod-subtype>");
        body.append("<prod-list>");
        // Each element must be a MusicRequest or the cast throws ClassCastException; an empty list
        // sends an empty <prod-list>.
        for (int i = 0; i < requests.size(); i++) {
            MusicRequest req = (MusicRequest) requests.get(i);
            body.append("<prod>");
            body.append("<cmid>" + req.getCmid() + "</cmid>");
            body.append("<pid>" + req.getPid() + "</pid>");
            body.append("<price>" + req.getPrice() + "</price>");
            // This element uses an underscore, price_inc_vat, while SEND_GIFT writes price-inc-vat
            // with hyphens; the element names must match what the server expects per command.
            body.append("<price_inc_vat>" + req.getPriceIncVat() + "</price_inc_vat>");
            body.append("</prod>");
        }
        body.append("</prod-list>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code EVENT_INFO} command XML.
     *
     * <p>Fetches event details for a given event code.
     *
     * @param eventCode Event code.
     * @param eventFrom Source of the event request.
     * @return command XML string.
     */
    public String buildEventInfo(String eventCode, String eventFrom)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>EVENT_INFO</command>");
        body.append("<param>");
        body.append("<event-code>" + eventCode + "</event-code>");
        body.append("<event-from>" + eventFrom + "</event-from>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code EVENT_JOIN_CHK} command XML.
     *
     * <p>Checks whether the current user has already joined a given event.
     *
     * @param eventCode Event code to check.
     * @return command XML string.
     */
    public String buildEventJoinCheck(String eventCode)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>EVENT_JOIN_CHK</command>");
        body.append("<param>");
        body.append("<event-code>" + eventCode + "</event-code>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code EVENT_JOIN} command XML.
     *
     * <p>Enrolls the current user in an event.
     *
     * @param eventCode Event code to join.
     * @return command XML string.
     */
    public String buildEventJoin(String eventCode)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>EVENT_JOIN</command>");
        body.append("<param>");
        body.append("<event-code>" + eventCode + "</event-code>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code EVENT_LIST} command XML.
     *
     * <p>Fetches the list of events.
     *
     * @param displayCount  Number of items per page.
     * @param page          Page number.
     * @param randomYn      Random-order flag ({@code Y}/{@code N}).
     * @param closeEventYn  Closed-event flag ({@code Y}/{@code N}).
     * @return command XML string.
     */
    public String buildEventList(String displayCount, String page, String randomYn, String closeEventYn)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>EVENT_LIST</command>");
        body.append("<param>");
        body.append("<display-cnt>" + displayCount + "</display-cnt>");
        body.append("<page>" + page + "</page>");
        body.append("<random-yn>" + randomYn + "</random-yn>");
        body.append("<close-event-yn>" + closeEventYn + "</close-event-yn>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code FRING_INFO} command XML.
     *
     * @param ringSetType Ring set type identifier.
     * @param thumbType   Thumbnail type.
     * @return command XML string.
     */
    public String buildFringInfo(String ringSetType, String thumbType)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>FRING_INFO</command>");
        body.append("<param>");
        body.append("<ring-set-type>" + ringSetType + "</ring-set-type>");
        body.append("<thumb-type>" + thumbType + "</thumb-type>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code GENRE_INFO} command XML.
     *
     * <p>Fetches the genre list (no parameters required).
     *
     * @return command XML string.
     */
    public String buildGenreInfo()
    {
        StringBuffer body = new StringBuffer();
        // No <param> element is written; the body is only the command.
        body.append("<command>GENRE_INFO</command>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code GUIDE_INFO2} command XML.
     *
     * <p>Fetches guide information for a guide code.
     *
     * @param guideCode Guide code identifier.
     * @return command XML string.
     */
    public String buildGuideInfo2(String guideCode)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>GUIDE_INFO2</command>");
        body.append("<param>");
        body.append("<guide-code>" + guideCode + "</guide-code>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code GUIDE_LIST} command XML.
     *
     * <p>Fetches a list of guide entries.
     *
     * @param prodType  Product type string.
     * @param incContYn Include-content flag ({@code Y}/{@code N}).
     * @return command XML string.
     */
    public String buildGuideList(String prodType, String incContYn)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>GUIDE_LIST</command>");
        body.append("<param>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<inc-cont-yn>" + incContYn + "</inc-cont-yn>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code HTTP_STR_URL_INFO} command XML.
     *
     * <p>Requests an HTTP streaming URL for a given CMID/PID pair.
     *
     * @param prodType       Product type string.
     * @param prodSubtype    Product sub-type string.
     * @param streamingType  Streaming type string.
     * @param req            {@link MusicRequest} containing CMID and PID.
     * @return command XML string.
     */
    public String buildHttpStreamUrlInfo(String prodType, String prodSubtype,
                                          String streamingType, MusicRequest req)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>HTTP_STR_URL_INFO</command>");
        body.append("<param>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<prod-subtype>" + prodSubtype + "</prod-subtype>");
        // The element is spelled streamming-type with a double m; it is the wire name, so it must
        // stay as written.
        body.append("<streamming-type>" + streamingType + "</streamming-type>");
        // req must not be null, or getCmid throws NullPointerException.
        body.append("<cmid>" + req.getCmid() + "</cmid>");
        body.append("<pid>" + req.getPid() + "</pid>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code INTENT_ACCESS} command XML.
     *
     * <p>Reports an intent URL to the server.
     *
     * @param intentUrl The intent URL string.
     * @return command XML string.
     */
    public String buildIntentAccess(String intentUrl)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>INTENT_ACCESS</command>");
        body.append("<param>");
        // The intent URL is escaped because URLs commonly contain "&" between query parameters,
        // which would otherwise break the XML.
        body.append("<intent-url>" + escapeXml(intentUrl) + "</intent-url>");
        // The view-id is a fixed literal, sent the same on every INTENT_ACCESS request.
        body.append("<view-id>UA-XXXXXXXX-X</view-id>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code MP3_DWN_CHK} command XML.
     *
     * <p>Checks MP3 download eligibility.  No parameters required.
     *
     * @return command XML string.
     */
    public String buildMp3DownloadCheck()
    {
        StringBuffer body = new StringBuffer();
        // No <param> element is written; the body is only the command.
        body.append("<command>MP3_DWN_CHK</command>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code MUSIC_INFO} command XML.
     *
     * <p>Fetches metadata for a single music track.
     *
     * @param thumbType Thumbnail type.
     * @param cmid      Content Management ID.
     * @param cmidFrom  Origin of the CMID.
     * @return command XML string.
     */
    public String buildMusicInfo(String thumbType, String cmid, String cmidFrom)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>MUSIC_INFO</command>");
        body.append("<param>");
        body.append("<thumb-type>" + thumbType + "</thumb-type>");
        // Only one <music> entry is ever written, though the list wrapper could hold more.
        body.append("<music-list>");
        body.append("<music>");
        body.append("<cmid>" + cmid + "</cmid>");
        body.append("</music>");
        body.append("</music-list>");
        body.append("<cmid-from>" + cmidFrom + "</cmid-from>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code MUSIC_LIST} command XML.
     *
     * <p>Fetches a list of music tracks.
     *
     * @param listType      Type of list.
     * @param listCode      List code identifier.
     * @param thumbType     Thumbnail type.
     * @param displayCount  Number of items per page.
     * @param page          Page number.
     * @return command XML string.
     */
    public String buildMusicList(String listType, String listCode, String thumbType,
                                  String displayCount, String page)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>MUSIC_LIST</command>");
        body.append("<param>");
        body.append("<list-type>" + listType + "</list-type>");
        body.append("<list-code>" + listCode + "</list-code>");
        body.append("<thumb-type>" + thumbType + "</thumb-type>");
        body.append("<display-cnt>" + displayCount + "</display-cnt>");
        body.append("<page>" + page + "</page>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code MUSIC_PRODUCT_LIST} command XML.
     *
     * <p>Fetches the list of products for a CMID.
     *
     * @param prodSubtype Product sub-type string.
     * @param cmid        Content Management ID.
     * @param targetCtn   Target phone number.
     * @return command XML string.
     */
    public String buildMusicProductList(String prodSubtype, String cmid, String targetCtn)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>MUSIC_PRODUCT_LIST</command>");
        body.append("<param>");
        body.append("<prod-subtype>" + prodSubtype + "</prod-subtype>");
        body.append("<cmid>" + cmid + "</cmid>");
        // Only the target phone number is escaped here; prodSubtype and cmid go in unescaped.
        body.append("<target-ctn>" + escapeXml(targetCtn) + "</target-ctn>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code NOTICE_LIST} command XML.
     *
     * <p>Fetches the list of notices.
     *
     * @param displayCount Number of items per page.
     * @param page         Page number.
     * @param incContYn    Include-content flag ({@code Y}/{@code N}).
     * @return command XML string.
     */
    public String buildNoticeList(String displayCount, String page, String incContYn)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>NOTICE_LIST</command>");
        body.append("<param>");
        body.append("<display-cnt>" + displayCount + "</display-cnt>");
        body.append("<page>" + page + "</page>");
        body.append("<inc-cont-yn>" + incContYn + "</inc-cont-yn>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code POPUP_INFO} command XML.
     *
     * <p>Requests pop-up information for a pop-up type.
     *
     * @param popupType Pop-up type identifier.
     * @return command XML string.
     */
    public String buildPopupInfo(String popupType)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>POPUP_INFO</command>");
        body.append("<param>");
        body.append("<popup-type>" + popupType + "</popup-type>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code PROD_FEE_INFO} command XML.
     *
     * <p>Fetches fee information for one or more CMID-PID pairs.
     *
     * @param svcType     Service type string.
     * @param prodType    Product type string.
     * @param prodSubtype Product sub-type string.
     * @param requests    List of {@link MusicRequest} entries (CMID + PID).
     * @return command XML string.
     */
    public String buildProdFeeInfo(String svcType, String prodType, String prodSubtype,
                                    ArrayList requests)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>PROD_FEE_INFO</command>");
        body.append("<param>");
        body.append("<svc-type>" + svcType + "</svc-type>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<prod-subtype>" + prodSubtype + "</prod-subtype>");
        // req-cnt is taken from the same list that fills prod-list, so the count always equals the
        // number of <prod> entries written, 0 for an empty list.
        body.append("<req-cnt>" + requests.size() + "</req-cnt>");
        body.append("<prod-list>");
        for (int i = 0; i < requests.size(); i++) {
            MusicRequest req = (MusicRequest) requests.get(i);
            body.append("<prod>");
            body.append("<cmid>" + req.getCmid() + "</cmid>");
            body.append("<pid>" + req.getPid() + "</pid>");
            body.append("</prod>");
        }
        body.append("</prod-list>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code SEARCH_MUSIC} command XML.
     *
     * <p>Searches music by one or more search-type / thumb-type pairs.
     *
     * @param searchList   List of {@link SearchOption} search criteria.
     * @param searchName   Search keyword string.
     * @param displayCount Number of items per page.
     * @param page         Page number.
     * @param orderMode    Sort order mode.
     * @return command XML string.
     */
    public String buildSearchMusic(ArrayList searchList, String searchName,
                                   String displayCount, String page, String orderMode)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>SEARCH_MUSIC</command>");
        body.append("<param>");
        body.append("<search-list>");
        for (int i = 0; i < searchList.size(); i++) {
            // Each element must be a SearchOption or the cast throws ClassCastException.
            SearchOption entry = (SearchOption) searchList.get(i);
            body.append("<search>");
            body.append("<search-type>" + entry.getSearchType() + "</search-type>");
            body.append("<thumb-type>" + entry.getThumbType() + "</thumb-type>");
            body.append("</search>");
        }
        body.append("</search-list>");
        // The search keyword goes in a CDATA section so user text with "<" or "&" needs no entity
        // escaping; only "]]>" must be split, which escapeCdata does. A null keyword is written as
        // the text "null".
        body.append("<search-name><![CDATA[" + escapeCdata(searchName) + "]]></search-name>");
        body.append("<display-cnt>" + displayCount + "</display-cnt>");
        body.append("<page>" + page + "</page>");
        body.append("<order-mode>" + orderMode + "</order-mode>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code SEND_GIFT} command XML.
     *
     * <p>Sends a gift to another phone number.
     *
     * @param cmid                Content Management ID.
     * @param pid                 Product ID.
     * @param ringCode            Ring code.
     * @param prodSubtype         Product sub-type string.
     * @param recvCtn             Receiver phone number.
     * @param allowOtherSubsYn    Allow-other-subscriber flag ({@code Y}/{@code N}).
     * @param testYn              Test flag ({@code Y}/{@code N}).
     * @param price               Price as integer.
     * @param priceIncVat         Price including VAT as string.
     * @return command XML string.
     */
    public String buildSendGift(String cmid, String pid, String ringCode, String prodSubtype,
                                 String recvCtn, String allowOtherSubsYn, String testYn,
                                 int price, String priceIncVat)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>SEND_GIFT</command>");
        body.append("<param>");
        // Every string field of SEND_GIFT is escaped; a null still becomes the text "null".
        body.append("<cmid>" + escapeXml(cmid) + "</cmid>");
        body.append("<pid>" + escapeXml(pid) + "</pid>");
        body.append("<ring-code>" + escapeXml(ringCode) + "</ring-code>");
        body.append("<prod-subtype>" + escapeXml(prodSubtype) + "</prod-subtype>");
        body.append("<recv-ctn>" + escapeXml(recvCtn) + "</recv-ctn>");
        body.append("<allow-other-subs-yn>" + escapeXml(allowOtherSubsYn) + "</allow-other-subs-yn>");
        body.append("<test-yn>" + escapeXml(testYn) + "</test-yn>");
        // price is an int, so it needs no escaping and can never be null; a negative value is
        // written with its minus sign.
        body.append("<price>" + price + "</price>");
        body.append("<price-inc-vat>" + escapeXml(priceIncVat) + "</price-inc-vat>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code SET_FRING2} command XML.
     *
     * @param cmid          Content Management ID.
     * @param pid           Product ID.
     * @param ringCode      Ring code.
     * @param prodSubtype   Product sub-type string.
     * @param ringSetType   Ring set type identifier.
     * @param ringSetParam  Ring set parameter.
     * @param boxType       Box type string.
     * @param actionCtn     Action phone number string.
     * @return command XML string.
     */
    public String buildSetFring2(String cmid, String pid, String ringCode, String prodSubtype,
                                  String ringSetType, String ringSetParam, String boxType,
                                  String actionCtn)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>SET_FRING2</command>");
        body.append("<param>");
        // Every string field of SET_FRING2 is escaped before insertion.
        body.append("<cmid>" + escapeXml(cmid) + "</cmid>");
        body.append("<pid>" + escapeXml(pid) + "</pid>");
        body.append("<ring-code>" + escapeXml(ringCode) + "</ring-code>");
        body.append("<prod-subtype>" + escapeXml(prodSubtype) + "</prod-subtype>");
        body.append("<ring-set-type>" + escapeXml(ringSetType) + "</ring-set-type>");
        body.append("<ring-set-param>" + escapeXml(ringSetParam) + "</ring-set-param>");
        body.append("<box-type>" + escapeXml(boxType) + "</box-type>");
        body.append("<action-ctn>" + escapeXml(actionCtn) + "</action-ctn>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code SVC_INFO} command XML.
     *
     * <p>Fetches information about a service.
     *
     * @param prodType Product type string.
     * @param svcType  Service type string.
     * @return command XML string.
     */
    public String buildSvcInfo(String prodType, String svcType)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>SVC_INFO</command>");
        body.append("<param>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<svc-type>" + svcType + "</svc-type>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code SVC_JOIN_CHK} command XML.
     *
     * <p>Checks the join state of the listed services.
     *
     * @param prodType      Product type string.
     * @param serviceTypes  List of service type strings to check.
     * @return command XML string.
     */
    public String buildSvcJoinCheck(String prodType, ArrayList serviceTypes)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>SVC_JOIN_CHK</command>");
        body.append("<param>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<svc-list>");
        // Each entry is cast to String; an empty list sends an empty <svc-list>.
        for (int i = 0; i < serviceTypes.size(); i++) {
            body.append("<svc>");
            body.append("<svc-type>" + (String) serviceTypes.get(i) + "</svc-type>");
            body.append("</svc>");
        }
        body.append("</svc-list>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code SVC_JOIN} command XML.
     *
     * <p>Joins a service.
     *
     * @param prodType               Product type string.
     * @param svcType                Service type string.
     * @param socCode                SOC code string.
     * @param certiNum               Certification number string.
     * @param allowChangeoverYn      Allow-changeover flag ({@code Y}/{@code N}).
     * @return command XML string.
     */
    public String buildSvcJoin(String prodType, String svcType, String socCode,
                                String certiNum, String allowChangeoverYn)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>SVC_JOIN</command>");
        body.append("<param>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<svc-type>" + svcType + "</svc-type>");
        body.append("<soc-code>" + socCode + "</soc-code>");
        // Only the certification number is escaped in this command; the other fields are inserted
        // as given.
        body.append("<certi-num>" + escapeXml(certiNum) + "</certi-num>");
        body.append("<allow-changeover-yn>" + allowChangeoverYn + "</allow-changeover-yn>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }

    /**
     * Builds the {@code SVC_JOINABLE_CHK} command XML.
     *
     * <p>Checks whether a service can be joined with a given SOC code.
     *
     * @param prodType Product type string.
     * @param svcType  Service type string.
     * @param socCode  SOC code string.
     * @return command XML string.
     */
    public String buildSvcJoinableCheck(String prodType, String svcType, String socCode)
    {
        StringBuffer body = new StringBuffer();
        body.append("<command>SVC_JOINABLE_CHK</command>");
        body.append("<param>");
        body.append("<prod-type>" + prodType + "</prod-type>");
        body.append("<svc-type>" + svcType + "</svc-type>");
        body.append("<soc-code>" + socCode + "</soc-code>");
        body.append("</param>");
        return wrapEnvelope(body.toString());
    }
}
