package com.solvolio.commonlogos.library.resources.facet.model.sql

// Keyword placed in front of additional filter criteria in a SQL clause.
enum class WherePrefix {
    /**
     * Used when the criteria begin the clause.
     */
    WHERE,
    /**
     * Used when a WHERE is already in front.
     */
    AND
}
