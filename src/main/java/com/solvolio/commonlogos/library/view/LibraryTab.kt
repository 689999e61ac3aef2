/*
 * Pairs each library tab with its title string and icon resource.
 */
package com.solvolio.commonlogos.library.view

import com.solvolio.commonlogos.R

enum class LibraryTab(val titleRes: Int, val iconRes: Int) {
    LIBRARY(R.string.library, R.drawable.ic_library),
    STORE(R.string.store, R.drawable.ic_store)
}
