/*
 * A picker screen that can appear as a dialog or as a regular screen and lists citation styles
 * supplied by a view model. Three lifecycle-bound collectors copy the view model's styles, error
 * and loading flows onto the success, error and loading views, so whichever flow emits last
 * decides what is visible. The screen registers as a preferences listener once the adapter exists
 * and unregisters when the view is destroyed. While registered, a change to the current citation
 * format rebinds every row.
 */
package com.solvolio.preferences.citation

import android.os.Bundle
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
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.databinding.LayoutCitationStylePickerBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.PreferencesChangedListener
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CitationStylePicker : Hilt_CitationStylePicker(R.layout.layout_citation_style_picker),
    PreferencesChangedListener {

    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    private val viewModel: CitationStylePickerViewModel by viewModels()

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var settingsModel: SettingsModel

    @Inject
    lateinit var display: Display

    @Inject
    lateinit var preferencesManager: IPreferencesManager

    internal lateinit var binding: LayoutCitationStylePickerBinding

    internal lateinit var adapter: CitationStyleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here in onCreate, before the dialog is built, or the style would not
        // apply.
        if (!display.isLarge()) {
            // On smaller displays the picker is shown full-screen.
            setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setWindowAnimations(R.style.SlideUpDownDialogAnimation)
        binding = LayoutCitationStylePickerBinding.bind(view)
        // The bottom padding takes the inset value current at bind time, and the other three sides
        // keep the layout's padding.
        binding.root.setPadding(
            binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight,
            contentInsetsViewModel.contentBottomInset.value
        )

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.title_citation_style)
            setNavigationOnClickListener { close() }

            // The close icon replaces the default only for a large display shown as a dialog; a
            // full-screen picker keeps the layout's navigation icon.
            if (this@CitationStylePicker.display.isLarge() && showsDialog) {
                navigationIcon = ResourcesCompat.getDrawable(
                    this@CitationStylePicker.resources,
                    R.drawable.ic_lansavio_close,
                    null
                )
            }

            // Tinting comes after the possible icon swap so whichever icon is in place gets the
            // themed color; a null icon is skipped.
            navigationIcon?.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    ContextUtility.obtainStyledColorAttribute(requireContext(),R.attr.toolbarIconColor),
                    BlendModeCompat.SRC_ATOP
                )
        }

        binding.retry.setOnClickListener {
            // The reload is launched in the view model's scope, so it keeps running if the view is
            // destroyed meanwhile.
            viewModel.viewModelScope.launch {
                viewModel.loadStyles()
            }
        }

        adapter = CitationStyleAdapter(settingsModel).apply {
            // Restoring the list's scroll state waits until the adapter holds items, since
            // restoring into an empty list would lose the position.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }

        binding.styles.adapter = adapter
        binding.styles.setHasFixedSize(true)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.styles
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    // A null value is ignored, which leaves the current visibility as it is.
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
                    // Only the error group is toggled here; the success group is hidden by the
                    // loading collector.
                    binding.errorGroup.isVisible = it
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    binding.loadingIndicator.isVisible = it
                    // When loading ends, nothing is reset, and the styles and error collectors
                    // decide what shows; when it starts, both result groups are hidden.
                    if (!it) {
                        return@collectLatest
                    }
                    binding.errorGroup.isVisible = false
                    binding.successGroup.isVisible = false
                }
        }

        // Registration comes after the adapter is assigned because onPreferencesChanged reads it.
        preferencesManager.addPreferencesChangedListener(this)
    }

    override fun onDestroyView() {
        // The listener is removed before super so that no callback reaches this view after it is
        // torn down.
        preferencesManager.removePreferencesChangedListener(this)
        super.onDestroyView()
    }

    override fun onPreferencesChanged(prefsManager: IPreferencesManager, key: String?) {
        // Only this key triggers a redraw; any other preference change is ignored.
        if (key == "LogosDesktop/CurrentCitationFormat") {
            adapter.notifyDataSetChanged()
        }
    }

    private fun close() {
        // As a dialog the picker dismisses itself; otherwise it pops back through the navigator.
        when (showsDialog) {
            true -> dismiss()
            else -> screenNavigator.goBack()
        }
    }
}
