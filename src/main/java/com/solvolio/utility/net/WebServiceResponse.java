/*
 * Keeps what one WebServiceRequest returned and reads the body into memory only when it is first
 * asked for. getResponseData caches the bytes, getResponseText decodes them, and header lookups
 * scan the stored map without regard to case.
 */
package com.solvolio.utility.net;

import android.util.Log;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/* Result of a WebServiceRequest: status code, headers and a lazily read body.
 */
public class WebServiceResponse
{
    private static final String TAG = WebServiceResponse.class.getName();
    final private WebServiceRequest m_request;

    final private int m_statusCode;
    final private Map<String, List<String>> m_headers;
    final private WebServiceReceiveContent m_content;
    private byte[] m_responseData;

    public WebServiceResponse(WebServiceRequest request, int statusCode, Map<String, List<String>> headers, WebServiceReceiveContent content) {
        m_request = request;
        m_statusCode = statusCode;
        m_headers = headers;
        m_content = content;
    }

    /**
     * Returns null when there is no content (as for a 304), when the stream is null, or when
     * reading fails. A failure leaves the cache empty, so the next call tries to read again.
     */
    public byte[] getResponseData() {
        if (m_responseData == null && m_content != null) {
            try {
                try (InputStream stream = m_content.getStream()) {
                    if (stream != null) {
                        m_responseData = ByteStreams.toByteArray(stream);
                    }
                }
            }
            catch (IOException exception) {
                // The error stream is read only to log its text; its bytes never reach the caller.
                try (InputStream errorStream = m_content.getErrorStream()) {
                    if (errorStream != null) {
                        byte[] bytes = ByteStreams.toByteArray(errorStream);
                        String s = new String(bytes);
                        Log.w(TAG, "bytes! " + s);
                    }
                } catch (IOException e) {
                    Log.w(TAG, "caught other exception copying stream to bytes: ", e);
                }
                Log.w(TAG, "caught exception copying stream to bytes: ", exception);
            }
        }
        return m_responseData;
    }

    public String getResponseText() {
        byte[] responseData = getResponseData();
        // Decodes with the platform default charset, the same way the logged error text is
        // decoded.
        return responseData == null ? null : new String(responseData);
    }

    public String getResponseEtag() {
        return getValueForHeaderName("Etag");
    }

    private String getValueForHeaderName(String name) {
        if (name == null) {
            return null;
        }
        // The first matching key wins. A null key, such as the status-line entry in an
        // HttpURLConnection header map, never matches because equalsIgnoreCase(null) is false.
        for (Map.Entry<String,List<String>> entry : m_headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()))
            {
                List<String> value = entry.getValue();
                // A header that is present with no values gives an empty string, unlike null for
                // an absent header; when there are several values, only the first is returned.
                if (value.isEmpty()) {
                    return "";
                } else {
                    return value.get(0);
                }
            }
        }
        return null;
    }

    public WebServiceReceiveContent getContent() {
        return m_content;
    }

    public Map<String, List<String>> getHeaders() {
        return m_headers;
    }

    public WebServiceRequest getRequest() {
        return m_request;
    }

    public int getStatusCode() {return m_statusCode;}
}
