/*
 * Holds a request for community notes at one integer offset in a resource; the base class keeps
 * the resource, and both are set once in the constructor.
 */
package com.solvolio.commonlogos.resourcedisplay;

import androidx.annotation.NonNull;

import com.solvolio.digitallibrary.Resource;

/**
 * Request for community notes by resource offset.
 */
public final class ResourceOffsetCommunityNotesRequest extends CommunityNotesRequest
{
    private final int m_offset;
    public int getOffset() { return m_offset; }

    public ResourceOffsetCommunityNotesRequest(
        @NonNull final Resource resource,
        final int offset)
    {
        super(resource);
        m_offset = offset;
    }
}
