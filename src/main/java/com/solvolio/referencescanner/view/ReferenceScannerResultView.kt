/*
 * Shows the outcome of a reference scan: the scanned bitmap, how many passages were found, and an
 * expandable list of those passages. Taps on its buttons go to a ReferenceScannerResultPresenter
 * that it builds in its initializer, and the presenter calls back through the
 * IReferenceScannerResultView methods. Hilt injects the fields before init runs, but the child
 * views are only bound in onFinishInflate. Any method that touches a child view therefore throws
 * if it runs before inflation. Save, rescan and sort run as coroutines in the view tree's
 * lifecycle scope and do nothing when no lifecycle owner is attached.
 */
package com.solvolio.referencescanner.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.passagelists.PassageListSaver
import com.solvolio.commonlogos.passagelists.model.PassageListDao
import com.solvolio.commonlogos.passagelists.presenter.PassageListPresenter
import com.solvolio.commonlogos.passagelists.view.PassageListAdapter
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.xamarin.passagelistsapi.models.SortOrder
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.referencescanner.presenter.ReferenceScannerResultPresenter
import com.solvolio.referencescanner.viewinterface.IReferenceScannerResultView
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.popup.PopupAction
import com.solvolio.utility.view.popup.PopupMenu
import com.solvolio.workspace.IWorkspaceManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReferenceScannerResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : Hilt_ReferenceScannerResultView(context, attrs, defStyle), IReferenceScannerResultView {

    @Inject lateinit var productConfiguration: ISharedProductConfiguration
    @Inject lateinit var librarySearchClient: LibrarySearchApiClient
    @Inject lateinit var passageListDao: PassageListDao
    @Inject lateinit var referenceRangeFactory: IReferenceRangeFactory
    @Inject lateinit var searchKindSettingsFactory: ISearchKindSettingsFactory
    @Inject lateinit var screenNavigator: ScreenNavigator

    /**
     * Assigned exactly once, in init, so it exists before onFinishInflate wires the click
     * listeners that use it.
     */
    val presenter: ReferenceScannerResultPresenter

    private lateinit var toolbar: CollapsibleToolbar
    private lateinit var scannedImage: ImageView
    private lateinit var saveButton: Button
    private lateinit var rescanButton: Button
    private lateinit var passagesCountTextView: TextView
    private lateinit var sortButton: ImageView
    private lateinit var modeButton: ImageView
    private var adapter: PassageListAdapter? = null
    private lateinit var expandableListView: ExpandableListView
    private lateinit var progressBar: ProgressBar

    init {
        // Injected fields are already set by the generated Hilt base constructor at this point
        val parentView = rootView as ViewGroup
        // The trailing lambda routes the saver's progress changes to progressBarVisible, which
        // reads the lateinit progressBar, so the saver must not report progress before inflation.
        val saver = PassageListSaver(
            context, librarySearchClient, parentView, passageListDao, referenceRangeFactory,
            screenNavigator, searchKindSettingsFactory
        ) { progressBarVisible(it) }
        presenter = ReferenceScannerResultPresenter(this, saver, workspaceManager)
    }

    /**
     * A lateinit with no initializer emits no assignment, so declaring it after init does not
     * clear the value injected by the base constructor that init already reads.
     */
    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    /**
     * Returns the toolbar, so reading it before onFinishInflate throws
     * UninitializedPropertyAccessException.
     */
    val dragTouchTarget: View
        get() = toolbar

    override fun onFinishInflate() {
        super.onFinishInflate()

        toolbar = findViewById(R.id.toolbar)
        scannedImage = findViewById(R.id.imageView)
        saveButton = findViewById(R.id.saveButton)
        rescanButton = findViewById(R.id.rescanButton)
        passagesCountTextView = findViewById(R.id.passagesCount)
        sortButton = findViewById(R.id.sortButton)
        modeButton = findViewById(R.id.modeButton)
        expandableListView = findViewById(R.id.searchResultsList)
        progressBar = findViewById(R.id.progressBar)

        scannedImage.clipToOutline = true
        // The lambda passed to showOnClicked asks the presenter for the selected sort each time,
        // instead of the view keeping its own copy.
        val sortPopupMenu = PopupMenu(getActions(), context)
        sortPopupMenu.showOnClicked(sortButton) {
            presenter.getSelectedSort()
        }
        modeButton.setOnClickListener { presenter.onModeClicked() }
        saveButton.setOnClickListener {
            // The launched job belongs to the owner's lifecycle scope and is cancelled when that
            // lifecycle is destroyed, and if no owner is found the ?. chain drops the tap.
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                presenter.onSaveClicked()
            }
        }
        rescanButton.setOnClickListener {
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                presenter.onRescanClicked(screenNavigator)
            }
        }
    }

    override fun setAdapter(adapter: PassageListAdapter?) {
        // The adapter is kept here because sorting, mode changes and refreshIfNecessary all reach
        // it through this field.
        this.adapter = adapter
        expandableListView.setAdapter(this.adapter)
        // Returning true consumes the group click, so the list never expands or collapses the
        // group, and the tap opens the passage at child index 0 instead.
        expandableListView.setOnGroupClickListener { _, view, groupPosition, _ ->
            this.adapter?.onPassageClicked(view!!, groupPosition, 0)
            true
        }
    }

    override fun setPassagesCount(numReferences: Int) {
        passagesCountTextView.text = numReferences.toString()
    }

    override fun setImage(bitmap: Bitmap) {
        scannedImage.setImageBitmap(bitmap)
    }

    override fun getImageHeight(): Float =
        resources.getDimension(R.dimen.reference_scanner_image_preview_height)

    /**
     * Hands the settings string to the workspace manager, which either navigates to a matching
     * section or adds one.
     */
    override fun goToScreen(settings: String) {
        workspaceManager.navigateOrAddSection(settings)
    }

    override fun progressBarVisible(visible: Boolean) {
        val visibility = if (visible) {
            View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            View.GONE
        }
        progressBar.visibility = visibility
    }

    override fun setListMode(mode: PassageListPresenter.PassageListMode) {
        // The icon follows presenter.isCompact(), and notifyDataSetChanged then makes the visible
        // rows rebind in the new mode.
        val icon = if (presenter.isCompact()) {
            context.getDrawable(R.drawable.ic_view_compact)
        } else {
            context.getDrawable(R.drawable.ic_view_medium_alt)
        }
        modeButton.setImageDrawable(icon)
        adapter?.notifyDataSetChanged()
    }

    fun refreshIfNecessary(setting: ResourceDisplaySettings.DigitalLibrarySettings) {
        // Does nothing until setAdapter has supplied a non-null adapter.
        adapter?.refreshIfNecessary(setting)
    }

    /**
     * Each action reads the adapter when it is tapped, so a tap before setAdapter does nothing,
     * and otherwise the adapter's current items go to the presenter with the chosen sort order.
     */
    private fun getActions(): List<PopupAction> {
        return listOf(
            PopupAction(
                name = getString(R.string.reference_scanner_sort_by_scanned_order),
                action = {
                    adapter?.let {
                        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            // SortOrder.none backs the "scanned order" entry, which asks for the
                            // passages to stay in the order the scan produced them.
                            presenter.onSortClicked(SortOrder.none, it.items)
                        }
                    }
                }
            ),
            PopupAction(
                name = getString(R.string.reference_scanner_sort_by_reference),
                action = {
                    adapter?.let {
                        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            // SortOrder.reference backs the "by reference" entry and sends the
                            // same item list as the other entry.
                            presenter.onSortClicked(SortOrder.reference, it.items)
                        }
                    }
                }
            )
        )
    }
}
