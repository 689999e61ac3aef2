/*
 * Immutable result that pairs a list of resource title metadata with an ETag and a status code,
 * all set in the constructor. The list is stored as given and not copied.
 */
package com.solvolio.digitallibrary.web;

import java.util.List;

public final class ResourceTitlesResult
{
    public ResourceTitlesResult(List<ResourceTitleMetadata> resourceTitles, String eTag, int statusCode)
    {
        m_resourceTitles = resourceTitles;
        m_eTag = eTag;
        m_statusCode = statusCode;
    }

    public List<ResourceTitleMetadata> getResourceTitles()
    {
        return m_resourceTitles;
    }

    public String getETag()
    {
        return m_eTag;
    }

    public int getStatusCode()
    {
        return m_statusCode;
    }

    private final List<ResourceTitleMetadata> m_resourceTitles;
    private final String m_eTag;
    private final int m_statusCode;
}
