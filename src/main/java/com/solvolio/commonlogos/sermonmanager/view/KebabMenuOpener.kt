/*
 * Exposes the fragment's openKebabMenu call as a suspending run method.
 */
package com.solvolio.commonlogos.sermonmanager.view

class KebabMenuOpener(private val fragment: SermonManagerPanelFragment) {
    suspend fun run() = fragment.openKebabMenu()
}
