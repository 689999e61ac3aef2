/*
 * Downloads one feed over HTTP, parses it with SaxFeedParser and strips markup from each entry's
 * summary. A response other than 200, a null stream, a null parse result or a WebServiceException
 * yields an empty list, which is logged rather than thrown. The connection and the stream are both
 * closed in the finally block on every path.
 */
package com.solvolio.commonlogos.feed;

import android.text.Html;
import android.util.Log;

import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

public final class FeedUtility {
    private final static String TAG = FeedUtility.class.getName();

    public static List<FeedEntryDataObject> getFeedData(final FeedInfo newsFeed) {
        // This immutable empty list is returned on every failure path, so callers cannot add to
        // the result unless parsing succeeded.
        List<FeedEntryDataObject> feedDataList = Collections.emptyList();

        WebServiceConnection connection = null;
        InputStream inputStream = null;
        
        try {
            connection = WebServiceConnection.open(newsFeed.url);
            final int responseCode = connection.getResponseCode();

            // Only exactly 200 counts as success; any other code, including other 2xx codes,
            // leaves the empty list.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "WebServiceConnection response code " + responseCode);
            } else {
                inputStream = connection.getInputStream();

                if (inputStream != null) {
                    final List<FeedEntryDataObject> parsedList = new SaxFeedParser().parse(newsFeed, inputStream);
    
                    if (parsedList != null) {
                        // Remove html markup from summaries:
                        for (final FeedEntryDataObject someFeedData : parsedList) {
                            if (someFeedData.summary != null) {
                                // Html.fromHtml turns embedded images into U+FFFC placeholder
                                // characters. Removing them and trimming leaves plain summary
                                // text.
                                someFeedData.summary = Html.fromHtml(someFeedData.summary, 0).toString().replace("\uFFFC", "").trim();
                            }
                        }
                        feedDataList = parsedList;
                    }
                }
            }
        } catch (final WebServiceException e) {
            Log.e(TAG, "exception getting feed data " + newsFeed.url);
            Log.e(TAG, e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.close();
            }
            StreamUtility.closeQuietly(inputStream);
        }
        
        return feedDataList;
    }
}
