/*
 * Shows the current workspace as JSON on a Compose-based debug screen hosted in a fragment. Hilt
 * injects the workspace manager and navigator before the view is created. The JSON and the
 * activity-scoped bottom inset are passed to WorkspaceDebugUI, while the toolbar's navigation
 * click goes back through the navigator.
 */
package com.solvolio.commonlogos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.components.Toolbar
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WorkspaceDebugFragment : Hilt_WorkspaceDebugFragment() {
    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    /**
     * The view model is scoped to the activity, so this fragment reads the same inset values as
     * other screens in that activity.
     */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            Theme {
                // remember keeps the JSON from being fetched again on recomposition. It is read
                // anew only when the composition itself is recreated, for example when the view is
                // rebuilt.
                val workspaceJson: String = remember { workspaceManager.getCurrentWorkspaceAsJson() }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colors.backgroundPrimary)
                        // Swallows clicks without showing a ripple
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { },
                ) {
                    Toolbar(
                        titleRes = R.string.workspace_configuration_debug,
                        onNavigationClick = { screenNavigator.goBack() },
                    )
                    WorkspaceDebugUI(
                        jsonText = workspaceJson,
                        contentBottomInset = contentInsetsViewModel.contentBottomInset,
                    )
                }
            }
        }
    }
}
