/*
 * Defines a bottom-sheet dialog that shows a library resource's cover, title and authors, plus a
 * list of actions for that resource. When it is created, it starts a coroutine that loads the
 * resource from the library catalog. It then decides which action groups to show, from the
 * license, the sign-in state, the media type and the flags passed in. It attaches a
 * ResourceActionHandlers callback to every view in each group. Most callbacks end with finish(),
 * which closes the sheet and leaves the presenter's selection mode.
 */
package com.solvolio.commonlogos.library.resources.view

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.LibraryItemKebabMenuBinding
import com.solvolio.commonlogos.library.resources.presenter.LibrarySelectionPresenter
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryParentFragment
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.web.License
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.ExpandedBottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * isDownloadable and isRemovable come from the caller and only control whether the download and
 * remove groups are visible. The scope passed in decides how long the catalog lookup may run.
 */
class ResourceKebabMenu(
    context: Context,
    val resourceId: String,
    isDownloadable: Boolean,
    isRemovable: Boolean,
    private val selectionPresenter: LibrarySelectionPresenter,
    val parentFragment: ILibraryParentFragment,
    private val screenNavigator: ScreenNavigator,
    coroutineScope: CoroutineScope
) : ExpandedBottomSheetDialog(context) {
    init {
        val binding = LibraryItemKebabMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inside the launch block, `this` is the CoroutineScope receiver. The dialog is captured
        // here so the callbacks can dismiss or finish it.
        val self = this

        coroutineScope.launch {
            val libraryCatalog = LogosServices.getLibraryCatalog()
            // If the catalog returns null, nothing below runs. The sheet then stays showing the
            // bare inflated layout, with no handlers wired.
            val resourceInfo = libraryCatalog.getResource(resourceId.toString(), RESOURCE_FIELDS)
            if (resourceInfo != null) {

                binding.libraryInfoCover.setResourceAsync(resourceInfo)

                binding.libraryInfoTitle.text = IResourceInfoUtility.getBestTitle(resourceInfo)
                binding.libraryInfoDescription.text =
                    resourceInfo.authors.joinToString("; ")

                // One handler object serves every action in this sheet. It shares the parent
                // fragment's download and resource presenters.
                val resourceActionHandlers = ResourceActionHandlers(
                    resourceInfo,
                    parentFragment,
                    parentFragment.downloadPresenter,
                    parentFragment.resourcePresenter
                )

                // Audio
                resourceActionHandlers.setupAudioButtonUI(binding.libraryInfoAudio)
                // The audio action only dismisses the sheet. Unlike the other actions, it does not
                // go through finish(), so selection mode is left as it is.
                resourceActionHandlers.setupAudioButtonHandler(binding.libraryInfoAudio) {
                    self.dismiss()
                }

                // Start Reading Plan (owned and signed in)
                val mediaType = resourceInfo.type
                // All three conditions must hold. For example, an owned resource of a plan-capable
                // type still hides the group when no account is signed in.
                val showStartPlan =
                    ReadingPlansRepository.canCreateReadingPlanFor(mediaType) && License.fromInt(
                        resourceInfo.license()
                    ) == License.OWNED && AccountUtility.isAuthenticated
                binding.startPlanGroup.isVisible = showStartPlan
                if (showStartPlan) {
                    // Each id referenced by the group is looked up in the dialog, and ids that
                    // resolve to no view are dropped. Every member view gets the same handler, so
                    // any of them starts the action.
                    binding.startPlanGroup.referencedIds.map {
                        findViewById<View>(it)
                    }.filterNotNull().forEach {

                        resourceActionHandlers.setupStartReadingPlanButtonHandler(
                            it,
                            ReadingPlanLaunchedCreationWizard.Context.LIBRARY_YOURS_TAB
                        ) { self.finish() }
                    }
                }

                // Download
                binding.downloadGroup.isVisible = isDownloadable
                // Handlers are attached whether or not the group is visible. Visibility alone
                // decides whether the user can reach them.
                binding.downloadGroup.referencedIds.map { findViewById<View>(it) }.filterNotNull()
                    .forEach {
                        resourceActionHandlers.setupDownloadButtonHandler(it) {
                            self.finish()
                        }
                    }

                // Read Later
                val showReadLater =
                    License.fromInt(resourceInfo.license()) == License.OWNED && AccountUtility.isAuthenticated
                binding.readLaterGroup.isVisible = showReadLater
                if (showReadLater) {
                    val isInReadLater = resourceInfo.isInReadLater
                    // The label reflects the current state. A resource already in Read Later
                    // offers removal, otherwise it offers adding.
                    val readLaterString = if (isInReadLater) {
                        getString(R.string.read_later_remove)
                    } else {
                        getString(R.string.read_later_add)
                    }
                    binding.libraryInfoReadLaterText.text = readLaterString

                    binding.readLaterGroup.referencedIds.map { findViewById<View>(it) }
                        .filterNotNull().forEach {
                            // The first callback passes the resource id back to the selection
                            // presenter after an add. The second closes the sheet.
                            resourceActionHandlers.setupReadLaterButtonHandler(it,
                                isInReadLater,
                                { readLaterResId ->
                                    selectionPresenter.afterAddToReadLater(readLaterResId)
                                },
                                {
                                    self.finish()
                                })
                        }
                }

                // Remove
                binding.removeGroup.isVisible = isRemovable
                // As with download, these handlers are wired whatever isRemovable is, and the
                // group is just hidden.
                binding.removeGroup.referencedIds.map { findViewById<View>(it) }.filterNotNull()
                    .forEach {
                        resourceActionHandlers.setupRemoveButtonHandler(it) {
                            self.finish()
                        }
                    }

                // Search
                val isAudio = IResourceInfoUtility.isAudioMediaType(resourceInfo)
                // Audio resources get no search action, so their group is both hidden and left
                // without handlers.
                binding.searchGroup.isVisible = !isAudio
                if (!isAudio) {
                    binding.searchGroup.referencedIds.map { findViewById<View>(it) }.filterNotNull()
                        .forEach {
                            resourceActionHandlers.setupSearchButtonHandler(it) {
                                self.finish()
                                // The sheet is finished first, and then the navigator steps back
                                // one screen.
                                screenNavigator.goBack()
                            }
                        }
                }

                // Print Library
                val showPrintLibrary = resourceInfo.isInPrintLibrary
                // Shown only when the catalog marks the resource as part of the print library.
                binding.printLibraryGroup.isVisible = showPrintLibrary
                if (showPrintLibrary) {
                    binding.printLibraryGroup.referencedIds.map { findViewById<View>(it) }
                        .filterNotNull().forEach {
                            resourceActionHandlers.setupPrintLibraryButtonHandler(it) {
                                self.finish()
                            }
                        }
                }

                // About
                binding.aboutGroup.referencedIds.map { findViewById<View>(it) }.filterNotNull()
                    .forEach {
                        // The about group has no visibility condition, so it is available for
                        // every resource that loads.
                        resourceActionHandlers.setupInfoButtonHandler(it) {
                            self.finish()
                        }
                    }

                // Reset Reading Progress (Own only)
                val showResetReadingProgress =
                    License.fromInt(resourceInfo.license()) == License.OWNED
                // Resetting progress requires only an owned license, not a signed-in account.
                binding.resetReadingProgressGroup.isVisible = showResetReadingProgress
                if (showResetReadingProgress) {
                    // The UI setup receives the whole group, while the click handlers below are
                    // attached per member view.
                    resourceActionHandlers.setupResetReadingProgressButtonUI(binding.resetReadingProgressGroup)

                    binding.resetReadingProgressGroup.referencedIds.map { findViewById<View>(it) }
                        .filterNotNull().forEach {
                            resourceActionHandlers.setupResetReadingProgressButtonHandler(it) {
                                self.finish()
                            }
                        }
                }
            }
        }
    }

    /**
     * Closes the sheet, then turns off selection mode only if the presenter reports it is on. This
     * way an inactive mode is never set again.
     */
    fun finish() {
        dismiss()
        if (selectionPresenter.isSelectMode()) {
            selectionPresenter.setSelectMode(false)
        }
    }

    companion object {
        /**
         * This set of fields is requested from the catalog at creation time. The values read
         * above, such as the title, authors, type and license, come from this fetch.
         */
        val RESOURCE_FIELDS: ResourceFieldSet = ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.VERSION,
            ResourceField.TITLE,
            ResourceField.ABBREVIATED_TITLE,
            ResourceField.TYPE,
            ResourceField.USER_TAGS,
            ResourceField.AUTHORS,
            ResourceField.DOWNLOAD_STATE,
            ResourceField.TRAITS,
            ResourceField.CUSTOM_TITLE,
            ResourceField.CUSTOM_ABBREVIATED_TITLE,

            ResourceField.SUPPORTED_PLATFORMS,
            ResourceField.LICENSE,
            ResourceField.IN_PRINT_LIBRARY
        )
    }
}
