/*
 * Hosts the notification center in a Compose view themed with the app Theme. A tapped notification
 * first selects the Read tab. If the notification carries a product, the fragment opens that
 * product's detail screen with notification-source telemetry. Otherwise it hands the link URL to
 * CommonUrlUtility.
 */
package com.solvolio.commonlogos.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.main.Tab
import com.solvolio.store.product.ProductDetailScreen
import com.solvolio.store.product.ProductDetailTelemetry
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Fragment that displays notifications from the Logos Notification Center.
 */
@AndroidEntryPoint
class NotificationCenterFragment : Hilt_NotificationCenterFragment() {
    /**
     * Filled by Hilt during fragment attachment; it is used by both the UI and the click handler.
     */
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            Theme {
                NotificationCenterUI(
                    navigator = screenNavigator,
                    onNotificationClick = { notification ->
                        // Pop back to the Read tab
                        screenNavigator.selectTab(Tab.READ)

                        val product = notification.product
                        if (product != null) {
                            // post queues the navigation on the main thread's message queue, so it
                            // runs on a later pass after selectTab has returned rather than inside
                            // the click callback.
                            requireActivity().window.decorView.post {
                                val screen = ProductDetailScreen(
                                    product = product,
                                    telemetry = ProductDetailTelemetry.standalone(StorefrontOpenPdp.Source.NOTIFICATION)
                                )
                                screenNavigator.navigate(screen)
                            }
                        } else {
                            // Without a product, the notification's link URL is handled directly
                            // with the fragment's context.
                            CommonUrlUtility.handleUrl(notification.linkUrl, requireContext())
                        }
                    },
                    modifier = Modifier
                )
            }
        }
    }
}
