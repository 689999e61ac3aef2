package com.solvolio.commonlogos.app

/**
 * A panel that takes new settings, saved as a string in its worksheet section, while it is shown.
 */
interface IUpdatableSettings {
    fun updateSettings(settings: String)
}
