/*
 * Supplies the get-started video record, reading the title and subtitle from string resources and
 * filling the other three fields with fixed literals.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client

import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility

internal object GetStartedVideoManager {

    fun getVideoDto(): VideoDto {
        // Reads through the application context on every call, so that context must already be
        // available.
        val title = ApplicationUtility.getApplicationContext().getString(R.string.get_started_video_title)
        val subtitle = ApplicationUtility.getApplicationContext().getString(R.string.get_started_video_subtitle)
        return VideoDto(
            title,
            subtitle,
            "",
            "https://files.cdn.example/v1/files/79471565/assets/9926113/content.jpg?signature=SIGNATURE_PLACEHOLDER",
            "https://video.cdn.example/assets/9926113/master.m3u8?key=KEY_PLACEHOLDER&sig=SIGNATURE_PLACEHOLDER",
        )
    }
}
