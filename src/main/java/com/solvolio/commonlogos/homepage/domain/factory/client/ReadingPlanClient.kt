/*
 * Creates and renames reading-plan documents through the document manager and reading-plan manager
 * reached via CommonLogosServices. createReadingPlan makes a new document of the reading-plan kind
 * and sets its resource, start date, range and a title made unique by the document manager. It
 * saves the document, asks the reading-plan manager to generate a schedule, and saves again when
 * that reports true. renamePlan loads an existing plan by id and saves it under a uniquified
 * title.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.documents.Document
import com.solvolio.commonlogos.documents.DocumentBase
import com.solvolio.commonlogos.documents.DocumentManagerBase
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.documents.contracts.readingplan.IReadingPlanDocument
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument
import com.solvolio.documents.contracts.readingplan.ReadingPlanFrequencyDays
import com.solvolio.documents.contracts.readingplan.ReadingPlanFrequencyMode
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate
import java.util.Date

class ReadingPlanClient {
    fun renamePlan(readingPlanId: String, title: String) {
        val plan: DocumentBase = CommonLogosServices.getReadingPlanManager().getReadingPlan(readingPlanId)
        // The not-null assertion throws if no document manager exists, unlike createReadingPlan,
        // which throws IllegalStateException.
        val docManager = CommonLogosServices.getDocumentManager()!!
        plan.title = docManager.generateUniqueDocumentTitle(
            title,
            plan.documentInfo.documentId,
            plan.documentInfo.documentKind
        )
        plan.saveDocument()
    }

    fun createReadingPlan(
        resource: IResourceInfo, template: ReadingPlanTemplate, title: String,
        frequencyMode: ReadingPlanFrequencyMode, frequencyDays: ReadingPlanFrequencyDays, startDate: Date
    ): IReadingPlanDocument {

        val docManager: DocumentManagerBase? = CommonLogosServices.getDocumentManager()

        if (docManager != null) {
            val doc = docManager.makeNewDocument<Document>(ReadingPlanDocument.getDocumentKind())

            // The cast throws ClassCastException if the manager returns a document of another
            // class.
            val rpDoc = doc as ReadingPlanDocument

            rpDoc.setResourceId(resource.resourceId)
            rpDoc.setStartDate(startDate)
            val docTitle: String = docManager.generateUniqueDocumentTitle(
                title, rpDoc.documentInfo.documentId,
                rpDoc.documentInfo.documentKind
            )
            val templateId = template.templateId
            // With a template id the range gets that id and a false first flag; without one, the
            // first flag is true and the id null.
            if (templateId != null)
                rpDoc.setRange(false, null, template.title, false, templateId)
            else
                rpDoc.setRange(
                    true, null,
                    template.title,
                    false, null
                )

            rpDoc.title = docTitle
            // Saved before schedule generation, so the plan persists even when generation returns
            // false; the second save happens only on true.
            rpDoc.saveDocument()
            if (CommonLogosServices.getReadingPlanManager().generateScheduleForReadingPlan(
                    rpDoc, template.templateId, frequencyMode,
                    frequencyDays
                )
            ) {
                rpDoc.saveDocument()
            }

            return rpDoc
        } else

            throw IllegalStateException("The document manager doesn't exist.")
    }

    companion object
}
