package com.solvolio.data.network;

import android.net.Uri;

import com.google.common.base.Preconditions;
import com.solvolio.data.network.infrastructure.LogosBaseUri;

import java.io.Closeable;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for the high level services; manages one web service connection per URI.
 */
@Deprecated
public class ServiceBase implements Closeable
{
    protected static final String LIBAPI_URL_BASE = LogosBaseUri.getBaseUri().libraryServerSecure;
    
    protected Map<String, WebServiceConnection> m_connectionMap;
    
    private boolean m_closed;
    
    protected ServiceBase() { }

    public WebServiceConnection getOrCreateConnectionForUri(Uri uri) throws WebServiceException {
        return getOrCreateConnectionForUri(uri.toString());
    }


    protected WebServiceConnection getOrCreateConnectionForUri(URI uri) throws WebServiceException
    {
        return getOrCreateConnectionForUri(uri.toString());
    }

    protected WebServiceConnection getOrCreateConnectionForUri(String uri) throws WebServiceException
    {
        if(m_connectionMap == null)
        {
            m_connectionMap = new HashMap<>();
        }
        
        // An existing connection for the same URI is closed and replaced with a fresh one.
        WebServiceConnection connection = m_connectionMap.get(uri);
        if(connection != null)
        {
            connection.close();
            m_connectionMap.remove(uri);
        }
        
        connection = WebServiceConnection.open(uri);
        m_connectionMap.put(uri, connection);
        
        return connection;
    }
    
    /**
     * Closes the connections created for subclasses and prevents further access.
     */
    @Override
	public void close()
    {
        if(m_connectionMap != null)
        {
            for(Map.Entry<String, WebServiceConnection> entry : m_connectionMap.entrySet())
                entry.getValue().close();
        }
        m_closed = true;
    }
    
    /**
     * Verify that the service has not been closed;
     */
    protected void verifyNotClosed()
    {
        Preconditions.checkState(!m_closed);
    }
}
