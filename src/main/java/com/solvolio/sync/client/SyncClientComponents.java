/*
 * Bundles a sync client repository and a sync service into one immutable pair; the constructor
 * rejects null for either, so both getters always return the objects passed in.
 */
package com.solvolio.sync.client;

/**
 * Contains the repository and service a caller needs to create a SyncClient.
 */
public class SyncClientComponents {
	public SyncClientComponents(ISyncClientRepository syncClientRepository, ISyncService syncService) {
		// The repository is checked first, so when both arguments are null only the repository is
		// named in the exception.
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

	private final ISyncClientRepository m_syncClientRepository;
	private final ISyncService m_syncService;
}
