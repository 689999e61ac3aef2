/*
 * Ties an item id to three result slots: a SyncSuccessDto, a SyncConflictDto and a ServiceErrorDto
 * from the facility package. Nothing here makes the slots exclusive, so a built instance may have
 * none, one or several of them set, and readers must check each for null. The Builder starts all
 * four fields null and build forwards them unchanged. SyncUploadDto groups these objects in a
 * list.
 */
package com.lansavio.notesapi.v1.models;

import com.lansavio.facility.ServiceErrorDto;

public class SyncUploadItemDto
{
	private String m_itemId;
	private SyncSuccessDto m_success;
	private SyncConflictDto m_conflict;
	private ServiceErrorDto m_error;

	public SyncUploadItemDto(String itemId, SyncSuccessDto success, SyncConflictDto conflict, ServiceErrorDto error)
	{
		m_itemId = itemId;
		m_success = success;
		m_conflict = conflict;
		m_error = error;
	}

	public String getItemId()
	{
		return m_itemId;
	}

	public SyncSuccessDto getSuccess()
	{
		return m_success;
	}

	public SyncConflictDto getConflict()
	{
		return m_conflict;
	}

	public ServiceErrorDto getError()
	{
		return m_error;
	}

	public static class Builder
	{
		private String m_itemId = null;
		private SyncSuccessDto m_success = null;
		private SyncConflictDto m_conflict = null;
		private ServiceErrorDto m_error = null;

		public String getItemId()
		{
			return m_itemId;
		}

		public void setItemId(String itemId)
		{
			m_itemId = itemId;
		}

		public SyncSuccessDto getSuccess()
		{
			return m_success;
		}

		public void setSuccess(SyncSuccessDto success)
		{
			m_success = success;
		}

		public SyncConflictDto getConflict()
		{
			return m_conflict;
		}

		public void setConflict(SyncConflictDto conflict)
		{
			m_conflict = conflict;
		}

		public ServiceErrorDto getError()
		{
			return m_error;
		}

		public void setError(ServiceErrorDto error)
		{
			m_error = error;
		}

		/**
		 * Each call returns a new instance from the current values; setting one result slot does
		 * not clear the others already set.
		 */
		public SyncUploadItemDto build()
		{
			return new SyncUploadItemDto(getItemId(), getSuccess(), getConflict(), getError());
		}
	}
}
