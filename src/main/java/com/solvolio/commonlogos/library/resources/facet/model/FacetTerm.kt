/*
 * Defines a selectable facet term: its category, id, display label and the SQL filter it adds.
 * Moshi can serialize it through a generated adapter, and it is parcelled by hand. writeToParcel
 * and createFromParcel must keep the same field order, because a Parcel holds values by position
 * rather than by name. equals and hashCode cover all six properties, so two terms differ if any
 * field, including chipCount, differs.
 */
package com.solvolio.commonlogos.library.resources.facet.model

import android.os.Parcel
import android.os.Parcelable

import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.FacetCategoryType
import com.solvolio.utility.view.facetfilter.viewinterface.IChipTerm
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a missing chipLabel takes the label value and a missing chipCount is
 * null.
 */
@JsonClass(generateAdapter = true)
class FacetTerm(val categoryType: FacetCategoryType, val id: String, val label: String,
                val resourceFilter: SqlStatement, override val chipLabel: String=label, override val chipCount: String? = null)
                : IChipTerm, Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        // The enum is stored by name, so renaming a FacetCategoryType constant makes valueOf throw
        // on older parcels.
        parcel.writeString(categoryType.name)
        parcel.writeString(id)
        parcel.writeString(label)
        // SqlStatement writes its own fields here; createFromParcel reads them back with
        // parcelize's creator at the same position.
        resourceFilter.writeToParcel(parcel, flags)
        parcel.writeString(chipLabel)
        // chipCount may be null; writeString accepts null and the reader reads it without !!.
        parcel.writeString(chipCount)
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is FacetTerm) return false

        if (categoryType != other.categoryType) return false
        if (id != other.id) return false
        if (label != other.label) return false
        if (resourceFilter != other.resourceFilter) return false
        if (chipLabel != other.chipLabel) return false
        if (chipCount != other.chipCount) return false

        return true
    }

    // Uses the standard 31-multiplier scheme over the same fields as equals; a null chipCount
    // contributes 0.
    override fun hashCode(): Int
    {
        var result = categoryType.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + resourceFilter.hashCode()
        result = 31 * result + chipLabel.hashCode()
        result = 31 * result + (chipCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
    {
        return "FacetTerm(categoryType=$categoryType, id=$id, label=$label, " +
            "resourceFilter=$resourceFilter, chipLabel=$chipLabel, chipCount=$chipCount)"
    }

    companion object CREATOR : Parcelable.Creator<FacetTerm> {
        override fun createFromParcel(parcel: Parcel): FacetTerm
        {
            // Arguments follow the write order: category, id, label, filter, chipLabel, chipCount.
            // A null in any of the first five fields throws here.
            return FacetTerm(FacetCategoryType.valueOf(parcel.readString()!!), parcel.readString()!!,
                parcel.readString()!!, kotlinx.parcelize.parcelableCreator<SqlStatement>().createFromParcel(parcel),
                parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<FacetTerm>(size)
    }
}
