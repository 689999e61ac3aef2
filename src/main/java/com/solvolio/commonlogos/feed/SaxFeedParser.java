/*
 * Runs a namespace-aware SAX parse of a feed stream through FeedHandler and returns the entries it
 * collected. A parse error is logged and swallowed, so entries completed before the error are
 * still returned. External general and parameter entities are switched off separately before the
 * parser is built.
 */
package com.solvolio.commonlogos.feed;

import android.util.Log;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

public final class SaxFeedParser {
    public List<FeedEntryDataObject> parse(final FeedInfo feed, final InputStream inStream) {
        final FeedHandler feedsHandler = new FeedHandler(feed);

        // A null stream is rejected here rather than being passed to the parser.
        if (inStream == null) {
            throw new IllegalArgumentException("inStream cannot be null");
        }

        final SAXParserFactory spf = SAXParserFactory.newInstance();
        // With namespace awareness, localName is the unprefixed name that FeedHandler compares
        // against, as with encoded for content:encoded.
        spf.setNamespaceAware(true);
        disableExternalEntities(spf);

        try {
            // Parse XML from the stream using FeedHandler:
            spf.newSAXParser().parse(inStream, feedsHandler);
        } catch (final Exception e) {
            Log.e("SaxFeedParser", "Exception in NewsFeedParser: " + e.getMessage());
        }

        return feedsHandler.getFeedData();
    }

    private static void disableExternalEntities(final SAXParserFactory spf) {
        // Not every parser supports these features; parsing goes on without them in that case.
        try {
            // Each feature is set in its own try block, so a parser that lacks one can still have
            // the other switched off.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (final Exception e) {
            Log.w("SaxFeedParser", "external-general-entities not supported");
        }
        try {
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (final Exception e) {
            Log.w("SaxFeedParser", "external-parameter-entities not supported");
        }
    }
}
