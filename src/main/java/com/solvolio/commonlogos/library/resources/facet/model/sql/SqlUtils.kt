/*
 * Joins WHERE fragments with "and" and skips empty ones. combineTermClauses supplies the where
 * clause from each selected term's resource filter.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm

fun combineClauses(wheres: Array<String>, prefix: WherePrefix): String {
    val validClauses = wheres.filter{ !it.isEmpty() }.toList()
    // When every fragment is empty the result is an empty string, so callers can append it
    // unconditionally. Otherwise ["a","","b"] with AND gives " AND a and b", with a leading space.
    return if (validClauses.isEmpty()) "" else validClauses.joinToString(prefix = " ${prefix.name} ", separator = " and ")
}

fun combineClauses(wheres: List<String>): String {
    val validClauses = wheres.filter{ !it.isEmpty() }
    return if (validClauses.isEmpty()) "" else validClauses.joinToString(separator = " and ")
}

fun combineTermClauses(terms: List<FacetTerm>): String {
    val wheres = terms.map{ it.resourceFilter.where }.toList()
    return combineClauses(wheres)
}
