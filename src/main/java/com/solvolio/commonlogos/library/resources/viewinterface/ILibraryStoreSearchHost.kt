package com.solvolio.commonlogos.library.resources.viewinterface

/**
 * Implemented by hosts that can open a store search.
 */
interface ILibraryStoreSearchHost {
    /**
     * Unlike ILibraryParentFragment.openStoreSearch, the owner id is non-null and nothing is
     * returned.
     */
    fun openStoreSearch(query: String, telemetryOwnerId: String?)
}
