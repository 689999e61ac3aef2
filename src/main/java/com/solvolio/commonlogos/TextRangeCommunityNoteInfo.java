/*
 * Community note info tied to an offset within a resource, adding that offset to the base class's
 * equality, hash code and text form.
 */
package com.solvolio.commonlogos;

import com.google.common.base.Objects;
import com.solvolio.commonlogos.communitynotes.CommunityNoteInfo;
import com.solvolio.utility.HashCodeUtility;

public final class TextRangeCommunityNoteInfo extends CommunityNoteInfo
{
	private final int m_resourceOffset;

	public TextRangeCommunityNoteInfo(String bookId, int resourceOffset, boolean isInBookNotesBundle)
	{
		super(bookId, isInBookNotesBundle);
		m_resourceOffset = resourceOffset;
	}

	public int getResourceOffset()
	{
		return m_resourceOffset;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof TextRangeCommunityNoteInfo))
		{
			return false;
		}

		// Both the base fields and the offset must match.
		return super.equals(o) && Objects.equal(m_resourceOffset, ((TextRangeCommunityNoteInfo) o).m_resourceOffset);
	}

	@Override
	public int hashCode()
	{
		// The offset is mixed into the base hash so that equal objects keep equal hash codes.
		return HashCodeUtility.combineHashCodes(super.hashCode(), HashCodeUtility.getHashCode(m_resourceOffset));
	}

	@Override
	public String toString()
	{
		return super.toString() + ", resourceOffset=" + m_resourceOffset;
	}
}
