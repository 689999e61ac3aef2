/*
 * Resolves the current session of a reading plan and opens its first reading, or shows the plan
 * overview when no reading can be resolved. navigate launches a coroutine on an IO-backed scope,
 * and buildTargetFromSession then fetches the session and turns its first reading into routing
 * arguments. On success, the code switches to the main thread, enables reading-plan selection for
 * the target's resource and routes the workspace to it. On any null along the way, it logs a
 * warning and executes a ReadingPlanAppCommand on the main thread instead.
 */
package com.solvolio.commonlogos.readingplan

import android.util.Log
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.buildReadingFeatureArgumentsFromTextRange
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opens the first reading of a reading plan, falling back to the plan overview
 * when no reading can be resolved.
 */
class ReadingPlanNotificationNavigator(
    private val readingPlansRepository: ReadingPlansRepository,
    private val workspaceManager: IWorkspaceManager,
    private val keyValueStore: KeyValueStore,
    private val visualFilterManager: VisualFilterManager,
    @IODispatcher ioDispatcher: CoroutineDispatcher,
) {
    /**
     * SupervisorJob keeps one failed navigation from cancelling the scope, so later navigate calls
     * can still launch.
     */
    private val scope = CoroutineScope(ioDispatcher + SupervisorJob())

    /**
     * Navigates to the first reading of [readingPlanId].
     */
    fun navigate(
        screenNavigator: ScreenNavigator,
        readingPlanId: String,
        readingPlanTitle: String?,
    ) {
        // navigate returns at once; the session lookup runs on the IO dispatcher and only the UI
        // steps hop to Main.
        scope.launch {
            val target = buildTargetFromSession(readingPlanId)
            if (target != null) {
                withContext(Dispatchers.Main) {
                    // Runs on Main just before routing and uses the same resourceId that produced
                    // target.args.
                    ReadingPlanSelectionEnabler.enable(
                        keyValueStore = keyValueStore,
                        readingPlanUserVisualFilter = visualFilterManager.readingPlanUserVisualFilter,
                        resourceId = target.resourceId,
                        readingPlanId = readingPlanId,
                    )
                    workspaceManager.route(target.args, OpenLocation.SIMILAR)
                }
            } else {
                Log.w(TAG, "Could not build reading args for plan $readingPlanId; falling back to plan overview")
                withContext(Dispatchers.Main) {
                    // Reached when the session is missing, has no readings, or its first reading
                    // cannot be turned into arguments.
                    ReadingPlanAppCommand(
                        screen = "READING_PLAN_DOCUMENT",
                        readingPlanId = readingPlanId,
                        readingPlanTitle = readingPlanTitle,
                    ).execute()
                }
            }
        }
    }

    private suspend fun buildTargetFromSession(readingPlanId: String): ReadingNavigationTarget? {
        // getOrNull turns a failed repository result into null, so a fetch failure takes the same
        // overview fallback as an absent session.
        val session = readingPlansRepository.getCurrentSession(readingPlanId).getOrNull()
        // Only the first reading is used; an empty readings list returns null.
        val firstDto = session?.readings?.firstOrNull() ?: return null
        // A null from the argument builder also ends in the overview fallback.
        val args = buildReadingFeatureArgumentsFromTextRange(
            resourceId = firstDto.resourceId,
            textRange = firstDto.textRange,
            reference = firstDto.reference,
        ) ?: return null
        return ReadingNavigationTarget(args = args, resourceId = firstDto.resourceId)
    }

    /**
     * Keeps the resource id next to the built arguments because the selection step needs it
     * separately from target.args.
     */
    private data class ReadingNavigationTarget(
        val args: ReadingFeatureArguments,
        val resourceId: String,
    )

    companion object {
        private val TAG = ReadingPlanNotificationNavigator::class.java.simpleName
    }
}
