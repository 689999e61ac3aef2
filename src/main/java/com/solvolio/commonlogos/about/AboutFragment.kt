/*
 * Builds the About screen: the view is inflated once, then a coroutine tied to the view's
 * lifecycle binds it again and wires each row to its action. The account label is filled right
 * away and filled again on every emission of the user flow while the view is at least started.
 * Rows whose URL is empty are hidden along with their separator by setupClickableView. The
 * report-problem row logs sync client states and app log info before opening the support email
 * dialog, and each tenth tap on the version group toggles development tools.
 */
package com.solvolio.commonlogos.about

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.AppNotification
import com.solvolio.commonlogos.AppNotificationKind
import com.solvolio.commonlogos.AppNotificationManager
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.DevelopmentToolsUtility
import com.solvolio.commonlogos.FullscreenWebActivity
import com.solvolio.commonlogos.IUserManager
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SupportEmailFragment
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.databinding.FragmentAboutBinding
import com.solvolio.core.android.DebugUtility
import com.solvolio.core.android.IntentUtility
import com.solvolio.core.utility.PackageManifest
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.sync.client.SyncClientState
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.tracking.ampli.OnboardingOpenAuth
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hilt fills the injected fields when the fragment attaches, so none of them may be read before
 * then.
 */
@AndroidEntryPoint
class AboutFragment : Hilt_AboutFragment() {
    companion object {
        private val TAG = AboutFragment::class.java.simpleName

        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

    @Inject
    lateinit var licenseManager: ILicenseManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var syncManager: SyncManagerBase

    @Inject
    lateinit var userManager: IUserManager

    @Inject
    lateinit var accountsRepository: AccountsRepository

    @Inject
    lateinit var authPortal: AuthPortal

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is not kept in a field; onViewCreated binds the returned root again.
        // attachToParent is false because the fragment manager adds the root to the container
        // itself.
        val resources: FragmentAboutBinding =
            FragmentAboutBinding.inflate(inflater, container, false)
        return resources.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Binding the view works only because it is the root returned by onCreateView.
            val binding = FragmentAboutBinding.bind(view)
            val productConfiguration = CommonLogosServices.getProductConfiguration()

            val userDtoFlow = userManager.userDto
            val state = Lifecycle.State.STARTED
            // Collection runs in its own child coroutine so that the endless flow does not block
            // the setup below. flowWithLifecycle cancels collection when the view drops below
            // STARTED and restarts it when the view returns.
            viewLifecycleOwner.lifecycleScope.launch {
                userDtoFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, state)
                    .collectLatest { setEmailView(binding.accountEmailLabel) }
            }
            // Fills the label at once, so it is not blank while waiting for the first emission.
            setEmailView(binding.accountEmailLabel)

            setupClickableView(binding.productLogo, productConfiguration.logosWebsiteAppUrl)
            setupClickableView(
                binding.reviewButton,
                productConfiguration.marketAppInstallUrl?.toString() ?: ""
            )

            binding.reportProblemButton.setOnClickListener { view: View ->
                val syncClientStates = syncManager.syncClientStates!!
                // Sorts the list in place by name, so the log lines below come out in alphabetical
                // order.
                syncClientStates.sortWith(Comparator.comparing<SyncClientState, String> { it.name })

                for (synClientState in syncClientStates) {
                    Log.i(
                        TAG,
                        "Sync State: " + synClientState.name + " - Sync Status: " + if (synClientState.isFailedClient) "Failed" else "Successful"
                    )
                }

                val dbInfo = DebugUtility.getAppLogInfo(
                    "Support Email",
                    AccountUtility.userId
                )
                Log.i(TAG, dbInfo)

                // These database file names go to the support email dialog as its additional
                // files.
                val additionalFiles =
                    arrayListOf(
                        "readingplan.db",
                        "Sermon.db"
                    )
                SupportEmailFragment.showSupportEmailDialog(
                    parentFragmentManager,
                    null,
                    additionalFiles
                )
            }

            setupClickableView(
                binding.suggestImprovementButton,
                productConfiguration.feedbackUrl,
                binding.suggestImprovementSeparator
            )

            // The counter is local to this coroutine, so it starts again at zero whenever the view
            // is recreated. Taps 10, 20, 30 and so on each toggle the setting.
            var clickCount = 0
            binding.versionGroup.setOnClickListener { view: View ->
                clickCount++
                if (clickCount % 10 == 0) {
                    // Toggle development tools
                    val developmentTools =
                        DevelopmentToolsUtility(PreferenceManager.getDefaultSharedPreferences(view.context))
                    val wasEnabled = developmentTools.isEnabled
                    developmentTools.isEnabled = !wasEnabled
                    // Posts a notification so other parts of the app can react to the change in
                    // the development tools setting.
                    AppNotificationManager.getInstance()
                        .addNotifications(
                            listOf(
                                AppNotification(
                                    AppNotificationKind.DevelopmentToolsActivationChanged
                                )
                            )
                        )

                    // The message follows from the old value: if the tools were enabled, they are
                    // now disabled.
                    val messageId =
                        if (wasEnabled) R.string.dev_tools_disabled else R.string.dev_tools_enabled
                    Toast.makeText(view.context, messageId, Toast.LENGTH_SHORT).show()
                }
            }

