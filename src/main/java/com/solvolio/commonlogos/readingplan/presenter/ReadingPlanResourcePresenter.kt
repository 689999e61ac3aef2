/*
 * Builds a resource-panel navigation request for one reading of a reading plan in a background
 * coroutine, then hands the finished arguments to the view on the main thread. makePendingRequest
 * opens the resource and parses the reading's text range. It picks a start position with
 * getStartPosition and fills timeToRead through calculateTimeToRead. Only then does it call
 * view.onRequestReady and wait for navigation to complete. timeToRead is the only state the
 * presenter keeps between calls.
 */
package com.solvolio.commonlogos.readingplan.presenter

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.ResourceLocationRequirement
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.readingplan.viewinterface.IReadingPlanResourceView
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.ContextualizedRange
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.LogosResourceTextRange
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceFilterData
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.documents.contracts.readingplan.ReadingInfo
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.coroutine.CoroutineScopeBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReadingPlanResourcePresenter(private val view: IReadingPlanResourceView) : CoroutineScopeBase() {

    companion object {
        /**
         * Shared by every presenter instance; getStartPosition reads the saved last position for a
         * resource from it.
         */
        val preferencesManager: IPreferencesManager = LogosServices.getPreferencesManager(ApplicationUtility.getApplicationContext())
    }

    /**
     * Estimated reading time for the latest reading processed, written under the resource lock. It
     * stays 0.0 until a reading succeeds, and it keeps an earlier value when a later reading ends
     * early.
     */
    var timeToRead = 0.0
        private set

    fun makePendingRequest(readingInfo: ReadingInfo) {
        launch(getDefaultErrorHandler()) {
            val request = ResourcePanelNavigationRequest()
            val resourceId = readingInfo.resourceId!!
            val textRange = readingInfo.textRange

            // Opening the resource, parsing the range and reading the saved position all happen
            // while this resource id's lock is held. If the resource does not open, or its range
            // string does not load as a LogosResourceTextRange, the coroutine ends here and the
            // view gets no request.
            SinaiLock.lock(resourceId).use {
                val resource = CommonLogosServices.getOpenResourceHelper().openResource(resourceId)
                request.resource = resource
                val logosResourceTextRange = resource?.loadTextRangeFromString(textRange) as? LogosResourceTextRange ?: return@launch
                request.resourceFilterData = ResourceFilterData(listOf(ContextualizedRange(logosResourceTextRange)), false)
                request.position = getStartPosition(logosResourceTextRange, request.resource)
            }

            // Only the first context range is used, which here is the single range built above.
            request.resource?.let { resource ->
                request.resourceFilterData?.let { resourceFilterData ->
                    resourceFilterData.contextRanges?.takeUnless { it.isEmpty() }?.let { rangeList ->
                        calculateTimeToRead(resource, rangeList[0].textRange)
                    }
                }
            }

            // The view is called on the main dispatcher. The navigation id comes from the view's
            // panel history manager, and history is excluded for this navigation.
            launch(Dispatchers.Main) {
                view.onRequestReady(
                    ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                        ReadingPanelNavigationArguments(
                            view.panelHistoryManager.nextNavigationId,
                            NavigationSource.OTHER,
                            PaneLinkOptions.LINK_ON_NAVIGATED,
                            HistoryOptions.EXCLUDE
                        ),
                        request,
                        ResourceLocationRequirement.OPTIONAL,
                        null,
                        view.resourceHeaderFooterOptionsForPane
                    )!!
                )
                // Started only after onRequestReady returns, as a child of the main-thread
                // coroutine.
                launch {
                    awaitNavigationCompletion(this@ReadingPlanResourcePresenter)
                }
            }
        }
    }

    private fun calculateTimeToRead(resource: Resource, textRange: LogosResourceTextRange) {
        SinaiLock.lock(resource.resourceId).use {
            // The rate is chosen from the first two characters of the language code: "he-IL" gives
            // 800, and any unlisted code such as "en-US" gives 950.
            val wordsPerMinute = when (resource.language.substring(0, 2)) {
                "ja" -> 350
                "he" -> 800
                "ar" -> 600
                "zh" -> 250
                else -> 950
            }
            // The span of indexed offsets is divided by the rate: a range from 100 to 2000 in an
            // English resource gives 1900 / 950 = 2.0.
            timeToRead = (textRange.end.indexedOffset - textRange.start.indexedOffset).toDouble() / wordsPerMinute
        }
    }

    private fun getStartPosition(textRange: LogosResourceTextRange, resource: Resource): ResourcePosition {
        val lastPosition = preferencesManager.getLastPosition(resource)
        // The saved position is used only when it lies strictly inside the range. For offset 100
        // and length 50, a saved offset of 120 is kept, while 100 or 150 falls back to the range
        // start.
        return if (lastPosition != null && lastPosition.indexedOffset > textRange.indexedOffset
            && lastPosition.indexedOffset < (textRange.indexedOffset + textRange.indexedLength)
        ) {
            lastPosition
        } else {
            textRange.start
        }
    }
}
