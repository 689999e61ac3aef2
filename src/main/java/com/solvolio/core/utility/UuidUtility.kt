/*
 * Parses a UUID written either in the standard 36-character dashed form or as 32 characters
 * without dashes.
 */
package com.solvolio.core.utility

import java.util.UUID

object UuidUtility {
    @JvmStatic
    fun parseUuid(uuid: String): UUID {
        return if (uuid.length == 36) {
            UUID.fromString(uuid)
        } else if (uuid.length == 32) {
            // The undashed form is split into groups of 8, 4, 4, 4 and 12 characters and rejoined
            // with dashes before parsing; any other length throws IllegalArgumentException.
            val timeLow = uuid.substring(0, 8)
            val timeMid = uuid.substring(8, 12)
            val timeHighAndVersion = uuid.substring(12, 16)
            val clockSequence = uuid.substring(16, 20)
            val node = uuid.substring(20, 32)
            UUID.fromString("$timeLow-$timeMid-$timeHighAndVersion-$clockSequence-$node")
        } else {
            throw IllegalArgumentException("uuid has an unexpected number of characters")
        }
    }
}
