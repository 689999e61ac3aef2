/*
 * Builds a URL by appending name=value pairs to a starting path, with ? before the first pair and
 * & before each later one.
 */
package com.solvolio.utility.net;

/**
 * A builder of url paths, handling parameter formatting.
 */
public final class UrlPathBuilder {

    private final StringBuilder m_builder;

    private boolean m_firstParameter;

    public UrlPathBuilder(String path) {
        m_builder = new StringBuilder(path);
        m_firstParameter = true;
    }

    public void appendParameter(String name, String value) {
        if (m_firstParameter) {
            m_builder.append('?');
            m_firstParameter = false;
        } else {
            m_builder.append('&');
        }
        // Names and values are appended as given, with no encoding; for example, path /a with
        // (x,1) then (y,2) gives /a?x=1&y=2.
        m_builder.append(name + "=" + value);
    }

    public String toUrlPath() {
        return m_builder.toString();
    }
}
