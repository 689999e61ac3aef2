/*
 * Wraps a link action that native code constructs: an action code, resource id and data string,
 * all fixed at construction.
 */
package com.solvolio.digitallibrary;

import com.solvolio.utility.UsedByNative;

@UsedByNative
public final class ResourceDisplayAction {

    private final ResourceDisplayLinkType m_displayLink;
    private final String m_resourceId;
    private final String m_data;

    @UsedByNative
    ResourceDisplayAction(int actionCode, String resourceId, String data) {
        // The code is used as an ordinal index into values(), so an out-of-range code throws
        // ArrayIndexOutOfBoundsException.
        m_displayLink = ResourceDisplayLinkType.values()[actionCode];
        m_resourceId = resourceId;
        m_data = data;
    }

    public String getData() {
        return m_data;
    }

    public ResourceDisplayLinkType getDisplayLink() {
        return m_displayLink;
    }

    public String getResourceId() {
        return m_resourceId;
    }

}
