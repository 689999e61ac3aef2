/*
 * Carries a search kind, plus an optional resource list type, resource id, collection id and
 * search mode, through an Android Parcel. writeToParcel and the private parcel constructor must
 * handle the fields in the same order. Enum fields are written by name and rebuilt with valueOf,
 * so a name that matches no constant throws when it is read back.
 */
package com.solvolio.commonlogos.search.searchkind

import android.os.Parcel
import android.os.Parcelable
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchMode

data class SearchKindSelectionData(
    var searchKind: SearchKind,
    var resourceListType: ResourceListType? = null,
    var resourceId: String? = null,
    var collectionId: String? = null,
    var searchMode: SearchMode? = null): Parcelable {

    // Parcelable

    private constructor(parcel: Parcel) : this(
        searchKind = SearchKind.valueOf(parcel.readString()!!),
        resourceListType = if (parcel.readInt() == 0) null else ResourceListType.valueOf(parcel.readString()!!),
        resourceId = parcel.readString(),
        collectionId = parcel.readString(),
        searchMode = if (parcel.readInt() == 0) null else SearchMode.valueOf(parcel.readString()!!)
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchKind.name)
        // A 0 or 1 flag comes before the enum name so the reader knows whether a name string
        // follows. The plain string fields below rely on writeString's own null handling instead.
        if (resourceListType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(resourceListType!!.name)
        }
        dest.writeString(resourceId)
        dest.writeString(collectionId)
        if (searchMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(searchMode!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SearchKindSelectionData> {
        override fun createFromParcel(parcel: Parcel) = SearchKindSelectionData(parcel)

        override fun newArray(size: Int) = arrayOfNulls<SearchKindSelectionData>(size)
    }
}
