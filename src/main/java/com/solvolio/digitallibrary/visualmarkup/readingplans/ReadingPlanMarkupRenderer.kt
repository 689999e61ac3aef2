/*
 * Shows a reading-plan start or end marker as a web component inside a WebView and answers the
 * page's interop requests. createView builds the WebView once. It gives the supplied client an
 * asset loader, registers a handler for initialization data and four host-action handlers, and
 * then loads the bundled page. The initialization handler parses the request and returns
 * serialized JSON: common data plus a host state that carries start-marker or end-marker details,
 * depending on markerKind. The action handlers find readings by matching textRange, build a
 * resource URI for the target reading and pass it to navigationCallback.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.lansavio.readingplanmarkers.HostPlatformStateDto
import com.lansavio.readingplanmarkers.PlanFinishedDataDto
import com.lansavio.readingplanmarkers.ReadingPlanEndMarkerInitializationDataDto
import com.lansavio.readingplanmarkers.ReadingPlanEndMarkerKind
import com.lansavio.readingplanmarkers.ReadingPlanMarkerKind
import com.lansavio.readingplanmarkers.ReadingPlanStartMarkerInitializationDataDto
import com.lansavio.readingplanmarkers.ReadingSessionInfoDto
import com.lansavio.readingplanmarkers.ReadingTitleDto
import com.lansavio.readingplanmarkers.SessionDoneDataDto
import com.lansavio.readingplanmarkers.SessionIncompleteDataDto
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingTimeInputDto
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.digitallibrary.LogosResUriData
import com.solvolio.digitallibrary.NavigationCallback
import com.solvolio.digitallibrary.useResource
import com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObjectRenderer
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * session, reading, markerKind and readingPlan are read again on every request, but this class
 * never reloads readingPlan, so fields that depend on it can lag behind a session marked read
 * here.
 */
