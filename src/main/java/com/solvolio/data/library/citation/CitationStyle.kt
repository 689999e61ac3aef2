/*
 * A citation style given by a name and a title, both non-null.
 */
package com.solvolio.data.library.citation

data class CitationStyle(
    val name: String,
    val title: String
)
