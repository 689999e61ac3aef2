/*
 * Shows a Compose-built dialog of reading plan settings for one resource and turns the view
 * model's events into navigation. onCreateView hosts ReadingPlansUI inside a ComposeView wrapped
 * in Theme, sharing the fragment's viewModel. onViewCreated then reads the screen arguments, asks
 * the view model to load plans for that resource, and collects its events while the view is at
 * least started. Each handled event first dismisses the dialog, then opens the plan manager, a
 * locked-feature screen or the plan-creation wizard.
 */
package com.solvolio.commonlogos.readingplan.viewsettings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.commonlogos.readingplan.viewsettings.ReadingPlansViewSettingsScreen
import com.solvolio.commonlogos.readingplan.viewsettings.model.ReadingPlansViewSettingsEvent
import com.solvolio.commonlogos.readingplan.viewsettings.viewmodel.ReadingPlansViewSettingsViewModel
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.utility.navigation.ReadingPlanManagerAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ReadingPlansViewSettingsFragment : Hilt_ReadingPlansViewSettingsFragment() {
    /**
     * viewModels() scopes the instance to this fragment, so the Compose UI and the event collector
     * below use the same view model.
     */
    private val viewModel: ReadingPlansViewSettingsViewModel by viewModels()

    /**
     * The Provider defers building the command until a signed-in user actually asks to manage
     * plans.
     */
    @Inject lateinit var readingPlanManagerAppCommand: Provider<ReadingPlanManagerAppCommand>
    @Inject lateinit var screenNavigator: ScreenNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments, an unparsable screen or a null resourceId end setup quietly: nothing
        // is loaded and no events are collected, though the Compose view from onCreateView still
        // shows.
        val args = arguments ?: return
        val screen = ReadingPlansViewSettingsScreen.fromArgs(args) ?: return
        val resourceId = screen.resourceId ?: return
        viewModel.loadReadingPlans(resourceId)
        val events = viewModel.events
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle and pauses below STARTED; collectLatest
            // cancels the handling of an earlier event if a new one arrives before it finishes.
            events.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { event ->
                    when (event) {
                        is ReadingPlansViewSettingsEvent.ManageReadingPlans -> {
                            dismiss()
                            // Signed-out users get the locked-feature screen for reading plans
                            // instead of the manager.
                            if (AccountUtility.isAuthenticated) {
                                val command = readingPlanManagerAppCommand.get()
                                command.execute()
                            } else {
                                val navScreen =
                                    LockedFeatureScreen(
                                        LockedFeature.READING_PLANS,
                                        "Drawer",
                                    )
                                screenNavigator.navigate(navScreen)
                            }
                        }
                        is ReadingPlansViewSettingsEvent.StartReadingPlan -> {
                            dismiss()
                            // When the wizard finishes, its callback opens the new plan by its id;
                            // the callback's second argument is ignored.
                            CreateReadingPlanWizardAppCommand(
                                screenNavigator,
                                event.resourceId,
                                ReadingPlanLaunchedCreationWizard.Context.RESOURCE_PANEL,
                                { readingPlanId, _ ->
                                    ReadingPlanAppCommand(
                                        "READING_PLAN_DOCUMENT",
                                        readingPlanId,
                                        null,
                                    ).execute()
                                },
                            ).execute()
                        }
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Theme {
                    // Going back from the UI only dismisses this dialog.
                    ReadingPlansUI(viewModel = viewModel, onGoBack = ::dismiss)
                }
            }
        }
    }

    companion object
}
