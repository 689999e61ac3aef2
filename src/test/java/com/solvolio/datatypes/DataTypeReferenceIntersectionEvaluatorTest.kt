/*
 * Builds one evaluator over a mixed list of single verses, verse ranges and a plain string, and
 * checks which entries intersectingObjects and rangesSharingStart return for different queries.
 */
package com.solvolio.datatypes

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Finding the sermons' and Bible studies' references that meet a passage (SermonsAndBibleStudiesRepoBase builds
 * the evaluator over the references its documents cite). The references here stand in for the .NET core's Bible
 * references, which are not in this build: a verse is its ordinal, ordered as the core orders them.
 */
class DataTypeReferenceIntersectionEvaluatorTest {
    /**
     * Compares by ordinal alone and casts the other side, so it only works against other Verse
     * objects; the members these tests don't use throw.
     */
    private open class Verse(val at: Int) : IDataTypeReference {
        override fun compareToUnconvertedDataTypeReference(other: IDataTypeReference, rangesFirst: Boolean) = at.compareTo((other as Verse).at)
        override fun compareTo(other: IDataTypeReference) = compareToUnconvertedDataTypeReference(other, false)
        override fun saveToString() = "v.$at"
        override fun toString() = saveToString()
        override fun getDataType(): IDataType = throw UnsupportedOperationException()
        override fun getDataTypeName() = "v"
        override fun intersectsWithConversion(other: IDataTypeReference) = throw UnsupportedOperationException()
        override fun renderCurrentLocalePlainText() = saveToString()
        override fun renderCurrentLocalePlainTextMedium() = saveToString()
        override fun renderCurrentLocalePlainTextShort() = saveToString()
    }

    /**
     * A range whose inherited at is its start, so comparing a range compares its first verse.
     */
    private class Verses(from: Int, val to: Int) : Verse(from), IDataTypeReferenceRange {
        override fun getStartReference() = Verse(at)
        override fun getEndReference() = Verse(to)
        override fun saveToString() = "v.$at-$to"
    }

    private val chapter = Verses(1, 21)
    private val verse16 = Verse(16)
    private val verses16to18 = Verses(16, 18)
    private val verses17to30 = Verses(17, 30)
    private val verses22to36 = Verses(22, 36)
    private val verse40 = Verse(40)
    /**
     * The string in the list is not a reference, and the evaluator must pass over it.
     */
    private val evaluator = DataTypeReferenceIntersectionEvaluator(
        listOf(verses22to36, verse16, "not a reference", chapter, verse40, verses16to18, verses17to30))

    @Test
    fun findsEveryReferenceThatMeetsAPassage() {
        // 18-21 meets 1-21, 16-18 at verse 18, and 17-30, but not 16 or 22-36; a shared end verse
        // counts as meeting.
        assertEquals(setOf(chapter, verses16to18, verses17to30), evaluator.intersectingObjects(Verses(18, 21)).toSet())
        assertEquals(setOf(chapter, verses17to30, verses22to36), evaluator.intersectingObjects(Verses(19, 22)).toSet())
        assertEquals(setOf(chapter, verse16, verses16to18), evaluator.intersectingObjects(Verse(16)).toSet())
        // 36-50 reaches 22-36 at its last verse and contains 40.
        assertEquals(setOf(verses22to36, verse40), evaluator.intersectingObjects(Verses(36, 50)).toSet())
        assertEquals(emptyList<Any>(), evaluator.intersectingObjects(Verses(41, 50)))
        // A query that is not a reference gives an empty list.
        assertEquals(emptyList<Any>(), evaluator.intersectingObjects("not a reference"))
    }

    @Test
    fun aVerseFindsTheReferencesThatStartWithIt() {
        // Verse 16 matches the single verse 16 and the range 16-18, but not 1-21, which only
        // contains it.
        assertEquals(setOf(verse16, verses16to18), evaluator.rangesSharingStart(Verse(16)).toSet())
        // Only the start matters: 17-17 finds 17-30.
        assertEquals(listOf(verses17to30), evaluator.rangesSharingStart(Verses(17, 17)))
        assertEquals(emptyList<Any>(), evaluator.rangesSharingStart(Verse(18)))
        // An empty evaluator returns an empty list.
        assertEquals(emptyList<Any>(), DataTypeReferenceIntersectionEvaluator(emptyList()).rangesSharingStart(Verse(1)))
    }
}
