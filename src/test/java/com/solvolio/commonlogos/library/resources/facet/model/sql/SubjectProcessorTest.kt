package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.digitallibrary.ValueCount
import org.junit.Assert.assertEquals
import org.junit.Test

/** The library's subject filter drills down a subject tree stored as tab-separated "A--B--C." paths. */
class SubjectProcessorTest {
    private val processor = SubjectProcessor()

    // Each row is one distinct Subjects value of the catalog and how many resources have it.
    private val catalogCounts = listOf(
        ValueCount("Birds\tBirds--Anatomy--Wings.\tInsects.", 3),
        ValueCount("Birds--Anatomy.\tBirds--Song.", 2),
        ValueCount("Insects--Ants.", 4),
    )

    @Test
    fun eachLevelCountsResourcesOncePerChildMostFirst() {
        assertEquals(listOf(ValueCount("Insects", 7), ValueCount("Birds", 5)),
            processor.getChildSubjectsFromMultiValueTree(catalogCounts))
        assertEquals(listOf(ValueCount("Birds--Anatomy", 5), ValueCount("Birds--Song", 2)),
            processor.getChildSubjectsFromMultiValueTree(catalogCounts, parent = "Birds"))
        assertEquals(emptyList<ValueCount>(), processor.getChildSubjectsFromMultiValueTree(catalogCounts, parent = "Birds--Song"))
    }
}
