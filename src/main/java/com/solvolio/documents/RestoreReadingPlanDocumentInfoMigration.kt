/*
 * Rebuilds a document record for every reading plan held by the reading plan manager, and runs
 * only after the directory migrator has set its flag in this process. Each plan's key and data go
 * to createOrUpdateDocument under the reading plan document kind.
 */
package com.solvolio.documents

import com.solvolio.commonlogos.documents.DocumentManagerBase
import com.solvolio.data.infrastructure.migration.AppMigration
import com.solvolio.digitallibrary.IReadingPlanManager
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument

class RestoreReadingPlanDocumentInfoMigration(
    private val readingPlanManager: IReadingPlanManager,
    private val documentManager: DocumentManagerBase?,
) : AppMigration {
    override val name: String = RestoreReadingPlanDocumentInfoMigration::class.java.simpleName

    /**
     * The flag lives in memory, so a later process never sees it as true unless the move ran again
     * there.
     */
    override fun shouldMigrate(): Boolean = Net8DocumentDirectoryMigrator.migratedSuccessfully

    override suspend fun migrate(): Boolean {
        val readingPlans = readingPlanManager.readingPlans

        readingPlans.forEach { entry ->
            val planKey = entry.key
            val planData = entry.value
            documentManager?.createOrUpdateDocument(
                ReadingPlanDocument.getDocumentKind(),
                planKey,
                planData,
                null,
            )
        }
        return true
    }
}
