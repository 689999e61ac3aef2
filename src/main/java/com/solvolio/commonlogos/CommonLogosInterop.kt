/*
 * Builds the initialization data handed to shared components. The theme follows the color scheme,
 * the locale is the device locale's best match among the available codes, and the product name
 * picks the application family. Bad input is returned as a failed Result rather than thrown.
 */
package com.solvolio.commonlogos

import com.lansavio.biblestudyapplicationglobals.ApplicationFamily
import com.lansavio.biblestudyapplicationglobals.ApplicationHost
import com.lansavio.componenthostutility.CommonInitializationDataDto
import com.lansavio.componenthostutility.Theme
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.getBestMatchingCode
import com.solvolio.digitallibrary.ResourceDisplaySettings.ColorScheme
import java.util.Locale

object CommonLogosInterop {
    fun getCommonInitializationDataDto(
        availableLocales: List<String>,
        colorScheme: ColorScheme?
    ): Result<CommonInitializationDataDto> {
        // Empty input fails before any lookup, since no best match could be chosen from it.
        if (availableLocales.isEmpty()) {
            return Result.failure(IllegalArgumentException("Missing availableLocales"))
        }

        val productConfiguration =
            LogosServices.getProductConfiguration(ApplicationUtility.getApplicationContext())

        // Only LOW_LIGHT gives dark; null or any other scheme gives light.
        val theme = if (colorScheme == ColorScheme.LOW_LIGHT) Theme.dark else Theme.light
        val bestMatchingCode = Locale.getDefault().getBestMatchingCode(availableLocales)
        // The device formatting locale comes first, then the chosen code; for example, with a
        // formatting locale of en-GB and a best match of "en", the list is [en-GB, en].
        val bestFormattingLocales = listOf(
            Locale.getDefault(Locale.Category.FORMAT).toLanguageTag(),
            bestMatchingCode
        )

        val interopInitializationData = CommonInitializationDataDto(
            bestLocale = bestMatchingCode,
            bestFormattingLocales = bestFormattingLocales,
            applicationFamily = if (productConfiguration.productName == "Verbum") ApplicationFamily.verbum else ApplicationFamily.logos,
            applicationHost = ApplicationHost.mobile,
            themeName = theme
        )

        return Result.success(interopInitializationData)
    }
}
