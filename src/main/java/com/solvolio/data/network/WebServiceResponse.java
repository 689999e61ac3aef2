package com.solvolio.data.network;

import android.util.Log;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Status, headers and content are fixed at construction; only the body bytes are filled in later
 * and cached.
 */
public class WebServiceResponse
{
	private static final String TAG = WebServiceResponse.class.getName();

	private final WebServiceRequest m_request;
	private final int m_statusCode;
	private final Map<String, List<String>> m_headers;
	private final WebServiceReceiveContent m_content;
	private byte[] m_responseData;

	public WebServiceResponse(WebServiceRequest request, int statusCode,
							  Map<String, List<String>> headers,
							  WebServiceReceiveContent content)
	{
		m_request = request;
		m_statusCode = statusCode;
		m_headers = headers;
		m_content = content;
	}

	/**
	 * @return The request that generated this response
	 */
	public WebServiceRequest getRequest()
	{
		return m_request;
	}

	/**
	 * @return The host response status code
	 */
	public int getStatusCode()
	{
		return m_statusCode;
	}

	/**
	 * @return The host response headers
	 */
	public Map<String, List<String>> getHeaders()
	{
		return m_headers;
	}

	/**
	 * @return The host response content
	 */
	public WebServiceReceiveContent getContent()
	{
		return m_content;
	}

    /**
     * Returns the entire content of the stream returned by {@link #getContent()} and
     * {@link WebServiceReceiveContent#getStream()}, read once and cached.
     * <p>
     * Attention: this method may block (at least the first time it's called).
     * @return an array of the entire content of the stream
     */
    public byte[] getResponseData()
    {
        // Only a successful read is cached; a null result from a missing stream or a failure is
        // retried on the next call.
        if (m_responseData == null && m_content != null)
        {
            try
            {
                try (InputStream stream = m_content.getStream())
                {
					if (stream != null)
					{
						m_responseData = ByteStreams.toByteArray(stream);
					}
                }
            }
            catch (IOException e)
            {
                // The error stream is read only to log it; the method still returns null after a
                // failed read.
                try (InputStream errorStream = m_content.getErrorStream())
                {
                    if (errorStream != null)
                    {
                        byte[] bytes = ByteStreams.toByteArray(errorStream);
                        // Uses the platform default charset, as getResponseText does.
                        String s = new String(bytes);
                        Log.w(TAG, "bytes! " + s);
                    }
                } catch (IOException e1)
                {
                    Log.w(TAG, "caught other exception copying stream to bytes: ", e1);
                }
                Log.w(TAG, "caught exception copying stream to bytes: ", e);
            }
        }

        return m_responseData;
    }

	/**
	 * @return The response content as a string. This is the same as the data from {@link #getResponseData()} copied into a {@link String}.
	 */
	public String getResponseText()
	{
        byte[] bytes = getResponseData();
        if (bytes == null)
            return null;

        return new String(bytes);
	}

	/**
	 * @return The response header "Etag" value, the empty string if that header has an empty value list, or null if that header is missing
	 */
	public String getResponseEtag()
	{
		return getValueForHeaderName("Etag");
	}

	/**
	 * <p>Delivers the first value for the given header name, matching the name case-insensitively.</p>
	 *
	 * @param headerName The name of the header whose value is desired.
	 *
	 * @return the first header value, the empty string if the header has no values, or null if header name is null or the response header map does not contain that name
	 */
	private String getValueForHeaderName(String headerName)
	{
		if (headerName == null)
			return null;

		// We look through the entries rather than calling headers.get(headerName) so we can ignore case.
		// HTTP headers are case-insensitive, though they typically use mixed case.
		for (Map.Entry<String, List<String>> entry : m_headers.entrySet())
		{
			if (headerName.equalsIgnoreCase(entry.getKey()))
			{
				List<String> values = entry.getValue();
				if (values.isEmpty())
					return "";
				return values.get(0);
			}
		}
		return null;
	}
}