class ReadingPlanMarkupRenderer(
    private val session: ReadingSessionDto,
    private val reading: ReadingDto,
    private val markerKind: ReadingPlanMarkerKind,
    private val readingPlan: ReadingPlanDto,
    internal val openResourceHelper: IOpenResourceHelper,
    internal val moshi: Moshi,
    private val settingsModel: SettingsModel,
    private val webViewClient: ReadingPlanWebViewClient,
    private val readingPlansRepository: ReadingPlansRepository,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) : ClientOwnedObjectRenderer() {

    /**
     * Receives the target URI string whenever a handler navigates; while null, navigation requests
     * are silently dropped.
     */
    var navigationCallback: NavigationCallback? = null

    /**
     * Run for the OpenReadingPlanDetailsAsync request; when null, the request still answers
     * success but does nothing.
     */
    var openReadingPlanDetailsCallback: (() -> Unit)? = null

    /**
     * Assigned only by createView and reused by later calls.
     */
    private lateinit var webView: WebView

    @SuppressLint("SetTextI18n")
    override fun createView(context: Context): View {
        // Repeated calls return the same WebView, so handlers and the asset loader are set up once
        // per renderer.
        if (this::webView.isInitialized) return webView

        // Serves the app's bundled assets under this domain's /assets/ path; the URL loaded at the
        // end of createView depends on this mapping.
        val assetLoader = WebViewAssetLoader.Builder()
            .setDomain("appassets.androidplatform.net")
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .build()
        webViewClient.setAssetLoader(assetLoader)

        webView = WebView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            // The same defaultHeight is reported to the page in dips when it asks for
            // initialization data.
            setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight))
            setMinimumHeight(defaultHeight)
            val logosInterop = LogosInterop(this)
            // Handlers are registered before loadUrl so the page finds them when it first calls
            // the host.
            logosInterop.addRequestHandler("logos.common-component-interop.getInitializationData", createGetInitializeDataRequestHandler())
            // Each action handler answers success with null whether or not it navigated; for
            // example, openNextReading on the last reading does nothing.
            logosInterop.addRequestHandler("logos.reading-plan-markers.host-api.OpenNextReadingAsync") {
                openNextReading()
                Result.success(null)
            }
            logosInterop.addRequestHandler("logos.reading-plan-markers.host-api.MarkSessionFinishedAsync") {
                markCurrentSessionAsRead()
                Result.success(null)
            }
            logosInterop.addRequestHandler("logos.reading-plan-markers.host-api.OpenReadingPlanDetailsAsync") {
                openReadingPlanDetailsCallback?.invoke()
                Result.success(null)
            }
            logosInterop.addRequestHandler("logos.reading-plan-markers.host-api.NavigateToLatestReadingAsync") {
                navigateToLatestReading()
                Result.success(null)
            }
            // The web component and its interop bridge need JavaScript.
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            setVerticalScrollBarEnabled(false)
            setHorizontalScrollBarEnabled(false)
            // Qualified with the renderer because, inside apply, the bare name would refer to the
            // WebView's own property.
            webViewClient = this@ReadingPlanMarkupRenderer.webViewClient
            webChromeClient = ComponentWebChromeClient()
            stripSystemBarInsetsForSafeArea()
            loadUrl("https://appassets.androidplatform.net/assets/webcomponents/readingplanmarkers/android.html")
        }
        return webView
    }

    /**
     * Fails when params is null or cannot be parsed; parse exceptions are logged and treated as a
     * missing request.
     */
    private fun createGetInitializeDataRequestHandler(): suspend (String?) -> Result<String> {
        return { params: String? ->
            val maybeRequest = params?.let {
                val adapter = moshi.adapter(GetInitializationDataComponentInteropRequestDto::class.java)
                try {
                    adapter.fromJson(it)
                } catch (e: Exception) {
                    Log.e("Moshi", "Error converting $it: $e")
                    null
                }
            }
            maybeRequest?.let { handleInitDataRequest(it) }
                ?: Result.failure(Throwable("Failed to parse initialization data request"))
        }
    }

    private suspend fun handleInitDataRequest(
        request: GetInitializationDataComponentInteropRequestDto
    ): Result<String> {
        // A failure from the common data ends the request with that same failure.
        val commonInitData = CommonLogosInterop.getCommonInitializationDataDto(request.availableLocales, settingsModel.colorScheme)
            .getOrElse { return Result.failure(it) }
        // At most one of the start and end data is non-null, because each builder returns null
        // unless markerKind matches its kind.
        val stateInitData = HostPlatformStateDto(markerKind, LengthUtility.scalePxToDip(defaultHeight), createStartMarkerInitializationData(), createEndMarkerInitializationData())
        val initData = InteropInitializationDataDto<HostPlatformStateDto>(commonInitData, stateInitData)
        // A parameterized type keeps the generic argument, so Moshi serializes the state field as
        // a HostPlatformStateDto.
        val listType = Types.newParameterizedType(InteropInitializationDataDto::class.java, HostPlatformStateDto::class.java)
        return Result.success(moshi.adapter<InteropInitializationDataDto<HostPlatformStateDto>>(listType).toJson(initData))
    }

    private suspend fun createStartMarkerInitializationData(): ReadingPlanStartMarkerInitializationDataDto? {
        if (markerKind != ReadingPlanMarkerKind.Start) {
            return null
        }
        val allReadings = session.readings
        val sessionReadingsCount = allReadings.size
        val sessionDate = session.date?.let { DateUtility.parseDayUtc(it) }
        // Readings are matched by textRange equality; with no match there is no start data.
        // Example: with 4 readings and the current one at index 1, sessionInfo reports 2 of 4 and
        // the estimate covers indexes 1 to 3.
        val currentReadingIndex = allReadings.indexOfFirst { it.textRange == reading.textRange }.takeIf { it >= 0 } ?: return null
        val currentAndRemainingReadings = allReadings.subList(currentReadingIndex, allReadings.size)
        val estimatedTimeMinutes = estimateMinutesForReadings(currentAndRemainingReadings)
        val latestAvailableSession = readingPlan.firstUnreadSessionAtOrBeforeToday
        val readingPlanTitle = session.readingPlanTitle
        return ReadingPlanStartMarkerInitializationDataDto(
            title = ReadingTitleDto(reading.longTitle ?: reading.title, reading.shortTitle),
            startDate = sessionDate,
            sessionInfo = ReadingSessionInfoDto(estimatedTimeMinutes?.toLong(), currentReadingIndex + 1, sessionReadingsCount),
            streakCount = readingPlan.streakCount,
            readingPlanName = readingPlanTitle,
            canNavigateToLatestReading = !readingPlan.isReadAtYourOwnPace && latestAvailableSession != null && session.id != latestAvailableSession.id,
        )
    }

    private suspend fun createEndMarkerInitializationData(): ReadingPlanEndMarkerInitializationDataDto? {
        if (markerKind != ReadingPlanMarkerKind.End) {
            return null
        }
        val allReadings = session.readings
        // Holds the current reading's index, or returns null if the reading is not in the session.
        val currentAndRemainingReadings = allReadings.indexOfFirst { it.textRange == reading.textRange }.takeIf { it >= 0 } ?: return null
        // Example: with 3 readings, index 2 is the last one and gives PlanFinished or SessionDone.
        // Index 0 gives SessionIncomplete with 1 of 3 and an estimate for indexes 1 and 2.
        return if (currentAndRemainingReadings == allReadings.size - 1) {
            if (session.isLastSession) {
                ReadingPlanEndMarkerInitializationDataDto(
                    kind = ReadingPlanEndMarkerKind.PlanFinished,
                    planFinished = PlanFinishedDataDto()
                )
            } else {
                ReadingPlanEndMarkerInitializationDataDto(
                    kind = ReadingPlanEndMarkerKind.SessionDone,
                    sessionDone = SessionDoneDataDto(totalReadings = allReadings.size)
                )
            }
        } else {
            // This range is never empty here, because the last index took the other branch.
            val nextReadings = allReadings.subList(currentAndRemainingReadings + 1, allReadings.size)
            ReadingPlanEndMarkerInitializationDataDto(
                kind = ReadingPlanEndMarkerKind.SessionIncomplete,
                sessionIncomplete = SessionIncompleteDataDto(
                    currentAndRemainingReadings + 1,
                    allReadings.size,
                    estimateMinutesForReadings(nextReadings)
                )
            )
        }
    }

    /**
     * Returns null when there are no inputs or when some reading produced no input, so a partial
     * total is never reported as the session estimate.
     */
    private suspend fun estimateMinutesForReadings(readings: List<ReadingDto>): Int? {
        val inputs = buildReadingTimeInputs(readings)
        if (inputs.isEmpty() || inputs.size != readings.size) {
            return null
        }
        return readingPlansRepository.estimateReadingMinutesBatch(inputs)
    }

    internal suspend fun openNextReading() {
        val allReadings = session.readings
        // Does nothing when the current reading is not found; the next check also skips the last
        // reading.
        val currentReadingIndex = allReadings.indexOfFirst { it.textRange == reading.textRange }.takeIf { it >= 0 } ?: return
        if (currentReadingIndex < (allReadings.size - 1)) {
            navigateToReading(allReadings[currentReadingIndex + 1])
        }
    }

    /**
     * Marks the session read, then fetches the current session again.
     */
    internal suspend fun markCurrentSessionAsRead() {
        readingPlansRepository.markSessionAsRead(session.readingPlanId, session.id, isRead = true)

        // Navigate to the new latest session
        val freshReadingPlan = readingPlansRepository.getCurrentSession(readingPlanId = session.readingPlanId).getOrNull()
        // Navigation happens only if the fetch succeeds, the current session is now a different
        // one and it has readings; otherwise the marker stays where it is.
        if (freshReadingPlan != null) {
            if (freshReadingPlan.id != session.id) {
                val readings = freshReadingPlan.readings
                if (readings.isNotEmpty()) {
                    navigateToReading(readings.first())
                }
            }
        }
    }

    /**
     * Uses the constructor's readingPlan, so this can still point at a session that
     * markCurrentSessionAsRead has just completed.
     */
    internal suspend fun navigateToLatestReading() {
        val latestSession = readingPlan.firstUnreadSessionAtOrBeforeToday ?: return
        // A latest session without readings ends quietly.
        val firstReading = latestSession.readings.firstOrNull() ?: return
        navigateToReading(firstReading)
    }

    private suspend fun navigateToReading(reading: ReadingDto) {
        // Any null from building the URI cancels navigation without telling the page.
        val uri = buildNavigationUri(reading) ?: return
        navigationCallback?.onNavigationRequested(uri.toString())
    }

    private suspend fun buildNavigationUri(reading: ReadingDto): LogosResUri? {
        // Needs a textRange and a position string loaded from the opened resource; if either is
        // missing, there is no URI.
        val geometryReference = reading.textRange?.let { textRange ->
            openResourceHelper.useResource(reading.resourceId) { it.loadPositionString(textRange) }
        } ?: return null

        return LogosResUriData().apply {
            resourceId = reading.resourceId
            position = geometryReference
        }.let { LogosResUri.tryCreate(it) }
    }

    /**
     * Takes the per-marker arguments; the remaining constructor dependencies are not passed
     * through create.
     */
    interface Factory {
        fun create(
            session: ReadingSessionDto,
            reading: ReadingDto,
            markerKind: ReadingPlanMarkerKind,
            readingPlan: ReadingPlanDto,
            openResourceHelper: IOpenResourceHelper
        ): ReadingPlanMarkupRenderer
    }
}
