/*
 * Builds the shortcut groups shown on a worksheet. On construction it starts five loaders
 * concurrently, and each returns a group or null. The non-null groups go to the view in a fixed
 * order: preferred Bible, open tabs, recently closed, reading plans, read later. Open tabs and
 * recently closed panels share one converter, which turns a section settings string into either a
 * catalog resource shortcut or a tool shortcut. Recently closed panels are read on the IO
 * dispatcher, and a failed read is reported as a warning and yields no group.
 */
package com.solvolio.workspace.shortcuts

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ToolInfoMapper
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.workspace.IWorksheetSectionManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.getToolName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorksheetShortcutPresenter(
    view: IWorksheetShortcutView,
    private val readLaterTag: String,
    private val keyLinkManager: IKeyLinkManager,
    private val libraryCatalog: ILibraryCatalog,
    private val workspaceManager: IWorkspaceManager,
    private val worksheetSectionManager: IWorksheetSectionManager,
    private val historyRepository: HistoryRepository,
    private val readingPlansRepository: ReadingPlansRepository,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val toolInfoMapper: ToolInfoMapper,
) {
    companion object {
        val TAG: String = WorksheetShortcutPresenter::class.java.name
        /**
         * Every catalog lookup here asks only for these fields, so shortcut resources carry title,
         * custom title, id and version.
         */
        private val MINIMUM_RESOURCE_FIELDS =
            ResourceFieldSet(
                ResourceField.TITLE, ResourceField.CUSTOM_TITLE, ResourceField.RESOURCE_ID, ResourceField.VERSION
            )
    }

    /**
     * The loaders run on this main-dispatcher scope, so view.showShortcuts is called on the main
     * thread.
     */
    private val scope = MainScope()

    interface Factory {
        fun create(view: IWorksheetShortcutView, readLaterTag: String): WorksheetShortcutPresenter
    }

    /**
     * Loading begins as soon as the presenter is constructed. Awaiting the deferred results one
     * after another fixes the display order, whichever loader finishes first.
     */
    init {
        scope.launch {
            val preferredBibleGroup = async { getPreferredBibleGroup() }
            val openTabsGroup = async { getOpenTabsGroup() }
            val recentClosedPanelGroup = async { getRecentlyClosedGroup() }
            val readingPlansGroup = async { getReadingPlansGroup() }
            val readLaterGroup = async { getReadLaterGroup() }

            view.showShortcuts(
                listOfNotNull(
                    preferredBibleGroup.await(),
                    openTabsGroup.await(),
                    recentClosedPanelGroup.await(),
                    readingPlansGroup.await(),
                    readLaterGroup.await()
                )
            )
        }
    }

    /**
     * Null when the catalog returns no resource for the preferred Bible id; otherwise the group
     * holds exactly that one resource.
     */
    internal suspend fun getPreferredBibleGroup(): WorksheetShortcutGroup? =
        libraryCatalog.getResource(
            keyLinkManager.getPreferredBibleResourceId(),
            MINIMUM_RESOURCE_FIELDS
        )?.let {
            WorksheetShortcutGroup(
                WorksheetShortcutGroupKind.PREFERRED_BIBLE,
                listOf(WorksheetShortcut.Resource(it))
            )
        }

    /**
     * Empty sections are skipped, and settings that fail to convert are dropped. If nothing
     * remains, the result is null rather than an empty group.
     */
    internal suspend fun getOpenTabsGroup(): WorksheetShortcutGroup? =
        workspaceManager.sections
            .filter { !it.isEmpty() }
            .mapNotNull { it.settings.toShortcutOrNull() }
            .takeIf { it.isNotEmpty() }
            ?.let { shortcuts ->
                WorksheetShortcutGroup(WorksheetShortcutGroupKind.OPEN_TABS, shortcuts)
            }

    /**
     * Returns null when the section kind can't be determined. A "Resource" section also needs an
     * "Id" parameter and a catalog hit, so settings of kind "Resource" with no Id give null. Every
     * other kind becomes a tool shortcut built from the parsed parameters.
     */
    private suspend fun String.toShortcutOrNull(): WorksheetShortcut? {
        val params = ParametersDictionary(this)
        val sectionKind = worksheetSectionManager.getSectionKind(params) ?: return null

        return when {
            sectionKind == "Resource" -> params["Id"]?.let {
                libraryCatalog.getResource(it, MINIMUM_RESOURCE_FIELDS)?.let { info ->
                    WorksheetShortcut.Resource(info)
                }
            }
            else -> WorksheetShortcut.Tool(
                params.getToolName(worksheetSectionManager), toolInfoMapper.getToolInfo(params), params
            )
        }
    }

    internal suspend fun getRecentlyClosedGroup(): WorksheetShortcutGroup? {
        // A failed repository call leaves settings as the empty list, so the group is null, the
        // same as when there is no history.
        val recentlyClosedSettings = withContext(ioDispatcher) {
            var settings = emptyList<String>()
            historyRepository.getRecentlyClosedPanels()
                .onSuccess { panels -> settings = panels.map { it.panelSettings } }
                .onFailure { exception ->
                    CrashUtility.reportWarning(TAG, "Unable to load recently closed panels: ${exception.message}")
                }
            settings
        }

        // Only a missing settings list gives null here. If settings exist but none convert, an
        // empty RECENT_CLOSED group is still returned.
        return recentlyClosedSettings
            .takeIf { it.isNotEmpty() }
            ?.map {
                it.toShortcutOrNull()
            }
            ?.filterNotNull()
            ?.let {
                WorksheetShortcutGroup(WorksheetShortcutGroupKind.RECENT_CLOSED, it)
            }
    }

    /**
     * A failed result is treated like having no plans, and both cases give null.
     */
    internal suspend fun getReadingPlansGroup() =
        readingPlansRepository.getReadingPlans(true).getOrNull()
            ?.takeIf { it.isNotEmpty() }
            ?.map { it.toShortcut() }
            ?.let {
                WorksheetShortcutGroup(WorksheetShortcutGroupKind.READING_PLANS, it)
            }

    /**
     * The plan's id and title are saved into an app command parameter string, which becomes the
     * tool shortcut's parameters and the source of its tool info.
     */
    private suspend fun ReadingPlanDto.toShortcut(): WorksheetShortcut.Tool {
        val params = ReadingPlanAppCommand(
            "READING_PLAN_DOCUMENT", this.id, this.title
        ).save()
        return WorksheetShortcut.Tool(this.title, toolInfoMapper.getToolInfo(params), params)
    }

    /**
     * Resources carrying the read-later tag form the group; when none are tagged, the result is
     * null.
     */
    internal suspend fun getReadLaterGroup(): WorksheetShortcutGroup? {
        val shortcuts = libraryCatalog.getResourceInfosForTag(readLaterTag, MINIMUM_RESOURCE_FIELDS)
            .map { resourceInfo -> WorksheetShortcut.Resource(resourceInfo) }
        return when {
            shortcuts.isEmpty() -> null
            else -> {
                WorksheetShortcutGroup(WorksheetShortcutGroupKind.READ_LATER, shortcuts)
            }
        }
    }
}
