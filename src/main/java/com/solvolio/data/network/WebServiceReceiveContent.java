/*
 * Wraps an HTTP connection so callers can read its response body or error body as streams; create
 * returns null rather than a wrapper when given no connection.
 */
package com.solvolio.data.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class WebServiceReceiveContent {

    private final HttpURLConnection m_connection;

    public InputStream getStream() throws IOException {
        // A null connection, which only the protected constructor lets through, yields a null
        // stream instead of an exception.
        if (m_connection != null) {
            return m_connection.getInputStream();
        }
        return null;
    }

    public InputStream getErrorStream() {
        return m_connection.getErrorStream();
    }

    protected static WebServiceReceiveContent create(HttpURLConnection connection)
    {
        if(connection == null)
            return null;
        
        return new WebServiceReceiveContent(connection);
    }
    
    protected WebServiceReceiveContent(HttpURLConnection connection)
    {
        m_connection = connection;
    }
}
