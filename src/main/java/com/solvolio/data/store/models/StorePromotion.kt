/*
 * Holds one promotion tile of the store feed and makes it Parcelable by hand. equals, hashCode and
 * toString all cover the same eight properties, in the same way a data class would. writeToParcel
 * and CREATOR must stay in lockstep: fields are written and read in the same order, and the
 * optional see-all query is preceded by an int flag.
 */
package com.solvolio.data.store.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class StorePromotion(
    val id: String,
    val title: String?,
    val longestTitle: String?,
    val imageURL: String,
    val description: String?,
    val longestDescription: String?,
    val query: StoreQuery,
    val seeAllQuery: StoreQuery?,
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StorePromotion) {
            return false
        }
        if (id != other.id) return false
        if (title != other.title) return false
        if (longestTitle != other.longestTitle) return false
        if (imageURL != other.imageURL) return false
        if (description != other.description) return false
        if (longestDescription != other.longestDescription) return false
        if (query != other.query) return false
        if (seeAllQuery != other.seeAllQuery) return false
        return true
    }

    /**
     * Combines the fields with the usual 31-multiplier scheme and hashes a null property as 0,
     * which keeps hashCode consistent with equals over the same fields.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (longestTitle?.hashCode() ?: 0)
        result = 31 * result + imageURL.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (longestDescription?.hashCode() ?: 0)
        result = 31 * result + query.hashCode()
        result = 31 * result + (seeAllQuery?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "StorePromotion(id=$id, title=$title, longestTitle=$longestTitle, imageURL=$imageURL, description=$description, " +
            "longestDescription=$longestDescription, query=$query, seeAllQuery=$seeAllQuery)"

    override fun describeContents(): Int = 0
    /**
     * The field order here is the parcel format, so reordering or adding a field needs the same
     * change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(longestTitle)
        parcel.writeString(imageURL)
        parcel.writeString(description)
        parcel.writeString(longestDescription)
        // The query is written inline with no presence flag, because it is never null.
        query.writeToParcel(parcel, flags)
        // A 1 means a StoreQuery follows and a 0 means null. createFromParcel reads this int first
        // to decide whether to read a query.
        if (seeAllQuery != null) {
            parcel.writeInt(1)
            seeAllQuery.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorePromotion> = object : Parcelable.Creator<StorePromotion> {
            override fun createFromParcel(parcel: Parcel) = StorePromotion(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcelableCreator<StoreQuery>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<StoreQuery>().createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<StorePromotion?> = arrayOfNulls(size)
        }
    }
}
