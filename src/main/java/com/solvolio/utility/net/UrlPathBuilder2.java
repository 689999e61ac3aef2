package com.solvolio.utility.net;

import android.net.Uri;

/**
 * Edits the query parameters of a URL.
 */
public final class UrlPathBuilder2
{
    private Uri m_uri;

    public UrlPathBuilder2(String url)
    {
        m_uri = Uri.parse(url);
    }

    /**
     * Removes every value of the named query parameter; the other parameters keep their order.
     */
    public UrlPathBuilder2 removeParameter(String name)
    {
        Uri.Builder builder = m_uri.buildUpon().clearQuery();
        for (String key : m_uri.getQueryParameterNames())
        {
            if (key.equals(name))
                continue;
            for (String value : m_uri.getQueryParameters(key))
                builder.appendQueryParameter(key, value);
        }
        m_uri = builder.build();
        return this;
    }

    public String toUrlPath()
    {
        return m_uri.toString();
    }
}
