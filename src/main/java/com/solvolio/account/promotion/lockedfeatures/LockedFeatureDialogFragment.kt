/*
 * Shows a full-screen translucent dialog describing one locked feature, built from the arguments
 * parsed by LockedFeatureScreen.fromArgs. The create-account and sign-in buttons both record an
 * onboarding telemetry event with the auth mode, feature name and source, then open the auth flow
 * through AuthPortal. The close button and taps on the background both dismiss the dialog. While
 * the view is at least STARTED, the fragment watches the authentication state and dismisses itself
 * when that state is true, so the dialog closes after sign-in finishes elsewhere. onCreateDialog
 * supplies the full-screen style, the translucent background, the system bar colours and the fade
 * animation.
 */
package com.solvolio.account.promotion.lockedfeatures

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentLockedFeatureBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.OnboardingOpenAuth
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class LockedFeatureDialogFragment : Hilt_LockedFeatureDialogFragment() {

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var authPortal: AuthPortal

    @Inject
    lateinit var authenticationAuthority: AuthenticationAuthority

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_locked_feature, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentLockedFeatureBinding.bind(view)
        // requireArguments throws if the fragment was created without arguments.
        val lockedFeatureScreen = LockedFeatureScreen.fromArgs(requireArguments())
        val lockedFeature = lockedFeatureScreen.feature
        binding.iconFeature.setImageResource(lockedFeature.feature.iconId)
        binding.title.setText(getString(lockedFeature.titleId))
        binding.description.setText(getString(lockedFeature.descriptionId))

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        val telemetrySource = lockedFeatureScreen.telemetrySource
        binding.createAccount.setOnClickListener {
            ampli.onboardingOpenAuth(
                authMode = OnboardingOpenAuth.AuthMode.REGISTER,
                featureCard = lockedFeature.feature.telemetryName,
                source = telemetrySource,
            )
            // Both buttons launch the auth flow identically, and only the telemetry auth mode
            // tells them apart.
            authPortal.launch(view.context)
        }

        binding.signIn.setOnClickListener {
            ampli.onboardingOpenAuth(
                authMode = OnboardingOpenAuth.AuthMode.SIGN_IN,
                featureCard = lockedFeature.feature.telemetryName,
                source = telemetrySource,
            )
            authPortal.launch(view.context)
        }

        // Close the dialog if the user taps outside its content.
        view.setOnClickListener {
            dismiss()
        }

        // flowWithLifecycle cancels collection when the view drops below STARTED and restarts it
        // on return, so a dismiss is never attempted while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            authenticationAuthority.isAuthenticated
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    if (it) {
                        // Once the user is authenticated, this dialog is no longer needed.
                        dismiss()
                    }
                }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle runs before super.onCreateDialog because the base dialog is built with the
        // theme set here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(R.color.translucent_black)
        // The status bar and navigation bar both take their colour from the same theme attribute.
        dialog.window?.setStatusBarColor(
            ContextUtility.obtainStyledColorAttribute(
                context,
                R.attr.workspaceEditorStatusBarColor,
            )
        )
        dialog.window?.setNavigationBarColor(
            ContextUtility.obtainStyledColorAttribute(
                context,
                R.attr.workspaceEditorStatusBarColor,
            )
        )
        dialog.window?.attributes?.windowAnimations = R.style.FadeInOutDialogAnimation
        return dialog
    }
}
