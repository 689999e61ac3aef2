/*
 * Abstract base for list items that pair a Bible reference with a resource id and a numeric id.
 * The title is the reference rendered as plain text for the current locale, computed on each call.
 */
package com.solvolio.commonlogos;

import com.solvolio.datatypes.IBibleReference;

public abstract class ReferenceListItemObject {
    private final long m_id;
    private final String m_resourceId;
    private IBibleReference m_reference;

    public ReferenceListItemObject(
            Long id,
            String resourceId,
            IBibleReference reference)
    {
        // The id arrives as a Long and is unboxed into a long field, so a null id throws
        // NullPointerException here.
        m_id = id;
        m_resourceId = resourceId;
        m_reference = reference;
    }

    public long getId() {
        return m_id;
    }

    public IBibleReference getReference() {
        return m_reference;
    }

    public String getResourceId() {
        return m_resourceId;
    }

    public String getTitle() {
        return m_reference.renderCurrentLocalePlainText();
    }
}
