package com.solvolio.data.network;

import android.net.TrafficStats;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.accounts.OAuthUtility;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore;
import com.solvolio.data.accounts.models.Credentials;
import com.solvolio.data.infrastructure.HttpMethod;
import com.solvolio.data.infrastructure.TrustManagerUtil;
import com.solvolio.data.infrastructure.json.JsonUtility;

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
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

public class WebServiceConnection implements Closeable
{
    //region Private Fields
    /**
     * The connection for this service.
     */
    private final URL m_url;
    private final HttpURLConnection m_connection;

    private final AccountKeyValueStore m_accountKeyValueStore;
    private final Credentials m_consumerCredentials;
    private final AuthenticationAuthority m_authenticationAuthority;

    //endregion
    
    //region Public Properties
    public static String RequestMethodDelete = "DELETE";
    public static String RequestMethodHead = "HEAD";
    public static String RequestMethodPost = "POST";
    public static String RequestMethodPut = "PUT";

    private static boolean s_trustAllCertificates;
    
    //endregion
    
    //region Constructors
    /**
     * Factory method that attempts to create and open a connection for the service with the given URL.
     */
    public static WebServiceConnection open(URI url) throws WebServiceException
    {
        return open(url.toString());
    }
    
    public static WebServiceConnection open(String url) throws WebServiceException
    {
        if(url == null)
            throw new IllegalArgumentException("url");
        
        try
        {
            return new WebServiceConnection(new URL(url));
        }
        catch (IOException | KeyManagementException | NoSuchAlgorithmException cause)
        {
            throw new WebServiceException("Error opening connection.", cause);
        }
    }

