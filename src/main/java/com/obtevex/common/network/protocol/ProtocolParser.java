/*
 * Turns XML response bodies into typed result elements, with one method per kind of response. Each
 * method walks pull-parser events and copies the text of the leaf tags it recognizes into a
 * success element built with type byte 2. List responses start a fresh model object at each
 * container start tag and append it at that container's end tag. An "error" tag (a "code" tag in
 * parseKeywordList) records a status, and a later "message" tag turns a failing status into a
 * (byte)4 pair holding the code and the message; any exception thrown while parsing becomes a
 * (byte)3 pair holding the exception message. Methods that read the shared parser field are
 * synchronized on the instance, while the rest build a private parser on each call, as do the
 * synchronized parseMusicProductList and parseGuideInfo2.
 */
package com.obtevex.common.network.protocol;

import com.obtevex.common.model.Detail;
import com.obtevex.common.model.Info;
import com.obtevex.common.model.Item;
import com.obtevex.common.model.ItemList;
import com.obtevex.common.model.Link;
import com.obtevex.common.model.Media;
import com.obtevex.common.model.Option;
import com.obtevex.common.model.Profile;
import com.obtevex.common.model.Record;
import com.obtevex.common.model.Ringtone;
import com.obtevex.common.model.Setting;
import com.obtevex.common.model.element.BooleanElement;
import com.obtevex.common.model.element.CodedTextElement;
import com.obtevex.common.model.element.ComplexElement;
import com.obtevex.common.model.element.CountedElement;
import com.obtevex.common.model.element.DetailedElement;
import com.obtevex.common.model.element.Element;
import com.obtevex.common.model.element.EmptyElement;
import com.obtevex.common.model.element.EncodedElement;
import com.obtevex.common.model.element.FlagElement;
import com.obtevex.common.model.element.FlagsElement;
import com.obtevex.common.model.element.GroupElement;
import com.obtevex.common.model.element.HeaderElement;
import com.obtevex.common.model.element.IndexedListElement;
import com.obtevex.common.model.element.ItemListElement;
import com.obtevex.common.model.element.LinkElement;
import com.obtevex.common.model.element.NamedTextElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.RecordElement;
import com.obtevex.common.model.element.ResultElement;
import com.obtevex.common.model.element.SectionElement;
import com.obtevex.common.model.element.SectionedElement;
import com.obtevex.common.model.element.SettingsElement;
import com.obtevex.common.model.element.SlotListElement;
import com.obtevex.common.model.element.StringListElement;
import com.obtevex.common.model.element.TaggedListElement;
import com.obtevex.common.model.element.TextElement;
import com.obtevex.common.model.element.TextQuadElement;
import com.obtevex.common.model.element.Typed;

import com.obtevex.util.Logger;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Apart from the parser field, no parse state outlives a call: each method takes the whole
 * response text and returns newly built elements, so a result never carries data from an earlier
 * call.
 */
public class ProtocolParser {
    /**
     * Shared pull parser for the methods that do not build their own. Each of those methods
     * rebinds it with setInput, so two runs on it at the same time would pull events from each
     * other's input; the synchronized modifier on those methods serializes them. It stays null if
     * createXmlParser fails.
     */
    XmlPullParser parser;
    /**
     * Logger tag used only by the construction-failure message; none of the parse methods log.
     */
    private String tag = "ProtocolParser";

    /**
     * Builds the shared parser eagerly, so methods that use the field need no lazy setup. A
     * failure here is logged, not thrown, and the object is still constructed.
     */
    public ProtocolParser() {
        createXmlParser();
    }

    private void createXmlParser() {
        // Catches any factory or parser-creation exception, so construction completes either way.
        // The field then stays null, and each later shared-parser call fails at setInput with a
        // NullPointerException that its own catch turns into a (byte)3 pair.
        try {
            /* ProtocolParser Engine Generate */
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name without any prefix, so
            // the string comparisons below match tags whatever prefix the response uses.
            factory.setNamespaceAware(true);
            // Assigned only after the factory is configured, so the field holds either a
            // configured parser or null.
            parser = factory.newPullParser();

        } catch (Exception e) {
            // Logged at level 0 under the class tag. If e.getMessage() is null, string
            // concatenation writes the text "null".
            Logger.logError(0, tag,
                    "Error! createXMLParser() : " + e.getMessage());
        }
    }

