/*
 * Builds the help screen by inflating the layout and wiring each row to a browser URL, an in-app
 * screen or a dialog, hiding rows whose URL is empty. The account label is refreshed from the user
 * flow while the view is at least started, and shows the email, else the account id, else a
 * sign-in link. For packages not installed from the market it also shows an update channel field,
 * and each edit starts a CheckForUpdatesTask whose result comes back through
 * onUpdateManifestLoaded or onUpdateCheckFailed to set the status icon. A successful check on a
 * channel other than the saved one stores it, clears lastRun and starts UpdateService. The
 * preferences and updateStatus fields are set only in that branch, so the callbacks skip their
 * work while they are null.
 */
package com.solvolio.commonlogos

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.solvolio.account.authportal.AuthPortalScreen
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.databinding.FragmentHelpBinding
import com.solvolio.commonlogos.update.CheckForUpdatesTask
import com.solvolio.commonlogos.update.UpdateManager
import com.solvolio.commonlogos.update.UpdateManifest
import com.solvolio.commonlogos.update.UpdateService
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.tracking.ampli.OnboardingOpenAuth
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.navigation.ScreenNavigator
import com.solvolio.onboarding.gesture.GestureOnboardReason
import com.solvolio.onboarding.gesture.GestureOnboardingScreen
import com.solvolio.utility.UrlEncoding
import com.solvolio.utility.android.IntentUtility
import com.solvolio.utility.android.PackageManifest

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hilt injects screenNavigator when the fragment attaches, before onCreateView, where the gesture
 * button and sign-in link use it. The fragment is also the listener for the update checks it
 * starts.
 */
@AndroidEntryPoint
class HelpFragment: Fragment(), CheckForUpdatesTask.CheckForUpdatesListener {
    companion object {
        fun newInstance(): HelpFragment {
            return HelpFragment()
        }
    }

    @Inject lateinit var screenNavigator: ScreenNavigator

    /**
     * Opened on the autoUpdate preference file only for non-market installs, and holds the saved
     * channel under the updateChannel key.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Holds the manifest from the last successful check. Tapping the status icon does nothing
     * until this is set.
     */
    private var updateManifest: UpdateManifest? = null
    /**
     * These two views are kept only for non-market installs. The watcher and the callbacks reach
     * the field and the icon through them.
     */
    private var updateChannel: EditText? = null
    private var updateStatus: ImageView? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = FragmentHelpBinding.inflate(inflater, container, false)

        val productConfiguration = CommonLogosServices.getProductConfiguration()

