package com.solvolio.utility.net;

import android.net.Uri;

import com.solvolio.core.utility.IWorkState;
import com.solvolio.utility.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Map;
import java.util.function.Consumer;

/**
 * HTTP helpers for this package's connections and the classes that report download progress to a
 * {@link ProgressListener}. The headers, user agent and transfers are those of the data layer's
 * {@link com.solvolio.data.network.HttpUtility}.
 */
public final class HttpUtility {

    public static String getUserAgent() {
        return com.solvolio.data.network.HttpUtility.getUserAgent();
    }

    public static Map<String, String> getDefaultHeaders() {
        return com.solvolio.data.network.HttpUtility.getDefaultHeaders();
    }

    public static HttpURLConnection setDefaultHeaders(HttpURLConnection connection) {
        return com.solvolio.data.network.HttpUtility.setDefaultHeaders(connection);
    }

    public static byte[] toHttpCompressedBytes(byte[] bytes) throws IOException {
        return com.solvolio.data.network.HttpUtility.toHttpCompressedBytes(bytes);
    }

    /**
     * True only when a HEAD request answers 200 with a positive Content-Length.
     */
    public static boolean fileExists(URI uri) {
        return com.solvolio.data.network.HttpUtility.fileExists(uri);
    }

    /**
     * Downloads the content at the URI into the file; the listener (may be null) gets progress
     * from 0 to 1.
     */
    public static void downloadToFile(URI uri, File destinationFile, ProgressListener progressListener,
            IWorkState workState) throws IOException {
        com.solvolio.data.network.HttpUtility.downloadToFile(uri, destinationFile,
                toConsumer(progressListener), workState);
    }

    public static void downloadToFile(Uri uri, File destinationFile, ProgressListener progressListener,
            IWorkState workState) throws IOException {
        com.solvolio.data.network.HttpUtility.downloadToFile(uri, destinationFile,
                toConsumer(progressListener), workState);
    }

    private static Consumer<Float> toConsumer(ProgressListener progressListener) {
        return progressListener != null ? progressListener::onProgress : null;
    }

    private HttpUtility() {
    }
}
