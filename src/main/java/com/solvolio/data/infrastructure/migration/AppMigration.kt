package com.solvolio.data.infrastructure.migration

/**
 * A one-time migration task. The [shouldMigrate] method determines whether the migration
 * needs to occur before [migrate] executes it.
 */
interface AppMigration {
    /**
     * Used as the completion flag key, so it must stay unique and stable.
     */
    val name: String

    fun shouldMigrate(): Boolean
    suspend fun migrate(): Boolean
}
