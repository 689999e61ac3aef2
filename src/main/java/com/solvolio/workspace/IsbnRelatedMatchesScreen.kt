/*
 * Describes a screen listing related matches for a scanned ISBN, carrying title, author, the ISBN
 * and RelatedMatch items into IsbnRelatedMatchesFragment. writeToParcel and createFromParcel must
 * stay in lockstep: three strings, then a count, then each match written by its own parcel code.
 */
package com.solvolio.workspace

import android.os.Parcel

import androidx.fragment.app.Fragment

import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior
import com.solvolio.printlibrary.isbnentry.model.RelatedMatch
import com.solvolio.printlibrary.isbnentry.view.IsbnRelatedMatchesFragment

import java.util.ArrayList

class IsbnRelatedMatchesScreen(
    private val title: String,
    private val author: String,
    private val scannedIsbn: String,
    private val relatedMatches: List<RelatedMatch>
) : FragmentScreen() {

    override val name = "IsbnRelatedMatchesScreen"
    override val historyTag = "IsbnRelatedMatchesScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    companion object CREATOR : android.os.Parcelable.Creator<IsbnRelatedMatchesScreen> {
        override fun createFromParcel(parcel: Parcel): IsbnRelatedMatchesScreen {
            // The strings are read in the order writeToParcel wrote them. The !! throws if a null
            // comes back, which writing these non-null fields does not produce.
            val title = parcel.readString()!!
            val author = parcel.readString()!!
            val scannedIsbn = parcel.readString()!!
            // The count prefix sizes the list and drives the loop. With zero, no matches are read
            // and the list stays empty.
            val size = parcel.readInt()
            val matches = ArrayList<RelatedMatch>(size)
            repeat(size) {
                matches.add(RelatedMatch.CREATOR.createFromParcel(parcel))
            }
            return IsbnRelatedMatchesScreen(title, author, scannedIsbn, matches)
        }

        override fun newArray(size: Int): Array<IsbnRelatedMatchesScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun createFragment(): Fragment {
        return IsbnRelatedMatchesFragment.newInstance(title, author, scannedIsbn, relatedMatches)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(author)
        parcel.writeString(scannedIsbn)
        parcel.writeInt(relatedMatches.size)
        relatedMatches.forEach { it.writeToParcel(parcel, flags) }
    }
}
