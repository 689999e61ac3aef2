/*
 * Kinds of row layout a search list item can report.
 */
package com.solvolio.commonlogos.search.searchkind

enum class ViewType {
    KIND,
    HEADER,
    SIMPLE,
    DRILL_DOWN
}
