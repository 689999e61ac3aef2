/*
 * Lets a screen pass a locked feature around as a Parcelable, pairing each constant with its
 * AppFeature and the string resources for its description and title. A constant is parcelled as
 * its name only, and the CREATOR turns that name back into the same constant.
 */
package com.solvolio.account.promotion.lockedfeatures

import android.os.Parcel
import android.os.Parcelable
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature

/**
 * titleId defaults to the linked feature's own title; NOTES_HIGHLIGHTS and VISUAL_COPY pass a
 * different title resource instead.
 */
enum class LockedFeature(val feature: AppFeature, val descriptionId: Int, val titleId: Int = feature.titleId) : Parcelable {
    CHURCH_PRESENTATIONS(AppFeature.PRESENTATIONS, R.string.locked_feature_church_presentations),
    CLIPPINGS(AppFeature.CLIPPINGS, R.string.locked_feature_clippings),
    DOCUMENTS(AppFeature.DOCUMENTS, R.string.locked_feature_documents),
    FACTBOOK(AppFeature.FACTBOOK, R.string.locked_feature_factbook),
    FAVORITES(AppFeature.FAVORITES, R.string.locked_feature_favorites),
    NOTES_HIGHLIGHTS(AppFeature.NOTES, R.string.locked_feature_notes, R.string.notes_highlights_title),
    PASSAGE_LISTS(AppFeature.PASSAGE_LIST, R.string.locked_feature_passage_lists),
    PRAYERS(AppFeature.PRAYERS, R.string.locked_feature_prayers),
    READING_PLANS(AppFeature.READING_PLANS, R.string.locked_feature_reading_plans),
    STORE(AppFeature.STORE, R.string.locked_feature_store),
    TEXT_COMPARISON(AppFeature.TEXT_COMPARISON, R.string.locked_feature_text_comparison),
    VISUAL_COPY(AppFeature.VISUAL_COPY, R.string.locked_feature_visual_copy, R.string.visual_copy);

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Renaming a constant breaks reading any parcel that still holds the old name; reordering
        // the constants does not.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<LockedFeature> {
        override fun createFromParcel(parcel: Parcel): LockedFeature {
            // valueOf throws IllegalArgumentException for a name no constant has, and !! throws if
            // the string read is null.
            return LockedFeature.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LockedFeature?> {
            return arrayOfNulls(size)
        }
    }
}
