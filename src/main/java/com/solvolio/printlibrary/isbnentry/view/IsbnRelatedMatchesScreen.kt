/*
 * Describes the related-matches destination and carries its four values through a navigation
 * Bundle. The constructor packs them into args under fixed keys, and fromArgs reads the same keys
 * back. The two must stay in step: a key written but not read arrives as an empty value.
 */
package com.solvolio.printlibrary.isbnentry.view

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableArrayListCompat
import com.solvolio.printlibrary.isbnentry.model.RelatedMatch
import com.solvolio.utility.navigation.Screen

data class IsbnRelatedMatchesScreen(
    val title: String,
    val author: String,
    val scannedIsbn: String,
    val relatedMatches: List<RelatedMatch>,
) : Screen {

    override val destinationId = R.id.isbn_related_matches_screen
    /**
     * Built once for each instance. ArrayList(relatedMatches) copies the list into a concrete
     * ArrayList before it goes into the bundle.
     */
    override val args = bundleOf(
        ARG_TITLE to title,
        ARG_AUTHOR to author,
        ARG_SCANNED_ISBN to scannedIsbn,
        ARG_RELATED_MATCHES to ArrayList(relatedMatches)
    )

    companion object {
        // These keys are private, so only this class writes and reads these bundle entries.
        private const val ARG_TITLE = "Title"
        private const val ARG_AUTHOR = "Author"
        private const val ARG_SCANNED_ISBN = "ScannedIsbn"
        private const val ARG_RELATED_MATCHES = "RelatedMatches"

        // Missing entries come back empty rather than null. For example, with no title stored,
        // title is blank and the fragment shows its fallback heading.
        fun fromArgs(args: Bundle) = IsbnRelatedMatchesScreen(
            title = args.getString(IsbnRelatedMatchesScreen.ARG_TITLE).orEmpty(),
            author = args.getString(IsbnRelatedMatchesScreen.ARG_AUTHOR).orEmpty(),
            scannedIsbn = args.getString(IsbnRelatedMatchesScreen.ARG_SCANNED_ISBN).orEmpty(),
            relatedMatches = args.getParcelableArrayListCompat(
                key = IsbnRelatedMatchesScreen.ARG_RELATED_MATCHES,
                clazz = RelatedMatch::class.java,
            )?.toList().orEmpty(),
        )
    }
}
