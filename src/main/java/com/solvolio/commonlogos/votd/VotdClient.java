/*
 * Fetches verse-of-the-day records from a web service. getVerse and getReferenceUriWithAssetID
 * each build a query URI under the shared base path and hand it to getResultForUri. That method
 * opens an HTTP connection, signs it with an HMAC-SHA1 OAuth header built from the product's
 * consumer token and secret, reads the whole body, parses it with Moshi and returns the first
 * item. Malformed URLs, signing errors and I/O errors are logged and yield null, so callers must
 * treat null as "no verse". The two enums supply the strings the service expects for layout and
 * file sort.
 */
package com.solvolio.commonlogos.votd;

import android.net.Uri;
import android.util.Log;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.data.accounts.OAuthUtility;
import com.solvolio.data.infrastructure.HttpMethod;
import com.solvolio.data.infrastructure.json.SerializationServices;
import com.solvolio.data.network.HttpUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;

import dagger.hilt.android.EntryPointAccessors;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VotdClient {
    /**
     * Fixed once at class load; every request path starts with this string.
     */
    private static final String s_baseUri = LogosBaseUri.getBaseUri().verseOfTheDayService + "verses";

    /**
     * Asks for exactly one verse for the given day, with one image file sized for the given
     * screen, or null if none comes back.
     */
    public VerseOfTheDayDto getVerse(
            Date date,
            Locale language,
            Layout layout,
            int screenWidth,
            int screenHeight,
            FileSort fileSort) {
        Uri uri = new Uri.Builder()
                .encodedPath(s_baseUri)
                .appendQueryParameter("date", DateUtility.toDayString(date))
                .appendQueryParameter("language", language.getLanguage())
                .appendQueryParameter("layout", layout.getValue())
                .appendQueryParameter("fileSort", String.format("%s:%sx%s", fileSort.getValue(), screenWidth, screenHeight))
                .appendQueryParameter("fileLimit", "1")
                .appendQueryParameter("minFiles", "1")
                .appendQueryParameter("limit", "1")
                .build();

        return getResultForUri(uri);
    }

    /**
     * Returns the reference value of the verse with this asset id, or null when the id is null or
     * empty (no request is made), when nothing is found, or when the item has no reference.
     */
    public String getReferenceUriWithAssetID(String assetId) {
        if (assetId != null && !assetId.isEmpty()) {
            // Only the items.reference field is requested, which is all this method reads.
            var votd = getResultForUri(new Uri.Builder()
                    .encodedPath(s_baseUri)
                    .appendQueryParameter("id", assetId)
                    .appendQueryParameter("fields", "items.reference")
                    .appendQueryParameter("limit", "1")
                    .build());

            if (votd != null && votd.getReference() != null) {
                return votd.getReference().getValue();
            }
        }
        return null;
    }

    private VerseOfTheDayDto getResultForUri(Uri uri) {
        URL url;
        try {
            // Uri.toString gives the text form; java.net.URL rejects it if malformed, and that
            // case returns null before any connection exists.
            url = new URL(uri.toString());
        } catch (MalformedURLException e) {
            Log.w("VotdClient", "Invalid Verse of the Day URL", e);
            return null;
        }

        // Starts empty so any failure below falls through to the final null return.
        List<VerseOfTheDayDto> items = Collections.emptyList();

        HttpURLConnection connection = null;
        try {
            String consumerToken = CommonLogosServices.getProductConfiguration().getConsumerToken();
            String consumerSecret = CommonLogosServices.getProductConfiguration().getConsumerSecret();
            connection = (HttpURLConnection) url.openConnection();

            try {
                // The signature is computed over the complete request URL, query string included,
                // so the URI must be final before this point.
                String authorizationHeader = OAuthUtility.createHmacSha1AuthorizationHeader(
                        URI.create(url.toString()),
                        HttpMethod.GET,
                        consumerToken,
                        consumerSecret);

                connection.setRequestProperty("Authorization", authorizationHeader);
            } catch (Exception e) {
                Log.w("VotdClient", "Failed to create HMAC-SHA1 authorization header", e);
                // Returning here still runs the finally block, which disconnects the connection.
                return null;
            }

            connection.setRequestProperty("User-Agent", HttpUtility.getUserAgent());

            // Moshi comes from the application's Hilt entry point.
            var moshi = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), SerializationServices.class).moshi();
            var reader = new InputStreamReader(new BufferedInputStream(connection.getInputStream()));
            var stringBuilder = new StringBuilder();

            // Reads the body in 8192-char chunks until read returns -1 at end of stream, appending
            // only the chars each read actually filled.
            char[] buffer = new char[8192];
            int length = 0;
            while ((length = reader.read(buffer)) != -1) {
                stringBuilder.append(buffer, 0, length);
            }

            // A null parse result leaves items empty, so the method ends up returning null.
            var dto = moshi.adapter(VerseOfTheDayQueryResultDto.class).fromJson(stringBuilder.toString());
            if (dto != null) {
                items = dto.getItems();
            }
        } catch (IOException e) {
            // I/O failures, including an error status when getInputStream throws, are logged and
            // leave items empty; exceptions of other types are not caught here.
            Log.w("VotdClient", e);
        } finally {
            // Runs on every exit from the try, including the early return after a signing failure.
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Only the first item is used; both queries send limit=1.
        if (!items.isEmpty()) {
            return items.get(0);
        }
        return null;
    }

    /**
     * Values sent as the layout query parameter.
     */
    public enum Layout {
        Widescreen("widescreen"),
        Fullscreen("fullscreen"),
        ;

        private final String m_value;
        Layout(String value) {
            m_value = value;
        }

        public String getValue() {
            return m_value;
        }
    }

    /**
     * Values that form the part of the fileSort parameter before the colon.
     */
    public enum FileSort {
        Fit("fit"),
        Fill("fill"),
        ;

        private final String m_value;
        FileSort(String value) {
            m_value = value;
        }

        public String getValue() {
            return m_value;
        }
    }
}
