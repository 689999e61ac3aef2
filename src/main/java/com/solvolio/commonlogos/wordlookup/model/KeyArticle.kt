/*
 * Holds a key article's rich text and its optional location within a resource, and parcels it for
 * Android. resourceLinkUri builds a link only when both resourceId and indexedOffset are known.
 * writeToParcel and Creator.createFromParcel must agree on the order of fields. Strings are
 * written directly, while each nullable Int is written as a presence flag followed by its value.
 */
package com.solvolio.commonlogos.wordlookup.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.solvolio.commonlogos.LogosUriUtility

data class KeyArticle(
        val richText: String,
        val resourceId: String? = null,
        val resourceVersion: String? = null,
        val indexedOffset: Int? = null,
        val indexedLength: Int? = null,
        val resourceTitle: String? = null,
        val shortRichText: String? = null
) : Parcelable {

    /**
     * Returns a Uri which links to this key article.
     */
    val resourceLinkUri: Uri?
        get() = if (resourceId != null && indexedOffset != null) {
                // resourceVersion and indexedLength play no part in the link.
                LogosUriUtility.createLogosResUriFromResourceOffset(
                        resourceId, indexedOffset)
            } else {
                null
            }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(richText)
        dest.writeString(resourceId)
        dest.writeString(resourceVersion)
        // For example, an indexedOffset of 42 writes 1 and then 42, while null writes only 0, so
        // the reader knows whether a second int follows.
        if (indexedOffset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(indexedOffset)
        }
        if (indexedLength == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(indexedLength)
        }
        dest.writeString(resourceTitle)
        dest.writeString(shortRichText)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyArticle> = Creator()
    }

    class Creator : Parcelable.Creator<KeyArticle> {
        override fun createFromParcel(parcel: Parcel) = KeyArticle(
                richText = parcel.readString(),
                resourceId = parcel.readString(),
                resourceVersion = parcel.readString(),
                indexedOffset = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                indexedLength = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                resourceTitle = parcel.readString(),
                shortRichText = parcel.readString()
        )

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<KeyArticle?>(size)
    }
}
