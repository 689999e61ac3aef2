/*
 * Holds a link set's resolved label, text colour, background colour and follow-only flag.
 */
package com.solvolio.commonlogos.linksets

data class LinkSetDisplayStyle(
    val displayText: String,
    val textColor: Int,
    val backgroundColor: Int,
    val followOnly: Boolean
)
