/*
 * Holds a request for community notes tied to references. The resource goes to the base class, and
 * the request also keeps the references that are visible and the one reference being asked about.
 * All of these are set once in the constructor and read through getters.
 */
package com.solvolio.commonlogos.resourcedisplay;

import androidx.annotation.NonNull;

import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.Resource;

import java.util.List;

/**
 * Request for community notes by Reference.
 */
public final class ReferenceCommunityNotesRequest extends CommunityNotesRequest
{
    private final List<IDataTypeReference> m_visibleReferences;
    public List<IDataTypeReference> getVisibleReferences() { return m_visibleReferences; }
    private final IDataTypeReference m_requestedReference;
    public IDataTypeReference getRequestedReference() { return m_requestedReference; }

    public ReferenceCommunityNotesRequest(
        @NonNull final Resource resource,
        @NonNull final List<IDataTypeReference> m_visibleReferences,
        @NonNull final IDataTypeReference m_requestedReference)
    {
        super(resource);
        // The parameters have the same names as the fields, so this. is needed to set the fields.
        // The caller's list is stored as given, so later changes to it show through
        // getVisibleReferences.
        this.m_visibleReferences = m_visibleReferences;
        this.m_requestedReference = m_requestedReference;
    }
}
