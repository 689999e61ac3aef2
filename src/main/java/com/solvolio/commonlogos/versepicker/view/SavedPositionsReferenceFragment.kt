/*
 * Hosts a Compose list of saved Bible positions inside a fragment and turns a tapped row into
 * navigation. onViewCreated resolves a resource id, trying the launching intent's URI first, then
 * the worksheet section's resource, then the preferred Bible, and passes it to the view model.
 * onCreateView renders the view model's state. A row tap notifies the view model, then builds a
 * URI from the stored resource id and the row's reference. Inside MainActivity that URI opens the
 * reader; in any other activity it is returned as the activity result and the activity finishes.
 */
package com.solvolio.commonlogos.versepicker.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.datatypes.IBibleReference
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SavedPositionsReferenceFragment : Hilt_SavedPositionsReferenceFragment() {
    private val viewModel: SavedPositionsViewModel by viewModels()
    /**
     * Read from the arguments in onViewCreated; it stays null when newInstance was given no
     * section id.
     */
    private var sectionId: String? = null
    /**
     * Resolved once in onViewCreated and reused by every row tap.
     */
    private var resourceId: String? = null

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Theme {
                    // Recomposes the list whenever the view model emits a new
                    // SavedPositionsUiState.
                    val uiState by viewModel.uiState.collectAsState()
                    val interactionSource = remember { MutableInteractionSource() }

                    // Notifies the view model first, then navigates, because navigating from a
                    // non-main activity finishes it.
                    val onRowClick: (SavedPositionRow) -> Unit = { row ->
                        viewModel.onRowClicked(row)
                        navigateToEntry(row.reference)
                    }
                    Column(modifier = Modifier
                        .fillMaxSize()
                        .background(colors.backgroundPrimary)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { } // prevents interactions to pass through
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        SavedPositionsUI(uiState = uiState, onRowClick = onRowClick, onPinToggle = viewModel::togglePin)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sectionId = requireArguments().getString(ARGUMENT_SECTION_ID)
        // The resource named by the launching intent's URI takes priority over the section's
        // resource and the preferred Bible.
        resourceId = LogosUriUtility.getLogosResResourceId(requireActivity().intent.data)
        if (resourceId == null) {
            // Tried only when the URI gave no id and a section id was supplied.
            resourceId = sectionId?.let { workspaceManager.getResourceInSection(it) }
        }
        if (resourceId == null) {
            // This is the last fallback, and whatever it yields is passed to start unchanged.
            resourceId = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId()
        }
        viewModel.start(resourceId)
    }

    private fun navigateToEntry(reference: IBibleReference) {
        // Taps do nothing when no resource id could be resolved.
        val resourceId = resourceId ?: return

        val uri: Uri = LogosUriUtility.createLogosResUri(resourceId, reference)
        val activity: Activity = requireActivity()
        if (activity is MainActivity) {
            // The local copy lets the mutable property be smart-cast to non-null.
            val sectionId = sectionId
            if (sectionId != null) {
                // With a section, the reader opens tied to that section's link set; without one,
                // only the URI is passed.
                val keyLinkSet = workspaceManager.getLinkSetForWorksheetSection(sectionId)
                activity.showRead(ReadingFeatureArguments(uri, sectionId), keyLinkSet)
            } else {
                activity.showRead(ReadingFeatureArguments(uri))
            }
        } else {
            // Outside MainActivity this screen acts as a picker, so the chosen URI goes back to
            // the caller as RESULT_OK data.
            val intent = Intent()
            intent.setData(uri)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    companion object {
        private const val ARGUMENT_SECTION_ID = "SectionId"

        /**
         * Leaves the key out when sectionId is null, so getString later reads null. The bundle is
         * always attached, so requireArguments does not throw.
         */
        fun newInstance(sectionId: String?): SavedPositionsReferenceFragment {
            val args = Bundle()
            if (sectionId != null) {
                args.putString(ARGUMENT_SECTION_ID, sectionId)
            }
            val fragment = SavedPositionsReferenceFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
