/*
 * Gathers the reading-plan templates offered to the user, looks up one template by id, and picks a
 * default template for a library resource. Template data comes from a ReadingPlanTemplateService
 * that is opened and closed on each call. One shared all-Bible template with no id is built once
 * in the companion object. It is added to the template list and returned as the default for
 * Bible-like resources.
 */
package com.solvolio.commonlogos.readingplan.presenter

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.core.utility.primitives.AlphanumComparator
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplateService

class TemplatesUtil {

    fun loadAvailableTemplates(): MutableList<ReadingPlanTemplate> {
        // The service is closed by use before the returned list is changed and sorted below.
        val templates = ReadingPlanTemplateService().use { service -> service.templates }

        templates.add(ALL_BIBLE_TEMPLATE)

        // The all-Bible entry is added before sorting, so it falls among the others by title. A
        // new comparator is created for each comparison.
        templates.sortWith { first, second -> AlphanumComparator().compare(first.title, second.title) }
        return templates
    }

    fun getTemplate(templateId: String) : ReadingPlanTemplate? {
        return ReadingPlanTemplateService().use { service -> service.getTemplate(templateId) }
    }

    suspend fun getDefaultTemplate(resourceId: String) : ReadingPlanTemplate? {

        val libraryCatalog = CommonLogosServices.getLibraryCatalog()
        val resource = libraryCatalog.getResource(resourceId, resourceFields)

        // Returns null when the catalog has no such resource. Otherwise it returns the shared
        // all-Bible template, or a new id-less template whose title and description are both the
        // resource title.
        return if (resource == null) null
        else {
            if (IResourceInfoUtility.isBibleLike(resource)) ALL_BIBLE_TEMPLATE
            else {
                val newTemplate = ReadingPlanTemplate()
                newTemplate.title = resource.title
                newTemplate.description = resource.title
                newTemplate.templateId = null
                newTemplate
            }
        }
    }

    companion object {

        /**
         * A single shared instance, so a change made to it by any caller shows in every list and
         * default that returns it.
         */
        val ALL_BIBLE_TEMPLATE : ReadingPlanTemplate
        private val resourceFields : ResourceFieldSet


        init {
            val newTemplate = ReadingPlanTemplate()
            // The string is read once at class initialisation, so the title stays in the language
            // that was active then.
            newTemplate.title = getString(R.string.reading_plan_template_all_bible_title)
            newTemplate.description = getString(R.string.reading_plan_template_all_bible_title)
            newTemplate.templateId = null
            ALL_BIBLE_TEMPLATE = newTemplate

            // Limits the catalog lookup in getDefaultTemplate to these three fields.
            resourceFields = ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.TYPE, ResourceField.TITLE)
        }
    }
}
