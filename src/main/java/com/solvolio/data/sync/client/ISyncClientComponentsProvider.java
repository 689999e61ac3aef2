/*
 * Supplies the repository and service pairs that make up the sync clients.
 */
package com.solvolio.data.sync.client;

import java.util.List;

public interface ISyncClientComponentsProvider {
	List<SyncClientComponents> initializeSyncClientComponents();
}
