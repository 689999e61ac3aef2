/*
 * Gives access to a response's body and error streams, fetching them from the wrapped
 * HttpURLConnection on demand.
 */
package com.solvolio.utility.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class WebServiceReceiveContent {
    private final HttpURLConnection m_connection;

    /**
     * Returns null for a null connection; JsonWebServiceResponse treats null content as no body.
     */
    protected static WebServiceReceiveContent create(HttpURLConnection connection) {
        if (connection == null) {
            return null;
        }
        return new WebServiceReceiveContent(connection);
    }
    protected WebServiceReceiveContent(HttpURLConnection connection){
        m_connection = connection;
    }

    public InputStream getStream() throws IOException {
        if (m_connection != null) {
            return m_connection.getInputStream();
        }
        return null;
    }

    public InputStream getErrorStream() {
        return m_connection.getErrorStream();
    }
}
