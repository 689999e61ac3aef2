/*
 * Carries six boxed sync fields for one item: a deletion flag, a modified string, a revision
 * number, a user, an epoch and an untyped extra value. The outer class has only getters, so its
 * fields do not change once it is constructed. The nested Builder is mutable and starts with every
 * field null. Its build passes the current values to the constructor in the same order, with no
 * checks, so a built object may hold any mix of nulls.
 */
package com.lansavio.notesapi.v1.models;

public class SyncDataDto
{
	private Boolean m_isDeleted;
	private String m_modified;
	private Long m_revisionNumber;
	private String m_user;
	private Integer m_epoch;
	private Object m_extra;

	/**
	 * Arguments are positional and two share the String type, so swapping modified and user still
	 * compiles and silently mixes the fields.
	 */
	public SyncDataDto(Boolean isDeleted, String modified, Long revisionNumber, String user, Integer epoch, Object extra)
	{
		m_isDeleted = isDeleted;
		m_modified = modified;
		m_revisionNumber = revisionNumber;
		m_user = user;
		m_epoch = epoch;
		m_extra = extra;
	}

	public Boolean getIsDeleted()
	{
		return m_isDeleted;
	}

	public String getModified()
	{
		return m_modified;
	}

	public Long getRevisionNumber()
	{
		return m_revisionNumber;
	}

	public String getUser()
	{
		return m_user;
	}

	public Integer getEpoch()
	{
		return m_epoch;
	}

	public Object getExtra()
	{
		return m_extra;
	}

	/**
	 * Setters simply overwrite, so setting a field back to null drops it from every later build.
	 */
	public static class Builder
	{
		private Boolean m_isDeleted = null;
		private String m_modified = null;
		private Long m_revisionNumber = null;
		private String m_user = null;
		private Integer m_epoch = null;
		private Object m_extra = null;

		public Boolean getIsDeleted()
		{
			return m_isDeleted;
		}

		public void setIsDeleted(Boolean isDeleted)
		{
			m_isDeleted = isDeleted;
		}

		public String getModified()
		{
			return m_modified;
		}

		public void setModified(String modified)
		{
			m_modified = modified;
		}

		public Long getRevisionNumber()
		{
			return m_revisionNumber;
		}

		public void setRevisionNumber(Long revisionNumber)
		{
			m_revisionNumber = revisionNumber;
		}

		public String getUser()
		{
			return m_user;
		}

		public void setUser(String user)
		{
			m_user = user;
		}

		public Integer getEpoch()
		{
			return m_epoch;
		}

		public void setEpoch(Integer epoch)
		{
			m_epoch = epoch;
		}

		public Object getExtra()
		{
			return m_extra;
		}

		public void setExtra(Object extra)
		{
			m_extra = extra;
		}

		public SyncDataDto build()
		{
			return new SyncDataDto(getIsDeleted(), getModified(), getRevisionNumber(), getUser(), getEpoch(), getExtra());
		}
	}
}
