/*
 * Fragment for typing an ISBN by hand: it shows a recently added list fed by the view model's
 * flow, and it enables the search button when the view model reports the input valid through
 * validIsbn. It submits 10- or 13-character input, or 9-character input padded with a leading
 * zero. Keyboard changes trigger a relayout of the X button and the bottom margin. The binding and
 * adapter exist only from onCreateView to onDestroyView. The keyboard listener is registered in
 * onViewCreated and removed in onDestroyView.
 */
package com.solvolio.printlibrary.isbnentry.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.IsbnManualInputBinding
import com.solvolio.core.android.EditorActionUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.utility.android.keyboard.KeyboardChangeListener
import com.solvolio.utility.android.keyboard.KeyboardChangeMonitor
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class IsbnManualEntryFragment: Hilt_IsbnManualEntryFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; later accesses use safe calls, so
     * callbacks arriving after teardown do nothing.
     */
    private var binding: IsbnManualInputBinding? = null
    /**
     * Kept so that a new submit or cancelJob can cancel the pending submission.
     */
    private var job: Job? = null

    /**
     * Written by updateKeyboardLayout as the keyboard overlap plus the space the X button takes
     * above it.
     */
    override var overrideBottomMargin: Int? = null

    private var recentlyAddedItemAdapter: RecentlyAddedItemAdapter? = null

    /**
     * Ignores both arguments and waits for the next pre-draw, so the overlap and the X button
     * height are measured after layout reflects the new keyboard state.
     */
    private val keyboardChangeListener = KeyboardChangeListener { shown, heightDiff ->
        binding?.root?.let { root ->
            OneShotPreDrawListener.add(root) {
                updateKeyboardLayout()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IsbnManualInputBinding.inflate(inflater, container, false)

        val layoutManager = LinearLayoutManager(binding!!.root.context)
        binding!!.recentlyAdded.layoutManager = layoutManager
        binding!!.recentlyAdded.addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
        binding!!.recentlyAdded.setHasFixedSize(true)

        // Removal goes to the view model; the list then changes through the recentlyAdded flow
        // rather than locally.
        recentlyAddedItemAdapter = RecentlyAddedItemAdapter {
            viewModel.removeRecentlyAdded(it)
        }.apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // Scrolls so that newly inserted items show at the top of the list.
                    layoutManager.scrollToPositionWithOffset(positionStart, 0)
                }
            })
        }

        binding!!.recentlyAdded.adapter = recentlyAddedItemAdapter

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recentlyAdded = viewModel.recentlyAdded

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts when the view returns to it.
            recentlyAdded
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    recentlyAddedItemAdapter?.submitList(it)
                }
        }

        binding?.isbnEntry?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // X is offered only while fewer than 10 characters are entered; nine digits plus X
                // make 10.
                binding?.addX?.isEnabled = (s?.length ?: 0) < 10
                viewModel.viewModelScope.launch {
                    // The result comes back through validIsbn, which enables or disables search.
                    viewModel.isValidIsbn(s?.toString())
                }
            }
        })

        // The Enter key submits exactly as the search button does.
        binding?.isbnEntry?.setOnEditorActionListener { _, actionId, event ->
            EditorActionUtility.handleEnterKey(actionId, event) {
                submitIsbn()
            }
        }

        binding?.search?.setOnClickListener {
            submitIsbn()
        }

        binding?.addX?.setOnClickListener {
            // setIsbn also moves the cursor to the end after the X is appended.
            setIsbn("${binding?.isbnEntry?.text}X")
        }

        KeyboardChangeMonitor.addKeyboardChangeListener(keyboardChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here matches the registration in onViewCreated, so the monitor keeps no
        // listener for a destroyed view.
        KeyboardChangeMonitor.removeKeyboardChangeListener(keyboardChangeListener)
        binding = null
        recentlyAddedItemAdapter = null
    }

    override fun networkAvailable(available: Boolean) {
        binding?.offlineText?.visibility = if (available) View.GONE else View.VISIBLE
    }

    override fun cancelJob() {
        job?.cancel()
    }

    override val rootView: ConstraintLayout?
        get() = binding?.root

    override fun validIsbn(validIsbn: Boolean) {
        binding?.search?.isEnabled = validIsbn
    }


    private fun updateKeyboardLayout() {
        // Falls back to zero overlap when there is no binding.
        val overlap = binding?.root?.let { KeyboardChangeMonitor.getKeyboardOverlap(it) } ?: 0

        // Adjust margins of x view
        val xLayoutParams = (binding?.addX?.layoutParams as? ViewGroup.MarginLayoutParams)
        val margin = LengthUtility.scaleDipToPx(8)

        // Lifts X above the keyboard; if 8dp scales to 24px and the overlap is 300px, the bottom
        // margin becomes 324px.
        xLayoutParams?.setMargins(
            xLayoutParams.leftMargin,
            xLayoutParams.topMargin,
            xLayoutParams.rightMargin,
            margin + overlap,
        )
        binding?.addX?.layoutParams = xLayoutParams

        // Space taken by the x view above the keyboard
        val heightDiff = binding?.addX?.height?.let { height ->
            height + (xLayoutParams?.topMargin ?: 0) + margin
        } ?: 0

        overrideBottomMargin = overlap + heightDiff
    }

    private fun submitIsbn() {
        // Cancelling first means only the latest submission reaches processManualIsbn.
        job?.cancel()
        job = viewModel.viewModelScope.launch {
            // If the text is null, no branch matches and nothing is submitted.
            binding?.isbnEntry?.text?.toString().let {
                // Any length other than 9, 10 or 13 is ignored without feedback.
                if ((it?.length == 10) || (it?.length == 13)) {
                    viewModel.processManualIsbn(it)
                } else if (it?.length == 9) {
                    // For example, "123456789" is submitted as "0123456789".
                    viewModel.processManualIsbn("0$it")
                }
            }
        }
    }

    private fun setIsbn(isbn: String) {
        binding?.isbnEntry?.setText(isbn)
        binding?.isbnEntry?.let {
            // Puts the cursor at the end so typing continues after the inserted text.
            it.setSelection(it.text?.length ?: 0)
        }
    }
}
