/*
 * Shows a dialog telling the user this app is being retired and pointing them to a replacement
 * app. On view creation it reads the phase from the fragment arguments and checks once which
 * replacement app is installed. It then fills the title, timing text, replacement text and button
 * label from that phase and that result. The button's click listener captures the same result and
 * either launches the installed app or opens the store listing. The view binding exists only
 * between inflateView and onDestroyView.
 */
package com.solvolio.offboarding

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.AppOffboardingDialogBinding
import com.solvolio.core.utility.PackageManifest
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.utility.navigation.ScreenNavigator
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import javax.inject.Inject

class AppOffboardingDialog : Hilt_AppOffboardingDialog() {
    /**
     * Set in inflateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: AppOffboardingDialogBinding? = null

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    override val showGrabber: Boolean = false
    override val showCloseButton: Boolean = false
    override val wrapHeight: Boolean = true
    override val backgroundColor: Int
        get() = requireContext().getColor(R.color.blue_medium_light)

    @Inject
    lateinit var productConfiguration: ISharedProductConfiguration

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
        // Passing true attaches the inflated layout straight to container.
        binding = AppOffboardingDialogBinding.inflate(inflater, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If inflateView has not set the binding, the view is left unfilled.
        val binding = binding ?: return

        val arguments = requireArguments()
        val screen = AppOffboardingScreen.fromArgs(arguments)
        val phase = screen.phase

        // Null when neither replacement app is installed; with only the Verbum package present
        // this is "Verbum".
        val installedAppName = installedAppName()

        binding.installLogos.setOnClickListener { installOrOpenApp(installedAppName) }

        // Set title
        binding.title.text = if (phase == AppOffboardingPhase.PHASE_3)
            // The phase 3 title names only this app and leaves out any replacement app.
            getString(R.string.app_offboarding_title_phase_3, getString(R.string.app_title))
        else
            getString(
                R.string.app_offboarding_title,
                getString(R.string.app_title),
                installedAppName ?: "Logos"
            )

        // Set description time
        val descriptionTime = when (phase) {
            AppOffboardingPhase.PHASE_1 -> {
                getString(
                    R.string.app_offboarding_description_phase_1,
                    with(DateUtility) { productConfiguration.appDeprecatedDate?.localFormat() }
                )
            }
            AppOffboardingPhase.PHASE_2 -> {
                // Whole days from today to the deprecation date: a date ten days ahead gives 10,
                // and a past date gives a negative count.
                val daysUntilDeprecation = ChronoUnit.DAYS.between(
                    LocalDate.now(),
                    productConfiguration.appDeprecatedDate
                )

                // The count both selects the plural form and fills the number into it; dayText is
                // null when the fragment has no context.
                val dayText = context?.resources?.getQuantityString(
                    R.plurals.number_of_days,
                    daysUntilDeprecation.toInt(),
                    daysUntilDeprecation.toInt()
                )

                getString(R.string.app_offboarding_description_phase_2, dayText)
            }
            AppOffboardingPhase.PHASE_3 -> {
                getString(R.string.app_offboarding_description_phase_3)
            }
        }

        // Parsed as HTML, so markup in the string resources renders as styled text.
        binding.descriptionTime.text = Html.fromHtml(descriptionTime, Html.FROM_HTML_MODE_LEGACY)

        // Replacement app description, depending on whether it is already installed
        val descriptionReplacementApp = if (installedAppName != null)
            getString(R.string.app_offboarding_description_replacement_app_installed, installedAppName)
        else
            getString(R.string.app_offboarding_description_replacement_app_download)

        binding.description.text = Html.fromHtml(
            descriptionReplacementApp,
            Html.FROM_HTML_MODE_LEGACY
        )

        // "Open" button if the replacement app is installed, otherwise "Install"
        binding.installLogos.text = if (installedAppName != null)
            getString(R.string.app_offboarding_button_open, installedAppName)
        else
            getString(R.string.app_offboarding_button_install, "Logos")

        // Close Button
        binding.closeButton.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps the fragment from holding views after they are
        // destroyed.
        binding = null
        super.onDestroyView()
    }

    private fun installedAppName(): String? {
        // Logos is checked first, so when both apps are installed the result is "Logos".
        return getAppName("com.solvolio.androidlogos", "Logos") ?: run {
            getAppName("com.solvolio.androidverbum", "Verbum")
        }
    }

    private fun getAppName(packageName: String, appName: String): String? {
        // Returns the given display name when the package is found; a missing package or no
        // context both give null.
        val packageManager = context?.packageManager
        val packageInfo = try {
            packageManager?.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        return if (packageInfo != null) appName else null
    }

    private fun isGooglePlayInstalled(): Boolean {
        // Only the first entry of the store package list is checked.
        return isAppInstalled(PackageManifest.ANDROID_MARKET_PACKAGES[0])
    }

    private fun isAppInstalled(packageName: String): Boolean {
        return try {
            context?.packageManager?.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun installOrOpenApp(installedAppName: String?) {
        // Maps the display name back to its package; any name other than "Verbum" resolves to the
        // Logos package.
        val packageName = if (installedAppName != null) {
            when (installedAppName) {
                "Verbum" -> "com.solvolio.androidverbum"
                else -> "com.solvolio.androidlogos"
            }
        } else {
            // The market scheme opens the store app directly; without that app, the web listing
            // URL is used.
            val playStoreUrl = if (isGooglePlayInstalled()) {
                "market://details?id=com.solvolio.androidlogos"
            } else {
                "https://play.google.com/store/apps/details?id=com.solvolio.androidlogos"
            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // The intent starts only if some activity can handle it; with no context the method
            // returns without acting.
            intent.resolveActivity(context?.packageManager ?: return)?.let {
                context?.startActivity(intent)
            }

            return
        }

        // Returns without acting if the package has no launch intent or there is no context.
        val intent = context?.packageManager?.getLaunchIntentForPackage(packageName) ?: return
        startActivity(intent)
    }

    companion object
}
