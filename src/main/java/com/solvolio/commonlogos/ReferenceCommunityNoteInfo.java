/*
 * A community note tied to a starting reference, whose equality, hash and text form add that
 * reference to what the base note provides.
 */
package com.solvolio.commonlogos;

import com.google.common.base.Objects;
import com.solvolio.commonlogos.communitynotes.CommunityNoteInfo;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.utility.HashCodeUtility;

/** Represents a single community note with a reference. To create a separate note with no reference, use CommunityNoteInfo. */
public final class ReferenceCommunityNoteInfo extends CommunityNoteInfo {

    private final IDataTypeReference m_startReference;

    public ReferenceCommunityNoteInfo(String content, IDataTypeReference startReference, boolean isMine) {
        super(content, isMine);
        m_startReference = startReference;
    }

    public IDataTypeReference getStartReference() {
        return m_startReference;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not this subclass, including a plain CommunityNoteInfo, is unequal.
        if (!(obj instanceof ReferenceCommunityNoteInfo))
            return false;

        // Objects.equal treats two null references as equal, so notes without a reference compare
        // only on the base fields.
        return super.equals(obj) && Objects.equal(m_startReference, ((ReferenceCommunityNoteInfo)obj).m_startReference);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the reference's hash, so notes equal under equals get equal
        // hashes.
        return HashCodeUtility.combineHashCodes(
                super.hashCode(),
                HashCodeUtility.getHashCode(m_startReference)
        );
    }

    @Override
    public String toString() {
        // Adds the reference in its saved string form after the base note's text.
        return super.toString() + ", reference=" + m_startReference.saveToString();
    }
}
