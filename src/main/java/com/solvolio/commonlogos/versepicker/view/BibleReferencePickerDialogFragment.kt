/*
 * Shows a dialog in which the user picks a Bible reference and hands the saved reference back to
 * whoever opened it. onCreate parses the arguments that choose the resource and the mode.
 * onCreateView builds the toolbar and starts setUpContent, which resolves a Bible id off the main
 * thread, then creates a paged or full-screen picker view model and drives it inside the dialog's
 * container. The view model reports through two callbacks that keep currentBibleReference up to
 * date, and a final selection ends in goBack.
 */
package com.solvolio.commonlogos.versepicker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.databinding.BibleReferencePickerDialogBinding
import com.solvolio.commonlogos.versepicker.BibleReferencePickerScreen
import com.solvolio.commonlogos.versepicker.viewmodel.BibleReferencePickerViewModelBase
import com.solvolio.commonlogos.versepicker.viewmodel.FullScreenBibleReferencePickerViewModel
import com.solvolio.commonlogos.versepicker.viewmodel.PagedBibleReferencePickerViewModel
import com.solvolio.datatypes.IBibleReference
import com.solvolio.utility.android.ToolbarManager
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import java.util.function.Consumer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class BibleReferencePickerDialogFragment : Hilt_BibleReferencePickerDialogFragment() {
    /**
     * Set in onCreateView and read through binding, which throws while it is null.
     */
    private var _binding: BibleReferencePickerDialogBinding? = null

    private var bibleReferencePickerViewModel: BibleReferencePickerViewModelBase? = null
    private lateinit var toolbarManager: ToolbarManager
    @Inject lateinit var screenNavigator: ScreenNavigator
    private var currentBibleReference: IBibleReference? = null

    private var resourceId: String? = null
    private var fragmentTitle: String? = null
    private var isBookOnly: Boolean = false

    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the arguments lack a title, so the fragment must be created with screen
        // arguments such as those built by newInstance.
        val screenArgs = BibleReferencePickerScreen.fromArgs(requireArguments())
        fragmentTitle = screenArgs.title
        resourceId = screenArgs.resourceId
        isBookOnly = screenArgs.isBookOnly
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Create the binding
        _binding = BibleReferencePickerDialogBinding.inflate(inflater, container, false)

        setUpToolbar()
        setUpContent()
        return binding.root
    }

    private fun setUpContent() {
        binding.loadingProgressBar.loadingProgress.visibility = View.VISIBLE

        // The work is tied to the view lifecycle, so it is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            val defaultBibleResourceId =
                LogosServices.getProductConfiguration().defaultBibleResourceId

            // Uses the argument id first, then the resource opened by the open-resource helper,
            // then the product's default Bible.
            val bibleId = resourceId
                ?: CommonLogosServices.getOpenResourceHelper().openBestAvailableDefaultResource(true)?.resourceId
                ?: defaultBibleResourceId

            withContext(Dispatchers.Main) {
                // Create the viewmodel
                bibleReferencePickerViewModel = if (VersePickerUtilities.shouldShowPagedView(requireActivity())) {
                    PagedBibleReferencePickerViewModel(
                        resourceId = bibleId,
                        setTitleCallback = null,
                        referenceTitleCallback = setReferenceTitleCallback,
                        referenceSelectedCallback = referenceSelectedCallback
                    )
                } else {
                    FullScreenBibleReferencePickerViewModel(
                        resourceId = bibleId,
                        setTitleCallback = null,
                        setReferenceTitleCallback = setReferenceTitleCallback,
                        referenceSelectedCallback = referenceSelectedCallback
                    )
                }

                bibleReferencePickerViewModel?.apply {
                    // Book-only mode sets a single column. Otherwise chapter and verse multiple
                    // selection are enabled and text entry is disabled, and book multiple
                    // selection is enabled in both cases.
                    if (isBookOnly) {
                        numberOfColumns = 1
                    } else {
                        enableMultipleSelectChapter()
                        enableMultipleSelectVerse()
                        disableTextEntry()
                    }

                    enableMultipleSelectBook()
                }

                // Lifecycle stuff
                bibleReferencePickerViewModel?.apply {
                    // Replays fragment lifecycle calls on the view model in order (attach, create,
                    // create view) so it inflates its content into the bibleReferencePicker
                    // container.
                    onContextAttach(this@BibleReferencePickerDialogFragment.requireContext())
                    onCreate(null)
                    onCreateView(
                        layoutInflater,
                        binding.bibleReferencePicker,
                        null,
                    )
                }
                binding.loadingProgressBar.loadingProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Tracks the reference as it changes and shows its plain text in the header, clearing the text
     * when the reference is null.
     */
    private val setReferenceTitleCallback: Consumer<IBibleReference?> =
        Consumer<IBibleReference?> { reference: IBibleReference? ->
            currentBibleReference = reference
            binding.referenceTitle.setText(reference?.renderCurrentLocalePlainText() ?: "")
        }

    /**
     * A final choice stores the reference and immediately returns it.
     */
    private val referenceSelectedCallback: Consumer<IBibleReference?> =
        Consumer<IBibleReference?> { reference ->
            currentBibleReference = reference
            goBack()
        }

    private fun setUpToolbar() {
        toolbarManager = ToolbarManager(binding.toolbar, requireActivity()).apply {
            fragmentTitle?.let {
                setTitle(it)
            }

            // Up closes the dialog without delivering any result.
            showHomeAsUp(
                homeAsUp = true,
                isDialog = true,
            ) { dismiss() }
        }
    }

    /**
     * Does nothing when no reference is held or it cannot be saved to a string. With a request
     * code, the string goes back as a fragment result under SELECTION_DATA_KEY and the dialog
     * closes. Without one, for example when the dialog is opened with plain screen args, the
     * navigator delivers the string instead.
     */
    private fun goBack() {
        currentBibleReference?.saveToString()?.let { data ->
            val requestCode = requireArguments().getString(KEY_REQUEST_CODE)
            if (requestCode != null) {
                val resultBundle = Bundle().apply {
                    putString(SELECTION_DATA_KEY, data)
                }
                setFragmentResult(
                    requestCode,
                    resultBundle
                )
                dismiss()
            } else {
                screenNavigator.goBackWithResult(data)
            }
        }
    }

    companion object {
        private const val SELECTION_DATA_KEY = "SELECTION_DATA_KEY"
        private const val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"

        /**
         * Reads the selection string from a fragment result bundle produced by goBack.
         */
        fun getResult(bundle: Bundle): String? = bundle.getString(SELECTION_DATA_KEY)

        fun newInstance(
            title: String,
            resourceId: String?,
            isBookOnly: Boolean,
            requestCode: String,
        ) = BibleReferencePickerDialogFragment().apply {
            val screen = BibleReferencePickerScreen(
                title = title,
                resourceId = resourceId,
                isBookOnly = isBookOnly,
            )
            // Adds the request code to the screen bundle so goBack can reply through
            // setFragmentResult.
            arguments = screen.args.apply {
                putString(KEY_REQUEST_CODE, requestCode)
            }
        }
    }
}
