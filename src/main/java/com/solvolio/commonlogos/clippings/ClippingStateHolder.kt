/*
 * Holds a clipping's editable state: its id, resource id, date, start and end positions,
 * serialized rich-text title, content and notes, and tags. It can be built empty for an unsaved
 * clipping, from explicit values, from a Parcel, or from a ClippingBase through loadWithExisting.
 * Parceling writes and reads the fields in one fixed order, so writeToParcel and the Parcel
 * constructor must change together. Identity rests only on clippingId.
 */
package com.solvolio.commonlogos.clippings

import android.os.Parcel
import android.os.Parcelable

class ClippingStateHolder(val clippingId: Long) : Parcelable {
    var resourceId: String = ""
    var createdAtDate: String = ""
    var startPosition: String = ""
    var endPosition: String = ""
    var richTextTitle: String = ""
    var richTextContent: String = ""
    var richTextNotes: String = ""
    var tags: List<String> = ArrayList()

    // Long.MIN_VALUE marks a clipping that has not been saved yet
    constructor() : this(Long.MIN_VALUE)

    /**
     * Reads in exactly the order writeToParcel writes, which puts the title before the date. Each
     * !! throws if a null string comes out of the parcel.
     */
    constructor(source: Parcel) : this(source.readLong()) {
        resourceId = source.readString()!!
        richTextTitle = source.readString()!!
        createdAtDate = source.readString()!!
        startPosition = source.readString()!!
        endPosition = source.readString()!!
        richTextContent = source.readString()!!
        richTextNotes = source.readString()!!
        // Fills the default ArrayList in place rather than assigning a new list.
        source.readStringList(tags)
    }

    /**
     * A null clippingId becomes Long.MIN_VALUE, so the result reports isNewClipping as true.
     */
    constructor(clippingId: Long?, resourceId: String
				, title: String, date: String
				, start: String, end: String, content: String
				, notes: String, tags: List<String>) : this(clippingId ?: Long.MIN_VALUE) {
        this.resourceId = resourceId
        richTextTitle = title
        createdAtDate = date
        startPosition = start
        endPosition = end
        richTextContent = content
        richTextNotes = notes
        this.tags = tags
    }

    /**
     * The copy gets the same tags list object, so changing that list through one holder shows
     * through the other.
     */
    fun createCopy(): ClippingStateHolder {
        val clippingStateHolder = ClippingStateHolder(clippingId)
        clippingStateHolder.resourceId = resourceId
        clippingStateHolder.createdAtDate = createdAtDate
        clippingStateHolder.startPosition = startPosition
        clippingStateHolder.endPosition = endPosition
        clippingStateHolder.richTextTitle = richTextTitle
        clippingStateHolder.richTextContent = richTextContent
        clippingStateHolder.richTextNotes = richTextNotes
        clippingStateHolder.tags = tags
        return clippingStateHolder;
    }
    val isNewClipping: Boolean
        get() = clippingId == Long.MIN_VALUE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(clippingId)
        parcel.writeString(resourceId)
        parcel.writeString(richTextTitle)
        parcel.writeString(createdAtDate)
        parcel.writeString(startPosition)
        parcel.writeString(endPosition)
        parcel.writeString(richTextContent)
        parcel.writeString(richTextNotes)
        parcel.writeStringList(tags)
    }

    /**
     * Compares ids only, so two unsaved holders (both Long.MIN_VALUE) are equal even when their
     * text differs; hashCode below agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClippingStateHolder) return false

        return clippingId == other.clippingId
    }

    override fun hashCode(): Int {
        return clippingId.hashCode()
    }

    override fun toString(): String {
        return "ClippingStateHolder(clippingId=$clippingId)"
    }

    /**
     * Kotlin exposes a companion named CREATOR as a static CREATOR field, which is the field
     * Android's Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<ClippingStateHolder> {
        override fun createFromParcel(parcel: Parcel): ClippingStateHolder {
            return ClippingStateHolder(parcel)
        }

        override fun newArray(size: Int): Array<ClippingStateHolder?> {
            return arrayOfNulls(size)
        }

        /**
         * Takes the rich-text fields from the serialize methods of ClippingBase. Each !! below
         * throws a NullPointerException if that value is null, and tags is passed on as the same
         * list.
         */
        fun loadWithExisting(existing: ClippingBase): ClippingStateHolder {
            val clippingId: Long = existing.clippingId
            val resourceId = existing.resourceId
            val richTextTitle = existing.serializeRichTextTitle()
            val createdAtDate = existing.createdAtDate
            val startPosition = existing.startPosition
            val endPosition = existing.endPosition
            val richTextContent = existing.serializeRichTextContent()
            val richTextNotes = existing.serializeRichTextNotes()
            val tags = existing.tags

            return ClippingStateHolder(clippingId, resourceId!!, richTextTitle!!, createdAtDate!!, startPosition!!, endPosition!!,
                    richTextContent!!, richTextNotes!!, tags!!)
        }
    }
}
