package com.solvolio.data.network;

import android.util.Log;

import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.accounts.AccountUtility;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * <p>Defines a single web service request.</p>
 */
public class WebServiceRequest
{
    private static final boolean LOG_DEBUG = false;
    private static final String TAG = WebServiceRequest.class.getName();

    private final WebServiceConnection m_webServiceConnection;
    private URI m_uri;
    private WebServiceSendContent m_content;
    private boolean m_addAuthHeader;

    /**
     * <p>Creates an instance of {@link WebServiceRequest} that uses a URI.</p>
     *
     * @param uri The URI to use for this request
     * @throws WebServiceException Error opening the underlying connection
     */
    public WebServiceRequest(URI uri) throws WebServiceException
    {
        // Auth headers are on by default; callers turn them off with addAuthHeader(false) before
        // getResponse.
        m_webServiceConnection = WebServiceConnection.open(uri.toString());
        m_uri = uri;
        m_addAuthHeader = true;
    }

    /**
     * If the connection URL cannot be turned into a URI, only a warning is logged and getUri
     * returns null for this request.
     */
    public WebServiceRequest(WebServiceConnection connection)
    {
        m_webServiceConnection = connection;
        try
        {
            m_uri = m_webServiceConnection.getURL().toURI();
        }
        catch (URISyntaxException e)
        {
            Log.w(TAG, "bad URI/URL syntax : " + m_webServiceConnection.getURL());
        }
        m_addAuthHeader = true;
    }

    public WebServiceRequest addAuthHeader(boolean enable)
    {
        m_addAuthHeader =  enable;
        return this;
    }

    /**
     * <p>Sends this request to the host and return the response.</p>
     *
     * @return The host response
     * @throws WebServiceException Error sending the request or getting the response
     */
    public WebServiceResponse getResponse() throws WebServiceException
    {
        return executeResponse();
    }

    /**
     * @return The underlying web service connection
     */
    public WebServiceConnection getWebServiceConnection()
    {
        return m_webServiceConnection;
    }

    /**
     * A WebServiceException from the connection is swallowed, so the previous method stays in
     * effect; returns this for chaining.
     */
    public WebServiceRequest setRequestMethod(String method)
    {
        try
        {
            getWebServiceConnection().setRequestMethod(method);
        }
        catch (WebServiceException e)
        {
            // ignore
        }
        return this;
    }

    /**
     * @return The content to send to the host
     */
    public WebServiceSendContent getContent()
    {
        return m_content;
    }

    /**
     * @param content The content to send to the host
     */
    public void setContent(WebServiceSendContent content)
    {
        m_content = content;
    }

    /**
     * <p>Delivers the uri for the request.</p>
     *
     * @return the uri for the request
     */
    protected URI getUri()
    {
        return m_uri;
    }

    private WebServiceResponse executeResponse() throws WebServiceException
    {
        // Fails before touching the connection, so no header is added and nothing is sent when
        // offline.
        if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext()))
        {
            Log.e(TAG, "No connected network, aborting WebServiceRequest");
            throw new WebServiceException("No connected network");
        }

        // The Authorization header is added only when an account is signed in and this request has
        // not disabled it.
        if (AccountUtility.INSTANCE.isAuthenticated() && m_addAuthHeader)
            m_webServiceConnection.addAuthorizationHeader();

        WebServiceResponse standardWebServiceResponse;
        try
        {
            // Do any pre-processing that we might want to do.
            willGetResponseCode();

            // Set the request content
            if (m_content != null)
                m_webServiceConnection.setContent(m_content);

            // The content is attached before this call, so it is part of the request whose status
            // code is read.
            int statusCode = m_webServiceConnection.getResponseCode();

            // Do any post-processing that we might want to do.
            didGetResponseCode();

            // Header checks run after didGetResponseCode and before any body is wrapped.
            m_webServiceConnection.verifyResponseHeaders();

            WebServiceReceiveContent receiveContent = null;
            // A 304 has no body, so the response is built with null content.
            if (statusCode != HttpURLConnection.HTTP_NOT_MODIFIED)
            {
                receiveContent =
                        WebServiceReceiveContent.create(m_webServiceConnection.getHttpUrlConnection());
            }

            // Create just the standard one, giving subclasses a chance to replace it.
            standardWebServiceResponse =
                    new WebServiceResponse(this, statusCode,
                            m_webServiceConnection.getHttpUrlConnection().getHeaderFields(), receiveContent);
        }
        catch (IOException e)
        {
            // I/O and security failures are both rethrown as WebServiceException with the cause
            // kept.
            throw new WebServiceException("Error getting web response.", e);
        }
        catch (SecurityException e)
        {
            throw new WebServiceException("Error getting web response", e);
        }

        return createResponse(standardWebServiceResponse);
    }

    /**
     * Hook for subclasses to replace or wrap the standard response; by default it is returned
     * unchanged.
     */
    protected WebServiceResponse createResponse(WebServiceResponse webServiceResponse) throws WebServiceException
    {
        return webServiceResponse;
    }

    /**
     * <p>Invoked before the response code is obtained.</p>
     */
    protected void willGetResponseCode() throws WebServiceException
    {
        // Let subclasses override this
    }

    /**
     * <p>Invoked after the response code is obtained.</p>
     */
    protected void didGetResponseCode()
    {
        // Let subclasses override this
    }
}
