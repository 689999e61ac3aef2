/*
 * Presents a filterable list of parallel books in a sheet, driven by a view model built from the
 * screen arguments. onViewCreated wires the list and search field, then collects each view model
 * flow only while the view is at least STARTED: books with an optional scroll target, title,
 * subtitle, filter availability, alert state, tracking info, chosen book and an expand signal. A
 * tapped book goes to the view model and is also published as a fragment result. The sheet
 * dismisses itself once the chosen-book flow carries a value, and onDismiss logs a close event
 * only when nothing was chosen.
 */
package com.solvolio.digitallibrary.resource.picker.parallel

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentParallelBooksPickerBinding
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.digitallibrary.resource.picker.ResourcePickerAdapter
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ParallelBooksPickerFragment : Hilt_ParallelBooksPickerFragment() {

    /**
     * Assigned only in onViewCreated, so every use, including the one in onDismiss, depends on the
     * view having been created first.
     */
    lateinit var viewModel: ParallelBooksPickerViewModel

    @Inject
    lateinit var viewModelFactory: ParallelBooksPickerViewModel.Factory

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    /**
     * Set in inflateView and cleared in onDestroyView so the view is not held past its lifecycle;
     * onViewCreated binds its own local copy instead.
     */
    private var binding: FragmentParallelBooksPickerBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenArgs =
            ParallelBooksPickerScreen.fromArgs(requireArguments())
        viewModel = viewModelFactory.create(screenArgs.parallelBooksArgs)
        val binding = FragmentParallelBooksPickerBinding.bind(view)
        // The same string is both the request key and the bundle key, so a listener must read the
        // result under that key.
        val adapter = ResourcePickerAdapter { book ->
            viewModel.openBook(book)
            setFragmentResult(
                "ParallelBooksPickerFragment.RESULT",
                bundleOf("ParallelBooksPickerFragment.RESULT" to book.toParallelBooksPickerResult())
            )
        }
        binding.listResources.adapter = adapter
        binding.listResources.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The offset is 0 only at the very top, so the divider appears as soon as the list
                // scrolls away from its first row.
                val scrollOffset = recyclerView.computeVerticalScrollOffset()
                binding.divider.visibility =
                    if (scrollOffset == 0) View.INVISIBLE else View.VISIBLE
            }
        })
        // The field starts hidden and fully transparent, matching the state the canFilterResources
        // collector compares against before it fades the field in.
        binding.searchInput.visibility = View.GONE
        binding.searchInput.alpha = 0.0f
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke sends the whole current text, not just the change, so the view
                // model always filters by the full query.
                s?.toString()?.let { query -> viewModel.filterBooks(query) }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        behavior?.setHideFriction(0.0f)
        // The scroll runs in submitList's commit callback and is posted so it applies after the
        // new items are laid out; offset 0 puts the target row at the top edge.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.parallelBooks.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            ).collectLatest { model ->
                adapter.submitList(model.books) {
                    val scrollPosition = model.scrollToIndex
                    if (scrollPosition != null) {
                        binding.listResources.post {
                            (binding.listResources.layoutManager as LinearLayoutManager?)
                                ?.scrollToPositionWithOffset(scrollPosition, 0)
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Logs an opened event on each emission, combining the unfiltered count and type from
            // the view model with the resource id from the arguments.
            viewModel.trackingInformation.flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED).collectLatest { info ->
                ampli.parallelBooksOpened(info.unfilteredBooksCount, screenArgs.parallelBooksArgs.resourceId, info.resourceType)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.chosenBook.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            ).collectLatest {
                // A null value means no choice yet; only a real book closes the sheet.
                if (it != null) {
                    dismiss()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.resourceTypeStringRes.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            ).collectLatest { res ->
                if (res != null) binding.subtitle.text = view.context.getString(res)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.title.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            ).collectLatest { title ->
                binding.title.text = title
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.canFilterResources.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            ).collectLatest { canFilterResources ->
                if (canFilterResources != (binding.searchInput.visibility == View.VISIBLE)) {
                    binding.searchInput.animate()
                        .alpha(if (canFilterResources) 1.0f else 0.0f)
                        .withStartAction { binding.searchInput.visibility = View.VISIBLE }
                        .withEndAction {
                            binding.searchInput.visibility =
                                if (canFilterResources) View.VISIBLE else View.GONE
                        }
                        .setDuration(500)
                        .start()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.alert.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            ).collectLatest { errorState ->
                val alertView = binding.alertView
                // The alert is shown for any non-null state. The list stays visible for null and
                // OFFLINE but is hidden for ERROR and EMPTY, so offline users still see the books
                // already listed.
                alertView.visibility = if (errorState != null) View.VISIBLE else View.GONE
                binding.listResources.visibility =
                    if (errorState == null || errorState == ParallelBooksAlert.OFFLINE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                when (errorState) {
                    ParallelBooksAlert.ERROR ->
                        if (ConnectivityUtility.isConnected(alertView.context)) {
                            alertView.showError(view.context.getString(R.string.generic_error))
                        } else {
                            alertView.showError(view.context.getString(R.string.generic_error_network))
                        }

                    ParallelBooksAlert.EMPTY ->
                        alertView.showInfo(view.context.getString(R.string.parallel_books_empty))

                    ParallelBooksAlert.OFFLINE ->
                        alertView.showInfo(view.context.getString(R.string.resources_unavailable_offline))

                    null -> Unit
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.expandSheetSignal.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            ).collectLatest {
                // Every emission forces the sheet fully open, even if the user has dragged it
                // down.
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Passing true attaches the inflated layout straight to the container.
     */
    override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
        binding = FragmentParallelBooksPickerBinding.inflate(inflater, container, true)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A chosen book already ends the flow through chosenBook, so the closed event marks only
        // dismissals without a choice.
        if (viewModel.chosenBook.value == null) {
            ampli.parallelBooksClosed()
        }
        super.onDismiss(dialog)
    }

    companion object {

        /**
         * Packs the arguments through ParallelBooksPickerScreen so that fromArgs in onViewCreated
         * can read them back.
         */
        fun create(args: ParallelBooksArguments): ParallelBooksPickerFragment {
            val fragment = ParallelBooksPickerFragment()
            fragment.arguments = ParallelBooksPickerScreen(args).args
            return fragment
        }
    }
}
