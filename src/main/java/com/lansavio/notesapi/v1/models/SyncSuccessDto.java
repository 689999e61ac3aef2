/*
 * Carries a Long revision number and an Integer epoch; SyncUploadItemDto holds one of these in its
 * success slot. The Builder collects both, each null until set.
 */
package com.lansavio.notesapi.v1.models;

public class SyncSuccessDto
{
	private Long m_revisionNumber;
	private Integer m_epoch;

	public SyncSuccessDto(Long revisionNumber, Integer epoch)
	{
		m_revisionNumber = revisionNumber;
		m_epoch = epoch;
	}

	public Long getRevisionNumber()
	{
		return m_revisionNumber;
	}

	public Integer getEpoch()
	{
		return m_epoch;
	}

	public static class Builder
	{
		private Long m_revisionNumber = null;
		private Integer m_epoch = null;

		public Long getRevisionNumber()
		{
			return m_revisionNumber;
		}

		public void setRevisionNumber(Long revisionNumber)
		{
			m_revisionNumber = revisionNumber;
		}

		public Integer getEpoch()
		{
			return m_epoch;
		}

		public void setEpoch(Integer epoch)
		{
			m_epoch = epoch;
		}

		/**
		 * Unset values stay null, so a reader who unboxes either getter result without a null
		 * check gets a NullPointerException.
		 */
		public SyncSuccessDto build()
		{
			return new SyncSuccessDto(getRevisionNumber(), getEpoch());
		}
	}
}
