/*
 * Sends one HTTP request through a WebServiceConnection and packages the status code, header
 * fields and body source into a WebServiceResponse. A caller builds the request from a URI or an
 * existing connection, may chain setRequestMethod, setContent and addAuthHeader, then calls
 * getResponse. executeResponse checks connectivity and adds an authorization header when signed in
 * and allowed. It then runs willGetResponseCode, writes any content, reads the status code, runs
 * didGetResponseCode, verifies headers and hands the result to createResponse. Subclasses change
 * the exchange only through these three protected hooks.
 */
package com.solvolio.utility.net;

import android.util.Log;

import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.network.WebServiceSendContent;
import com.solvolio.data.network.utilities.NetworkConnectivityUtility;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class WebServiceRequest
{
    private static final String TAG = WebServiceRequest.class.getName();
    private static final boolean LOG_DEBUG = false;
    /**
     * Fixed for the object's lifetime; method, headers, content and response are all set and read
     * through this one connection.
     */
    final private WebServiceConnection m_webServiceConnection;
    private WebServiceSendContent m_content;
    private URI m_uri;
    private boolean m_addAuthHeader;

    /**
     * The connection is opened here, so a WebServiceException from open stops construction; the
     * authorization header is on by default.
     */
    public WebServiceRequest(URI uri) throws WebServiceException {
        m_webServiceConnection = WebServiceConnection.open(uri.toString());
        m_uri = uri;
        m_addAuthHeader = true;
    }

    /**
     * If the connection's URL cannot become a URI, only a warning is logged and m_uri stays null,
     * so getUri then returns null.
     */
    public WebServiceRequest(WebServiceConnection connection) {
        m_webServiceConnection = connection;
        try {
            m_uri = m_webServiceConnection.getURL().toURI();
        } catch (URISyntaxException e) {
            Log.w(TAG, "bad URI/URL syntax : " + m_webServiceConnection.getURL());
        }
        m_addAuthHeader = true;
    }

    public WebServiceResponse getResponse() throws WebServiceException {
        return executeResponse();
    }

    /**
     * A WebServiceException from the connection is swallowed, so a rejected method leaves the
     * previous method in place and the caller gets no signal.
     */
    public WebServiceRequest setRequestMethod(String method) {
        try {
            getWebServiceConnection().setRequestMethod(method);
        } catch (WebServiceException ignored) { }
        return this;
    }

    private WebServiceResponse executeResponse() throws WebServiceException {
        if (!NetworkConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            Log.e(TAG, "No connected network, aborting WebServiceRequest");
            throw new WebServiceException("No connected network");
        }
        // Both conditions must hold: after addAuthHeader(false) no header is added, even for a
        // signed-in account.
        if (AccountUtility.INSTANCE.isAuthenticated() && m_addAuthHeader)
        {
            m_webServiceConnection.addAuthorizationHeader();
        }

        WebServiceResponse webServiceResponse;
        try {
            // Runs before any content is written, so a subclass can throw here to stop the
            // request.
            this.willGetResponseCode();
            if (null != m_content) {
                m_webServiceConnection.setContent(m_content);
            }
            int responseCode = m_webServiceConnection.getResponseCode();
            this.didGetResponseCode();
            m_webServiceConnection.verifyResponseHeaders();
            // A 304 (Not Modified) response carries no body
            WebServiceReceiveContent content = 304 != responseCode ?
                WebServiceReceiveContent.create(m_webServiceConnection.getHttpUrlConnection()) : null;
            webServiceResponse = new WebServiceResponse(this, responseCode, m_webServiceConnection.getHttpUrlConnection().getHeaderFields(), content);
        } catch (IOException e) {
            throw new WebServiceException("Error getting web response.", e);
        } catch (SecurityException e) {
            throw new WebServiceException("Error getting web response", e);
        }
        // Called outside the try block, so a WebServiceException thrown by an override reaches the
        // caller unwrapped.
        return createResponse(webServiceResponse);
    }

    public WebServiceRequest addAuthHeader(boolean addAuthHeader) {
        m_addAuthHeader = addAuthHeader;
        return this;
    }

    // Hook for subclasses to wrap or replace the response
    protected WebServiceResponse createResponse(WebServiceResponse webServiceResponse) throws WebServiceException {
        return webServiceResponse;
    }

    // Hook for subclasses, called before the request is sent
    protected void willGetResponseCode() throws WebServiceException {}

    // Hook for subclasses, called after the response code is read
    protected void didGetResponseCode() {}

    public WebServiceSendContent getContent() {
        return m_content;
    }

    protected URI getUri() {
        return m_uri;
    }

    public WebServiceConnection getWebServiceConnection() {
        return m_webServiceConnection;
    }

    public void setContent(WebServiceSendContent content) {
        m_content = content;
    }
}
