package com.solvolio.sync.client;

/**
 * Immutable pair of a client name and whether that client failed.
 */
public class SyncClientState {

	/** The name of the client.*/
	private final String m_name;

	/** Indicates that this client has failed. */
	private final boolean m_isFailedClient;

	/**
	 * Constructor.
	 * @param name The name of the client.
	 * @param isFailedClient Whether this client has failed or not.
	 */
	public SyncClientState(String name, boolean isFailedClient) {
		m_name = name;
		m_isFailedClient = isFailedClient;
	}

	/**
	 * Get the name of the client.
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Whether this client has failed.
	 */
	public boolean isFailedClient() {
		return m_isFailedClient;
	}
};
