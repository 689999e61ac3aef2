/*
 * Holds a server id, client id, schema number and since string, with no setters after
 * construction. The Builder collects the same four values through setters, each null until set.
 * Its build copies whatever is set into a new instance with no validation.
 */
package com.lansavio.notesapi.v1.models;

public class SyncDownRequestDto
{
	private String m_serverId;
	private String m_clientId;
	private Integer m_schema;
	private String m_since;

	/**
	 * All three String parameters share a type, so serverId, clientId and since passed in the
	 * wrong order compile without complaint.
	 */
	public SyncDownRequestDto(String serverId, String clientId, Integer schema, String since)
	{
		m_serverId = serverId;
		m_clientId = clientId;
		m_schema = schema;
		m_since = since;
	}

	public String getServerId()
	{
		return m_serverId;
	}

	public String getClientId()
	{
		return m_clientId;
	}

	public Integer getSchema()
	{
		return m_schema;
	}

	public String getSince()
	{
		return m_since;
	}

	public static class Builder
	{
		private String m_serverId = null;
		private String m_clientId = null;
		private Integer m_schema = null;
		private String m_since = null;

		public String getServerId()
		{
			return m_serverId;
		}

		public void setServerId(String serverId)
		{
			m_serverId = serverId;
		}

		public String getClientId()
		{
			return m_clientId;
		}

		public void setClientId(String clientId)
		{
			m_clientId = clientId;
		}

		public Integer getSchema()
		{
			return m_schema;
		}

		public void setSchema(Integer schema)
		{
			m_schema = schema;
		}

		public String getSince()
		{
			return m_since;
		}

		public void setSince(String since)
		{
			m_since = since;
		}

		public SyncDownRequestDto build()
		{
			return new SyncDownRequestDto(getServerId(), getClientId(), getSchema(), getSince());
		}
	}
}
