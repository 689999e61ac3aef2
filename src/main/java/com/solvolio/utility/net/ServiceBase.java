/*
 * Base for service classes that keep one connection per URI string in a map created on first use.
 * getOrCreateConnectionForUri closes and replaces any stored connection for the same URI, so each
 * call returns a freshly opened one. close disconnects every stored connection and marks the
 * service closed, which verifyNotClosed then enforces.
 */
package com.solvolio.utility.net;

import android.net.Uri;

import com.google.common.base.Preconditions;
import com.solvolio.data.network.infrastructure.LogosBaseUri;

import java.io.Closeable;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class ServiceBase implements Closeable {

    /**
     * Read once, when the class loads, from the shared base URI settings.
     */
    protected static final String LIBAPI_URL_BASE = LogosBaseUri.getBaseUri().libraryServerSecure;

    // One open connection per uri; an existing one is closed before being replaced
    protected Map<String, WebServiceConnection> m_connectionMap;

    protected ServiceBase() {
    }

    public WebServiceConnection getOrCreateConnectionForUri(Uri uri) throws WebServiceException {
        return getOrCreateConnectionForUri(uri.toString());
    }

    protected WebServiceConnection getOrCreateConnectionForUri(URI uri) throws WebServiceException {
        return getOrCreateConnectionForUri(uri.toString());
    }

    protected WebServiceConnection getOrCreateConnectionForUri(String uri) throws WebServiceException {
        if(m_connectionMap == null) m_connectionMap = new HashMap<>();
        // Despite the method name, a stored connection is never reused: it is closed and a new one
        // is opened on every call.
        WebServiceConnection connection = m_connectionMap.get(uri);
        if(connection != null){
            connection.close();
            m_connectionMap.remove(uri);
        }

        connection = WebServiceConnection.open(uri);
        m_connectionMap.put(uri, connection);
        return connection;
    }

    @Override
    public void close(){
        if(m_connectionMap != null) {
            for (Map.Entry<String, WebServiceConnection> entry : m_connectionMap.entrySet()) {
                entry.getValue().close();
            }
        }
        // Entries stay in the map after close; later verifyNotClosed calls throw
        // IllegalStateException.
        m_closed = true;
    }

    private boolean m_closed;
    protected void verifyNotClosed() {
        Preconditions.checkState(!m_closed);
    }
}