        val userDto = OurUserManager.userDto
        // Runs setEmailView again on each userDto emission while the view is at least STARTED.
        // collectLatest drops an unfinished update when a newer value arrives, and collection ends
        // with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            userDto
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { setEmailView(binding.accountEmailLabel) }
        }
        // Fills the label at once, because the collector only runs after the view reaches STARTED.
        setEmailView(binding.accountEmailLabel)

        setupClickableView(binding.productLogo, productConfiguration.logosWebsiteAppUrl)
        setupClickableView(
            view = binding.supportVideosButton,
            url = productConfiguration.supportVideosUrl
        )
        setupClickableView(
                view = binding.knowledgebaseButton,
                url = productConfiguration.knowledgebaseUrl,
                separator = binding.knowledgebaseButtonSeparator
        )
        binding.gestureButton.setOnClickListener {
            screenNavigator
                .buildNavigation(GestureOnboardingScreen(GestureOnboardReason.HELP))
                .go()
        }
        // A null market install URL becomes an empty string, which hides the review row.
        setupClickableView(binding.reviewButton, productConfiguration.marketAppInstallUrl?.toString()
            ?: "")
        setupClickableView(
                view = binding.forumsButton,
                url = productConfiguration.forumUrl,
                separator = binding.forumsButtonSeparator
        )
        binding.reportProblemButton.setOnClickListener {
            // Opens the support email dialog with a one-item list naming readingplan.db.
            SupportEmailFragment.showSupportEmailDialog(
                parentFragmentManager,
                null,
                arrayListOf("readingplan.db")
            )
        }
        setupClickableView(
                view = binding.suggestImprovementButton,
                url = productConfiguration.feedbackUrl,
                separator = binding.suggestImprovementSeparator
        )
        // Every tenth tap on the version toggles the development tools
        var clickCount = 0
        // clickCount is local to this onCreateView call, so it restarts at zero whenever the view
        // is recreated. For example, with tools disabled, tap 10 enables them and tap 20 disables
        // them. Each toggle also queues an app notification and shows a toast naming the new
        // state.
        binding.versionGroup.setOnClickListener {
            ++clickCount
            if (clickCount % 10 == 0) {
                val enabled = !DevelopmentToolsUtility.isEnabled(it.context)
                DevelopmentToolsUtility.setEnabled(it.context, enabled)
                AppNotificationManager.getInstance().addNotifications(
                        listOf(AppNotification(AppNotificationKind.DevelopmentToolsActivationChanged))
                )

                val toastText = if (enabled) {
                    R.string.dev_tools_enabled
                } else {
                    R.string.dev_tools_disabled
                }
                Toast.makeText(it.context, toastText, Toast.LENGTH_SHORT).show()
            }
        }


        // TODO Should we keep these UI elements or delete them?
        binding.version.visibility = GONE
        binding.licensesButton.visibility = GONE
        binding.licensesButtonSeparator.visibility = GONE

        // Both legal rows open their page inside FullscreenWebActivity rather than an external
        // browser, with a title taken from string resources.
        binding.termsAndConditionsButton.setOnClickListener {
            val intent = Intent(it.context, FullscreenWebActivity::class.java)
            intent.putExtra("url", "https://www.vendor.example/terms?embed=true")
            intent.putExtra("externalBrowser", false)
            intent.putExtra("title", it.context.getString(R.string.terms_and_conditions))
            it.context.startActivity(intent)
        }
        binding.privacyPolicyButton.setOnClickListener {
            val intent = Intent(it.context, FullscreenWebActivity::class.java)
            intent.putExtra("url", "https://www.vendor.example/privacy?embed=true")
            intent.putExtra("externalBrowser", false)
            intent.putExtra("title", it.context.getString(R.string.privacy_policy))
            it.context.startActivity(intent)
        }
        // The update channel group is hidden by default and only shown for packages
        // installed outside of the market.
        binding.updateChannelGroup.visibility = GONE
        // This separator is shown together with the update group below.
        binding.privacyPolicyButtonSeparator.visibility = GONE

        // The version label hidden above is shown only when the manifest can be read, as
        // versionName (caption versionCode). When the manifest cannot be read, the version and
        // update rows stay hidden.
        val packageManifest = PackageManifest.tryCreate(binding.root.context)
        if (packageManifest != null) {
            val versionString = "${packageManifest.getVersionName()} (${binding.root.context.getString(R.string.about_app_build_number_caption)} ${packageManifest.getVersionCode()})"
            binding.version.text = versionString
            binding.version.visibility = VISIBLE

            if (!packageManifest.isInstalledFromMarket()) {
                preferences = binding.root.context.getSharedPreferences("autoUpdate", Context.MODE_PRIVATE)
                // The channel falls back to stable when none has been saved.
                val savedChannel = preferences!!.getString("updateChannel", "stable")
                binding.updateChannelGroup.visibility = VISIBLE
                binding.privacyPolicyButtonSeparator.visibility = View.VISIBLE
                this.updateChannel = binding.updateChannel
                updateStatus = binding.updateStatus
                updateStatus!!.isClickable = true
                // Opens the download URI for the channel currently in the field, lowercased and
                // trimmed, but only after a manifest has loaded.
                updateStatus!!.setOnClickListener {
                    if (updateManifest == null) {
                        return@setOnClickListener
                    }
                    val updateChannelString = (updateChannel?.text?.toString() ?: return@setOnClickListener).lowercase(Locale.ROOT).trim()
                    val downloadUri = UpdateManager.create(it.context)
                            .getDownloadURI(updateChannelString)
                    IntentUtility.openUrlInBrowser(it.context, downloadUri.toString())
                }
                // setText runs before the watcher is attached, so restoring the saved channel does
                // not start a check through it. The explicit check further down covers that case.
                updateChannel!!.setText(savedChannel)
                updateChannel!!.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Any edit hides the status icon until a check result makes it visible
                        // again.
                        updateStatus?.visibility = View.INVISIBLE
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Nothing to do
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Returns if the fragment is detached. The text is lowercased, trimmed and
                        // URL-encoded, so " Beta " becomes beta. An empty result starts no task,
                        // and every other change, each keystroke included, launches its own check.
                        val context = context ?: return
                        val channelName = UrlEncoding.encode(s.toString().lowercase(Locale.US).trim())
                        val task = CheckForUpdatesTask.create(context, channelName)
                        if (task == null || channelName.isEmpty()) {
                            return
                        }
                        task.setListener(this@HelpFragment)
                        task.execute()
                    }
                })
                // Initial check for the restored channel. Here the field's text is passed as it
                // is, without lowercasing or encoding.
                val checkForUpdatesTask = CheckForUpdatesTask.create(inflater.context, updateChannel!!.text.toString())
                if (checkForUpdatesTask != null) {
                    checkForUpdatesTask.setListener(this)
                    checkForUpdatesTask.execute()
                }
            }
        } else {
            Log.e("HelpFragment", "Couldn't create PackageManifest")
        }

        binding.workspaceToolbar.toolbar.setTitle(AppFeature.HELP.titleId)
        // Back goes through the activity's screen navigator, and nothing happens if none is found.
        binding.workspaceToolbar.toolbar.setNavigationOnClickListener {
            CommonLogosServices.getScreenNavigator(activity)?.goBack()
        }

        return binding.root
    }

    /**
     * Shows a download badge when updates exist and a checkmark otherwise, and stores the manifest
     * for the icon's click.
     */
    override fun onUpdateManifestLoaded(manifest: UpdateManifest, channel: String, updatesAvailable: Boolean) {
        if (updateStatus == null || preferences == null) {
            return
        }
        // This local refers to the status icon view.
        val updateChannel = updateStatus!!

        if (updatesAvailable) {
            updateChannel.setImageResource(R.drawable.ic_badge_downloaded)
        }else {
            updateChannel.setImageResource(R.drawable.checkmark)
        }
        updateManifest = manifest
        updateChannel.visibility = View.VISIBLE

        // If the checked channel equals the saved one, the method stops here. Otherwise, for
        // example with stable saved and beta checked, beta is written, lastRun is removed, the
        // edit is applied asynchronously and UpdateService is started with true.
        val preferenceChannel = preferences!!.getString("updateChannel", null)
        if (preferenceChannel != null && channel == preferenceChannel) {
            return
        }

        val editor = preferences!!.edit()
        editor.putString("updateChannel", channel)
        editor.remove("lastRun")
        editor.apply()
        // The service is only started while the fragment is attached to a context.
        val context = context ?: return
        context.startService(UpdateService.createServiceIntent(context, true))
    }

    /**
     * Keeps the icon hidden after a failed check, so no earlier result stays on screen.
     */
    override fun onUpdateCheckFailed() {
        if (updateStatus != null) {
            updateStatus!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Reports a view of /help each time the fragment starts, including when the user returns from
     * another screen.
     */
    override fun onStart() {
        super.onStart()
        TrackerUtility.sendView("/help")
    }

    /**
     * Uses the stored email first. If that is null or empty and the account is authenticated, the
     * user id string is used instead.
     */
    private fun setEmailView(emailView: TextView) {
        var userName = OurUserManager.getUserEmail()
        if (userName.isNullOrEmpty()) {
            if (AccountUtility.isAuthenticated()) {
                userName = AccountUtility.getUserId().toString()
            }
        }

        // With neither value, the label becomes a sign-in link. Tapping it logs an onboarding auth
        // event with mode REGISTER and placement Help, then opens the auth portal.
        if (userName.isNullOrEmpty()) {
            emailView.text = getString(R.string.sign_in)
            emailView.setOnClickListener {
                ampli.onboardingOpenAuth(
                    mode = OnboardingOpenAuth.AuthMode.REGISTER,
                    sourcePlacement = "Help"
                )
                screenNavigator.buildNavigation(AuthPortalScreen()).go()
            }
        } else {
            emailView.text = userName
        }
    }

    /**
     * A non-empty URL opens in the browser on tap. An empty URL hides the view, and its separator
     * when one is passed, so no link to nothing is shown.
     */
    private fun setupClickableView(view: View, url: String, separator: View? = null) {
        if (url.isNotEmpty()) {
            view.setOnClickListener {
                IntentUtility.openUrlInBrowser(it.context, url)
            }
        } else {
            view.visibility = GONE
            if (separator != null) {
                separator.visibility = GONE
            }
        }
    }
}
