/*
 * Static HTTP helpers that hold the shared User-Agent and Accept-Language values, check whether a
 * remote file exists, stream a download to disk with progress and cancellation, and gzip request
 * bodies. init() must run before the header getters or setDefaultHeaders, and it calls
 * updateLocale before updateUserAgent because the user agent string embeds the language tag.
 * fileExists and downloadToFile each open a WebServiceConnection, read the status code, read the
 * size through getConnectionContentLength, and close the connection in a finally block.
 */
package com.solvolio.data.network;

import android.net.Uri;
import android.util.Log;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.IWorkState;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.data.accounts.AccountUtility;

import dagger.hilt.android.EntryPointAccessors;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.GZIPOutputStream;

public final class HttpUtility {
  private static final String TAG = HttpUtility.class.getName();

  /**
   * Built by updateUserAgent; null until init() has run.
   */
  private static String s_userAgent;

  /**
   * Built by updateLocale as "lang" or "lang-COUNTRY"; null until init() has run.
   */
  private static String s_rfc2616LanguageTag;

  /**
   * Initializes the language tag and user agent used for the default headers.
   */
  public static void init() {
    // This order matters: updateUserAgent formats s_rfc2616LanguageTag into the agent string, so
    // the tag must already be set.
    updateLocale();
    updateUserAgent();
  }

  public static Map<String, String> getDefaultHeaders() {
    // Before init() both values are null, and Map.of rejects null values with a
    // NullPointerException.
    return Map.of("User-Agent", s_userAgent,
        "Accept-Language", s_rfc2616LanguageTag);
  }

  public static HttpURLConnection setDefaultHeaders(HttpURLConnection connection) {
    connection.setRequestProperty("User-Agent", s_userAgent);
    connection.setRequestProperty("Accept-Language", s_rfc2616LanguageTag);
    return connection;
  }

  public static String getUserAgent() {
    return s_userAgent;
  }

  public static String getRfc2616LanguageTag() {
    return s_rfc2616LanguageTag;
  }

  // Sends a HEAD request; true only for a 200 response with a positive Content-Length.
  public static boolean fileExists(URI uri) {
    WebServiceConnection connection = null;
    boolean result = false;
    try {
      connection = WebServiceConnection.open(uri).setRequestMethod(WebServiceConnection.RequestMethodHead);
      int responseCode = connection.getResponseCode();
      result = responseCode == HttpURLConnection.HTTP_OK;
      if (result) {
        // A missing Content-Length yields -1, so a 200 response without that header also reports
        // false.
        result = getConnectionContentLength(connection) > 0;
      }
    } catch (WebServiceException exc) {
      // A WebServiceException leaves result false, so a failed request reads the same as a missing
      // file.
      Log.w(TAG, "Exception checking for uri=" + uri);
    } finally {
      if (connection != null) {
        connection.close();
      }
    }

    return result;
  }

  /**
   * Downloads content from a URI directly to a File.
   */
  public static void downloadToFile(Uri uri, File destinationFile,
                                    Consumer<Float> progressListener, IWorkState workState)
      throws IOException {
    // Converts the Android Uri to java.net.URI through its string form; URI.create throws
    // IllegalArgumentException if that string does not parse.
    downloadToFile(URI.create(uri.toString()), destinationFile, progressListener, workState);
  }

