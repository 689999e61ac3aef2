/*
 * Runs a one-time background upload of the last 45 days of legacy Panel History to the history
 * API. start lets only its first call on an instance go ahead. On the IO dispatcher it asks the
 * database migration to claim the attempt and migrates only if the claim succeeds. migrate reads
 * recent rows, turns each one into a HistoryItemDto, and sends them all in one request. Failures
 * are logged and not rethrown, and because the claim is already stored, a failed attempt is not
 * started again by later calls to start.
 */
package com.solvolio.commonlogos.history

import android.content.Context
import android.util.Log
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.xamarin.historyapi.client.HistoryApi
import com.solvolio.data.xamarin.historyapi.models.HistoryItemDto
import com.solvolio.data.xamarin.historyapi.models.MigrateHistoryItemsRequestDto
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Uploads recent legacy Panel History from the legacy database through the history API. */
class LegacyHistoryMigration(
    private val context: Context,
    private val databaseMigration: LegacyHistoryDatabaseMigration,
    private val historyItemLoaderManager: IHistoryItemLoaderManager,
    private val historyApi: HistoryApi,
    @param:IODispatcher
    ioDispatcher: CoroutineDispatcher
) {
    /**
     * SupervisorJob keeps a failure in one launched job from cancelling the whole scope.
     */
    private val migrationScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private val started = AtomicBoolean()

    fun start() {
        // compareAndSet lets only the first caller through, even when calls run at the same time,
        // and later calls return at once.
        if (!started.compareAndSet(false, true)) {
            return
        }

        migrationScope.launch {
            val shouldMigrate = try {
                databaseMigration.claim(context)
            } catch (exception: Exception) {
                Log.w(TAG, "Unable to prepare legacy history migration.", exception)
                false
            }

            if (shouldMigrate) {
                migrate()
            }
        }
    }

    internal suspend fun migrate() {
        try {
            // With RECENT_HISTORY_DAYS = 45, the cutoff is the current time minus 3,888,000,000
            // ms.
            val minimumVisited = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(RECENT_HISTORY_DAYS)
            val historyItems = databaseMigration.readItems(context, minimumVisited)
                .mapNotNull(::map)

            // Also reached when map has dropped every row that was read.
            if (historyItems.isEmpty()) {
                Log.i(TAG, "No legacy history items to migrate.")
                return
            }

            Log.i(TAG, "Migrating ${historyItems.size} legacy history items.")
            // A failed upload is only logged, and the attempt stays claimed.
            historyApi
                .migrateHistoryItems(MigrateHistoryItemsRequestDto(items = historyItems))
                .onFailure { exception ->
                    Log.w(TAG, "Unable to migrate legacy history items.", exception)
                }
        } catch (exception: Exception) {
            // Catches the exceptions that readItems rethrows, so they do not escape the coroutine.
            Log.w(TAG, "Unable to migrate legacy history.", exception)
        }
    }

    private fun map(databaseItem: LegacyHistoryDatabaseItem): HistoryItemDto? {
        // Rows with a null or blank section id are dropped, because that id becomes the DTO's
        // parentId.
        val worksheetSectionId = databaseItem.sectionId?.takeIf(String::isNotBlank) ?: return null

        // Only RuntimeException is caught, so a single malformed row is skipped instead of failing
        // the whole batch.
        return try {
            val historyItem = historyItemLoaderManager.loadFromString(databaseItem.data)
            val historyEntry = historyItem.toHistoryEntry()
            // The legacy row id is sent as text, and the raw stored string is sent unchanged as
            // panelSettings.
            HistoryItemDto(
                id = databaseItem.id.toString(),
                panelKind = historyEntry.panelKind,
                parentId = worksheetSectionId,
                title = historyEntry.title,
                subtitle = historyEntry.subtitle,
                panelSettings = databaseItem.data
            )
        } catch (exception: RuntimeException) {
            Log.w(TAG, "Skipping malformed legacy history item ${databaseItem.id}.", exception)
            null
        }
    }

    private companion object {
        const val TAG = "LegacyHistoryMigration"

        const val RECENT_HISTORY_DAYS = 45L
    }
}
