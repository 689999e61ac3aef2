package com.solvolio.digitallibrary;

import com.google.common.primitives.Ints;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.infrastructure.HashCodeUtility;

import java.util.UUID;

/**
 * Base class for favorite elements, such as {@link FavoriteItem}.
 */
public abstract class FavoriteElement implements Comparable<FavoriteElement>
{
	private final UUID m_guidId;
	private final UUID m_guidParentId;
	private final int m_positionIndex;
	private final String m_strTitle;
	private final long m_rank;

	/**
	 * @param guidId UUID to identify this object.
	 * @param guidParentId Id of the folder that this object is contained in.
	 * @param positionIndex Position index of this element.
	 * @param strTitle Title of the element that should be displayed to users in UI. Must have at least one character.
	 * @param rank Order value to sort elements. Lower values will come first.
	 */
	protected FavoriteElement(UUID guidId, UUID guidParentId, int positionIndex,
	                          String strTitle, long rank) {
		// Null or empty titles are rejected, so getTitle never returns null and compareTo and
		// hashCode can use it without checks.
		if (StringUtility.isNullOrEmpty(strTitle))
		{
			throw new IllegalArgumentException("strTitle");
		}

		m_guidId = guidId;
		m_guidParentId = guidParentId;
		m_positionIndex = positionIndex;
		m_strTitle = strTitle;
		m_rank = rank;
	}

	@Override
	public int compareTo(FavoriteElement other) {
		// Any element sorts after null.
		if( other == null )
		{
			return 1;
		}

		// The rank difference is clamped to int range; ranks 5 and 3 give 2, a difference of
		// 3,000,000,000 gives Integer.MAX_VALUE.
		int iCompare = Ints.saturatedCast(m_rank - other.m_rank);

		if (iCompare != 0)
		{
			return iCompare;
		}

		iCompare = getTitle().compareTo(other.getTitle());

		if (iCompare != 0)
		{
			return iCompare;
		}

		// Order is rank, then title, then parent id, then id; position index takes no part, so
		// elements differing only there compare equal.
		iCompare = compareGuids(getParentId(), other.getParentId());

		if (iCompare != 0)
		{
			return iCompare;
		}

		return compareGuids(getId(), other.getId());
	}

	@Override
	public int hashCode() {
		return HashCodeUtility.combineHashCodes( Ints.saturatedCast(m_rank),
					getTitle().hashCode(),
					(m_guidParentId != null) ? m_guidParentId.hashCode() : 0,
					(m_guidId != null) ? m_guidId.hashCode() : 0 );
	}

	@Override
	public boolean equals(Object obj) {
		// Equality means the same class and compareTo returning zero, matching the fields that
		// hashCode combines.
		return ( obj != null &&
					this.getClass().equals( obj.getClass() ) &&
					compareTo((FavoriteElement)obj ) == 0);
	}

	/**
	 * UUID to identify this object.
	 */
	public final UUID getId() {
		return m_guidId;
	}

	/**
	 * Id of the folder that this object is contained in.
	 */
	public final UUID getParentId() {
		return m_guidParentId;
	}

	/**
	 * Position index of this element.
	 */
	public final int getPositionIndex() {
		return m_positionIndex;
	}

	/**
	 * Order value to sort elements. Lower values will come first.
	 */
	public final long getRank() {
		return m_rank;
	}

	/**
	 * Title of the element that should be displayed to users in UI.
	 */
	public final String getTitle() {
		return m_strTitle;
	}

	// null ids sort before non-null ids
	private static int compareGuids(UUID guid1, UUID guid2)
	{
		if( guid1 == guid2 )
		{
			return 0;
		}

		if (guid2 == null)
		{
			return guid1 != null ? 1 : 0;
		}

		return (guid1 != null) ? guid1.compareTo(guid2) : -1;
	}
}
