/*
 * Pairs an upload id with a list of SyncUploadItemDto results, and SyncDownResponseDto carries a
 * list of these. The item list is kept and returned by reference, so changes through either side
 * are seen by both. The Builder passes both values through, with null for any it never received.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class SyncUploadDto
{
	private String m_uploadId;
	private List<SyncUploadItemDto> m_items;

	public SyncUploadDto(String uploadId, List<SyncUploadItemDto> items)
	{
		m_uploadId = uploadId;
		m_items = items;
	}

	public String getUploadId()
	{
		return m_uploadId;
	}

	public List<SyncUploadItemDto> getItems()
	{
		return m_items;
	}

	public static class Builder
	{
		private String m_uploadId = null;
		private List<SyncUploadItemDto> m_items = null;

		public String getUploadId()
		{
			return m_uploadId;
		}

		public void setUploadId(String uploadId)
		{
			m_uploadId = uploadId;
		}

		public List<SyncUploadItemDto> getItems()
		{
			return m_items;
		}

		public void setItems(List<SyncUploadItemDto> items)
		{
			m_items = items;
		}

		public SyncUploadDto build()
		{
			return new SyncUploadDto(getUploadId(), getItems());
		}
	}
}
