/*
 * Binds library catalog cursor rows to list item views and routes item actions back to the owning
 * library fragment. onBindViewHolder turns each cursor row into a ResourceInfo and passes it, with
 * the current select mode, to ViewHolder.bind. bind fills in the cover, title, authors and reading
 * progress, wires the action buttons through ResourceActionHandlers, and installs either
 * open-and-long-press handlers or checkbox selection handlers. The adapter forwards window attach
 * and detach events to each holder's DownloadProgressViewUpdater, so progress is tracked only
 * while the row is on screen.
 */
package com.solvolio.commonlogos.library.resources.view

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.LibraryItemBinding
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryParentFragment
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.JavaResourceInfoUtility
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceInfo
import com.solvolio.architecture.CursorRecyclerViewAdapter
import com.solvolio.utility.view.ReadingProgressIndicator
import kotlinx.coroutines.launch

/** The [RecyclerView] adapter class that handles a single item in the [cursor].  */
class LibraryItemAdapter(
    context: Context,
    private val libraryParentFragment: ILibraryParentFragment
) : CursorRecyclerViewAdapter<LibraryItemAdapter.ViewHolder>(null) {
    /**
     * Taken from the fragment once, at construction. Every holder and row listener shares it, so
     * selection state lives in the presenter rather than in the views.
     */
    val selectionPresenter = libraryParentFragment.selectionPresenter

    private val inflater = LayoutInflater.from(context)

    /**
     * Class to handle all of the views that are part of an item in the RecyclerView.
     */
    inner class ViewHolder(private val viewBinding: LibraryItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        private var readingProgress: ReadingProgressIndicator =
            if (ApplicationUtility.isLargeDisplay()) {
                viewBinding.readingProgressIndicatorCircle
            } else {
                viewBinding.readingProgressIndicatorSmall
            }

        // Each holder owns one updater. bind re-initializes it, so a recycled holder tracks the
        // resource it was last bound to.
        val downloadProgressViewUpdater = DownloadProgressViewUpdater()

        fun bind(info: ResourceInfo, selectMode: Boolean) {
            val resourceId = info.resourceId

            downloadProgressViewUpdater.initialize(info, viewBinding.libraryInfoDownloadProgress, viewBinding.libraryInfoDownload)

            viewBinding.libraryInfoCover.setResourceAsync(info)

            val fullTitle = IResourceInfoUtility.getBestTitle(info)
            // Assigns the text only when it differs from what is shown, so rebinding an unchanged
            // row leaves the TextView alone.
            if (viewBinding.libraryInfoTitle.text != fullTitle) {
                viewBinding.libraryInfoTitle.text = fullTitle
            }
            // For example, authors ["A", "B"] produce "A; B", and an empty author list produces an
            // empty string.
            val authors = info.getAuthors().joinToString(separator = "; ")
            if (viewBinding.libraryInfoDescription.text != authors) {
                viewBinding.libraryInfoDescription.text = authors
            }
            readingProgress.setResource(info.resourceId, info.version)

            // New handlers are built on every bind, so button actions always refer to the
            // ResourceInfo bound most recently.
            val resourceActionHandlers =
                ResourceActionHandlers(
                    info,
                    libraryParentFragment,
                    libraryParentFragment.downloadPresenter,
                    libraryParentFragment.resourcePresenter
                )

            with(viewBinding) {
                readingProgress.visibility = View.VISIBLE

                with(libraryInfoAudio) {
                    resourceActionHandlers.setupAudioButtonUI(libraryInfoAudio, 4)
                    resourceActionHandlers.setupAudioButtonHandler(libraryInfoAudio)
                    isEnabled = !selectMode
                }

                with(libraryInfoDownload) {
                    resourceActionHandlers.setupDownloadButtonHandler(libraryInfoDownload)
                    isEnabled = !selectMode
                    // INVISIBLE hides the button but keeps its layout space. It is hidden when the
                    // fragment turns download buttons off or the resource is not downloadable.
                    if (!libraryParentFragment.showDownloadButton || !JavaResourceInfoUtility.isDownloadable(info)) {
                        visibility = View.INVISIBLE
                    }
                }

                with(libraryInfoPrintLibrary) {
                    visibility = if (info.isInPrintLibrary) View.VISIBLE else View.INVISIBLE
                }

                with(libraryItemKebabMenu) {
                    isEnabled = !selectMode
                }

                with(startReadingPlan) {
                    visibility = if (libraryParentFragment.shouldShowCustomButton(info)) View.VISIBLE else View.INVISIBLE
                    setOnClickListener {
                        libraryParentFragment.customButtonClicked(info)
                    }
                }

                // In normal mode, a tap opens the resource and a long press starts selection. The
                // checkbox is GONE and takes no space. resourceId!! throws if the record has no
                // id.
                if (!selectMode) {
                    libraryItemKebabMenu.setOnClickListener {
                        libraryParentFragment.requestKebabMenu(listOf(resourceId))
                    }

                    libraryInfoRow.setOnClickListener(OnItemRowClickListener(resourceId!!))

                    libraryInfoRow.setOnLongClickListener(OnItemRowLongClickListener(resourceId))

                    itemCheckbox.visibility = View.GONE
                } else {
                    // In select mode, tapping the checkbox or the row runs the same listener. The
                    // checked state is then read back from the presenter, so it matches the
                    // presenter rather than the checkbox's own toggle.
                    with(itemCheckbox) {
                        visibility = View.VISIBLE
                        isChecked = selectionPresenter.isSelected(resourceId!!)
                        val listener = View.OnClickListener {
                            selectionPresenter.toggleSelect(resourceId!!)
                            isChecked = selectionPresenter.isSelected(resourceId)
                        }
                        setOnClickListener(listener)
                        libraryInfoRow.setOnClickListener(listener)
                    }
                }
            }
        }

        fun onViewAttachedToWindow() {
            // Runs in the lifecycle scope of the view tree's owner. If the view has no owner, the
            // safe calls skip the update.
            itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                downloadProgressViewUpdater.onViewAttachedToWindow()
            }
        }

        fun onViewDetachedFromWindow() {
            // Stops progress tracking when the row leaves the window, which pairs with the start
            // in onViewAttachedToWindow.
            downloadProgressViewUpdater.onViewDetachedFromWindow()
        }
    }

    /** Creates a new View for the library item and wraps it in a [ViewHolder] object.  */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = LibraryItemBinding.inflate(inflater, parent, false)
        return ViewHolder(viewBinding)
    }

    /**
     * Retrieves the [cursor][Cursor] for the given position, creates a [ResourceInfo]
     * object and populates the [ViewHolder] with the book data.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, cursor: Cursor) {
        // Select mode is read once per bind. A change of mode shows in the rows only after they
        // are bound again.
        val selectMode = selectionPresenter.isSelectMode()
        // Reads the record using the field set defined by LibraryResourceListFragment.
        val resourceInfo = LibraryCatalog.createResourceInfoFromRecord(
            cursor,
            LibraryResourceListFragment.RESOURCE_FIELDS
        )
        viewHolder.bind(resourceInfo, selectMode)
    }

    private inner class OnItemRowClickListener(private val resourceId: String) :
        View.OnClickListener {
        override fun onClick(view: View) {
            libraryParentFragment.handleResourceSelected(
                resourceId,
                false
            )
        }
    }

    private inner class OnItemRowLongClickListener(private val resourceId: String) :
        View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            // A long press only enters select mode and selects the row when select mode is not
            // already on. Returning true consumes the event in both cases, so no click follows.
            if (!selectionPresenter.isSelectMode()) {
                selectionPresenter.setSelectMode(true)
                selectionPresenter.toggleSelect(resourceId)
            }
            return true
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs after the base adapter's attach handling and starts progress tracking for this
        // holder.
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Runs after the base adapter's detach handling and stops the holder's progress tracking.
        holder.onViewDetachedFromWindow()
    }
}
