/*
 * Shows a list of nearby articles in a dialog whose title and data source come from arguments
 * unpacked from its screen bundle. A view model created by the injected factory exposes an article
 * flow and an error flow. Both flows are collected only while the view is at least STARTED.
 * Picking an article sends it back through the navigator, and tapping the alert view asks the view
 * model to load again.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentNearbyArticlesBinding
import com.solvolio.digitallibrary.resource.nearbyarticles.models.NearbyArticleError
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NearbyArticlesDialog : Hilt_NearbyArticlesDialog() {

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var viewModelFactory: NearbyArticlesViewModel.Factory

    /**
     * Nullable because it is set in inflateView and cleared in onDestroyView; every access uses
     * safe calls, so listeners or flow emissions arriving without a view do nothing.
     */
    private var binding: FragmentNearbyArticlesBinding? = null
    /**
     * Assigned in onViewCreated before the alert click listener and the collectors that read it
     * are registered.
     */
    private lateinit var viewModel: NearbyArticlesViewModel

    override val showGrabber: Boolean = false

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
        // Passing true attaches the inflated layout straight to container.
        binding = FragmentNearbyArticlesBinding.inflate(inflater, container, true)
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops referencing the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no arguments, or if the bundle lacks the articles entry
        // (fromArgs uses requireNotNull).
        val nearbyArticlesArgs = NearbyArticlesScreen.fromArgs(requireArguments()).nearbyArticlesArgs
        viewModel = viewModelFactory.create(nearbyArticlesArgs)
        binding?.title?.setText(nearbyArticlesArgs.titleResId)

        // Choosing an article navigates back and hands that article to the caller as the result.
        val adapter = NearbyArticlesAdapter { article ->
            screenNavigator.goBackWithResult(article)
        }
        binding?.listArticles?.adapter = adapter
        binding?.listArticles?.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
        binding?.listArticles?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The divider appears only after the list leaves its top: an offset of 0 hides it,
                // and any positive offset shows it.
                binding?.divider?.visibility =
                    if (recyclerView.computeVerticalScrollOffset() == 0) View.INVISIBLE else View.VISIBLE
            }
        })
        binding?.alertView?.setOnClickListener { viewModel.updateArticles() }

        val nearbyArticles = viewModel.articles
        // Collection pauses below STARTED and resumes on return; collectLatest cancels unfinished
        // work when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            nearbyArticles
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { articles ->
                    adapter.submitList(articles)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.error
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { error ->
                    binding?.alertView?.visibility = if (error != null) View.VISIBLE else View.GONE
                    // Exactly one of the alert and the list is visible: a null error shows the
                    // list, and any error shows the alert.
                    binding?.listArticles?.visibility = if (error == null) View.VISIBLE else View.GONE
                    error?.let {
                        val errorString = when(error) {
                            NearbyArticleError.SERVER -> R.string.generic_error_anchored
                            NearbyArticleError.NETWORK -> R.string.generic_error_network_anchored
                        }
                        binding?.alertView?.showError(resources.getText(errorString))
                        // Hidden here because the list is gone, so the scroll listener will not
                        // update it.
                        binding?.divider?.visibility = View.INVISIBLE
                    }
                }
        }
    }

    companion object
}