    /**
     * Constructor that attempts to open the connection with the given URL.
     */
    private WebServiceConnection(URL url) throws IOException, KeyManagementException, NoSuchAlgorithmException
    {
        m_url = url;

        // Tags network traffic from this thread for traffic statistics.
        TrafficStats.setThreadStatsTag(1);

        m_connection = (HttpURLConnection) url.openConnection();
        m_connection.setConnectTimeout(15000);
        m_connection.setReadTimeout(45000);
        HttpUtility.setDefaultHeaders(m_connection);

        if (s_trustAllCertificates && m_connection instanceof HttpsURLConnection)
        {
            TrustManagerUtil.trustAllCertificates((HttpsURLConnection)m_connection);
        }

        NetworkServices networkServices = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), NetworkServices.class);
        m_accountKeyValueStore = networkServices.accountKeyValueStore();
        m_consumerCredentials  = networkServices.consumerCredentials();
        m_authenticationAuthority = networkServices.authenticationAuthority();
    }
    
    //endregion 
    
    //region Public Methods
    /**
     * Gets the URL for this connection.
     * @return The URL for this connection.
     */
    public URL getURL()
    {
        return m_url;
    }

    /**
     * Gets the response code for this connection.
     * @return The response code for this connection.
     */
    public int getResponseCode() throws WebServiceException
    {
        try
        {
            return m_connection.getResponseCode();
        }
        catch (IOException cause)
        {
            throw new WebServiceException("Error getting response.", cause);
        }
    }
    
    /**
     * Closes this connection.
     */
    @Override
    public void close()
    {
        m_connection.disconnect();
    }
    
    /**
     * Adds the authorization header to this connection.
     * @return This connection.
     */
    public WebServiceConnection addAuthorizationHeader() throws WebServiceException
    {
        // Sign with the consumer credentials plus the user credentials when available.
        Credentials userCredentials = m_accountKeyValueStore.getUserCredentials();
        
        try
        {
            String oauthHeader = OAuthUtility.createHmacSha1AuthorizationHeader(
                    URI.create(m_url.toString()),
                    HttpMethod.valueOf(m_connection.getRequestMethod()),
                    m_consumerCredentials.getToken(),
                    m_consumerCredentials.getSecret(),
                    (userCredentials != null) ? userCredentials.getToken() : null,
                    (userCredentials != null) ? userCredentials.getSecret() : null);
            m_connection.addRequestProperty("Authorization", oauthHeader);
            return this;
        }
        catch (IllegalArgumentException | InvalidKeyException | NoSuchAlgorithmException | UnsupportedEncodingException cause)
        {
            throw new WebServiceException("Failed to create HMAC-SHA1 authorization header.", cause);
        }
    }

    /**
     * Adds the if-none-match header to the web service using the given eTag. This is used to support caching.
     * 
     * @param eTag The eTag to pass with the header
     * @return This connection.
     */
    public WebServiceConnection addIfNoneMatchHeader(String eTag)
    {
        return addHeader("If-None-Match", eTag);
    }
    
    /**
     * Adds a byte range header to the request. Both ends of the range are inclusive.
     * 
     * @param start The start of the range.
     * @param end The end of the range.
     * @return This connection.
     */
    public WebServiceConnection addRangeHeader(int start, int end)
    {
        addHeader("Range", "bytes=" + start + "-" + end);
        return this;
    }
    
    /**
     * Adds a header to the service request.
     * 
     * @param name The name of the header to add.
     * @param value The value of the header to add.
     * @return This connection.
     */
    public WebServiceConnection addHeader(String name, String value)
    {
        m_connection.setRequestProperty(name, value);
        return this;
    }
    
    /**
     * Sets the HTTP request method for this connection.
     * @param requestMethod The method to use.
     * @return This connection.
     */
    public WebServiceConnection setRequestMethod(String requestMethod) throws WebServiceException
    {
        try
        {
            m_connection.setRequestMethod(requestMethod);
            return this;
        }
        catch (ProtocolException cause)
        {
            throw new WebServiceException("Error setting request method.", cause);
        }
    }
    
    /**
     * Sets the timeout for this connection.
     * @param connectionTimeout The connection timeout in milliseconds to use.
     * @return This connection.
     */
    public WebServiceConnection setTimeout(int connectionTimeout)
    {
        m_connection.setConnectTimeout(connectionTimeout);
        return this;
    }
    
    /**
     * Gets the value of the named response header.
     * @return The value of the header, or null if it is not present.
     */
    public String getResponseHeader(String name)
    {
        return m_connection.getHeaderField(name);
    }

    /**
     * Gets the eTag for this connection.
     * @return The eTag for this connection.
     */
    public String getResponseEtag()
    {
        return getResponseHeader("Etag");
    }
   
    /**
     * Gets the input stream for this connection.
     * @return The input stream for this connection.
     */
    public InputStream getInputStream() throws WebServiceException
    {
        try
        {
            return m_connection.getInputStream();
        }
        catch (IOException cause)
        {
            throw new WebServiceException("Error getting response input stream.", cause);
        }
    }

    /**
     * Get the output stream for this connection
     * @return The output stream for this connection
     * @throws WebServiceException On error.
     */
    public OutputStream getOutputStream() throws WebServiceException
    {
        try
        {
            return m_connection.getOutputStream();
        }
        catch (IOException cause)
        {
            throw new WebServiceException("Error getting response input stream.", cause);
        }
    }

    /**
     * Sets the content of the request and adds the appropriate headers for json.
     * @param data The data to set as content for the request for this connection. Should be serializable to JSON.
     * @throws WebServiceException On error.
     */
    public WebServiceConnection setJsonContent(Object data) throws WebServiceException
    {
        return setJsonContent(data, false);
    }

    /**
     * Sets the content of the request and adds the appropriate headers for json.
     * @param data The data to set as content for the request for this connection. Should be serializable to JSON.
     * @param compress Set to true to compress the json content.
     * @throws WebServiceException On error.
     */
    public WebServiceConnection setJsonContent(Object data, boolean compress) throws WebServiceException
    {
        try
        {
            String serialized = JsonUtility.toJson(data);
            if(serialized == null || serialized.isEmpty())
                return this;

            String encoding = "UTF-8";
            byte[] content = null;

            if (compress)
            {
                content = HttpUtility.toHttpCompressedBytes(serialized.getBytes());
                if (content != null)
                {
                    encoding = "gzip";
                }
            }

            if (content == null)
            {
                content = serialized.getBytes("UTF-8");
            }

            m_connection.setRequestProperty("Content-Encoding", encoding);
            m_connection.setRequestProperty("Content-Type", "application/json");
            m_connection.setDoOutput(true);

            OutputStream outputStream = m_connection.getOutputStream();
            outputStream.write(content);
            outputStream.close();
            
            return this;
        }
        catch (UnsupportedEncodingException cause)
        {
            throw new WebServiceException("Error setting json content", cause);
        }
        catch (IOException cause)
        {
            throw new WebServiceException("Error setting json content.", cause);
        }
    }
    
    /**
     * Sets the content using the given WebServiceSendContent and adds the appropriate content type and encoding headers if needed.
     * @param content The content to be sent with the request for this connection.
     * @throws WebServiceException On error.
     */
    public WebServiceConnection setContent(WebServiceSendContent content) throws WebServiceException
    {
        if(content != null)
        {
            try
            {
                byte[] bytes = content.getBytes();
                if(bytes != null)
                {                 
                    String contentEncoding = content.getContentEncoding();
                    if(contentEncoding != null)
                        m_connection.setRequestProperty("Content-Encoding", contentEncoding);
                        
                    String contentType = content.getContentType();
                    if(contentType != null)
                        m_connection.setRequestProperty("Content-Type", contentType);
                    
                    m_connection.setDoOutput(true);
        
                    OutputStream sink = m_connection.getOutputStream();
                    sink.write(bytes);
                    sink.close();
                }
            }
            catch (IOException cause)
            {
                throw new WebServiceException("Error setting content.", cause);
            }
        }
        return this;
    }
    
    /**
     * Gets the contents of the response for this connection, or null if the response code is not 200 or 201.
     * @return The contents of the response.
     * @throws WebServiceException On error.
     */
    public String getResponseContent() throws WebServiceException
    {
        try
        {
            int code = m_connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED)
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(m_connection.getInputStream()));
                
                StringBuilder buffer = new StringBuilder();
                for(String line = reader.readLine(); line != null; line = reader.readLine())
                    buffer.append(line + "\n");
    
                reader.close();
                
                return buffer.toString();
            }
        }
        catch (IOException cause)
        {
            throw new WebServiceException("Error getting response content.", cause);
        }
        
        return null;
    }
    
    /**
     * Passes the response code and headers of this connection to the authentication authority for verification.
     * 
     * @throws IOException If the response fails verification.
     */
    public void verifyResponseHeaders() throws IOException
    {
        m_authenticationAuthority.verifyResponse(
                m_connection.getResponseCode(),
                m_connection.getHeaderFields());
    }

    public HttpURLConnection getHttpUrlConnection(){
        return m_connection;
    }

    /**
     * Used to control if we should trust all certificates.
     * @param trust True if we want to trust all certificates for any web request.
     */
    public static void setTrustAllCertificates(boolean trust)
    {
        s_trustAllCertificates = trust;
    }

    //endregion
}
