/*
 * Exposes a homepage section as a toggle row: title and active state come from the section, and
 * each action flips it.
 */
package com.solvolio.commonlogos.homepage.addcard.model

import com.solvolio.commonlogos.homepage.domain.HomepageSection

class AddHomepageSection(val section: HomepageSection) : IAddSectionRow {
    override val title: String
        get() = section.title()

    override val isActive: Boolean
        get() = section.active

    override fun action() {
        section.active = !section.active
    }
}