  public static void downloadToFile(URI uri, File destinationFile,
                                    Consumer<Float> progressListener, IWorkState workState)
      throws IOException {

    // The return value of mkdirs is ignored; if the directories cannot be made, the error surfaces
    // when FileOutputStream opens the file.
    destinationFile.getParentFile().mkdirs();
    WebServiceConnection connection = null;
    OutputStream output = null;
    InputStream input = null;

    try {
      connection = WebServiceConnection.open(uri);
      // The Authorization header is added only for hosts in these two domains and only while an
      // account is signed in, so other hosts never receive it.
      if (isHostInDomain(uri.getHost(), "solvolio.com") || isHostInDomain(uri.getHost(), "lansavio.com")) {
        if (AccountUtility.INSTANCE.isAuthenticated()) {
          connection.addAuthorizationHeader();
        }
      }
      int responseCode = connection.getResponseCode();
      // A 404 becomes FileNotFoundException, an IOException subtype that callers can catch
      // separately; every other non-200 code reaches the generic IOException below.
      if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
        throw new FileNotFoundException("Received status code: " + responseCode);
      }
      if (responseCode == HttpURLConnection.HTTP_OK) {
        input = connection.getInputStream();
        // Use a BufferedOutputStream to improve file write performance
        // by making fewer, larger calls to the internal OutputStream.
        output = new BufferedOutputStream(new FileOutputStream(destinationFile), 8192);

        // Stays -1 when the header is absent, which turns off progress reporting in the loop.
        long connectionLength = getConnectionContentLength(connection);

        long totalBytesWritten = 0;
        byte[] buffer = new byte[8192];
        while (true) {
          int size = input.read(buffer);
          if (size == -1) {
            break;
          }
          output.write(buffer, 0, size);
          totalBytesWritten += size;
          if (progressListener != null && connectionLength > 0) {
            // Reports the fraction done, e.g. 4096 of 16384 bytes gives 0.25.
            progressListener.accept((float)totalBytesWritten / connectionLength);
          }

          // Check for cancellation.
          if (workState != null && workState.isCancelled()) {
            // The connection is closed and nulled here so the finally block does not close it a
            // second time.
            connection.close();
            connection = null;
            InterruptedIOException exc = new InterruptedIOException();
            // The byte count is cast to int, so counts above Integer.MAX_VALUE do not fit.
            exc.bytesTransferred = (int)totalBytesWritten;
            throw exc;
          }
        }
      } else {
        throw new IOException("HTTP status not OK: " + responseCode + " url:" + uri.toString());
      }
    } catch (WebServiceException exc) {
      // The WebServiceException is wrapped as an IOException, with the original kept as the cause.
      throw new IOException("Failed to download content", exc);
    } finally {
      // Closing the BufferedOutputStream flushes the last partly filled buffer, so the file is
      // complete only after this line runs.
      StreamUtility.closeQuietly(output);
      StreamUtility.closeQuietly(input);
      if (connection != null) {
        connection.close();
      }
    }
  }

  /**
   * Matches only the domain itself or a dot-separated subdomain: "api.solvolio.com" matches
   * "solvolio.com", "xlogos.com" does not. Case is ignored.
   */
  private static boolean isHostInDomain(String host, String domain) {
    if (host == null) {
      return false;
    }
    // Locale.ROOT keeps lowercasing independent of the device locale, which would otherwise change
    // letters such as "I" in some languages.
    String normalizedHost = host.toLowerCase(Locale.ROOT);
    return normalizedHost.equals(domain) || normalizedHost.endsWith("." + domain);
  }

  public static boolean canGzipCompressBytes(byte[] bytes) {
    if (bytes == null) {
      return false;
    }

    // Smaller byte arrays won't be any smaller after gzipping.
    final int MinimumByteCount = 256;
    // Only arrays longer than 256 bytes qualify: 256 bytes gives false and 257 gives true.
    return bytes.length > MinimumByteCount;
  }

  public static byte[] toHttpCompressedBytes(byte[] bytes) throws IOException {
    if (bytes == null) {
      return null;
    }

    if (!canGzipCompressBytes(bytes)) {
      // Null is returned both for null input and for arrays too small to compress, so a null
      // result means the caller should send the bytes uncompressed.
      return null;
    }

    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    OutputStream gzipStream = new GZIPOutputStream(outputStream);
    gzipStream.write(bytes);
    // close() must come before toByteArray(), because GZIPOutputStream writes its remaining
    // deflate data and trailer only when it finishes.
    gzipStream.close();
    return outputStream.toByteArray();
  }

  /**
   * Update the default user agent for the application
   */
  private static void updateUserAgent() {
    // The user agent for the current product.
    NetworkServices networkServices = EntryPointAccessors.fromApplication(
        ApplicationUtility.getApplicationContext(),
        NetworkServices.class);
    // Gives "Product/version (Linux; U; Android os; lang-COUNTRY; model Build/firmware)", with the
    // product name taken from the Hilt NetworkServices entry point.
    String logosUserAgent = String.format("%s/%s (Linux; U; Android %s; %s; %s Build/%s)",
        networkServices.productConfiguration().getProductName(),
        ApplicationUtility.getProductVersion(),
        ApplicationUtility.getOsVersion(),
        s_rfc2616LanguageTag,
        ApplicationUtility.getDeviceModel(),
        ApplicationUtility.getDeviceFirmware());

    s_userAgent = logosUserAgent;
  }

  public static long getConnectionContentLength(WebServiceConnection connection) {
    if (connection == null) {
      return -1;
    }

    long connectionLength = -1;
    // Read the length from the Content-Length response header; -1 if it is absent.
    String headerContentLength = connection.getResponseHeader("Content-Length");
    if (headerContentLength != null && !headerContentLength.isEmpty()) {
      // A non-numeric value makes Long.parseLong throw NumberFormatException, which is not caught
      // here or in fileExists.
      connectionLength = Long.parseLong(headerContentLength);
    }

    return connectionLength;
  }

  /**
   * Update the default locale for the application
   */
  private static void updateLocale() {
    Locale locale = Locale.getDefault();
    String lang = locale.getLanguage(); // i.e., "en"
    String country = locale.getCountry(); // i.e., "US"
    // For example, "en" with "US" gives "en-US", and "en" with an empty country gives just "en".
    s_rfc2616LanguageTag = country.isEmpty() ? lang : (lang + "-" + country);
  }
}
