package com.solvolio.commonlogos.ui.compose.showcase

/** Fixed texts of the Compose showcase, a developer screen that is not localized. */
internal object Strings {
    const val okButton = "OK"
}
