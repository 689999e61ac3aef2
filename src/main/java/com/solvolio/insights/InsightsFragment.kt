/*
 * Hosts an insights panel inside a fragment. create() stores InsightsSettings in the arguments
 * bundle, and onViewCreated reads them back and passes them, along with the view model, the view
 * binding and the child fragment manager, to the injected InsightsView.Factory. The resulting
 * panel exists only between onViewCreated and onDestroyView, where it is cleaned up and dropped.
 * Callers drive the fragment through two suspend functions, which wait until it is resumed before
 * subscribing to scroll-end signals or forwarding a region change to the view model.
 */
package com.solvolio.insights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withResumed
import com.solvolio.commonlogos.databinding.FragmentInsightsBinding
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.insights.models.InsightsSettings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InsightsFragment : Hilt_InsightsFragment() {

    val viewModel: InsightsViewModel by viewModels()

    @Inject
    lateinit var insightsPanelViewFactory: InsightsView.Factory

    private var insightsPanelView: InsightsView? = null

    /**
     * Once the fragment is resumed, runs [action] each time the view model signals the end of a scroll.
     */
    suspend fun doOnScrollEnd(action: () -> Unit) {
        lifecycle.withResumed {
            // Collection runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed, and each call adds its own collector.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.scrollEndSignal
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collectLatest {
                        action.invoke()
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentInsightsBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentInsightsBinding.bind(view)
        val settings =
            requireArguments().getParcelableCompat(KEY_INSIGHTS_SETTINGS, InsightsSettings::class.java)!!
        insightsPanelView = insightsPanelViewFactory.create(
            viewModel = viewModel,
            binding = binding,
            fragmentManager = childFragmentManager,
            settings = settings
        )
    }

    override fun onDestroyView() {
        // The panel is released here so it never outlives the view and binding it was built with.
        insightsPanelView?.cleanup()
        insightsPanelView = null
        super.onDestroyView()
    }

    /**
     * Called when the region changes.
     *
     * @param insightsRegion Denotes the region for which the view should be updated
     */
    suspend fun updateRegion(insightsRegion: InsightsRegion) {
        lifecycle.withResumed {
            // The update runs in the view model's scope, so it continues even if the fragment
            // pauses or its view is destroyed before it finishes.
            viewModel.viewModelScope.launch {
                viewModel.updateRegion(insightsRegion)
            }
        }
    }

    companion object {

        /**
         * create() and onViewCreated must use this same key to write and read the settings.
         */
        private const val KEY_INSIGHTS_SETTINGS = "INSIGHTS_SETTINGS"

        /**
         * Creates an instance of InsightsFragment.
         *
         * @param settings The [InsightsSettings] the insights panel should be created for.
         * @return [InsightsFragment] instance
         */
        fun create(settings: InsightsSettings): InsightsFragment =
            InsightsFragment().apply {
                arguments = bundleOf(
                    KEY_INSIGHTS_SETTINGS to settings
                )
            }
    }
}
