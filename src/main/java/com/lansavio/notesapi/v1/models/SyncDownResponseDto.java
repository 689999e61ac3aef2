/*
 * Bundles a milestone string, a partial flag and three lists: SyncItemDto items, SyncUploadDto
 * uploads and string requests. The getters return the stored list references themselves, so a
 * caller who changes a returned list changes what this object holds. The Builder starts all five
 * fields null and build passes them through unchanged, so an unset list stays null rather than
 * becoming empty.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class SyncDownResponseDto
{
	private String m_milestone;
	private Boolean m_partial;
	private List<SyncItemDto> m_items;
	private List<SyncUploadDto> m_uploads;
	private List<String> m_requests;

	/**
	 * Lists are kept by reference, not copied, so later changes to a list handed to a Builder show
	 * up in every instance built from it.
	 */
	public SyncDownResponseDto(String milestone, Boolean partial, List<SyncItemDto> items, List<SyncUploadDto> uploads, List<String> requests)
	{
		m_milestone = milestone;
		m_partial = partial;
		m_items = items;
		m_uploads = uploads;
		m_requests = requests;
	}

	public String getMilestone()
	{
		return m_milestone;
	}

	public Boolean getPartial()
	{
		return m_partial;
	}

	public List<SyncItemDto> getItems()
	{
		return m_items;
	}

	public List<SyncUploadDto> getUploads()
	{
		return m_uploads;
	}

	public List<String> getRequests()
	{
		return m_requests;
	}

	public static class Builder
	{
		private String m_milestone = null;
		private Boolean m_partial = null;
		private List<SyncItemDto> m_items = null;
		private List<SyncUploadDto> m_uploads = null;
		private List<String> m_requests = null;

		public String getMilestone()
		{
			return m_milestone;
		}

		public void setMilestone(String milestone)
		{
			m_milestone = milestone;
		}

		public Boolean getPartial()
		{
			return m_partial;
		}

		public void setPartial(Boolean partial)
		{
			m_partial = partial;
		}

		public List<SyncItemDto> getItems()
		{
			return m_items;
		}

		public void setItems(List<SyncItemDto> items)
		{
			m_items = items;
		}

		public List<SyncUploadDto> getUploads()
		{
			return m_uploads;
		}

		public void setUploads(List<SyncUploadDto> uploads)
		{
			m_uploads = uploads;
		}

		public List<String> getRequests()
		{
			return m_requests;
		}

		public void setRequests(List<String> requests)
		{
			m_requests = requests;
		}

		/**
		 * Each call makes a fresh object from the current values, so one Builder can produce
		 * several responses.
		 */
		public SyncDownResponseDto build()
		{
			return new SyncDownResponseDto(getMilestone(), getPartial(), getItems(), getUploads(), getRequests());
		}
	}
}
