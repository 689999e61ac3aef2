/*
 * Splits tab-separated subject lists into their hierarchy and tallies the subjects one level below
 * a parent. Each input ValueCount holds a whole multi-value string and its record count. Matching
 * entries are trimmed of a trailing dot, cut to the child level, de-duplicated per row and summed.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.digitallibrary.ValueCount

class SubjectProcessor {
    fun getChildSubjectsFromMultiValueTree(
        valueCounts: List<ValueCount>,
        parent: String = "",
        levelSeparator: String = "--",
        subjectSeparator: Char = 0x09.toChar()
    ): List<ValueCount> {
        // A parent of "Birds" gives level 1, so children are cut to two levels. An empty parent
        // gives 0, which yields the top-level subjects.
        val targetLevel = getLevel(parent, levelSeparator)
        val matchingPrefix = if (parent.isEmpty()) "" else parent + levelSeparator
        val subjectCounts = mutableMapOf<String, Int>().withDefault { 0 }

        valueCounts.forEach { valueCount ->
            val subjects = valueCount.value
            val aggregateCount = valueCount.count
            // Example: "Birds\tBirds--Anatomy\tBirds--Osteology." with parent "Birds" and count 3
            // keeps the last two entries. Birds--Anatomy and Birds--Osteology each get +3. "Birds"
            // itself lacks the "Birds--" prefix and is skipped.
            subjects.split(subjectSeparator)
                .filter { it.startsWith(matchingPrefix) }
                .removeTrailingDot()
                .mapNotNull { getSubjectAtLevel(it, targetLevel + 1, levelSeparator) }
                .distinct()
                .forEach { subj -> subjectCounts[subj] = subjectCounts.getValue(subj) + aggregateCount }
        }

        return subjectCounts.map { ValueCount(it.key, it.value) }.sortedByDescending { it.count }
    }

    private fun List<String>.removeTrailingDot() = map {
        if (it.endsWith('.')) it.dropLast(1) else it
    }

    private fun getLevel(subject: String, levelSeparator: String): Int {
        return subject.split(levelSeparator).filter { !it.isEmpty() }.size
    }

    private fun getSubjectAtLevel(subject: String, desiredLevel: Int, levelSeparator: String): String? {
        val subjectLevels = subject.split(levelSeparator)
        // Entries with fewer levels than requested return null, and mapNotNull drops them.
        if (subjectLevels.size < desiredLevel) {
            return null
        }

        return subjectLevels
            .filterIndexed { index, _ -> index < desiredLevel }
            .joinToString(separator = levelSeparator)
    }
}
