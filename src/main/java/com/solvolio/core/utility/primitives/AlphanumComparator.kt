/*
 * Orders strings so that runs of digits compare by numeric size and other runs compare as text, so
 * file9 sorts before file10. compare walks both strings in step. At each marker it takes from
 * getChunk the next run of all-digit or all-non-digit characters, then moves the marker past that
 * run. The first unequal pair of runs decides the order. If either string runs out first, the
 * length difference decides.
 */
package com.solvolio.core.utility.primitives

import java.util.Comparator

class AlphanumComparator : Comparator<String?> {

    /**
     * Returns the longest run starting at marker whose characters are all digits or all
     * non-digits, matching s[marker]; marker must be below slength. For ab12c, marker 0 gives ab
     * and marker 2 gives 12.
     */
    private fun getChunk(s: String, slength: Int, marker: Int): String {
        val chunk = StringBuilder()
        var c = s[marker]
        chunk.append(c)
        var i = marker + 1
        if (isDigit(c)) {
            while (i < slength) {
                c = s[i]
                if (!isDigit(c)) {
                    break
                }
                chunk.append(c)
                i++
            }
        } else {
            while (i < slength) {
                c = s[i]
                if (isDigit(c)) {
                    break
                }
                chunk.append(c)
                i++
            }
        }
        return chunk.toString()
    }

    override fun compare(s1: String?, s2: String?): Int {
        // A null sorts before any string, and two nulls compare equal.
        if (s1 == null || s2 == null) {
            return if (s1 == null) (if (s2 == null) 0 else -1) else 1
        }
        var thisMarker = 0
        var thatMarker = 0
        val s1Length = s1.length
        val s2Length = s2.length
        var thisChunk: String
        var thatChunk: String
        while (thisMarker < s1Length && thatMarker < s2Length) {
            thisChunk = getChunk(s1, s1Length, thisMarker)
            thisMarker += thisChunk.length
            thatChunk = getChunk(s2, s2Length, thatMarker)
            thatMarker += thatChunk.length

            // If both chunks contain numeric characters, sort them numerically
            var result = 0
            if (isDigit(thisChunk[0]) && isDigit(thatChunk[0])) {
                // Simple chunk comparison by length.
                val thisChunkLength = thisChunk.length
                // A longer digit run counts as the larger number: 9 against 10 gives 1 - 2 = -1.
                // Leading zeros add to the length.
                result = thisChunkLength - thatChunk.length
                // If equal, the first different number counts
                if (result == 0) {
                    for (i in 0 until thisChunkLength) {
                        result = thisChunk[i] - thatChunk[i]
                        if (result != 0) {
                            return result
                        }
                    }
                }
            } else {
                result = thisChunk.compareTo(thatChunk)
            }
            if (result != 0) return result
        }
        // Reached only when every compared run was equal, so the shorter string sorts first: a1
        // against a1b gives -1.
        return s1Length - s2Length
    }

    private fun isDigit(ch: Char): Boolean {
        return ch in '0'..'9'
    }
}
