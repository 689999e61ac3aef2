package com.solvolio.store

import android.util.Log
import com.solvolio.data.tracking.ampli.StorefrontOpen
import com.solvolio.data.tracking.ampli.StorefrontOpenSearch
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.store.product.ProductDetailTelemetry
import java.util.UUID

/**
 * Holds a single active owner and persisted source. Every read and write happens under lock, and
 * events are emitted inside it so the event order matches the state order.
 */
class StorefrontTelemetry {
    private val lock = Any()
    private var activeOwnerId: String? = null
    private var activePersistedSource: String? = null

    fun newOwnerId(): String = UUID.randomUUID().toString()

    /**
     * Emits a StorefrontOpen event and makes this owner/source the active one.
     *
     * @param source Enum form for the StorefrontOpen event.
     * @param ownerId Owner to make active; a new one is minted when null.
     * @param persistedSource The string sent with the event (defaults to the source value).
     */
    fun trackOpen(source: StorefrontOpen.Source, ownerId: String? = null, persistedSource: String = source.value): String {
        val resolvedOwnerId = ownerId ?: newOwnerId()
        synchronized(lock) {
            activeOwnerId = resolvedOwnerId
            activePersistedSource = persistedSource
            // Emitted while holding the lock so two concurrent opens send events in the same order
            // their state was written. Logging stays outside the lock.
            ampli.storefrontOpen(source, persistedSource)
        }
        logEvent("Storefront - Open", source.value, persistedSource)
        return resolvedOwnerId
    }

    /**
     * Emits a StorefrontOpen for the in-feature LibraryStore open. Reuses the active owner and
     * persisted source if a storefront is already active; otherwise uses the given owner.
     */
    fun trackLibraryStoreOpen(ownerId: String): String {
        val persistedSource: String?
        val resolvedOwnerId: String
        synchronized(lock) {
            // Never null here: falls back to the LIBRARY value when nothing is active.
            persistedSource = activePersistedSource ?: StorefrontOpen.Source.LIBRARY.value
            // Reuses the active owner only while a persisted source is set. For example, after an
            // open with owner A and source "home", calling this with owner B returns A and sends
            // "home".
            resolvedOwnerId = activePersistedSource?.let { activeOwnerId } ?: ownerId
            activeOwnerId = resolvedOwnerId
            activePersistedSource = persistedSource
            ampli.storefrontOpen(StorefrontOpen.Source.LIBRARY, persistedSource)
        }
        logEvent("Storefront - Open", StorefrontOpen.Source.LIBRARY.value, persistedSource)
        return resolvedOwnerId
    }

    /**
     * Emits a StorefrontOpenSearch event.
     *
     * @param source Who triggered the search.
     * @param context Context attached to the event.
     * @param persistedSource The string sent with the event. When non-null it becomes the active
     *   source with a new or given owner; when null the active source is reused.
     * @param ownerId Owner to make active when a persisted source is given.
     */
    fun trackOpenSearch(
        source: StorefrontOpenSearch.Source,
        context: String? = null,
        persistedSource: String? = null,
        ownerId: String? = null,
    ): String? {
        // An owner is minted only with a persisted source. Otherwise null is returned and the
        // active owner is left unchanged.
        val resolvedOwnerId = if (persistedSource != null) ownerId ?: newOwnerId() else null
        val resolvedPersistedSource: String?
        synchronized(lock) {
            if (persistedSource != null) {
                activeOwnerId = resolvedOwnerId
                activePersistedSource = persistedSource
            }
            // With no argument and nothing active, the event is sent with a null persisted source.
            resolvedPersistedSource = persistedSource ?: activePersistedSource
            ampli.storefrontOpenSearch(
                source = source,
                context = context,
                persistedSource = resolvedPersistedSource,
            )
        }
        logEvent("Storefront - Open Search", source.value, resolvedPersistedSource)
        return resolvedOwnerId
    }

    /**
     * Emits the StorefrontOpenPdp event and records the owning storefront context.
     */
    fun trackOpenPdp(
        telemetry: ProductDetailTelemetry,
        productId: String,
    ) {
        val persistedSource: String?
        synchronized(lock) {
            // Only adopt a new source if the PDP carries one; otherwise reuse the active
            // persisted-source baseline.
            if (telemetry.persistedSource != null) {
                activeOwnerId = telemetry.ownerId
                activePersistedSource = telemetry.persistedSource
            }
            persistedSource = telemetry.persistedSource ?: activePersistedSource
            ampli.storefrontOpenPdp(
                source = telemetry.source,
                availableForPurchase = telemetry.availableForPurchase,
                context = telemetry.context,
                persistedSource = persistedSource,
                productId = productId,
            )
        }
        logEvent("Storefront - Open PDP", telemetry.source.value, persistedSource)
    }

    /**
     * Emits a StorefrontClose if this is the active owner, and clears the tracked baseline.
     *
     * @return true if an event was emitted (this call closed the current active owner).
     */
    fun trackClose(ownerId: String): Boolean {
        var persistedSource: String? = null
        val closed: Boolean
        synchronized(lock) {
            // Only the current owner can close. A stale owner replaced by a later open gets false
            // and emits nothing, so a close is never counted twice.
            closed = activeOwnerId == ownerId
            if (closed) {
                persistedSource = activePersistedSource
                activeOwnerId = null
                activePersistedSource = null
                ampli.storefrontClose(persistedSource = persistedSource)
            }
        }
        if (closed) {
            logEvent("Storefront - Close", source = null, persistedSource = persistedSource)
        }
        return closed
    }

    /**
     * Closes the active owner only if a storefront is currently open.
     */
    fun trackCloseActive() {
        // Read and close use separate locks. If another open replaces the owner in between,
        // trackClose returns false.
        val ownerId = synchronized(lock) { activeOwnerId }
        if (ownerId != null) {
            trackClose(ownerId)
        }
    }

    private fun logEvent(
        event: String,
        source: String?,
        persistedSource: String?,
    ) {
        Log.i(
            "StorefrontTelemetry",
            "$event: source=${source.orEmpty()}, persisted source=${persistedSource.orEmpty()}",
        )
    }
}
