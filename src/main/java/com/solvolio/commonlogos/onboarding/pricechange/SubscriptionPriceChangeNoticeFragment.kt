/*
 * Shows a subscription price-change notice as a Compose screen built from the notice parcelled
 * into the fragment arguments by SubscriptionPriceChangeNoticeScreen. On screens that are not
 * extra large, onCreate locks the host activity to portrait and onDestroy releases it again. The
 * continue action pops back through the screen navigator. The manage action opens the Play Store
 * subscription page for the premium tier.
 */
package com.solvolio.commonlogos.onboarding.pricechange

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.store.models.SubscriptionTier
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SubscriptionPriceChangeNoticeFragment : Hilt_SubscriptionPriceChangeNoticeFragment() {

    @Inject
    lateinit var display: Display

    @Inject
    lateinit var productConfiguration: ISharedProductConfiguration

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @SuppressLint("SourceLockedOrientationActivity") // Only used on phones
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extra-large displays keep whatever orientation the activity already has, so only smaller
        // screens are forced to portrait.
        if (!display.isXLarge()) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing or unreadable argument gives null, and the theme then wraps no content, so the
        // fragment shows an empty view instead of crashing.
        val notice = SubscriptionPriceChangeNoticeScreen.fromArgs(requireArguments())

        return ComposeView(requireContext()).apply {
            setContent {
                Theme(isDark = true) {
                    notice?.let {
                        SubscriptionPriceChangeNoticeUI(
                            notice = it,
                            onContinueClicked = screenNavigator::goBack,
                            onManageSubscriptionClicked = ::openManageSubscription,
                            modifier = Modifier.background(colorResource(productConfiguration.onboardingBackgroundColorRes)),
                        )
                    }
                }
            }
        }
    }

    private fun openManageSubscription() {
        val productId = SubscriptionTier.LOGOS_PREMIUM.productId
        val packageName = requireContext().packageName
        // The query names both the premium tier's product id and this app's package, so the Play
        // Store can open that subscription's management page directly.
        val uriString = "https://play.google.com/store/account/subscriptions?sku=$productId&package=$packageName"

        // If no installed app can handle the view intent, the exception is caught and ignored, so
        // the click does nothing.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriString)))
        } catch (anfe: ActivityNotFoundException) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Orientation is reset even on extra-large displays, where onCreate never set it.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
