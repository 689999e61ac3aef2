package com.solvolio.commonlogos.library.resources.view

/**
 * Told after the library's sort column has changed.
 */
interface SortListener {
    fun sortChanged()
}