            // Stays hidden unless the package manifest can be read below, which makes it visible
            // again.
            binding.version.visibility = View.GONE

            binding.licensesButton.visibility = View.GONE
            binding.licensesButtonSeparator.visibility = View.GONE

            binding.termsAndConditionsButton.setOnClickListener { view: View ->
                val intent = Intent(view.context, FullscreenWebActivity::class.java).apply {
                    // The embed query is appended to the raw resource string, so this assumes the
                    // URL has no query of its own.
                    putExtra(
                        "url",
                        binding.root.context.getString(R.string.terms_and_conditions_url) + "?embed=true"
                    )
                    putExtra("externalBrowser", false)
                    putExtra(
                        "title",
                        view.context.getString(R.string.terms_and_conditions)
                    )
                }
                view.context.startActivity(intent)
            }

            binding.privacyPolicyButton.setOnClickListener { view: View ->
                val intent = Intent(view.context, FullscreenWebActivity::class.java).apply {
                    putExtra(
                        "url",
                        binding.root.context.getString(R.string.privacy_policy_url) + "?embed=true"
                    )
                    putExtra("externalBrowser", false)
                    putExtra(
                        "title",
                        view.context.getString(R.string.privacy_policy)
                    )
                }
                view.context.startActivity(intent)
            }
            // The separator is hidden, but the privacy policy button itself stays visible.
            binding.privacyPolicyButtonSeparator.visibility = View.GONE
            val packageManifest: PackageManifest? =
                PackageManifest.tryCreate(binding.root.context)

            if (packageManifest != null) {
                // Only the last three digits of the version code are shown. For example,
                // versionName "5.2" with versionCode 123456 gives "5.2 (<caption> 456)". A code
                // shorter than three digits is kept whole.
                val version =
                    packageManifest.versionName + " (" +
                            binding.root.context.getString(R.string.about_app_build_number_caption) +
                            " " +
                            packageManifest.versionCode.toString().takeLast(3) + ")"
                binding.version.text = version
                binding.version.visibility = View.VISIBLE
            } else {
                Log.e(TAG, "Couldn't create PackageManifest")
            }

            binding.workspaceToolbar.toolbar.setTitle(AppFeature.ABOUT.titleId)
            // Back navigation goes through the screen navigator, not through the fragment manager
            // directly.
            binding.workspaceToolbar.toolbar.setNavigationOnClickListener {
                screenNavigator.goBack()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reported on every start, so coming back from the background counts as another view.
        TrackerUtility.sendView("/help")
    }

    /**
     * A click listener is set only for a non-empty URL. An empty URL hides the view, and the
     * separator too if one was given. The tap opens the URL in a browser.
     */
    fun setupClickableView(view: View, url: String, separator: View? = null) {
        if (url.isNotEmpty()) {
            view.setOnClickListener { v ->
                IntentUtility.openUrlInBrowser(v.context, url)
            }
        } else {
            view.visibility = View.GONE
            separator?.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    fun setEmailView(accountEmailLabel: TextView) {
        // If the email is null or empty and the user is authenticated, the user id is shown in its
        // place.
        var userEmail = userManager.userEmail
        if (userEmail == null || userEmail.isEmpty()) {
            if (AccountUtility.isAuthenticated) {
                userEmail = AccountUtility.userId.toString()
            }
        }

        // With neither an email nor an id, the label becomes a sign-in prompt. Tapping it logs an
        // onboarding event with source "Help" and then launches the auth portal.
        if (userEmail == null || userEmail.isEmpty()) {
            accountEmailLabel.text = getString(R.string.sign_in)
            accountEmailLabel.setOnClickListener {
                ampli.onboardingOpenAuth(
                    authMode = OnboardingOpenAuth.AuthMode.SIGN_IN,
                    source = "Help"
                )
                authPortal.launch(accountEmailLabel.context)
            }
        } else {
            val additionalEmailText = StringBuilder()
            if (accountsRepository.isImpersonator) {
                additionalEmailText.append(" \u2022 Impersonating")
            }
            if (userManager.isDemoUser) {
                additionalEmailText.append(" \u2022 Demo User")
            }

            accountEmailLabel.text = userEmail + additionalEmailText.toString()
        }
    }
}
