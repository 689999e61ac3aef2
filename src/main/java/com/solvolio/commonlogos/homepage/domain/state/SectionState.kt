/*
 * Holds a section's id with mutable visible and active flags.
 */
package com.solvolio.commonlogos.homepage.domain.state

data class SectionState(val id: String,
                   var visible: Boolean,
                   var active: Boolean)
