/*
 * Builds the JSON reply to the page's initialization-data request. Common data is fetched first
 * from the requested locales and color scheme. That data's best locale, the supported card kinds,
 * connection and sign-in state, app edition and any upsell text and link fill an
 * InitializationDataDto. The common data and the dashboard data are then wrapped together and
 * serialized.
 */
package com.solvolio.commonlogos.dashboard

import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.data.webcomponent.homepage.models.InitializationDataDto
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.squareup.moshi.Types

internal class DashboardInteropInitDataRequest(
    private val request: GetInitializationDataComponentInteropRequestDto,
    private val interop: DashboardInterop
) {
    suspend fun run(): Result<String> {
        // The return inside getOrElse leaves run itself because getOrElse is inline, so on failure
        // nothing else is built and the failure is passed up.
        val dto = with(interop) {
            CommonLogosInterop.getCommonInitializationDataDto(
                request.availableLocales,
                settingsModel.getColorScheme()
            ).getOrElse { return Result.failure(it) }
        }
        // Both values are null when no upsell message is stored; the link is also null when the
        // message has no marketing entries.
        val (messageText, upsellTarget) = interop.run {
            val message = logosStoreRepository.dashboardUpsellMessage.value
            Pair(message?.messageText, message?.marketingInfos?.firstOrNull()?.marketingURL)
        }

        val dataDto = with(interop) {
            InitializationDataDto(
                dto.bestLocale,
                getSupportedQuickstartCardKinds(),
                getSupportedExploreCardKinds(),
                getSupportedGetStartedCardKinds(),
                network.isConnected() && accountsRepository.isAuthenticated,
                true,
                getAppEditionForInterop(), messageText, upsellTarget, false
            )
        }
        val modelDto =
            InteropInitializationDataDto(
                dto,
                dataDto
            )
        // The type argument is built explicitly because the generic wrapper's parameter is erased
        // at runtime, and Moshi needs it to choose the inner adapter.
        val text = interop.moshi.adapter<InteropInitializationDataDto<InitializationDataDto>>(
            Types.newParameterizedType(
                InteropInitializationDataDto::class.java,
                InitializationDataDto::class.java
            )
        ).toJson(modelDto)
        return Result.success(text)
    }

}
