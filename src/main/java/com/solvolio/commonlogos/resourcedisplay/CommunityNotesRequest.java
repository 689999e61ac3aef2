package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.digitallibrary.Resource;

/**
 * Base class for all supported kinds of requests for community notes.
 */
public abstract class CommunityNotesRequest
{
    private Resource m_resource;
    public Resource getResource() { return m_resource; }

    /**
     * Only subclasses create requests, and each one carries the resource the notes are requested
     * for.
     */
    protected CommunityNotesRequest(final Resource resource) { m_resource = resource; }
}
