/*
 * Marks the fragment's component as loaded, then applies its content zoom.
 */
package com.solvolio.commonlogos.sermonmanager.view

class ComponentLoadedHandler(private val fragment: SermonManagerPanelFragment) {
    suspend fun run() {
        fragment.isComponentLoaded = true
        fragment.setContentZoom()
    }
}
