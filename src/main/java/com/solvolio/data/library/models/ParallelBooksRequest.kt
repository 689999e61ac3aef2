/*
 * Describes a parallel-books query for one resource type, keyed either by a reference or by a
 * headword with an optional language. Each variant is Parcelable with its own CREATOR.
 * writeToParcel writes no marker of which variant it is, so the matching subtype's CREATOR must
 * read the data back.
 */
package com.solvolio.data.library.models

import android.os.Parcel
import android.os.Parcelable

sealed interface ParallelBooksRequest : Parcelable {
    val resourceType: String

    data class Reference(
        override val resourceType: String,
        val reference: String,
    ) : ParallelBooksRequest {
        class Creator : Parcelable.Creator<Reference> {
            override fun createFromParcel(parcel: Parcel): Reference =
                Reference(
                    resourceType = parcel.readString()!!,
                    reference = parcel.readString()!!,
                )

            override fun newArray(size: Int): Array<Reference?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The Creator reads in this same order, resourceType then reference. Both reads use
            // !!, so a null in either field throws on read.
            dest.writeString(resourceType)
            dest.writeString(reference)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Reference> = Creator()
        }
    }

    data class Headword(
        override val resourceType: String,
        val headword: String,
        val headwordLanguage: String?,
    ) : ParallelBooksRequest {
        class Creator : Parcelable.Creator<Headword> {
            override fun createFromParcel(parcel: Parcel): Headword =
                Headword(
                    resourceType = parcel.readString()!!,
                    headword = parcel.readString()!!,
                    headwordLanguage = parcel.readString(),
                )

            override fun newArray(size: Int): Array<Headword?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeString(resourceType)
            dest.writeString(headword)
            // headwordLanguage may be null. writeString records the null and readString returns
            // it, which is why this field alone is read without !!.
            dest.writeString(headwordLanguage)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Headword> = Creator()
        }
    }
}
