/*
 * Merges counts of rows whose value joins several values with a separator into per-value totals,
 * returned sorted by count descending.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.digitallibrary.ValueCount

class DenormalisationCorrection {
    fun splitJoinedValues(
        valueCounts: List<ValueCount>,
        separator: Char = '\t'
    ): List<ValueCount> {
        val (joinedValuesList, singleValues) =
            valueCounts.partition { it.value.contains(separator) }
        val valueCountMap =
            singleValues.associateBy({ it.value }, { it.count }).toMutableMap().withDefault { 0 }

        joinedValuesList.forEach { joinedValues ->
            joinedValues.value.split(separator).forEach {
                // Each part gets the joined row's whole count added, so rows "A\tB"=3 and "A"=2
                // give A=5, B=3.
                valueCountMap[it] = valueCountMap.getValue(it) + joinedValues.count
            }
        }
        // Empty parts, such as from a trailing separator, are dropped.
        return valueCountMap
            .filterKeys { it.isNotEmpty() }
            .map { (value, count) -> ValueCount(value, count) }
            .sortedByDescending { it.count }
    }
}