    /**
     * Gathers the text of every word tag into a string list. Failure detection differs from the
     * other methods: the status comes from a code tag, and only two specific codes stop the parse.
     */
    public synchronized Typed parseKeywordList(String data) {
        StringListElement elements = new StringListElement((byte) 2,
                "DOWNLOAD_URL");
        // e starts as the list, so a normal run returns it; only the catch replaces it.
        Element e = elements;

        try {
            // The status starts as 0000, so a message tag with no code tag before it never matches
            // the two stopping codes.
            String errorcode = "0000";
            // setInput points the shared parser at this response and resets its event state, which
            // is why the method holds the instance lock.
            parser.setInput(new StringReader(data));

            // Right after setInput the event is START_DOCUMENT, so the loop starts before the root
            // element and meets each start tag in turn.
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("code")) {
                        // nextText returns the element's text and leaves the parser on that
                        // element's END_TAG.
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        // Only these two codes end the parse early. Any other code, including
                        // 0000, lets the message pass and parsing continue, so words are still
                        // collected. Example: code 010000C002 followed by message "x" returns a
                        // (byte)4 pair of 010000C002 and "x", and any word tags after the message
                        // are never read.
                        if (errorcode.equals("010000C001")
                                || errorcode.equals("010000C002"))
                            return new PairElement((byte) 4,
                                    "KEYWORD_LIST", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("word")) {
                        // Words are handed over in document order, one call per word tag; an empty
                        // word tag passes an empty string.
                        elements.addItem(parser.nextText());
                    }
                }
                // next() steps past the END_TAG that nextText left as the current event, so a
                // leaf's END_TAG never reaches the checks above. Text, comment and END_TAG events
                // fall through untouched.
                event = parser.next();
            }

        } catch (Exception ex) {
            // Any parse, setup or null-dereference exception lands here. The (byte)3 pair carries
            // only the exception message, and everything collected so far is dropped.
            e = new PairElement((byte) 3, "KEYWORD_LIST",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Fills four text slots of one element from prod-type, pid, box-type and action-ctn. There is
     * no container tag, so a repeated tag calls its setter again and the last occurrence is the
     * last call.
     */
    public synchronized Typed parseBoxProductExist(String data) {
        TextQuadElement elements = new TextQuadElement((byte) 2,
                "BOX_PRODUCT_EXIST");
        Element e = elements;

        try {
            // Local per call, so one response's status never leaks into the next call; 0000 means
            // success.
            String errorcode = "0000";
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        // Order matters. The error tag must come before message: with message
                        // first the status is still 0000 and the message is skipped, and an error
                        // tag after the message never stops the parse, so the success element
                        // comes back.
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "BOX_PRODUCT_EXIST", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("prod-type")) {
                        // Slots are named apart from the tags (pid goes to the hint, box-type to
                        // the note, action-ctn to the extra), so callers must read values back
                        // through these same slots.
                        elements.setLabel(parser.nextText());
                    } else if (parser.getName().equals("pid")) {
                        elements.setHint(parser.nextText());
                    } else if (parser.getName().equals("box-type")) {
                        elements.setNote(parser.nextText());
                    } else if (parser.getName().equals("action-ctn")) {
                        elements.setExtra(parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path: the partly filled element is dropped in favour of a (byte)3 pair
            // under the same key.
            e = new PairElement((byte) 3, "BOX_PRODUCT_EXIST",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Not synchronized because it builds its own parser and touches no shared field. Each join tag
     * is routed by the service code from the svc-type tag most recently read.
     */
    public Typed parseSvcJoinCheck(String data) {

        FlagsElement elements = new FlagsElement((byte) 2,
                "SVC_JOIN_CHK");
        // Returned as is unless an error message or an exception replaces it.
        Element e = elements;

        try {
            String errorcode = "0000";
            // Carries the latest svc-type into the join tags that follow. Starting empty means a
            // join before any svc-type matches no branch and is dropped.
            String svcname = "";

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            // This local parser hides the field of the same name, so the method can run alongside
            // the synchronized ones without sharing parser state.
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    if ("error".equals(name)) {
                        errorcode = parser.nextText();
                    } else if ("message".equals(name)) {
                        // Same rule as elsewhere: only a message after a non-0000 error stops the
                        // parse with a (byte)4 pair.
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "SVC_JOIN_CHK", errorcode,
                                    parser.nextText());
                    } else if ("svc-type".equals(name)) {
                        // Stays set until the next svc-type, so two join tags after one svc-type
                        // both call the same setter, the second call carrying the later text.
                        svcname = parser.nextText();
                    } else if ("join".equals(name)) {
                        // Example: svc-type STR followed by join Y calls setWritable("Y"). The
                        // comparisons are exact and case-sensitive, so "str" or any code outside
                        // these six leaves the join text unused.
                        if (svcname.equals("DAT")) {
                            elements.setReadable(parser.nextText());
                        } else if (svcname.equals("STR")) {
                            elements.setWritable(parser.nextText());
                        } else if (svcname.equals("DWN")) {
                            elements.setVisible(parser.nextText());
                        } else if (svcname.equals("BLL")) {
                            elements.setHidden(parser.nextText());
                        } else if (svcname.equals("RNG")) {
                            elements.setRequired(parser.nextText());
                        } else if (svcname.equals("MOA")) {
                            elements.setEditable(parser.nextText());
                        }
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // A failure on any block, including a malformed document partway through, discards all
            // flags already set.
            e = new PairElement((byte) 3, "SVC_JOIN_CHK",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * svcInfo is stored as the label before parsing, so a successful result always carries it.
     * Error and exception results are new pairs and do not.
     */
    public Typed parseBellRingProdInfo(String svcInfo, String data) {
        ResultElement elements = new ResultElement((byte) 2,
                "BELL_RING_PROD_INFO");
        Element e = elements;
        elements.setLabel(svcInfo);

        try {
            String errorcode = "0000";
            // Stays null until the first prod start tag.
            Info info = null;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    if ("error".equals(name)) {
                        errorcode = parser.nextText();
                    } else if ("message".equals(name)) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "BELL_RING_PROD_INFO", errorcode,
                                    parser.nextText());
                    } else if ("prod-type".equals(name)) {
                        // prod-type goes onto the result itself, not onto an Info, wherever it
                        // appears.
                        elements.setHint(parser.nextText());
                    } else if ("prod".equals(name)) {
                        // Each prod start begins a fresh Info that the following child tags fill.
                        // A child tag before the first prod throws a NullPointerException, ending
                        // in a (byte)3 pair; one that comes after a prod has closed still writes
                        // into the Info already appended.
                        info = new Info();
                    } else if ("prod-subtype".equals(name)) {
                        info.setTitle(parser.nextText());
                    } else if ("pid".equals(name)) {
                        info.setAuthor(parser.nextText());
                    } else if ("part-code".equals(name)) {
                        info.setCover(parser.nextText());
                    } else if ("ring-code".equals(name)) {
                        info.setLink(parser.nextText());
                    }

                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("prod")) {
                    // prod is a container, read only through its start and end events and never
                    // through nextText, so its END_TAG reaches this branch. That is where the
                    // finished Info is handed over, once per prod, in document order.
                    elements.addAttribute(info);
                }
                event = parser.next();
            }
        } catch (Exception ex) {
            // An exception mid-list drops every Info already appended, together with the label.
            e = new PairElement((byte) 3, "BELL_RING_PROD_INFO",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * mode and oti go into the element at construction, and the two leaf tags fill its description
     * and encoded value.
     */
    public Typed parseStreamingUrlInfo(String mode, String oti, String data,
                                       byte streamingType) {
        EncodedElement elements = new EncodedElement((byte) 2,
                "HTTP_STR_URL_INFO", mode, oti);
        Element e = elements;

        try {
            // Defaults to 0000 so a message tag alone does not stop the parse.
            String errorcode = "0000";

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    if ("error".equals(name)) {
                        errorcode = parser.nextText();
                    } else if ("message".equals(name)) {
                        // Both failure shapes use the key STREAMNG, while success uses
                        // HTTP_STR_URL_INFO; callers that branch on the key see those two values.
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "STREAMNG", errorcode,
                                    parser.nextText());
                    } else if ("streamming-url".equals(name)) {

                        // The tag is matched as streamming-url, exactly as written here; any other
                        // spelling is ignored.
                        elements.setDescription(parser.nextText());

                    } else if ("auth-key".equals(name)) {
                        // The auth-key text is kept as received; nothing here decodes it.
                        elements.setEncodedValue(parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path under the same STREAMNG key as the error path.
            e = new PairElement((byte) 3, "STREAMNG", ex.getMessage());
        }

        return e;
    }

    /**
     * Reads the product type and counters into the element, then files each fee block into one of
     * five reference slots chosen by the product type and, for music, by the fee's own subtype.
     */
    public Typed parseProdFeeInfo(String data) {
        ComplexElement elements = new ComplexElement((byte) 2,
                "PROD_FEE_INFO");
        Element e = elements;
        try {
            String errorcode = "0000";

            // Holds the fee currently being read; it is null until the first fee start tag.
            Media media = null;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    if ("error".equals(name)) {
                        errorcode = parser.nextText();
                    } else if ("message".equals(name)) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "PROD_FEE_INFO", errorcode,
                                    parser.nextText());
                    } else if ("prod-type".equals(name)) {
                        // The caption set here picks the slot at each fee END_TAG, so prod-type
                        // must appear before the first fee closes for that fee to be routed by it.
                        elements.setCaption(parser.nextText());
                    } else if ("prod-subtype".equals(name)) {
                        elements.setFooter(parser.nextText());
                    } else if ("req-cnt".equals(name)) {
                        // The counters req-cnt and teenager-fee-balance, and the flag
                        // teenager-fee-join, are stored as raw text in the height, width and
                        // enabled slots; no numeric parsing happens here, so malformed numbers
                        // pass through unchanged.
                        elements.setHeight(parser.nextText());
                    } else if ("teenager-fee-join".equals(name)) {
                        elements.setEnabled(parser.nextText());
                    } else if ("teenager-fee-balance".equals(name)) {
                        elements.setWidth(parser.nextText());
                    } else if ("fee".equals(name)) {
                        // A fresh Media per fee block. Child tags outside any fee throw a
                        // NullPointerException and end in a (byte)3 pair if no fee has started
                        // yet.
                        media = new Media();
                    } else if ("fee-name".equals(name)) {
                        media.setTitle(parser.nextText());
                    } else if ("fee-date".equals(name)) {
                        media.setArtist(parser.nextText());
                    } else if ("fee-prod-subtype".equals(name)) {
                        // The fee's subtype lands in the album slot, which the routing below reads
                        // back with getAlbum.
                        media.setAlbum(parser.nextText());
                    } else if ("mp3-total-cnt".equals(name)) {
                        media.setBitrate(parser.nextText());
                    } else if ("mp3-remains-cnt".equals(name)) {
                        media.setSampleRate(parser.nextText());
                    } else if ("rpl-cnt".equals(name)) {
                        media.setChannels(parser.nextText());
                    } else if ("re-down-cnt".equals(name)) {
                        media.setTrackNumber(parser.nextText());
                    } else if ("play-time".equals(name)) {
                        media.setDuration(parser.nextText());
                    } else if ("size".equals(name)) {
                        media.setSize(parser.nextText());
                    } else if ("unit-price".equals(name)) {
                        media.setRating(parser.nextText());
                    } else if ("miss-cmid".equals(name)) {
                        media.setTags(parser.nextText());
                    } else if ("charge-down-yn".equals(name)) {
                        media.setFavorite(parser.nextText());
                    }

                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("fee")) {
                    // Routing runs once per fee END_TAG. Example: prod-type MUSIC with two fees
                    // whose fee-prod-subtype values are MK3F and MMP3 puts the first in the
                    // primary slot and the second in the secondary slot. A product type other than
                    // the four checked here routes nothing, and its fees are dropped.
                    if ("MUSIC".equals(elements.getCaption())) {
                        // Inside MUSIC only MMP3 and MK3F are placed; a fee with any other
                        // subtype, or none, is read but never stored.
                        if ("MMP3".equals(media.getAlbum())) {
                            elements.setSecondaryRef(media);
                        } else if ("MK3F".equals(media.getAlbum())) {
                            elements.setPrimaryRef(media);
                        }
                    } else if ("MVDO".equals(elements.getCaption())) {
                        // For MVDO, BELL and RING every fee goes to a single slot whatever its
                        // subtype, so with several fees the last call comes from the last fee.
                        elements.setQuinaryRef(media);
                    } else if ("BELL".equals(elements.getCaption())) {
                        elements.setTertiaryRef(media);
                    } else if ("RING".equals(elements.getCaption())) {
                        elements.setQuaternaryRef(media);
                    }
                }

                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path, which discards the caption, the counters and any routed fees alike.
            e = new PairElement((byte) 3, "PROD_FEE_INFO",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Reduces the svc-yn tag to a boolean on the element.
     */
    public synchronized Typed parseMp3DownloadCheck(String data) {
        BooleanElement elements = new BooleanElement((byte) 2,
                "MP3_DWN_CHK");
        Element e = elements;

        try {
            // Kept per call; only a message following a non-0000 error stops the parse.
            String errorcode = "0000";
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "MP3_DWN_CHK", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("svc-yn")) {
                        // Only the exact text Y gives true; anything else, including lowercase y
                        // or an empty tag, gives false. Without an svc-yn tag setFlag is never
                        // called, so the flag keeps whatever the element started with.
                        if (parser.nextText().equals("Y")) {
                            elements.setFlag(true);
                        } else {
                            elements.setFlag(false);
                        }
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path; any flag already set is dropped with the element.
            e = new PairElement((byte) 3, "MP3_DWN_CHK",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Returns the dd-url text as the element's value, or an error or exception pair.
     */
    public synchronized Typed parseDownloadUrl(String data) {
        NamedTextElement elements = new NamedTextElement((byte) 2,
                "DOWNLOAD_URL");
        Element e = elements;

        try {
            String errorcode = "0000";
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "DOWNLOAD_URL", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("dd-url")) {
                        // nextText throws if dd-url contains child elements, which ends in a
                        // (byte)3 pair. With several dd-url tags, setValue is called for each, the
                        // last call carrying the last one.
                        elements.setValue(parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path, same shape as the other methods.
            e = new PairElement((byte) 3, "DOWNLOAD_URL",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Copies three yes/no tags into the first, second and third slots as raw text. Unlike
     * parseMp3DownloadCheck, no Y-to-boolean conversion happens here, so callers compare the
     * strings themselves.
     */
    public synchronized Typed parseDevBasicInfo(String data) {
        FlagElement elements = new FlagElement((byte) 2,
                "DEV_BASIC_INFO");
        Element e = elements;
        try {
            String errorcode = "0000";
            // Uses the shared parser, hence the synchronized modifier on this method.
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "DEV_BASIC_INFO", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("adult-yn")) {
                        // Slot order, not the tag name, tells the values apart: adult-yn is first,
                        // dev-mp3-down-yn second, dev-multi-down-yn third.
                        elements.setFirst(parser.nextText());
                    } else if (parser.getName().equals("dev-mp3-down-yn")) {
                        elements.setSecond(parser.nextText());
                    } else if (parser.getName().equals("dev-multi-down-yn")) {
                        elements.setThird(parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path; the partly filled element is dropped.
            e = new PairElement((byte) 3, "DEV_BASIC_INFO",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Collects genre names and list codes into the element as two separate streams in document
     * order.
     */
    public synchronized Typed parseGenreInfo(String data) {
        TaggedListElement elements = new TaggedListElement((byte) 2,
                "GENRE_INFO");
        Element e = elements;

        try {
            String errorcode = "0000";
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "GENRE_INFO", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("genre-name")) {
                        // genre-name and list-code are handed over independently as they appear;
                        // nothing here ties a name to its code, so a genre missing one of the tags
                        // changes how the two sequences line up for any caller that pairs them by
                        // position.
                        elements.addValue(parser.nextText());
                    } else if (parser.getName().equals("list-code")) {
                        elements.addTag(parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path, discarding both collected sequences.
            e = new PairElement((byte) 3, "GENRE_INFO",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Builds one Item per music block and appends it to the element; the music-cnt text becomes
     * the header. It uses a private parser, so it needs no lock.
     */
    public Typed parseMusicList(String data) {
        HeaderElement elements = new HeaderElement((byte) 2,
                "MUSIC_LIST");
        Element e = elements;

        try {
            // Holds the music block currently being filled; null until the first music start tag.
            Item item = null;
            String errorcode = "0000";

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    if ("error".equals(name)) {
                        errorcode = parser.nextText();
                    } else if ("message".equals(name)) {
                        // Error pair under the MUSIC_LIST key; items already appended are dropped
                        // with the element.
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "MUSIC_LIST", errorcode,
                                    parser.nextText());
                    } else if ("music-cnt".equals(name)) {
                        // The count is stored as text exactly as sent; it is not checked against
                        // the number of music blocks actually read.
                        elements.setHeader(parser.nextText());
                    } else if ("music".equals(name)) {
                        // A fresh Item per music block; a child tag before the first one throws a
                        // NullPointerException and yields a (byte)3 pair.
                        item = new Item();
                    } else if ("cmid".equals(name)) {
                        item.setId(parser.nextText());
                    } else if ("title".equals(name)) {
                        item.setTitle(parser.nextText());
                    } else if ("album-id".equals(name)) {
                        // Slots are positional: album-id goes through setArtist, artist-id through
                        // setUrl, artist-name through setDuration and thumb-url through setSize,
                        // so callers read values back through those same getters.
                        item.setArtist(parser.nextText());
                    } else if ("album-name".equals(name)) {
                        item.setAlbum(parser.nextText());
                    } else if ("artist-id".equals(name)) {
                        item.setUrl(parser.nextText());
                    } else if ("artist-name".equals(name)) {
                        item.setDuration(parser.nextText());
                    } else if ("thumb-url".equals(name)) {
                        item.setSize(parser.nextText());
                    } else if ("updown".equals(name)) {
                        // updown and new-yn are read only in this method; parseMusicInfo ignores
                        // them.
                        item.setFormat(parser.nextText());
                    } else if ("album-dt".equals(name)) {
                        item.setPath(parser.nextText());
                    } else if ("playtime".equals(name)) {
                        item.setCategory(parser.nextText());
                    } else if ("new-yn".equals(name)) {
                        item.setEnabled(parser.nextText());
                    }

                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("music")) {
                    // Appended at the music END_TAG, once per block; since music is never read
                    // with nextText, its END_TAG reaches this branch.
                    elements.addLink(item);
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path; the whole list is discarded, not just the failing block.
            e = new PairElement((byte) 3, "MUSIC_LIST",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Reads a two-level response: search blocks, each holding a search-type and music blocks.
     * Items collect into the current ItemList, and each finished list is added to the element.
     */
    public Typed parseSearchMusic(String data) {
        CountedElement elements = new CountedElement((byte) 2,
                "SEARCH_MUSIC");
        Element e = elements;

        try {
            // item and itemList track the innermost open music and search blocks; both are null
            // until their first start tag.
            Item item = null;
            ItemList itemList = null;
            String errorcode = "0000";

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    if ("error".equals(name)) {
                        errorcode = parser.nextText();
                    } else if ("message".equals(name)) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "SEARCH_MUSIC", errorcode,
                                    parser.nextText());
                    } else if ("search".equals(name)) {
                        // A fresh ItemList per search block, named by its search-type.
                        itemList = new ItemList();
                    } else if ("search-type".equals(name)) {
                        itemList.setName(parser.nextText());
                    } else if ("music-cnt".equals(name)) {
                        // music-cnt sets the count on the outer element, not on the list, so with
                        // several search blocks the last call comes from the last one seen.
                        elements.setCount(parser.nextText());
                    } else if ("music".equals(name)) {
                        // A fresh Item per music block; its fields use the same positional slots
                        // as parseMusicList.
                        item = new Item();
                    } else if ("cmid".equals(name)) {
                        item.setId(parser.nextText());
                    } else if ("title".equals(name)) {
                        item.setTitle(parser.nextText());
                    } else if ("album-id".equals(name)) {
                        item.setArtist(parser.nextText());
                    } else if ("album-name".equals(name)) {
                        item.setAlbum(parser.nextText());
                    } else if ("artist-id".equals(name)) {
                        item.setUrl(parser.nextText());
                    } else if ("artist-name".equals(name)) {
                        item.setDuration(parser.nextText());
                    } else if ("thumb-url".equals(name)) {
                        item.setSize(parser.nextText());
                    } else if ("album-dt".equals(name)) {
                        item.setPath(parser.nextText());
                    } else if ("playtime".equals(name)) {
                        item.setCategory(parser.nextText());
                    }

                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("music")) {
                        // Example: a search block with search-type T and two music blocks yields
                        // one ItemList named T holding two Items, added at the search END_TAG. A
                        // music block that closes before any search has started makes itemList
                        // null here, and the resulting exception ends in a (byte)3 pair.
                        itemList.addItem(item);
                    } else if (parser.getName().equals("search")) {
                        // Lists are added in document order, one per search END_TAG.
                        elements.addItem(itemList);
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path; every list gathered so far is dropped.
            e = new PairElement((byte) 3, "SEARCH_MUSIC",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Each prod block yields a Detail carrying one Item: product codes go into the Detail, song
     * fields into the Item, and prod-cnt becomes the element's value.
     */
    public synchronized Typed parseBoxProductList(String data) {
        IndexedListElement elements = new IndexedListElement((byte) 2,
                "BOX_PRODUCT_LIST");
        Element e = elements;
        try {

            Item item = null;
            // Both stay null until the first prod start tag; child tags before it throw and end in
            // a (byte)3 pair.
            Detail details = null;
            String errorcode = "0000";

            // Rebinds the shared parser, which is why this method is synchronized.
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "BOX_PRODUCT_LIST", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("prod-cnt")) {
                        elements.setValue(parser.nextText());
                    } else if (parser.getName().equals("prod")) {
                        // Created together, so each prod yields exactly one Detail and one Item
                        // even when some child tags are absent.
                        details = new Detail();
                        item = new Item();
                    } else if (parser.getName().equals("box-code")) {
                        // Product tags fill Detail slots by position: box-code goes to the name,
                        // prod-subtype to the artist, pid to the album, ring-code to the genre,
                        // and later action-dt, action-ctn and part-code to year, duration and url.
                        details.setName(parser.nextText());
                    } else if (parser.getName().equals("prod-subtype")) {
                        details.setArtist(parser.nextText());
                    } else if (parser.getName().equals("cmid")) {
                        // Song tags such as cmid and title go to the Item, with the same
                        // positional slots as parseMusicList.
                        item.setId(parser.nextText());
                    } else if (parser.getName().equals("pid")) {
                        details.setAlbum(parser.nextText());
                    } else if (parser.getName().equals("ring-code")) {
                        details.setGenre(parser.nextText());
                    } else if (parser.getName().equals("title")) {
                        item.setTitle(parser.nextText());
                    } else if (parser.getName().equals("album-id")) {
                        item.setArtist(parser.nextText());
                    } else if (parser.getName().equals("album-name")) {
                        item.setAlbum(parser.nextText());
                    } else if (parser.getName().equals("artist-id")) {
                        item.setUrl(parser.nextText());
                    } else if (parser.getName().equals("artist-name")) {
                        item.setDuration(parser.nextText());
                    } else if (parser.getName().equals("thumb-url")) {
                        item.setSize(parser.nextText());
                    } else if (parser.getName().equals("album-dt")) {
                        item.setPath(parser.nextText());
                    } else if (parser.getName().equals("playtime")) {
                        item.setCategory(parser.nextText());
                    } else if (parser.getName().equals("action-dt")) {
                        details.setYear(parser.nextText());
                    } else if (parser.getName().equals("action-ctn")) {
                        details.setDuration(parser.nextText());
                    } else if (parser.getName().equals("part-code")) {
                        details.setUrl(parser.nextText());
                    }

                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("prod")) {
                    // The Item is attached before the Detail is appended, so the appended Detail
                    // already carries its Item.
                    details.setItem(item);
                    elements.addItem(details);
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path; all Details appended so far are dropped.
            e = new PairElement((byte) 3, "BOX_PRODUCT_LIST",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Synchronized even though it builds and uses its own local parser. Each prod block becomes an
     * Option with a type, a pid and a downloadable flag.
     */
    public synchronized Typed parseMusicProductList(String data) {
        SettingsElement elements = new SettingsElement((byte) 2,
                "MUSIC_PRODUCT_LIST");
        Element e = elements;

        try {
            String errorcode = "0000";
            // Null until the first prod start tag; child tags before it throw and end in a (byte)3
            // pair.
            Option option = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "MUSIC_PRODUCT_LIST", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("prod")) {
                        // A fresh Option per prod block, filled by the three tags below.
                        option = new Option();
                    } else if (parser.getName().equals("music-prod-type")) {
                        option.setName(parser.nextText());
                    } else if (parser.getName().equals("pid")) {
                        option.setValue(parser.nextText());
                    } else if (parser.getName().equals("downloadable-yn")) {
                        // downloadable-yn is stored as raw text; no Y-to-boolean conversion here.
                        option.setFlag(parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("prod")) {
                    // Appended at the prod END_TAG, in document order.
                    elements.addSetting(option);
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path under the MUSIC_PRODUCT_LIST key.
            e = new PairElement((byte) 3, "MUSIC_PRODUCT_LIST",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * A success response carries no data, so the parse only looks for an error message.
     */
    public synchronized Typed parseSetFring2(String data) {
        // Returned unchanged unless an error message or an exception replaces it; any other tags
        // in the response are ignored.
        Element e = new EmptyElement((byte) 2, "SET_FRING2");

        try {
            String errorcode = "0000";
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        // The only way to learn of a failure: a message after a non-0000 error
                        // becomes a (byte)4 pair.
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "SET_FRING2", errorcode,
                                    parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path; a malformed response gives a (byte)3 pair, not the empty success
            // element.
            e = new PairElement((byte) 3, "SET_FRING2",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Each fset block becomes a Profile appended to the element; here the setters follow the tag
     * names one to one.
     */
    public synchronized Typed parseFringInfo(String data) {
        SectionElement elements = new SectionElement((byte) 2,
                "FRING_INFO");
        Element e = elements;

        try {
            String errorcode = "0000";
            // Null until the first fset start tag; child tags before it throw and yield a (byte)3
            // pair.
            Profile profile = null;
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "FRING_INFO", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("fset")) {
                        // A fresh Profile per fset block, so values never carry over between
                        // blocks.
                        profile = new Profile();
                    } else if (parser.getName().equals("cmid")) {
                        profile.setName(parser.nextText());
                    } else if (parser.getName().equals("pid")) {
                        profile.setProductId(parser.nextText());
                    } else if (parser.getName().equals("prod-subtype")) {
                        profile.setProductSubtype(parser.nextText());
                    } else if (parser.getName().equals("part-code")) {
                        profile.setPartCode(parser.nextText());
                    } else if (parser.getName().equals("ring-code")) {
                        profile.setRingCode(parser.nextText());
                    } else if (parser.getName().equals("title")) {
                        profile.setTitle(parser.nextText());
                    } else if (parser.getName().equals("artist-name")) {
                        profile.setArtistName(parser.nextText());
                    } else if (parser.getName().equals("artist-id")) {
                        profile.setArtistId(parser.nextText());
                    } else if (parser.getName().equals("ring-set-param")) {
                        // ring-set-param and ring-set-type are stored as raw text; nothing here
                        // checks their values.
                        profile.setRingSetParam(parser.nextText());
                    } else if (parser.getName().equals("ring-set-type")) {
                        profile.setRingSetType(parser.nextText());
                    } else if (parser.getName().equals("album-name")) {
                        profile.setAlbumName(parser.nextText());
                    } else if (parser.getName().equals("album-id")) {
                        profile.setAlbumId(parser.nextText());
                    } else if (parser.getName().equals("album-dt")) {
                        profile.setAlbumDate(parser.nextText());
                    } else if (parser.getName().equals("thumb-url")) {
                        profile.setThumbUrl(parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("fset")) {
                    // Appended at the fset END_TAG, in document order.
                    elements.addSection(profile);
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path, discarding every Profile already appended.
            e = new PairElement((byte) 3, "FRING_INFO",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Same shape as parseSetFring2: success returns an empty element, failure a pair.
     */
    public synchronized Typed parseSendGift(String data) {
        Element e = new EmptyElement((byte) 2, "SEND_GIFT");

        try {
            String errorcode = "0000";
            // Uses the shared parser, so calls wait on the instance lock.
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        // A message tag matters only when a non-0000 error came before it.
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "SEND_GIFT", errorcode,
                                    parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path under the SEND_GIFT key.
            e = new PairElement((byte) 3, "SEND_GIFT",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Flat record in which each tag fills one text slot. The "ring-code" tag fills the code slot.
     */
    public synchronized Typed parseBoxProductInfo(String data) {
        // Unlike parseBoxProductList there is no container here: every matching tag in the
        // document fills the one record, so with repeated tags each slot's last setter call comes
        // from the last occurrence.
        RecordElement elements = new RecordElement((byte) 2,
                "BOX_PRODUCT_INFO");
        Element e = elements;

        try {
            String errorcode = "0000";
            // Rebinds the shared parser for this call.
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "BOX_PRODUCT_INFO", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("cmid")) {
                        // Slots are positional: cmid goes to the title, pid to the subtitle,
                        // part-code to the kind, title to the label.
                        elements.setTitle(parser.nextText());
                    } else if (parser.getName().equals("pid")) {
                        elements.setSubtitle(parser.nextText());
                    } else if (parser.getName().equals("ring-code")) {
                        elements.setCode(parser.nextText());
                    } else if (parser.getName().equals("part-code")) {
                        elements.setKind(parser.nextText());
                    } else if (parser.getName().equals("title")) {
                        elements.setLabel(parser.nextText());
                    } else if (parser.getName().equals("album-id")) {
                        // album-id, album-name, artist-id, artist-name, thumb-url and album-dt go
                        // to the note, hint, extra, source, target and owner slots in that order.
                        elements.setNote(parser.nextText());
                    } else if (parser.getName().equals("album-name")) {
                        elements.setHint(parser.nextText());
                    } else if (parser.getName().equals("artist-id")) {
                        elements.setExtra(parser.nextText());
                    } else if (parser.getName().equals("artist-name")) {
                        elements.setSource(parser.nextText());
                    } else if (parser.getName().equals("thumb-url")) {
                        elements.setTarget(parser.nextText());
                    } else if (parser.getName().equals("album-dt")) {
                        elements.setOwner(parser.nextText());
                    } else if (parser.getName().equals("playtime")) {
                        elements.setDetail(parser.nextText());
                    } else if (parser.getName().equals("action-dt")) {
                        // The two action tags fill the memo and remark slots.
                        elements.setMemo(parser.nextText());
                    } else if (parser.getName().equals("action-ctn")) {
                        elements.setRemark(parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path; the partly filled record is dropped.
            e = new PairElement((byte) 3, "BOX_PRODUCT_INFO",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Copies six service-description tags into one element, with no container and no list.
     */
    public synchronized Typed parseSvcInfo(String data) {
        CodedTextElement elements = new CodedTextElement((byte) 2,
                "SVC_INFO");
        Element e = elements;

        try {
            String errorcode = "0000";
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "SVC_INFO", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("svc-name")) {
                        // Positional slots: svc-name goes to the code, soc-code to the label,
                        // soc-info to the group, image-url to the category, guide-brief to the
                        // status and guide-cont to the note.
                        elements.setCode(parser.nextText());
                    } else if (parser.getName().equals("soc-code")) {
                        elements.setLabel(parser.nextText());
                    } else if (parser.getName().equals("soc-info")) {
                        elements.setGroup(parser.nextText());
                    } else if (parser.getName().equals("image-url")) {
                        elements.setCategory(parser.nextText());
                    } else if (parser.getName().equals("guide-brief")) {
                        elements.setStatus(parser.nextText());
                    } else if (parser.getName().equals("guide-cont")) {
                        elements.setNote(parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path under the SVC_INFO key.
            e = new PairElement((byte) 3, "SVC_INFO", ex.getMessage());
        }

        return e;
    }

    /**
     * Returns the join-message text as the element's value.
     */
    public synchronized Typed parseSvcJoin(String data) {
        TextElement elements = new TextElement((byte) 2,
                "SVC_JOIN");
        Element e = elements;
        try {
            String errorcode = "0000";
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "SVC_JOIN", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("join-message")) {
                        // With repeated join-message tags, the last setValue call comes from the
                        // last one.
                        elements.setValue(parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path; any message already read is dropped.
            e = new PairElement((byte) 3, "SVC_JOIN", ex.getMessage());
        }

        return e;
    }

    /**
     * Builds one Record per event block and appends it to the element; event-cnt becomes the
     * label. It uses its own parser, so it is not synchronized.
     */
    public Typed parseEventList(String data) {
        GroupElement elements = new GroupElement((byte) 2,
                "EVENT_LIST");
        Element e = elements;

        try {
            String errorcode = "0000";
            // Null until the first event start tag; child tags before it throw and end in a
            // (byte)3 pair.
            Record record = null;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    if ("error".equals(name)) {
                        errorcode = parser.nextText();
                    } else if ("message".equals(name)) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "EVENT_LIST", errorcode,
                                    parser.nextText());
                    } else if ("event-cnt".equals(name)) {
                        elements.setLabel(parser.nextText());
                    } else if ("event".equals(name)) {
                        // A fresh Record per event block.
                        record = new Record();
                    } else if ("event-code".equals(name)) {
                        // Positional slots: event-code goes to the name and event-name to the
                        // code, so callers read them back the same way; start-dt, end-dt and
                        // end-yn fill the status, date and tag slots.
                        record.setName(parser.nextText());
                    } else if ("event-name".equals(name)) {
                        record.setCode(parser.nextText());
                    } else if ("banner-url".equals(name)) {
                        record.setUrl(parser.nextText());
                    } else if ("start-dt".equals(name)) {
                        record.setStatus(parser.nextText());
                    } else if ("end-dt".equals(name)) {
                        record.setDate(parser.nextText());
                    } else if ("end-yn".equals(name)) {
                        record.setTag(parser.nextText());
                    }

                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("event")) {
                    // Appended at the event END_TAG, one Record per block, in document order.
                    elements.addCell(record);
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path, discarding every Record gathered.
            e = new PairElement((byte) 3, "EVENT_LIST",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Fills a single Record with event details and attaches it to the element at the END_TAG of
     * result.
     */
    public synchronized Typed parseEventInfo(String data) {
        LinkElement elements = new LinkElement((byte) 2,
                "EVENT_INFO");
        Element e = elements;

        try {
            String errorcode = "0000";
            // Created before the loop rather than at a start tag, because these tags sit directly
            // in the response without a per-event container; it is never null, so no tag order
            // throws here.
            Record record = new Record();
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "EVENT_INFO", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("event-name")) {
                        // Positional slots, e.g. event-cont goes to the price, out-url to the type
                        // and intent-url to the region; the same name-to-slot pattern as
                        // parseEventList applies to event-name.
                        record.setCode(parser.nextText());
                    } else if (parser.getName().equals("banner-url")) {
                        record.setUrl(parser.nextText());
                    } else if (parser.getName().equals("detail-url")) {
                        record.setImage(parser.nextText());
                    } else if (parser.getName().equals("event-cont")) {
                        record.setPrice(parser.nextText());
                    } else if (parser.getName().equals("start-dt")) {
                        record.setStatus(parser.nextText());
                    } else if (parser.getName().equals("end-dt")) {
                        record.setDate(parser.nextText());
                    } else if (parser.getName().equals("event-kind")) {
                        record.setCategory(parser.nextText());
                    } else if (parser.getName().equals("out-url")) {
                        record.setType(parser.nextText());
                    } else if (parser.getName().equals("cons-agree-yn")) {
                        record.setNote(parser.nextText());
                    } else if (parser.getName().equals("intent-url")) {
                        record.setRegion(parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("result")) {
                    // If no result element closes, setLink is never called and the element comes
                    // back without a link. Tags after the result END_TAG still write into the same
                    // Record object that was passed to setLink.
                    elements.setLink(record);
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path under the EVENT_INFO key.
            e = new PairElement((byte) 3, "EVENT_INFO",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Reduces allowed-yn to a boolean; the code is the same as parseEventJoin apart from the key.
     */
    public synchronized Typed parseEventJoinCheck(String data) {
        BooleanElement elements = new BooleanElement((byte) 2,
                "EVENT_JOIN_CHK");
        Element e = elements;

        try {
            String errorcode = "0000";
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "EVENT_JOIN_CHK", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("allowed-yn")) {
                        // Only the exact text Y gives true. If allowed-yn never appears, setFlag
                        // is not called.
                        if (parser.nextText().equals("Y")) {
                            elements.setFlag(true);
                        } else {
                            elements.setFlag(false);
                        }
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path under the EVENT_JOIN_CHK key.
            e = new PairElement((byte) 3, "EVENT_JOIN_CHK",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Same parse as parseEventJoinCheck under the EVENT_JOIN key.
     */
    public synchronized Typed parseEventJoin(String data) {
        BooleanElement elements = new BooleanElement((byte) 2,
                "EVENT_JOIN");
        Element e = elements;

        try {
            String errorcode = "0000";
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "EVENT_JOIN", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("allowed-yn")) {
                        // Exact Y gives true; anything else, including an empty tag, gives false.
                        if (parser.nextText().equals("Y")) {
                            elements.setFlag(true);
                        } else {
                            elements.setFlag(false);
                        }
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path under the EVENT_JOIN key.
            e = new PairElement((byte) 3, "EVENT_JOIN",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Each guide block becomes a Ringtone appended to the element.
     */
    public synchronized Typed parseGuideList(String data) {
        ItemListElement elements = new ItemListElement((byte) 2,
                "GUIDE_LIST");
        Element e = elements;

        try {
            String errorcode = "0000";
            // Null until the first guide start tag; child tags before it throw and end in a
            // (byte)3 pair.
            Ringtone ringtone = null;
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "GUIDE_LIST", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("guide")) {
                        // A fresh Ringtone per guide block.
                        ringtone = new Ringtone();
                    } else if (parser.getName().equals("guide-code")) {
                        // Positional slots: guide-code goes to the title, guide-name to the
                        // artist, image-url to the album, guide-cont to the genre and soc-code to
                        // the year.
                        ringtone.setTitle(parser.nextText());
                    } else if (parser.getName().equals("guide-name")) {
                        ringtone.setArtist(parser.nextText());
                    } else if (parser.getName().equals("image-url")) {
                        ringtone.setAlbum(parser.nextText());
                    } else if (parser.getName().equals("guide-cont")) {
                        ringtone.setGenre(parser.nextText());
                    } else if (parser.getName().equals("soc-code")) {
                        ringtone.setYear(parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("guide")) {
                    // Appended at the guide END_TAG, in document order.
                    elements.addItem(ringtone);
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path; the Ringtones gathered so far are dropped.
            e = new PairElement((byte) 3, "GUIDE_LIST",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Synchronized yet builds its own parser; fills four slots of one element from a single
     * guide's tags, with no container.
     */
    public synchronized Typed parseGuideInfo2(String data) {
        DetailedElement elements = new DetailedElement((byte) 2,
                "GUIDE_INFO2");
        Element e = elements;

        try {
            String errorcode = "0000";

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    if ("error".equals(name)) {
                        errorcode = parser.nextText();
                    } else if ("message".equals(name)) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "GUIDE_INFO2", errorcode,
                                    parser.nextText());
                    } else if ("guide-name".equals(name)) {
                        // Positional slots: guide-name goes to the kind, image-url to the code,
                        // guide-cont to the text and soc-code to the hint.
                        elements.setKind(parser.nextText());
                    } else if ("image-url".equals(name)) {
                        elements.setCode(parser.nextText());
                    } else if ("guide-cont".equals(name)) {
                        elements.setText(parser.nextText());
                    } else if ("soc-code".equals(name)) {
                        elements.setHint(parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path under the GUIDE_INFO2 key.
            e = new PairElement((byte) 3, "GUIDE_INFO2",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Each notice block becomes a Setting appended to the element; notice-cnt becomes its value.
     */
    public synchronized Typed parseNoticeList(String data) {
        SectionedElement elements = new SectionedElement((byte) 2,
                "NOTICE_LIST");
        Element e = elements;

        try {
            String errorcode = "0000";
            // Null until the first notice start tag; child tags before it throw and end in a
            // (byte)3 pair.
            Setting setting = null;
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "NOTICE_LIST", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("notice-cnt")) {
                        elements.setValue(parser.nextText());
                    } else if (parser.getName().equals("notice")) {
                        // A fresh Setting per notice block.
                        setting = new Setting();
                    } else if (parser.getName().equals("notice-code")) {
                        // Positional slots: notice-code goes to the name, notice-name to the
                        // value, notice-dt to the summary, image-url to the description,
                        // notice-cont to the url and fixed-yn to enabled, as raw text.
                        setting.setName(parser.nextText());
                    } else if (parser.getName().equals("notice-name")) {
                        setting.setValue(parser.nextText());
                    } else if (parser.getName().equals("notice-dt")) {
                        setting.setSummary(parser.nextText());
                    } else if (parser.getName().equals("image-url")) {
                        setting.setDescription(parser.nextText());
                    } else if (parser.getName().equals("notice-cont")) {
                        setting.setUrl(parser.nextText());
                    } else if (parser.getName().equals("fixed-yn")) {
                        setting.setEnabled(parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("notice")) {
                    // Appended at the notice END_TAG, in document order.
                    elements.addSection(setting);
                }
                event = parser.next();
            }
        } catch (Exception ex) {
            // Exception path, discarding every Setting gathered.
            e = new PairElement((byte) 3, "NOTICE_LIST",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Like parseSetFring2, success carries no data and only an error message or an exception
     * changes the result.
     */
    public synchronized Typed parseSvcJoinableCheck(String data) {
        Element e = new EmptyElement((byte) 2, "SVC_JOINABLE_CHK");

        try {
            String errorcode = "0000";
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        // A non-0000 error followed by a message gives the (byte)4 pair; every
                        // other tag is ignored.
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "SVC_JOINABLE_CHK", errorcode,
                                    parser.nextText());
                    }
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path under the SVC_JOINABLE_CHK key.
            e = new PairElement((byte) 3, "SVC_JOINABLE_CHK",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Each popup block becomes a Link added to the element as a slot.
     */
    public synchronized Typed parsePopupInfo(String data) {
        SlotListElement elements = new SlotListElement((byte) 2,
                "POPUP_INFO");
        Element e = elements;

        try {
            String errorcode = "0000";
            // Null until the first popup start tag; child tags before it throw and end in a
            // (byte)3 pair.
            Link link = null;
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "POPUP_INFO", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("popup")) {
                        // A fresh Link per popup block.
                        link = new Link();
                    } else if (parser.getName().equals("popup-type")) {
                        // Positional slots: popup-type goes to the title, cont to the url, seq to
                        // the thumbnail, url-dept1 to the share url, url-dept2 to the download url
                        // and image-path to the source url.
                        link.setTitle(parser.nextText());
                    } else if (parser.getName().equals("cont")) {
                        link.setUrl(parser.nextText());
                    } else if (parser.getName().equals("seq")) {
                        link.setThumbnail(parser.nextText());
                    } else if (parser.getName().equals("url-dept1")) {
                        link.setShareUrl(parser.nextText());
                    } else if (parser.getName().equals("url-dept2")) {
                        link.setDownloadUrl(parser.nextText());
                    } else if (parser.getName().equals("image-path")) {
                        link.setSourceUrl(parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("popup")) {
                    // Added at the popup END_TAG, one slot per block, in document order.
                    elements.addSlot(link);
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path under the POPUP_INFO key.
            e = new PairElement((byte) 3, "POPUP_INFO",
                    ex.getMessage());
        }

        return e;
    }

    /**
     * Reads music blocks like parseMusicList, but through the shared parser and without the updown
     * and new-yn tags.
     */
    public synchronized Typed parseMusicInfo(String data) {
        HeaderElement elements = new HeaderElement((byte) 2,
                "MUSIC_INFO");
        Element e = elements;
        try {
            String errorcode = "0000";
            // Null until the first music start tag; child tags before it throw and end in a
            // (byte)3 pair.
            Item item = null;
            parser.setInput(new StringReader(data));

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("error")) {
                        errorcode = parser.nextText();
                    } else if (parser.getName().equals("message")) {
                        if (!errorcode.equals("0000"))
                            return new PairElement((byte) 4,
                                    "MUSIC_LIST", errorcode,
                                    parser.nextText());
                    } else if (parser.getName().equals("music-cnt")) {
                        elements.setHeader(parser.nextText());
                    } else if (parser.getName().equals("music")) {
                        // A fresh Item per music block, with the same positional slots as
                        // parseMusicList.
                        item = new Item();
                    } else if (parser.getName().equals("cmid")) {
                        item.setId(parser.nextText());
                    } else if (parser.getName().equals("title")) {
                        item.setTitle(parser.nextText());
                    } else if (parser.getName().equals("album-id")) {
                        item.setArtist(parser.nextText());
                    } else if (parser.getName().equals("album-name")) {
                        item.setAlbum(parser.nextText());
                    } else if (parser.getName().equals("artist-id")) {
                        item.setUrl(parser.nextText());
                    } else if (parser.getName().equals("artist-name")) {
                        item.setDuration(parser.nextText());
                    } else if (parser.getName().equals("thumb-url")) {
                        item.setSize(parser.nextText());
                    } else if (parser.getName().equals("album-dt")) {
                        item.setPath(parser.nextText());
                    } else if (parser.getName().equals("playtime")) {
                        item.setCategory(parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG
                        && parser.getName().equals("music")) {
                    // Appended at the music END_TAG; the music-cnt header is not checked against
                    // the number of Items appended.
                    elements.addLink(item);
                }
                event = parser.next();
            }

        } catch (Exception ex) {
            // Exception path; the whole list is discarded.
            e = new PairElement((byte) 3, "MUSIC_INFO",
                    ex.getMessage());
        }

        return e;
    }

}
