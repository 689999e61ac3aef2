/*
 * Holds a fetched list of community note infos together with the response ETag and status code.
 * The list is kept as passed, so later changes by its owner show through getNotes.
 */
package com.solvolio.commonlogos.communitynotes;

import java.util.List;

public class CommunityNoteInfosResult {
    private final List<CommunityNoteInfo> m_notes;
    private final String m_eTag;
    private final int m_statusCode;

    public CommunityNoteInfosResult(List<CommunityNoteInfo> notes, String eTag, int statusCode) {
        m_notes = notes;
        m_eTag = eTag;
        m_statusCode = statusCode;
    }

    public List<CommunityNoteInfo> getNotes() {
        return m_notes;
    }

    public String getETag() {
        return m_eTag;
    }

    public int getStatusCode() {
        return m_statusCode;
    }
}
