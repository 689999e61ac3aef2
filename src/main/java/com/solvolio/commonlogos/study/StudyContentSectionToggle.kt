/*
 * Wraps a section-toggle callback as a no-argument function that passes this section's id when
 * invoked.
 */
package com.solvolio.commonlogos.study

internal class StudyContentSectionToggle(
    private val onSectionToggled: (String) -> Unit,
    private val section: StudyToolSection,
) : () -> Unit {
    override fun invoke() {
        onSectionToggled(section.id)
    }
}
