package com.solvolio.main

import androidx.annotation.DrawableRes
import java.io.File

/** A single content item shown in the Read tab. */
sealed interface ReadTabContent {
    /** Book cover image. */
    data class Cover(
        val file: File?,
    ) : ReadTabContent

    /** Tool icon. */
    data class Tool(
        @DrawableRes val iconRes: Int,
    ) : ReadTabContent
}
