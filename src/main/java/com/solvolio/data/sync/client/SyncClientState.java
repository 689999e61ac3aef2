package com.solvolio.data.sync.client;

/**
 * Represents the state of a SyncClient related to a SyncManager.
 */
public class SyncClientState {
	/**
	 * Name and failure flag of one client after a sync.
	 */
	private final String m_name;
	private final boolean m_isFailedClient;

	public SyncClientState(String name, boolean isFailedClient) {
		m_name = name;
		m_isFailedClient = isFailedClient;
	}

	/**
	 * Descriptive name for this SyncClient.
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Whether this SyncClient failed to fully sync.
	 */
	public boolean isFailedClient() {
		return m_isFailedClient;
	}
}
