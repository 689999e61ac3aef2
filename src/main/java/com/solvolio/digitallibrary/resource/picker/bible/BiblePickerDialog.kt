/*
 * Shows a full-screen, translucent dialog that lists Bibles from BiblePickerViewModel so the user
 * can choose a preferred one, and logs onboarding analytics events along the way. The view model's
 * bibles flow fills a ResourcePickerAdapter. A second flow of authentication state shows or hides
 * a sign-in row that launches AuthPortal. Picking a row saves the choice through the view model,
 * hands a resource command string back through ScreenNavigator and closes the dialog. Tapping the
 * backdrop closes it without a choice.
 */
package com.solvolio.digitallibrary.resource.picker.bible

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentBiblePickerBinding
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.tracking.ampli.OnboardingOpenAuth
import com.solvolio.data.tracking.ampli.OnboardingShowCta
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.digitallibrary.resource.picker.ResourcePickerAdapter
import com.solvolio.digitallibrary.resource.picker.ResourcePickerModel
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BiblePickerDialog : Hilt_BiblePickerDialog() {
    @Inject
    lateinit var authPortal: AuthPortal

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    private val viewModel by viewModels<BiblePickerViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bible_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentBiblePickerBinding.bind(view)

        // Row clicks go to setPreferredBible, which ends by dismissing the dialog.
        val adapter = ResourcePickerAdapter(onResourceClicked = ::setPreferredBible)
        binding.listBibles.adapter = adapter
        binding.listBibles.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The divider appears only once the list is scrolled away from its top; scrolling
                // back to offset 0 hides it again.
                binding.divider.isVisible = recyclerView.computeVerticalScrollOffset() != 0
            }
        })

        binding.containerSignIn.setOnClickListener {
            ampli.onboardingOpenAuth(
                authMode = OnboardingOpenAuth.AuthMode.SIGN_IN,
                source = "Bible Picker"
            )
            authPortal.launch(context = binding.containerSignIn.context)
        }

        // Tapping the backdrop skips choosing a Bible.
        view.setOnClickListener {
            ampli.onboardingSkippedChoseTopBible()
            dismiss()
        }

        // Both collectors run in the view lifecycle scope and pause while the view is below
        // STARTED, so the adapter and binding are not touched while the dialog is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bibles.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { adapter.submitList(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The sign-in row is shown only while the flow reports false, and it hides again when
            // the user becomes authenticated.
            viewModel.isAuthenticated().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { isAuthenticated ->
                    binding.containerSignIn.isVisible = !isAuthenticated
                }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must run before super.onCreateDialog builds the dialog, because the dialog
        // takes its theme at construction; calling it later would leave the full-screen style
        // unapplied.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        ampli.onboardingShowCta(ctaType = OnboardingShowCta.CtaType.BIBLE_PICKER)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Each window setting is skipped if the dialog has no window; the status bar and
        // navigation bar both take the same themed color attribute.
        dialog.window?.setBackgroundDrawableResource(R.color.translucent_black)
        dialog.window?.statusBarColor =
            ContextUtility.obtainStyledColorAttribute(context, R.attr.workspaceEditorStatusBarColor)
        dialog.window?.navigationBarColor =
            ContextUtility.obtainStyledColorAttribute(context, R.attr.workspaceEditorStatusBarColor)
        dialog.window?.attributes?.windowAnimations = R.style.FadeInOutDialogAnimation
        return dialog
    }

    /**
     * The steps run in order: log the choice, save it through the view model, return a resource
     * command built from the id with null extra arguments to the previous screen, then close.
     */
    private fun setPreferredBible(bible: ResourcePickerModel.Resource) {
        ampli.onboardingChoseBible(resourceId = bible.resourceId)
        viewModel.setPreferredBible(bible)
        screenNavigator.goBackWithResult(
            ResourcePanelUtility.createLogos4AppCommand(bible.resourceId, null, null).toString()
        )
        dismiss()
    }

    companion object {
        /**
         * The class name serves as the fragment tag.
         */
        fun show(fragmentManager: FragmentManager) {
            BiblePickerDialog().show(fragmentManager, BiblePickerDialog::class.java.name)
        }
    }
}
