package com.solvolio.commonlogos.resourcecollections.picker

/**
 * Represents the type of drill-down item in the collection picker.
 */
enum class DrillDownType {
    /** Drill into collection selection */
    COLLECTION,

    /** Drill into books selection */
    BOOKS,

    /** Drill into author selection */
    AUTHOR,
}
