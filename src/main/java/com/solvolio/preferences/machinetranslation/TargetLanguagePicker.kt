/*
 * Shows a searchable list of translation languages for picking the target language. It appears as
 * a full-screen dialog on small devices and as a normal dialog or embedded screen otherwise. The
 * view model is seeded with the stored target language and exposes three flows: languages, isError
 * and isLoading. While the view is STARTED, the fragment collects these flows to switch between
 * the loading, error and success views, and it forwards filter text to the view model. A key-value
 * listener, registered in onViewCreated and removed in onDestroyView, refreshes the rows when the
 * stored target language changes.
 */
package com.solvolio.preferences.machinetranslation

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutLanguageTranslationPickerBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TargetLanguagePicker : Hilt_TargetLanguagePicker(R.layout.layout_language_translation_picker),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var keyValueStore: KeyValueStore

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var targetLanguageViewModelFactory: TargetLanguagePickerViewModel.Factory

    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    /**
     * The factory reads the stored target language once, when the view model is first created;
     * viewModels caches the instance, so later preference changes do not recreate it.
     */
    private val viewModel: TargetLanguagePickerViewModel by viewModels {
        TargetLanguagePickerViewModel.provideFactory(
            targetLanguageViewModelFactory, keyValueStore.targetTranslationLanguage
        )
    }

    private lateinit var binding: LayoutLanguageTranslationPickerBinding
    private lateinit var adapter: LanguageAdapter

    /**
     * Set in onCreate and read in onViewCreated; it stays false when there is no context.
     */
    private var isLargeDevice = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLargeDevice = context?.resources?.getBoolean(R.bool.isLargeDevice) ?: false
        // Only small devices get the full-screen style, and it has to be set here, before the
        // dialog is built.
        if (!isLargeDevice) setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setWindowAnimations(R.style.SlideUpDownDialogAnimation)
        binding = LayoutLanguageTranslationPickerBinding.bind(view)

        // keep the content clear of the bottom inset
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            contentInsetsViewModel.contentBottomInset.value
        )

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.title_language)
        toolbar.setNavigationOnClickListener { close() }
        // The close icon replaces the default navigation icon only when a large device shows this
        // as a dialog.
        if (isLargeDevice && showsDialog) {
            toolbar.navigationIcon = ResourcesCompat.getDrawable(
                view.resources, R.drawable.ic_lansavio_close, null
            )
        }
        // The tint is applied after the possible icon swap, so either icon gets the themed color;
        // if there is no icon, the safe call skips it.
        toolbar.navigationIcon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.toolbarIconColor),
            BlendModeCompat.SRC_ATOP
        )

        // The restored text is set before the watcher is attached, so this call does not reach
        // filter or clearFilter.
        binding.filter.setText(savedInstanceState?.getString("filter"))
        binding.filter.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // Whitespace-only input such as "  " clears the filter instead of filtering.
                if (s.isNotBlank()) {
                    viewModel.filter(s)
                } else {
                    viewModel.clearFilter()
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.retry.setOnClickListener {
            // This runs in the view model's scope rather than the view lifecycle's scope.
            viewModel.viewModelScope.launch {
                viewModel.loadLanguages(keyValueStore.targetTranslationLanguage)
            }
        }

        adapter = LanguageAdapter(keyValueStore).also {
            // The list waits until it has items before restoring its scroll position, so a saved
            // position applies after the first non-empty submitList.
            it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        binding.languages.adapter = adapter
        binding.languages.setHasFixedSize(true)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.languages
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    // A null value means nothing has loaded yet, so the view groups are left as
                    // they are.
                    if (it != null) {
                        binding.successGroup.isVisible = true
                        binding.errorGroup.isVisible = false
                        adapter.submitList(it)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isError
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    // This only shows or hides the error group; the success group is shown by the
                    // languages collector.
                    binding.errorGroup.isVisible = it
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    binding.loadingIndicator.isVisible = it
                    // While loading, both result groups are hidden; when loading ends, the other
                    // collectors decide what shows.
                    if (it) {
                        binding.errorGroup.isVisible = false
                        binding.successGroup.isVisible = false
                    }
                }
        }

        // Paired with the unregister call in onDestroyView, so the listener only lives as long as
        // the view.
        keyValueStore.registerListener(this)
    }

    override fun onDestroyView() {
        keyValueStore.unregisterListener(this)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same "filter" key that onViewCreated reads back.
        outState.putString("filter", binding.filter.text.toString())
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the target language key rebinds every row; the adapter was built with
        // keyValueStore. All other keys are ignored.
        if (key == "TARGET_TRANSLATION_LANGUAGE") {
            adapter.notifyDataSetChanged()
        }
    }

    private fun close() {
        // A dialog is dismissed; an embedded screen navigates back instead.
        if (showsDialog) {
            dismiss()
        } else {
            screenNavigator.goBack()
        }
    }

}
