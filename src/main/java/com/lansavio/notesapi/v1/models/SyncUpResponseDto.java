package com.lansavio.notesapi.v1.models;

/**
 * Wraps one upload id string, fixed once constructed; the Builder keeps it null until setUploadId
 * is called, and build passes it on, so the result may hold null.
 */
public class SyncUpResponseDto
{
	private String m_uploadId;

	public SyncUpResponseDto(String uploadId)
	{
		m_uploadId = uploadId;
	}

	public String getUploadId()
	{
		return m_uploadId;
	}

	public static class Builder
	{
		private String m_uploadId = null;

		public String getUploadId()
		{
			return m_uploadId;
		}

		public void setUploadId(String uploadId)
		{
			m_uploadId = uploadId;
		}

		public SyncUpResponseDto build()
		{
			return new SyncUpResponseDto(getUploadId());
		}
	}
}
