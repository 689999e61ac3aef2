/*
 * Collects feed entries from SAX callbacks for either an Atom or an RSS document. The first
 * element named feed or rss fixes the format; elements before it are ignored, and if neither
 * appears no entries are produced. startElement opens a new entry on entry or item. endElement
 * copies the text gathered in m_builder into the matching field of the current entry. When an
 * entry or item closes, the entry gets a fallback date and an id and is appended to the list.
 * m_builder is cleared on every start and end tag, so each field receives only the text since the
 * last tag.
 */
package com.solvolio.commonlogos.feed;

import android.text.Html;
import android.text.Spanned;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class FeedHandler extends DefaultHandler {
    private final FeedInfo m_feed;
    /**
     * SAX may split one text node across several characters calls, so the pieces are appended here
     * until the next tag.
     */
    private StringBuilder m_builder;
    /**
     * Created on the first RSS pubDate and reused for every later one.
     */
    private DateFormat m_dateFormat;
    private Pattern m_htmlPattern;
    private List<FeedEntryDataObject> m_feedDataObjects = new ArrayList<FeedEntryDataObject>();
    /**
     * Not cleared when an entry closes, so a matching element that appears after the last entry
     * writes into that entry, which is already in the list.
     */
    private FeedEntryDataObject m_currentFeedDataObject;

    private enum FeedType {
        ATOM, RSS
    }
    private FeedType m_feedType;

    public FeedHandler(final FeedInfo feed) {
        super();
        m_feed = feed;
        m_builder = new StringBuilder();
    }

    public List<FeedEntryDataObject> getFeedData() {
        return m_feedDataObjects;
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        super.characters(ch, start, length);
        m_builder.append(ch, start, length);
    }

    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) throws SAXException {
        super.endElement(namespaceURI, localName, qName);

        if (m_feedType == FeedType.ATOM) {
            if (m_currentFeedDataObject != null) {
                if (localName.equalsIgnoreCase("title")) {
                    // Atom titles are stored as received; only RSS titles go through the HTML
                    // check in setRssTitle.
                    m_currentFeedDataObject.title = m_builder.toString();
                } else if (localName.equalsIgnoreCase("summary")) {
                    m_currentFeedDataObject.summary = m_builder.toString();
                } else if (localName.equalsIgnoreCase("content")) {
                    m_currentFeedDataObject.content = m_builder.toString();
                } else if (localName.equalsIgnoreCase("published")
                        || (localName.equalsIgnoreCase("updated") && m_currentFeedDataObject.date == 0)) {
                    // published always sets the date, while updated is used only while the date is
                    // still 0. If updated comes first, a later published overwrites it; if
                    // published comes first, updated is skipped.
                    m_currentFeedDataObject.date = parseAtomDate(m_builder.toString());
                } else if (localName.equalsIgnoreCase("entry")) {
                    // Set the id and add the data object to our list of data objects:
                    addFeedData(m_feedDataObjects, m_currentFeedDataObject);
                }
            }
        } else if (m_feedType == FeedType.RSS) {
            if (m_currentFeedDataObject != null) {
                if (localName.equalsIgnoreCase("title")) {
                    // RSS titles may carry markup, so they pass through setRssTitle instead of
                    // being stored raw.
                    setRssTitle(m_currentFeedDataObject, m_builder.toString());
                } else if (localName.equalsIgnoreCase("description")) {
                    m_currentFeedDataObject.summary = m_builder.toString();
                } else if (localName.equalsIgnoreCase("encoded")) {
                    // The parser from SaxFeedParser is namespace-aware, so content:encoded arrives
                    // here with the local name encoded.
                    m_currentFeedDataObject.content = m_builder.toString();
                } else if (localName.equalsIgnoreCase("pubDate")) {
                    // An unparseable pubDate yields 0, which addFeedData later replaces with the
                    // current time.
                    m_currentFeedDataObject.date = setDate(m_builder.toString());
                } else if (localName.equalsIgnoreCase("link")) {
                    m_currentFeedDataObject.link = m_builder.toString();
                } else if (localName.equalsIgnoreCase("item")) {
                    addFeedData(m_feedDataObjects, m_currentFeedDataObject);
                }
            }
        }
        // Cleared so the text of the next element does not start with this one's.
        m_builder.setLength(0);
    }

    @Override
    public void startElement(final String namespaceURI, final String localName, final String qName, final Attributes atts) throws SAXException {
        super.startElement(namespaceURI, localName, qName, atts);
        
        // Until the root type is known, each element is checked only for being feed or rss.
        if (m_feedType == null) {
            if (localName.equalsIgnoreCase("feed")) {
                m_feedType = FeedType.ATOM;
            } else if (localName.equalsIgnoreCase("rss")) {
                m_feedType = FeedType.RSS;
            }
        } else if (m_feedType == FeedType.ATOM) {
            if (localName.equalsIgnoreCase("entry")) {
                m_currentFeedDataObject = new FeedEntryDataObject();
                m_currentFeedDataObject.feed = m_feed;
            } else if (localName.equalsIgnoreCase("link")) {
                if (m_currentFeedDataObject != null) {
                    // Atom links carry the URL in the href attribute rather than in text. With
                    // several links in one entry, the last one wins.
                    m_currentFeedDataObject.link = atts.getValue("href");
                }
            }
        } else if (m_feedType == FeedType.RSS) {
            if (localName.equalsIgnoreCase("item")) {
                m_currentFeedDataObject = new FeedEntryDataObject();
                m_currentFeedDataObject.feed = m_feed;
            }
        }

        // Clearing here drops whitespace and text that came before this tag, so a field holds only
        // its own element's text.
        m_builder.setLength(0);
    }

    /**
     * Completes an entry by setting a fallback date and an id, then appends it to the list.
     */
    private static void addFeedData(final List<FeedEntryDataObject> feedDataList, final FeedEntryDataObject feedData) {
        // Some feeds may not have a date. In that case, set it to the current time as a guess:
        if (feedData.date == 0) {
            feedData.date = System.currentTimeMillis();
        }

        // Date is set first but is not part of makeId, so two entries with equal title, link and
        // summary get the same id even if their dates differ.
        feedData.id = FeedEntryDataObject.makeId(feedData);
        feedDataList.add(feedData);
    }

    /**
     * Returns epoch milliseconds, or 0 when the text does not match the pattern; the failure is
     * printed, not thrown.
     */
    private long setDate(final String dateString) {
        if (m_dateFormat == null) {
            m_dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
        }
        long date = 0;
        
        try {
            date = m_dateFormat.parse(dateString).getTime();
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        
        return date;
    }

    private static long parseAtomDate(final String dateString) {
        // Atom dates follow RFC 3339; fractional seconds are dropped before parsing.
        final String trimmed = dateString.trim().replaceFirst("\\.\\d+", "");
        try {
            // A new formatter per call keeps this static method free of shared state. XXX accepts
            // both a literal Z and a colon-separated offset.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(trimmed).getTime();
        } catch (final ParseException e) {
            // A result of 0 means no date, so a later updated element can still fill it in, and
            // addFeedData falls back to the current time.
            return 0;
        }
    }

    private void setRssTitle(final FeedEntryDataObject feedData, final String title) {
        // Check to see if the title is HTML and parse the HTML:
        if (m_htmlPattern == null) {
            // The following is not correct HTML pattern matching, so it misses some cases. But it
            // should work for our purposes:
            m_htmlPattern = Pattern.compile(".*<.*>.*</.*>");
        }
        
        String result = title;
        
        // lookingAt anchors at the start, and . does not match line breaks, so both an opening and
        // a closing tag must appear on the title's first line for it to be converted.
        if (m_htmlPattern.matcher(title).lookingAt()) {
            final Spanned converted = Html.fromHtml(title, 0);
            
            // If the conversion gives null, the raw title is kept.
            if (converted != null) {
                result = converted.toString();
            }
        }
        
        feedData.title = result;
    }
}
