/*
 * Turns a template name from a parameter dictionary into the localized title and icon for an item
 * that is not a library resource. The single method reads the name, compares it against a fixed
 * set of template names, and builds a NonResourceInfo from string and drawable resources. Only the
 * Factbook case checks a license, through a Hilt entry point, to choose between two titles. A name
 * with no match becomes the title as it is.
 */
package com.solvolio.digitallibrary

import android.content.Context
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.ParametersDictionary
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors

/**
 * Utility class for retrieving non-resource item information.
 */
object NonResourceInfoUtility {

    /**
     * The context is used for string lookups and, in the Factbook case, to reach the
     * application-level Hilt entry point. When the caller omits it, the application context is
     * fetched again on each call.
     */
    fun getNonResourceInfo(
        settings: ParametersDictionary,
        context: Context = ApplicationUtility.getApplicationContext()
    ): NonResourceInfo {
        // The empty-string key is read first as a fallback. If it is missing or null, the name
        // starts out empty.
        var templateName = settings[""] as String? ?: ""
        // A non-null TemplateName entry overrides the fallback, so settings that hold both keys
        // resolve to the TemplateName value.
        templateName = settings["TemplateName"] as String? ?: templateName

        // Matching is exact and case-sensitive, so "search" falls to the else branch. That branch
        // keeps the raw name as the title and uses a transparent color resource instead of an
        // icon.
        return when (templateName) {
            "TextComparison" -> NonResourceInfo(
                context.getString(R.string.text_comparison),
                R.drawable.ic_text_compare
            )
            "Search" -> NonResourceInfo(
                context.getString(R.string.search),
                R.drawable.ic_search
            )
            "Sermon" -> NonResourceInfo(
                context.getString(R.string.sermon),
                R.drawable.ic_menu_sermon_document
            )
            "BibleWordStudy" -> NonResourceInfo(
                context.getString(R.string.word_study),
                R.drawable.ic_bible_word_study
            )
            "Notes" -> NonResourceInfo(
                context.getString(R.string.notes),
                R.drawable.ic_menu_documents
            )
            "Clippings" -> NonResourceInfo(
                context.getString(R.string.clippings_document),
                R.drawable.ic_menu_clipping_document
            )
            "PassageList" -> NonResourceInfo(
                context.getString(R.string.passage_list),
                R.drawable.ic_menu_passage_list_document
            )
            "Factbook" -> {
                // isFeatureUnlockedBlocking runs on the caller's thread, so this branch can block
                // while the guidebook license is checked. If the license is unlocked the guidebook
                // title is used, otherwise the reports title, and the icon is the same in both
                // cases.
                NonResourceInfo(
                    context.getString(
                        if (EntryPointAccessors.fromApplication(context.applicationContext, ResourceDisplayServices::class.java)
                                .licenseManager().isFeatureUnlockedBlocking(LicenseManagerFeature.GUIDEBOOK.license))
                            R.string.guidebook_feature_title
                        else
                            R.string.reports_feature_title
                    ),
                    R.drawable.ic_factbook
                )
            }
            "ReferenceScannerResult" -> NonResourceInfo(
                context.getString(R.string.reference_scanner_results),
                R.drawable.ic_menu_camera
            )
            "TopicGuide" -> NonResourceInfo(
                context.getString(R.string.topic_guide),
                R.drawable.ic_topic_guide
            )
            "ReadingPlan" -> NonResourceInfo(
                context.getString(R.string.reading_plan),
                R.drawable.ic_menu_reading_plan
            )
            "Prayers" -> NonResourceInfo(
                context.getString(R.string.prayers_feature_title),
                R.drawable.ic_menu_prayers
            )
            "NotesTNG" -> NonResourceInfo(
                context.getString(R.string.notes),
                R.drawable.ic_menu_notes
            )
            "ExegeticalGuide" -> NonResourceInfo(
                context.getString(R.string.exegetical_guide),
                R.drawable.ic_exegetical_guide
            )
            "PassageGuide" -> NonResourceInfo(
                context.getString(R.string.passage_guide),
                R.drawable.ic_passage_guide
            )
            else -> NonResourceInfo(templateName, android.R.color.transparent)
        }
    }

}
