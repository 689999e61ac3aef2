/*
 * Holds one SyncItemDto given at construction; the Builder gathers it through a setter, and build
 * hands the current value to the constructor, which may be null.
 */
package com.lansavio.notesapi.v1.models;

public class SyncConflictDto
{
	private SyncItemDto m_recommended;

	public SyncConflictDto(SyncItemDto recommended)
	{
		m_recommended = recommended;
	}

	public SyncItemDto getRecommended()
	{
		return m_recommended;
	}

	public static class Builder
	{
		private SyncItemDto m_recommended = null;

		public SyncItemDto getRecommended()
		{
			return m_recommended;
		}

		public void setRecommended(SyncItemDto recommended)
		{
			m_recommended = recommended;
		}

		public SyncConflictDto build()
		{
			return new SyncConflictDto(getRecommended());
		}
	}
}
