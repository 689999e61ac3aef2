/*
 * Pairs a server id string with an Integer epoch, fixed at construction. The Builder collects
 * both, each null until set, and build forwards them unchanged.
 */
package com.lansavio.notesapi.v1.models;

public class SyncServerInfoDto
{
	private String m_serverId;
	private Integer m_epoch;

	public SyncServerInfoDto(String serverId, Integer epoch)
	{
		m_serverId = serverId;
		m_epoch = epoch;
	}

	public String getServerId()
	{
		return m_serverId;
	}

	public Integer getEpoch()
	{
		return m_epoch;
	}

	public static class Builder
	{
		private String m_serverId = null;
		private Integer m_epoch = null;

		public String getServerId()
		{
			return m_serverId;
		}

		public void setServerId(String serverId)
		{
			m_serverId = serverId;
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
		 * No check is made, so a built instance may carry a null id or a null epoch.
		 */
		public SyncServerInfoDto build()
		{
			return new SyncServerInfoDto(getServerId(), getEpoch());
		}
	}
}
