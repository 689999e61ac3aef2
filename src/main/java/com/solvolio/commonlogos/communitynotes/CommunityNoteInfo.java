/*
 * Base for note information about one resource: its id and whether the current account has a note
 * on it. Subclasses pass both through the protected constructor. Equality and hashing use only
 * these two values, so as defined here instances of different subclasses with the same values
 * compare equal.
 */
package com.solvolio.commonlogos.communitynotes;

import com.google.common.base.Objects;
import com.solvolio.utility.HashCodeUtility;

public abstract class CommunityNoteInfo {
    private final String m_resourceId;
    private final boolean m_currentAccountHasNote;

    public String getResourceId() {
        return m_resourceId;
    }

    public boolean getCurrentAccountHasNote() {
        return m_currentAccountHasNote;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommunityNoteInfo)) {
            return false;
        }

        CommunityNoteInfo other = (CommunityNoteInfo) obj;
        // Boxing the flag lets the same Objects.equal check serve both fields; for a primitive it
        // matches a plain comparison.
        return Objects.equal(m_resourceId, other.m_resourceId) &&
                Objects.equal(Boolean.valueOf(m_currentAccountHasNote),
                        Boolean.valueOf(other.m_currentAccountHasNote));
    }

    @Override
    public int hashCode() {
        return HashCodeUtility.combineHashCodes(HashCodeUtility.getHashCode(m_resourceId),
                        HashCodeUtility.getHashCode(m_currentAccountHasNote));
    }

    @Override
    public String toString() {
        return "resourceId=" + m_resourceId + ", currentAccountHasNote=" + m_currentAccountHasNote;
    }

    protected CommunityNoteInfo(String resourceId, boolean currentAccountHasNote) {
        m_resourceId = resourceId;
        m_currentAccountHasNote = currentAccountHasNote;
    }
}
