/*
 * Wraps one HttpURLConnection for a single web service call. Static open builds it from a URL with
 * Firebase Performance instrumentation, default headers and fixed timeouts. The constructor also
 * fetches account storage, consumer credentials and the authentication authority from the Hilt
 * entry point; addAuthorizationHeader and verifyResponseHeaders use them. Callers set the method
 * and headers through chained setters, then write a body with setJsonContent or setContent, and
 * finally read the status, headers or body. Headers and method must come before the body, because
 * getOutputStream connects, and HttpURLConnection rejects header changes once connected.
 */
package com.solvolio.utility.net;

import android.net.TrafficStats;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.solvolio.data.accounts.OAuthUtility;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore;
import com.solvolio.data.accounts.models.Credentials;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.infrastructure.HttpMethod;

import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.network.WebServiceSendContent;
import com.solvolio.utility.injection.ResourceDisplayServices;

import dagger.hilt.android.EntryPointAccessors;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

public class WebServiceConnection implements Closeable{
    public static String RequestMethodHead = "HEAD";
    public static String RequestMethodDelete = "DELETE";
    public static String RequestMethodPost = "POST";
    public static String RequestMethodPut = "PUT";

    private static boolean s_trustAllCertificates;

    private final URL m_url;
    private final HttpURLConnection m_connection;
    private final AccountKeyValueStore m_accountKeyValueStore;
    private final Credentials m_consumerCredentials;
    private final AuthenticationAuthority m_authenticationAuthority;

    public static WebServiceConnection open(URI uri)throws WebServiceException {
        return open(uri.toString());
    }
    /**
     * Malformed URLs and failures opening the connection are rewrapped as WebServiceException; a
     * null URL throws IllegalArgumentException instead.
     */
    public static WebServiceConnection open(String url)throws WebServiceException {
        if(url == null) throw new IllegalArgumentException("url");
        try {
            return new WebServiceConnection(new URL(url));
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException ex) {
            throw new WebServiceException("Error opening connection.", ex);
        }
    }

