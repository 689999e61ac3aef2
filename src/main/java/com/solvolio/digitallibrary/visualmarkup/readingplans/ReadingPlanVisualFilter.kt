/*
 * Builds reading-plan markup for one resource: plans that touch the resource are loaded on the IO
 * dispatcher, and the sessions in progress become start/end client-owned-object markers plus
 * margin-ribbon ranges, stored per plan id in readingPlanMap. The init block runs an initial load
 * and then collects document sync changes, reloading added or modified plans, dropping deleted
 * ones and unregistering the renderers of replaced entries before raising a change.
 * getMarginRibbonLane and generateMarkupForTarget only read that map, skipping plans that an
 * optional user visual filter turns off. Callbacks set later are pushed onto already registered
 * renderers and are also applied by later loads. close cancels the work and unregisters the
 * renderers still in the map.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import android.content.Context

import com.lansavio.readingplanmarkers.ReadingPlanMarkerKind
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.LogosResourceTextRange
import com.solvolio.digitallibrary.NavigationCallback
import com.solvolio.digitallibrary.visualmarkup.MarginRibbonResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTarget
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTextRange
import com.solvolio.digitallibrary.visualmarkup.VisualFilter
import com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObjectManager
import com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObjectMarkup
import com.solvolio.sharedresourcedisplay.R
import com.solvolio.utility.asyncwork.WorkState

import java.util.function.Consumer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * Every repository query, session filter and user-filter check is tied to the single resourceId
 * given here.
 */
