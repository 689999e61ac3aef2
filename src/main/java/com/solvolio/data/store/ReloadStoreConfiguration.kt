/*
 * Clears the repository's cached configuration, then asks it to load the store configuration
 * again.
 */
package com.solvolio.data.store

internal suspend fun reloadStoreConfiguration(repo: LogosStoreRepo) {
    repo.cachedConfiguration = null
    repo.loadStoreConfiguration()
}
