package com.solvolio.data.sync

import org.junit.Assert.assertEquals
import org.junit.Test

/** A milestone is stored as its toString text (sync info table, JSON) and read back with fromString. */
class SyncMilestoneTest {
    @Test
    fun aMilestoneWithoutRevisionIsWrittenSoThatItReadsBack() {
        assertEquals("", SyncMilestone.fromString("").toString())

        val idOnly = SyncMilestone.fromString(":abc")
        assertEquals(":abc", idOnly.toString())
        assertEquals(idOnly, SyncMilestone.fromString(idOnly.toString()))
    }
}
