/*
 * Shows settings inside a nested navigation graph hosted by a child nav host fragment, with the
 * toolbar title tracking the inner destination. The toolbar's back button and the dialog's back
 * press both navigate up within the inner graph. When that graph cannot go up further, they fall
 * back to screenNavigator to leave settings. A theme-change listener is registered in
 * onViewCreated and removed in onDestroyView, so each view instance holds exactly one
 * registration.
 */
package com.solvolio.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentSettingsBinding
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.main.DefaultAnimationsNavHostFragment
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Fragment responsible for displaying navigation into specific settings subscreens.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var settingsModel: DefaultSettingsModel

    private var settingsChanged: ResourceDisplaySettings.OnDigitalLibrarySettingChanged? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSettingsBinding.bind(view)

        binding.toolbar.title = getString(R.string.settings)

        val settingsScreen = SettingsScreen.fromArgs(requireArguments())
        val settingsArgs = settingsScreen.settingsArgs

        // An existing host restored in the child fragment manager is reused; otherwise a new one
        // is committed synchronously so that its navController is usable on the next line.
        val settingsNavHost = childFragmentManager.findFragmentById(binding.settingsContent.id) as? DefaultAnimationsNavHostFragment
            ?: DefaultAnimationsNavHostFragment().also {
                childFragmentManager.beginTransaction()
                    .replace(binding.settingsContent.id, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }

        val settingsNavController = settingsNavHost.navController
        // The graph is set only when there is no destination yet, so a restored back stack is not
        // reset to the start screen.
        if (settingsNavController.currentDestination == null) {
            settingsNavController.setGraph(
                R.navigation.settings_nav_graph,
                settingsArgs.toBundle(),
            )
        }

        // Updates title when navigating between subscreens
        val updateTitle: (NavController) -> Unit = { navController ->
            binding.toolbar.title = getString(
                when (navController.currentDestination?.id) {
                    R.id.interlinear_settings_screen -> R.string.view_settings_interlinear_lines
                    else -> R.string.settings
                }
            )
        }
        settingsNavController.addOnDestinationChangedListener { navController, _, _ ->
            updateTitle(navController)
        }

        updateTitle(settingsNavController)

        binding.toolbar.setNavigationOnClickListener {
            goBack(settingsNavController)
        }

        // handle back press for system back and inner subscreen
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    goBack(settingsNavController)
                }
            }
        )

        settingsChanged = ResourceDisplaySettings.OnDigitalLibrarySettingChanged {
            if (it == ResourceDisplaySettings.DigitalLibrarySettings.READ_THEME) {
                // Only a READ_THEME change recreates the activity; every other setting change is
                // ignored here.
                activity?.recreate()
            }
        }.also {
            settingsModel.addOnSettingChanged(it)
        }
    }

    override fun onDestroyView() {
        // This matches the registration in onViewCreated; without it, recreated views would stack
        // listeners that reference a destroyed view.
        settingsChanged?.let(settingsModel::removeOnSettingChanged)
        settingsChanged = null
        super.onDestroyView()
    }

    private fun goBack(navController: NavController) {
        // back should navigate up and if it fails close settings
        val didNavigateUp = navController.navigateUp()
        // navigateUp returns false at the inner graph's start destination, which is when settings
        // itself closes.
        if (!didNavigateUp) {
            screenNavigator.goBack()
        }
    }
}
