/*
 * Shows the "more" screen as a Compose view inside a Hilt-injected fragment. MoreUI gets its state
 * from a fragment-scoped MoreViewModel and the activity-shared ContentInsetsViewModel. User
 * actions come back as callbacks: feature taps are tracked and passed to the hosting activity,
 * sign-in goes to AuthPortal, and the AI usage tap opens a URL. When the fragment is shown again
 * after being hidden, it asks the view model to scroll back to the top.
 */
package com.solvolio.commonlogos.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.IOpenAppFeature
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.main.ContentInsetsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MoreFragment : Hilt_MoreFragment() {
    private val moreViewModel: MoreViewModel by viewModels()
    /**
     * Scoped to the activity, so this fragment reads the same bottom inset instance as other
     * screens hosted by that activity.
     */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    @Inject
    lateinit var authPortal: AuthPortal

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view tree's lifecycle owner, so it is disposed when that
            // lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Theme {
                    MoreUI(
                        featureGroups = moreViewModel.featureGroups,
                        contentBottomInset = contentInsetsViewModel.contentBottomInset,
                        isAuthenticated = moreViewModel.isAuthenticated,
                        aiUsage = moreViewModel.aiUsage,
                        syncState = moreViewModel.syncState,
                        scrollToTopEvents = moreViewModel.scrollToTopEvents,
                        onFeatureSelected = remember(this@MoreFragment) {
                            { feature ->
                                openFeature(feature)
                            }
                        },
                        onSignIn = remember(this, this@MoreFragment) {
                            {
                                // Uses the compose view's context, which may be null once detached
                                context?.let {
                                    authPortal.launch(it)
                                }
                            }
                        },
                        onAiUsageClick = remember(this@MoreFragment) {
                            {
                                // The URL is read from the view model on each tap, not captured
                                // when the lambda is remembered.
                                val intent =
                                    Intent(Intent.ACTION_VIEW, Uri.parse(moreViewModel.aiCreditsUrl))
                                // requireContext throws if the fragment is no longer attached when
                                // the tap arrives.
                                requireContext().startActivity(intent)
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show transactions call this; only the change to visible triggers a scroll
        // request.
        if (!hidden) {
            moreViewModel.requestScrollToTop()
        }
    }

    /**
     * The safe cast means that, if the activity does not implement IOpenAppFeature, a tap is only
     * tracked and nothing opens.
     */
    private fun openFeature(feature: AppFeature) {
        // Every feature except DEVELOPER is logged under the "Drawer" category with its telemetry
        // name.
        if (feature != AppFeature.DEVELOPER) {
            TrackerUtility.sendEvent("Drawer", feature.telemetryName)
        }
        (requireActivity() as? IOpenAppFeature)?.openFeature(feature)
    }
}
