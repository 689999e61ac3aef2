/*
 * A Parcelize adapter that writes a ResourceTextRange as its resource id followed by its
 * saveToString text. On read, it reopens the resource through LogosServices and rebuilds the range
 * from that text. A null range is written as a single null string, and reading a null id yields
 * null.
 */
package com.solvolio.digitallibrary

import android.os.Parcel
import com.solvolio.commonlogos.LogosServices
import kotlinx.parcelize.Parceler

object ResourceTextRangeParceler : Parceler<ResourceTextRange?> {

    override fun create(parcel: Parcel): ResourceTextRange? {
        val resourceId = parcel.readString()
        if (resourceId != null) {
            // Always consume the serialized range so the parcel stays aligned
            val serialized = parcel.readString()
            val resource = LogosServices.getOpenResourceHelper().openResource(resourceId)
            if (resource != null) {
                // Returns null when openResource finds no resource, even though the range string
                // was already read.
                return resource.loadTextRangeFromString(serialized) as LogosResourceTextRange?
            }
        }
        return null
    }

    override fun ResourceTextRange?.write(parcel: Parcel, flags: Int) {
        if (this != null) {
            // The id goes first because create reads it first to decide whether a range string
            // follows.
            parcel.writeString(resource?.resourceId)
            parcel.writeString(saveToString())
        } else {
            parcel.writeString(null)
        }
    }

}
