/*
 * Holds a resource version map, an ETag and a status code, each set once in the constructor; the
 * map is kept as the same instance passed in, not copied.
 */
package com.solvolio.digitallibrary.web;

import java.util.Map;

public final class ResourceVersionsResult {

    private final Map<String, String> m_resourceVersions;
    private final String m_eTag;
    private final int m_statusCode;

    public ResourceVersionsResult(Map<String, String> resourceVersions, String eTag, int statusCode) {
        m_resourceVersions = resourceVersions;
        m_eTag = eTag;
        m_statusCode = statusCode;
    }

    public Map<String, String> getResourceVersions() {
        return m_resourceVersions;
    }

    public String getETag() {
        return m_eTag;
    }

    public int getStatusCode() {
        return m_statusCode;
    }
}
