/*
 * Holds an audio marker as an offset, a time and a type, compared by value.
 */
package com.solvolio.commonlogos.audio

import java.util.EnumSet

class AudioMark(
    @JvmField val offset: Int,
    @JvmField val time: Int,
    @JvmField val markType: AudioMarkType
) {
    /**
     * A new single-element set is created from markType. It is left out of equals and hashCode.
     */
    @JvmField
    val markTypes: EnumSet<AudioMarkType> = EnumSet.of(markType)

    enum class AudioMarkType {
        MILESTONE, WORD
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioMark) return false

        if (offset != other.offset) return false
        if (time != other.time) return false
        if (markType != other.markType) return false

        return true
    }

    /**
     * Uses the same fields as equals: offset 2, time 5 gives (2*31+5)*31 plus the markType hash.
     */
    override fun hashCode(): Int {
        var result = offset
        result = 31 * result + time
        result = 31 * result + markType.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioMark(offset=$offset, time=$time, markType=$markType)"
    }

}
