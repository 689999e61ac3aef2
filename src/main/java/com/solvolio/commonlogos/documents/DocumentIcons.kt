/*
 * Picks the drawable shown for a document kind by its exact, case-sensitive name and loads it
 * without a theme.
 */
package com.solvolio.commonlogos.documents

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.solvolio.commonlogos.R

object DocumentIcons {
    @JvmStatic
    fun getIcon(context: Context, documentKind: DocumentKind): Drawable? {
        // Any unrecognised name, such as a lowercase "sermon", falls back to the input error
        // indicator.
        return ResourcesCompat.getDrawable(
            context.resources,
            when (documentKind.name) {
                "BibleStudy" -> R.drawable.ic_bible_study_builder
                "Sermon" -> R.drawable.ic_menu_sermon_document
                "PassageList" -> R.drawable.ic_menu_passage_list_document
                "Clippings" -> R.drawable.ic_menu_clipping_document
                "ReadingPlan" -> R.drawable.ic_menu_reading_plan
                else -> R.drawable.indicator_input_error
            },
            null
        )
    }
}