    private WebServiceConnection(URL url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        m_url = url;
        // Tags this thread's network traffic with 1 for Android traffic statistics; the tag stays
        // on the thread after the constructor returns.
        TrafficStats.setThreadStatsTag(1);
        m_connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        // 15 s to connect and 45 s to read; setTimeout changes only the connect value.
        m_connection.setConnectTimeout(15000);
        m_connection.setReadTimeout(45000);
        HttpUtility.setDefaultHeaders(m_connection);

        // Each connection looks these services up again from the application's Hilt entry point.
        ResourceDisplayServices resourceDisplayServices = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class);
        m_accountKeyValueStore = resourceDisplayServices.accountKeyValueStore();
        m_consumerCredentials = resourceDisplayServices.consumerCredentials();
        m_authenticationAuthority = resourceDisplayServices.authenticationAuthority();
    }

    public int getResponseCode() throws WebServiceException {
        try {
            return m_connection.getResponseCode();
        } catch (IOException ex) {
            throw new WebServiceException("Error getting response.", ex);
        }
    }

    @Override
    public void close() {
        m_connection.disconnect();
    }

    /**
     * Signs with OAuth HMAC-SHA1 over the URL and the current request method, so setRequestMethod
     * must be called first or the signature covers the default GET. Without stored user
     * credentials, only the consumer pair signs and the user token and secret are null. It uses
     * addRequestProperty, so a second call adds another Authorization value.
     */
    public WebServiceConnection addAuthorizationHeader() throws WebServiceException {
        Credentials userCredentials = m_accountKeyValueStore.getUserCredentials();
        try {
            m_connection.addRequestProperty("Authorization", OAuthUtility.createHmacSha1AuthorizationHeader(
                    URI.create(m_url.toString()), HttpMethod.valueOf(m_connection.getRequestMethod()),
                    m_consumerCredentials.getToken(), m_consumerCredentials.getSecret(),
                    (userCredentials != null) ? userCredentials.getToken() : null,
                    (userCredentials != null) ? userCredentials.getSecret() : null));
        } catch (IllegalArgumentException | java.security.InvalidKeyException | NoSuchAlgorithmException | UnsupportedEncodingException cause) {
            throw new WebServiceException("Failed to create HMAC-SHA1 authorization header.", cause);
        }
        return this;
    }

    public WebServiceConnection addIfNoneMatchHeader(String etag) {
        return addHeader("If-None-Match", etag);
    }

    /**
     * Both offsets are inclusive; for example, 0 and 99 give bytes=0-99, which is the first 100
     * bytes.
     */
    public WebServiceConnection addRangeHeader(int fromOffset, int toOffset) {
        addHeader("Range", "bytes=" + fromOffset + "-" + toOffset);
        return this;
    }

    /**
     * setRequestProperty replaces any earlier value for the same header.
     */
    public WebServiceConnection addHeader(String header, String value) {
        m_connection.setRequestProperty(header, value);
        return this;
    }

    public WebServiceConnection setRequestMethod(String requestMethod) throws WebServiceException {
        try {
            m_connection.setRequestMethod(requestMethod);
            return this;
        } catch (ProtocolException ex) {
            throw new WebServiceException("Error setting request method.", ex);
        }
    }

    public WebServiceConnection setTimeout(int timeoutMillis) {
        m_connection.setConnectTimeout(timeoutMillis);
        return this;
    }

    public String getResponseHeader(String name) {
        return m_connection.getHeaderField(name);
    }

    public String getResponseEtag() {
        return getResponseHeader("Etag");
    }

    public InputStream getInputStream() throws WebServiceException {
        try {
            return m_connection.getInputStream();
        } catch (IOException ex) {
            throw new WebServiceException("Error getting response input stream.", ex);
        }
    }

    public OutputStream getOutputStream() throws WebServiceException {
        try {
            return m_connection.getOutputStream();
        } catch (IOException ex) {
            throw new WebServiceException("Error getting response input stream.", ex);
        }
    }

    public WebServiceConnection setJsonContent(Object object) throws WebServiceException {
        return setJsonContent(object, false);
    }

    /**
     * If serialization yields null or empty JSON, the connection is left untouched and no body is
     * written.
     */
    public WebServiceConnection setJsonContent(Object object, boolean compressContent) throws WebServiceException {

        try {
            String json = JsonUtility.toJson(object);

            if (json == null || json.length() == 0) {
                return this;
            }

            byte[] buffer = null;
            boolean compressed = false;

            if (compressContent){
                // If compression returns null, the plain UTF-8 bytes are sent with the
                // uncompressed headers.
                buffer = HttpUtility.toHttpCompressedBytes(json.getBytes());
                compressed = (buffer != null);
            }

            if (buffer == null) {
                buffer = json.getBytes("UTF-8");
            }
            // Content-Encoding is gzip only when compression succeeded; otherwise it is set to
            // UTF-8 and the type is plain application/json.
            m_connection.setRequestProperty("Content-Encoding", compressed ? "gzip" : "UTF-8");
            m_connection.setRequestProperty("Content-Type", compressed ? "application/x-vnd.logos.compressed; type=\"application/json\"" : "application/json");
            // getOutputStream connects, so no request header can be added after this point; the
            // response is read later by other calls.
            m_connection.setDoOutput(true);
            OutputStream stream = m_connection.getOutputStream();
            stream.write(buffer);
            stream.close();
            return this;
        } catch (UnsupportedEncodingException ex) {
            throw new WebServiceException("Error setting json content",ex);
        } catch (IOException ex) {
            throw new WebServiceException("Error setting json content.", ex);
        }
    }

    /**
     * A null content or a null byte array writes nothing. A null encoding or type leaves that
     * header unset.
     */
    public WebServiceConnection setContent(WebServiceSendContent content) throws WebServiceException {
        if(content == null) return this;
        try {
            byte[] buffer = content.getBytes();

            if (buffer != null) {

                String contentEncoding = content.getContentEncoding();
                if(contentEncoding != null){
                    m_connection.setRequestProperty("Content-Encoding", contentEncoding);
                }
                String contentType = content.getContentType();
                if(contentType != null){
                    m_connection.setRequestProperty("Content-Type", contentType);
                }
                m_connection.setDoOutput(true);
                OutputStream stream = m_connection.getOutputStream();
                stream.write(buffer);
                stream.close();
            }
            return this;
        }  catch (IOException ex) {
            throw new WebServiceException("Error setting content.", ex);
        }
    }

    /**
     * Only 200 and 201 return a body; any other status returns null. Each line, including the
     * last, gets a trailing \n, so \r\n line ends become \n; an empty body gives an empty string.
     */
    public String getResponseContent() throws WebServiceException {
        try{
            int statusCode = m_connection.getResponseCode();
            if(statusCode == 200 || statusCode == 201){
                BufferedReader reader = new BufferedReader(new InputStreamReader(m_connection.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append("\n");
                }
                reader.close();
                return builder.toString();
            }
            else{
                return null;
            }
        } catch (IOException ex) {
            throw new WebServiceException("Error getting response content.", ex);
        }
    }

    public void verifyResponseHeaders() throws IOException {
        // Passes the status code and all response headers to the authentication authority; reading
        // the status code here completes the request if it has not run yet.
        m_authenticationAuthority.verifyResponse(m_connection.getResponseCode(), m_connection.getHeaderFields());
    }

    public static void setTrustAllCertificates(boolean trustAllCertificates) {
        s_trustAllCertificates = trustAllCertificates;
    }

    /**
     * Exposes the underlying connection, so callers can set anything the wrappers here do not
     * cover.
     */
    public HttpURLConnection getHttpUrlConnection() {
        return m_connection;
    }

    public URL getURL() {
        return m_url;
    }
}
