/*
 * Pairs a client repository with the service it syncs against. Both fields are final, and the
 * constructor rejects a null for either with IllegalArgumentException, so the getters never return
 * null.
 */
package com.solvolio.data.sync.client;

public class SyncClientComponents {
	private final ISyncClientRepository m_syncClientRepository;
	private final ISyncService m_syncService;

	public SyncClientComponents(
		ISyncClientRepository syncClientRepository,
		ISyncService syncService) {
		if (syncClientRepository == null) {
			throw new IllegalArgumentException("syncClientRepository may not be null");
		}

		if (syncService == null) {
			throw new IllegalArgumentException("syncService may not be null");
		}

		m_syncClientRepository = syncClientRepository;
		m_syncService = syncService;
	}

	public ISyncClientRepository getSyncClientRepository() {
		return m_syncClientRepository;
	}

	public ISyncService getSyncService() {
		return m_syncService;
	}
}
