/*
 * Builds a fixed video entry whose title and subtitle come from string resources and whose image
 * and video addresses are constants; nothing is fetched or cached.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client

import com.solvolio.commonlogos.R
import com.solvolio.data.infrastructure.ApplicationUtility

object MorrisProcterManager {
    fun getMorrisProctorDto(): VideoDto {
        val title = ApplicationUtility.getApplicationContext().getString(R.string.morris_proctor_video)
        val subtitle =
            ApplicationUtility.getApplicationContext().getString(R.string.morris_proctor_video_subtitle)
        val morrisProctorVideoUrl =
            "https://files.cdn.example/v1/files/55406341/assets/12638285/content.mp4?signature=SIGNATURE_PLACEHOLDER"
        // Arguments are positional: title, subtitle, an empty third value, the .jpg address, then
        // the .mp4 address.
        return VideoDto(
            title,
            subtitle,
            "",
            "https://files.cdn.example/v1/files/55406441/assets/12638285/content.jpg?signature=SIGNATURE_PLACEHOLDER",
            morrisProctorVideoUrl
        )
    }
}
