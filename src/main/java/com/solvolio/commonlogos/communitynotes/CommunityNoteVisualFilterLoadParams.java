/*
 * Pairs a cached note-info key with an ETag as one load request for the visual filter.
 */
package com.solvolio.commonlogos.communitynotes;

final class CommunityNoteVisualFilterLoadParams {
    private final CachedCommunityNotesInfoKey m_key;
    private final String m_eTag;

    public CommunityNoteVisualFilterLoadParams(CachedCommunityNotesInfoKey key, String eTag) {
        m_key = key;
        m_eTag = eTag;
    }

    public CachedCommunityNotesInfoKey getKey() {
        return m_key;
    }

    public String getETag() {
        return m_eTag;
    }
}
