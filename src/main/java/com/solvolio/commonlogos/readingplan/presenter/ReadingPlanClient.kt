/*
 * Renames existing reading plan documents and creates new ones from a template. Both paths ask the
 * document manager for a unique title before saving. Creation sets the resource, start date, range
 * and title and saves the plan, then asks the reading plan manager for a schedule and saves a
 * second time when one is generated.
 */
package com.solvolio.commonlogos.readingplan.presenter

import android.content.Context
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.documents.DocumentCreator
import com.solvolio.commonlogos.documents.DocumentKind
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.documents.contracts.readingplan.IReadingPlanDocument
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument
import com.solvolio.documents.contracts.readingplan.ReadingPlanFrequencyDays
import com.solvolio.documents.contracts.readingplan.ReadingPlanFrequencyMode
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors
import java.util.Date

class ReadingPlanClient {
    /**
     * Renames the reading plan to a unique title based on the given one and saves it.
     * @param readingPlanId id of the reading plan.
     * @param title new name for the reading plan.
     */
    fun renamePlan(readingPlanId: String, title: String) {
        val readingPlan = CommonLogosServices.getReadingPlanManager().getReadingPlan(readingPlanId)
        // The stored title is the one the document manager generates from the given title, so it
        // may differ from the argument.
        readingPlan.title = CommonLogosServices.getDocumentManager()!!.generateUniqueDocumentTitle(title, readingPlan.documentInfo.documentId, readingPlan.documentInfo.documentKind)
        readingPlan.saveDocument()
    }

    fun createReadingPlan(resourceId: String, template: ReadingPlanTemplate, title: String, frequencyMode: ReadingPlanFrequencyMode, frequencyDays: ReadingPlanFrequencyDays, startDate: Date): IReadingPlanDocument? {
        // A missing document manager throws, whereas a failed document creation below returns
        // null.
        val documentManager = CommonLogosServices.getDocumentManager() ?: throw IllegalStateException("The document manager doesn't exist.")

        val applicationContext: Context = ApplicationUtility.getApplicationContext()
        // The creator comes from a Hilt entry point on the application context because this class
        // has no constructor dependencies.
        val documentCreator: DocumentCreator = EntryPointAccessors.fromApplication(applicationContext, ResourceDisplayServices::class.java).documentCreator()
        val documentKind: DocumentKind = ReadingPlanDocument.getDocumentKind()
        // A null from the creator returns null, and a non-null result of another type fails the
        // cast.
        val readingPlanDocument = documentCreator.create(documentKind) as ReadingPlanDocument? ?: return null
        readingPlanDocument.resourceId = resourceId
        readingPlanDocument.startDate = startDate
        val uniqueTitle = documentManager.generateUniqueDocumentTitle(title, readingPlanDocument.documentInfo.documentId, readingPlanDocument.documentInfo.documentKind)

        // With a template id, the first setRange flag is false and the id is passed. Without one,
        // the flag is true and only the template title is passed.
        if (template.templateId != null) {
            readingPlanDocument.setRange(false, null, template.title, false, template.templateId)
        } else {
            readingPlanDocument.setRange(true, null, template.title, false, null)
        }

        readingPlanDocument.title = uniqueTitle
        // The first save happens before schedule generation, so the plan is stored even if no
        // schedule is produced.
        readingPlanDocument.saveDocument()

        // Save again only if a schedule was generated for the plan
        if (CommonLogosServices.getReadingPlanManager().generateScheduleForReadingPlan(readingPlanDocument, template.templateId, frequencyMode, frequencyDays)) {
            readingPlanDocument.saveDocument()
        }

        return readingPlanDocument
    }

    companion object
}