class ReadingPlanVisualFilter(
    documentSyncChangeNotifier: DocumentSyncChangeNotifier,
    private val readingPlansRepository: ReadingPlansRepository,
    private val readingPlanMarkupRendererFactory: ReadingPlanMarkupRenderer.Factory,
    private val openResourceHelper: IOpenResourceHelper,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val clientOwnedObjectManager: ClientOwnedObjectManager,
    private val preferencesManager: IPreferencesManager,
    private val resourceId: String
) : VisualFilter() {
    /**
     * Kept so close can remove the same listener instance that was added to the user visual
     * filter.
     */
    private var documentSettingsChangedListener: Consumer<List<String>>? = null
    /**
     * Stored so renderers created by loads that run after the callback is set also get it.
     */
    private var navigationCallback: NavigationCallback? = null
    private var openReadingPlanDetailsCallback: ((String) -> Unit)? = null
    private var readingPlanUserVisualFilter: ReadingPlanUserVisualFilter? = null
    /**
     * Runs on the main dispatcher, so the collector's changes to readingPlanMap and the calls to
     * raiseChanged happen there; loading switches to ioDispatcher through withContext.
     */
    private val coroutineScope = MainScope()

    /**
     * Keyed by reading plan document id; a reload replaces a plan's whole entry rather than
     * merging into it.
     */
    private val readingPlanMap = mutableMapOf<String, ReadingPlanMarkupData>()

    /**
     * readingRanges holds (start indexed offset, length) pairs sorted by start and then length;
     * readingPlanData holds the start and end markers.
     */
    private class ReadingPlanMarkupData(
        val readingPlanData: List<ReadingPlanData>,
        val readingRanges: List<Pair<Int, Int>>
    )

    private class ReadingPlanLoadData(
        val documentId: String,
        val markupData: ReadingPlanMarkupData
    )

    /**
     * Cached copy of the preference; getMarginRibbonLane reads it again on each call.
     */
    private var isRibbonEnabledForAllResources: Boolean =
        preferencesManager.getRibbonEnabled("ReadingPlan")

    /**
     * The ribbon shows only when the base class enables margin ribbons and the user preference is
     * on.
     */
    private val isReadingPlanMarginRibbonEnabled: Boolean
        get() = isMarginRibbonEnabled && isRibbonEnabledForAllResources

    /**
     * Returns lane 3 as soon as one plan in the map passes both user-filter checks, and null when
     * the ribbon is off, the map is empty or every plan is filtered out; with no user filter set,
     * any plan counts.
     */
    override fun getMarginRibbonLane(): Int? {
        // Refresh the ribbon preference, as it may have changed
        isRibbonEnabledForAllResources = preferencesManager.getRibbonEnabled("ReadingPlan")

        if (!isReadingPlanMarginRibbonEnabled)
            return null

        for (planId in readingPlanMap.keys) {
            // The resource check does not depend on planId, so when it fails, every iteration is
            // skipped.
            if (readingPlanUserVisualFilter?.isEnabledForResource(resourceId) == false)
                continue

            if (readingPlanUserVisualFilter?.isEnabledForDocument(
                    resourceId,
                    planId
                ) == false
            )
                continue

            // Matches the lane passed to MarginRibbonResourceMarkup in generateMarkupForTarget.
            return 3
        }

        return null
    }

    /**
     * For each visible plan, adds a zero-length marker for each start or end position that falls
     * inside the target, plus ribbon ranges that overlap the target.
     */
    override fun generateMarkupForTarget(target: ResourceMarkupTarget) {
        val targetRange = target.targetRegion.textRange

        for ((planId, markupData) in readingPlanMap) {
            if (readingPlanUserVisualFilter?.isEnabledForResource(resourceId) == false)
                continue

            if (readingPlanUserVisualFilter?.isEnabledForDocument(resourceId, planId) == false)
                continue

            for (readingPlan in markupData.readingPlanData) {
                // Markers without a position are skipped, as are those in another resource or
                // outside the target range.
                val position = readingPlan.position?.normalizeOffset()
                if (position != null && targetRange.resource == position.resource && targetRange.contains(
                        position
                    )
                ) {
                    // Start markers are placed before their offset and end markers after it, so
                    // the markers bracket the reading, whose end position is its last character.
                    val clientOwnedObjectMarkup = ClientOwnedObjectMarkup(
                        readingPlan.clientOwnedObjectId,
                        !readingPlan.isStart,
                        readingPlan.isStart,
                        if (readingPlan.isStart) ClientOwnedObjectMarkup.Placement.BeforeOffset else ClientOwnedObjectMarkup.Placement.AfterOffset
                    )
                    target.addMarkupRange(
                        ResourceMarkupTextRange(
                            LogosResourceTextRange(
                                position,
                                position
                            ), clientOwnedObjectMarkup
                        )
                    )
                }
            }

            if (isReadingPlanMarginRibbonEnabled) {
                // Half-open overlap test: a range (100, 20) ends at 120, so it overlaps a target
                // covering 110 to 150 but not one starting at 120.
                val targetStart = targetRange.indexedOffset
                val targetEnd = targetRange.indexedOffset + targetRange.indexedLength
                for (readingRange in markupData.readingRanges) {
                    val rangeEnd = readingRange.first + readingRange.second
                    if (readingRange.first < targetEnd && rangeEnd > targetStart) {
                        val rangeBackgroundMarkup = MarginRibbonResourceMarkup(
                            context.getColor(R.color.sky_blue_light),
                            3,
                            planId
                        )
                        // The whole reading range is added, not clipped to the target, so the
                        // ribbon can reach past the target's bounds.
                        target.addMarkupRange(
                            ResourceMarkupTextRange(
                                targetRange.resource.createTextRangeFromIndexedOffset(
                                    readingRange.first,
                                    readingRange.second,
                                    WorkState.NONE
                                ), rangeBackgroundMarkup
                            )
                        )
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return "$TAG(resourceId=$resourceId)"
    }

    /**
     * Both coroutines start when the filter is built, so the map fills asynchronously and
     * consumers learn of it through raiseChanged.
     */
    init {
        coroutineScope.launch {
            val initialReadingPlanMarkupData = loadPlans()
            // An empty initial load leaves the map empty and raises no change.
            if (initialReadingPlanMarkupData.isNotEmpty()) {
                for (planLoad in initialReadingPlanMarkupData) {
                    readingPlanMap[planLoad.documentId] = planLoad.markupData
                }

                raiseChanged()
            }
        }

        val flow = documentSyncChangeNotifier.documentsChangedFlow
        coroutineScope.launch {
            // collectLatest cancels the handling of an earlier change log when a newer one
            // arrives; readingPlanMap is changed only after all loads for a log have finished.
            flow.collectLatest { changeLog ->
                // We only care about reading plans
                if (changeLog.documentKind.name != "ReadingPlan")
                    return@collectLatest

                // The union keeps one id when a plan is listed as both added and modified.
                val documentIds =
                    changeLog.addedItemIds.union(changeLog.modifiedItemIds).toList()
                val planLoads = mutableListOf<ReadingPlanLoadData>()
                for (planId in documentIds) {
                    // A plan that can't be fetched still yields an entry with empty markup, so its
                    // old markers are cleared rather than kept.
                    val planLoad = loadPlanForDocument(planId)
                    planLoads.add(planLoad)
                }

                for (deletedId in changeLog.deletedItemIds) {
                    // remove returns the old entry, whose renderers are unregistered because
                    // nothing will reference them again.
                    readingPlanMap.remove(deletedId)?.readingPlanData?.forEach {
                        clientOwnedObjectManager.unregisterRenderer(it.clientOwnedObjectId)
                    }
                }

                for (planLoad in planLoads) {
                    // put returns the replaced entry; its renderers are unregistered because the
                    // new load already registered fresh ones.
                    readingPlanMap.put(planLoad.documentId, planLoad.markupData)?.readingPlanData?.forEach {
                        clientOwnedObjectManager.unregisterRenderer(it.clientOwnedObjectId)
                    }
                }

                // A change is raised when anything was loaded, or when only deletions arrived; a
                // log with neither raises nothing.
                if (planLoads.isEmpty()) {
                    if (changeLog.deletedItemIds.isNotEmpty()) {
                        raiseChanged()
                    }
                } else {
                    raiseChanged()
                }
            }
        }
    }

    /**
     * The listener raises a change when its id list is empty or contains this resource, so
     * settings changes for other resources are ignored.
     */
    fun setUserVisualFilter(filter: ReadingPlanUserVisualFilter) {
        this.readingPlanUserVisualFilter = filter
        documentSettingsChangedListener = Consumer { resourceIds: List<String> ->
            if (resourceIds.isEmpty() || resourceIds.contains(resourceId)) {
                raiseChanged()
            }
        }
        documentSettingsChangedListener?.let {
            filter.addDocumentSettingsChangedListener(it)
        }
    }

    fun setNavigationCallback(callback: NavigationCallback) {
        this.navigationCallback = callback
        // Renderers that are missing or of another type are skipped through the safe cast.
        for (readingPlanData in readingPlanMap.values.flatMap { it.readingPlanData }) {
            (clientOwnedObjectManager.getRenderer(
                readingPlanData.clientOwnedObjectId
            ) as? ReadingPlanMarkupRenderer)?.navigationCallback = callback
        }
    }

    fun setOpenReadingPlanDetailsCallback(callback: (String) -> Unit) {
        this.openReadingPlanDetailsCallback = callback
        // Each renderer gets a wrapper that passes its own plan's id, taken from the map key, to
        // the callback.
        for ((planId, markupData) in readingPlanMap) {
            for (readingPlanData in markupData.readingPlanData) {
                (clientOwnedObjectManager.getRenderer(
                    readingPlanData.clientOwnedObjectId
                ) as? ReadingPlanMarkupRenderer)?.openReadingPlanDetailsCallback = {
                    callback.invoke(
                        planId
                    )
                }
            }
        }
    }

    /**
     * End offset is start plus length; the sorted set removes duplicates and orders them, so
     * ranges (10, 5), (20, 5) and another (10, 5) give [15, 25].
     */
    fun getAllReadingEndOffsets(): List<Int> {
        return readingPlanMap.values.flatMap { markupData ->
            markupData.readingRanges.map { it.first + it.second }
        }.toSortedSet().toList()
    }

    /**
     * Removes the settings listener, clears the filter, cancels the scope so no further loads
     * change the map, closes the base class, then unregisters the renderers of every plan still in
     * the map.
     */
    override fun close() {
        documentSettingsChangedListener?.let {
            readingPlanUserVisualFilter?.removeDocumentSettingsChangedListener(it)
        }
        documentSettingsChangedListener = null
        readingPlanUserVisualFilter = null
        coroutineScope.cancel()
        super.close()
        // Unregister all of the renderers
        for (readingPlanData in readingPlanMap.values.flatMap { it.readingPlanData }) {
            clientOwnedObjectManager.unregisterRenderer(readingPlanData.clientOwnedObjectId)
        }
    }

    /**
     * A failed repository result is treated as no plans, giving an empty list.
     */
    private suspend fun loadPlans(): List<ReadingPlanLoadData> {
        return withContext(ioDispatcher) {
            val planLoads = mutableListOf<ReadingPlanLoadData>()
            val readingPlans = readingPlansRepository.getReadingPlans(true, resourceId).getOrNull() ?: listOf()
            for (readingPlan in readingPlans) {
                val planLoad = loadPlanForDocument(readingPlan)
                planLoads.add(planLoad)
            }

            planLoads
        }
    }

    /**
     * A missing or failed plan gives an entry with this document id and empty markup, which the
     * sync collector stores in place of the old one.
     */
    private suspend fun loadPlanForDocument(documentId: String): ReadingPlanLoadData {
        val planDto =
            readingPlansRepository.getReadingPlan(documentId).getOrNull()
        planDto ?: return ReadingPlanLoadData(
            documentId,
            ReadingPlanMarkupData(listOf(), listOf())
        )

        return loadPlanForDocument(planDto)
    }

    /**
     * Turns the selected sessions' readings in this resource into two markers and one ribbon range
     * each; if the resource can't be opened, the plan gets empty markup.
     */
    private suspend fun loadPlanForDocument(readingPlan: ReadingPlanDto): ReadingPlanLoadData {
        return withContext(ioDispatcher) {
            val markupValues = mutableListOf<ReadingPlanData>()
            val readingRanges = mutableSetOf<Pair<Int, Int>>()
            // Only the current session and the oldest overdue unread one are used; see
            // selectedSessions.
            val sessionsRepresentingInProgress = selectedSessions(readingPlan)
            // use closes the opened resource once the markers and ranges are built.
            openResourceHelper.openResource(resourceId)?.use { resource ->
                for (session in sessionsRepresentingInProgress) {
                    // Sessions can span several resources, so readings for other resources are
                    // dropped here.
                    val readings = session.readings.filter { it.resourceId == resourceId }
                    for (reading in readings) {
                        // Readings whose stored range doesn't load as a LogosResourceTextRange
                        // produce no markup.
                        val textRange = resource.loadTextRangeFromString(reading.textRange)
                        if (textRange is LogosResourceTextRange) {
                            val readingPlanStartMarkup = readingPlanMarkupRendererFactory.create(
                                session,
                                reading,
                                ReadingPlanMarkerKind.Start,
                                readingPlan,
                                openResourceHelper
                            )
                            // The returned value is stored with the marker and later used to look
                            // up or unregister this renderer.
                            val startRegisteredRenderer =
                                clientOwnedObjectManager.registerRenderer(
                                    readingPlanStartMarkup
                                )
                            // Callbacks already set are applied now, since the setters only reach
                            // renderers that are in the map.
                            navigationCallback?.let {
                                readingPlanStartMarkup.navigationCallback = it
                            }
                            openReadingPlanDetailsCallback?.let { callback ->
                                readingPlanStartMarkup.openReadingPlanDetailsCallback = {
                                    callback.invoke(
                                        readingPlan.id
                                    )
                                }
                            }
                            markupValues.add(
                                ReadingPlanData(
                                    true,
                                    textRange.start,
                                    startRegisteredRenderer
                                )
                            )

                            // The end renderer is created and registered before it is known
                            // whether an end marker will be added.
                            val readingPlanEndMarkup = readingPlanMarkupRendererFactory.create(
                                session,
                                reading,
                                ReadingPlanMarkerKind.End,
                                readingPlan,
                                openResourceHelper
                            )
                            val endRegisteredRenderer =
                                clientOwnedObjectManager.registerRenderer(
                                    readingPlanEndMarkup
                                )
                            navigationCallback?.let {
                                readingPlanEndMarkup.navigationCallback = it
                            }
                            openReadingPlanDetailsCallback?.let { callback ->
                                readingPlanEndMarkup.openReadingPlanDetailsCallback = {
                                    callback.invoke(
                                        readingPlan.id
                                    )
                                }
                            }

                            // Stored as (start, length): a reading from offset 200 to 260 becomes
                            // (200, 60).
                            readingRanges.add(
                                Pair(
                                    textRange.start.indexedOffset,
                                    textRange.end.indexedOffset - textRange.start.indexedOffset
                                )
                            )

                            // The end marker is only created for a nonempty range, placed on the
                            // last character of the range.
                            val rangeStartOffset = textRange.start.indexedOffset
                            val rangeEndOffset = textRange.end.indexedOffset
                            if (rangeEndOffset > rangeStartOffset) {
                                // When the resource isn't a LogosResource, no position can be
                                // built and the end marker is left out.
                                val logosResource = resource as? LogosResource
                                val endPosition =
                                    logosResource?.createPositionFromIndexedOffset(
                                        rangeEndOffset - 1,
                                        WorkState.NONE
                                    )
                                if (endPosition != null) {
                                    markupValues.add(
                                        ReadingPlanData(
                                            false,
                                            endPosition,
                                            endRegisteredRenderer
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Identical reading ranges are collapsed by the set; overlapping ranges are
            // left alone.
            val dedupedReadingRanges = deduplicateAndSortReadingRanges(readingRanges)
            ReadingPlanLoadData(
                readingPlan.id,
                ReadingPlanMarkupData(markupValues, dedupedReadingRanges)
            )
        }
    }

    /**
     * Duplicates were already removed by the set; sorting by start and then length gives a stable
     * order, so (5, 10), (5, 3) and (2, 8) become (2, 8), (5, 3), (5, 10).
     */
    private fun deduplicateAndSortReadingRanges(readingRanges: MutableSet<Pair<Int, Int>>): List<Pair<Int, Int>> {
        return readingRanges.sortedWith(compareBy({ it.first }, { it.second }))
    }

    /**
     * Picks at most two sessions: the current one, then the first unread one due at or before
     * today when its id differs; each must have a reading for this resource. A null plan gives an
     * empty list.
     */
    private fun selectedSessions(readingPlan: ReadingPlanDto?): List<ReadingSessionDto> {
        val sessions: MutableList<ReadingSessionDto> = ArrayList()
        if (readingPlan == null) {
            return sessions
        }

        // Add the current session if it is nonnull and has at least one reading with the resource
        // identifier.
        val currentSession = readingPlan.currentSession
        if (currentSession != null && currentSession.readings.any { it.resourceId == resourceId }) {
            sessions.add(currentSession)
        }

        // Next, add the first unread session at or before today if it differs from the current
        // session and has at least one reading with the resource identifier.
        val latestIncompleteSession = readingPlan.firstUnreadSessionAtOrBeforeToday
        // When both resolve to the same session id, only one copy is kept, because the current
        // session was checked first.
        if (latestIncompleteSession != null && latestIncompleteSession.id != currentSession?.id) {
            // Returning here leaves the list as built so far, the same result as skipping the add.
            if (latestIncompleteSession.readings.none { it.resourceId == resourceId }) {
                return sessions
            }

            // We know here that latestIncompleteSession has at least one reading with the resource
            // identifier.
            sessions.add(latestIncompleteSession)
        }
        return sessions
    }
    
    /**
     * Builds a filter bound to one resource id; the other constructor arguments come from the
     * implementation.
     */
    interface Factory {
        fun create(resourceId: String): ReadingPlanVisualFilter
    }

    companion object {
        /**
         * Used by toString to label the filter with its resource id.
         */
        private val TAG = ReadingPlanVisualFilter::class.java.simpleName
    }
}
