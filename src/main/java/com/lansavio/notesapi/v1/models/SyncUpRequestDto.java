/*
 * Holds a server id, client id, schema number and a list of SyncItemDto. Nothing can be reassigned
 * after construction, but the list is stored and returned by reference. The Builder gathers all
 * four through setters, each null until set. Its build forwards them with no checks, so an unset
 * item list stays null rather than empty.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class SyncUpRequestDto
{
	private String m_serverId;
	private String m_clientId;
	private Integer m_schema;
	private List<SyncItemDto> m_items;

	/**
	 * The two String ids share a type, so passing clientId before serverId compiles without error.
	 */
	public SyncUpRequestDto(String serverId, String clientId, Integer schema, List<SyncItemDto> items)
	{
		m_serverId = serverId;
		m_clientId = clientId;
		m_schema = schema;
		m_items = items;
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

	public List<SyncItemDto> getItems()
	{
		return m_items;
	}

	public static class Builder
	{
		private String m_serverId = null;
		private String m_clientId = null;
		private Integer m_schema = null;
		private List<SyncItemDto> m_items = null;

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

		public List<SyncItemDto> getItems()
		{
			return m_items;
		}

		public void setItems(List<SyncItemDto> items)
		{
			m_items = items;
		}

		public SyncUpRequestDto build()
		{
			return new SyncUpRequestDto(getServerId(), getClientId(), getSchema(), getItems());
		}
	}
}
