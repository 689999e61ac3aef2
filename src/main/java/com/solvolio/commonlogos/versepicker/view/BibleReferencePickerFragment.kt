/*
 * Shows a Bible reference picker under a toolbar and sends the chosen reference back through the
 * screen navigator as a saved string. onCreateView binds the views, reads the title and resource
 * id from the screen arguments and sets up the toolbar. It then resolves a resource in a coroutine
 * and builds a paged or full-screen view model that inflates its picker into the container view.
 * The view model reports selections through two callbacks that share currentBibleReference. Back
 * presses move up the view model's levels before leaving the screen.
 */
package com.solvolio.commonlogos.versepicker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.versepicker.BibleReferencePickerScreen
import com.solvolio.commonlogos.versepicker.viewmodel.BibleReferencePickerViewModelBase
import com.solvolio.commonlogos.versepicker.viewmodel.FullScreenBibleReferencePickerViewModel
import com.solvolio.commonlogos.versepicker.viewmodel.PagedBibleReferencePickerViewModel
import com.solvolio.datatypes.IBibleReference
import com.solvolio.utility.android.BackButtonLifecycleObserver
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import java.util.function.Consumer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class BibleReferencePickerFragment : Hilt_BibleReferencePickerFragment() {
    private lateinit var fragmentTitle: String
    private lateinit var toolbar: Toolbar
    private lateinit var referenceTitle: TextView
    private lateinit var referencePicker: ConstraintLayout
    private lateinit var loadingProgress: ProgressBar
    /**
     * Stays null until the coroutine in setUpContent builds it, so the back handler checks for
     * null first.
     */
    private var bibleReferencePickerViewModel: BibleReferencePickerViewModelBase? = null
    /**
     * Holds the last reference reported by either callback; goBackWithResult reads it.
     */
    private var currentBibleReference: IBibleReference? = null

    /**
     * Runs as the selection changes; a null reference gives an empty title, so the add item is
     * disabled.
     */
    private val setReferenceTitleCallback = Consumer<IBibleReference?> { reference ->
        currentBibleReference = reference
        val referenceTitleText = reference?.renderCurrentLocalePlainText() ?: ""
        referenceTitle.text = referenceTitleText

        toolbar.menu.findItem(R.id.add_reference).isEnabled = !referenceTitleText.isBlank()
    }

    /**
     * Runs when a selection is completed, and returns the result at once.
     */
    private val referenceSelectedCallback = Consumer<IBibleReference?> { reference ->
        currentBibleReference = reference
        goBackWithResult()
    }

    private val job = Job()

    /**
     * Set from the screen arguments; when null, setUpContent picks a default resource.
     */
    @JvmField
    var resourceId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.bible_reference_picker, container, false)
        toolbar = v.findViewById(R.id.toolbar)
        referenceTitle = v.findViewById(R.id.reference_title)
        referencePicker = v.findViewById(R.id.bible_reference_picker)
        loadingProgress = v.findViewById(R.id.loading_progress)
        // requireArguments throws if the fragment has no arguments.
        val bibleReferencePickerScreen = BibleReferencePickerScreen.fromArgs(requireArguments())
        fragmentTitle = bibleReferencePickerScreen.title
        resourceId = bibleReferencePickerScreen.resourceId
        // The toolbar menu must be inflated first, because setReferenceTitleCallback looks up the
        // add_reference item in it.
        setUpToolbar(fragmentTitle)
        setUpContent()

        // Back goes up one picker level while the view model allows it; otherwise it leaves
        // without a result.
        val backButtonLifecycleObserver = BackButtonLifecycleObserver(activity) {
            val bibleReferencePickerViewModel = bibleReferencePickerViewModel
            if (bibleReferencePickerViewModel != null && bibleReferencePickerViewModel.canGoUp()) {
                bibleReferencePickerViewModel.goUp()
            } else {
                goToPreviousScreen()
            }
        }
        lifecycle.addObserver(backButtonLifecycleObserver)

        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!job.isCancelled) {
            job.cancel()
        }
    }

    private fun setUpContent() {
        loadingProgress.visibility = View.VISIBLE
        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val fallbackResourceId = LogosServices.getProductConfiguration()
                                                                    .defaultBibleResourceId
            // The resource id comes from the argument first, then from the best available default
            // resource, then from the product configuration's default Bible. Only this lookup runs
            // on the IO dispatcher.
            val resourceIdOrDefault = withContext(Dispatchers.IO) {
                resourceId ?:
                CommonLogosServices.getOpenResourceHelper()
                        .openBestAvailableDefaultResource(true)
                        .getResourceId() ?: fallbackResourceId
            }

            bibleReferencePickerViewModel = if (VersePickerUtilities.shouldShowPagedView(requireActivity())) {
                PagedBibleReferencePickerViewModel(
                        resourceIdOrDefault,
                        null,
                        setReferenceTitleCallback,
                        referenceSelectedCallback
                )
            } else {
                FullScreenBibleReferencePickerViewModel(
                        resourceIdOrDefault,
                        null,
                        setReferenceTitleCallback,
                        referenceSelectedCallback
                )
            }

            // The selection modes and disabled text entry are set before onContextAttach, onCreate
            // and onCreateView, which inflates the picker into referencePicker.
            val selectionModeDelegate = bibleReferencePickerViewModel
            selectionModeDelegate?.apply {
                enableMultipleSelectBook()
                enableMultipleSelectChapter()
                enableMultipleSelectVerse()
                disableTextEntry()
                onContextAttach(context)
                onCreate(null)
                onCreateView(layoutInflater, referencePicker, null)
            }

            // The progress bar is hidden only after the picker view has been created.
            loadingProgress.visibility = View.GONE
        }
    }

    /**
     * With no reference, it falls back to a plain goBack with no result.
     */
    private fun goBackWithResult() {
        if (currentBibleReference != null) {
            screenNavigator.goBackWithResult(currentBibleReference!!.saveToString())
        } else {
            goToPreviousScreen()
        }
    }

    private fun goToPreviousScreen() {
        screenNavigator.goBack()
    }

    private fun setUpToolbar(fragmentTitle: String) {
        toolbar.title = fragmentTitle
        toolbar.visibility = View.VISIBLE
        val menu = toolbar.menu
        menu.clear()
        val menuInflater = MenuInflater(context)
        menuInflater.inflate(R.menu.bible_reference_picker_menu, menu)
        // Stays disabled until setReferenceTitleCallback reports a non-blank title.
        toolbar.menu.findItem(R.id.add_reference).isEnabled = false
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.add_reference -> {
                    goBackWithResult()
                }
                else -> {
                    // Other items are only logged, and the listener returns true for every item.
                    println("Item title " + item.title)
                }
            }
            true
        }
        toolbar.setNavigationOnClickListener { goToPreviousScreen() }
    }

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    companion object
}
