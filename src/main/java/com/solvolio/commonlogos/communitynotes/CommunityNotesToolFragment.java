/*
 * Hosts the community notes tool as a master list of groups plus group details, choosing between a
 * two-pane layout and a single pane where details replace the list. onCreateView reads the pane
 * flag, and onViewCreated adds the master list once and wires up the toolbar. The master fragment
 * calls openGroupDetails when a group is picked. In single-pane mode details go on the child back
 * stack, so the toolbar's navigation button first pops them and only leaves the tool through the
 * screen navigator when nothing is left to pop.
 */
package com.solvolio.commonlogos.communitynotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.app.AppFeatureInfo;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.navigation.ScreenNavigator;
import com.solvolio.workspace.WorkspaceAnimationFragment;

public class CommunityNotesToolFragment extends WorkspaceAnimationFragment {

    /**
     * Set from a resource in onCreateView and read by openGroupDetails to pick the target
     * container and the back-stack behaviour.
     */
    private boolean m_dualPane;

    public static CommunityNotesToolFragment newInstance() {
        return new CommunityNotesToolFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_dualPane = getResources().getBoolean(R.bool.community_notes_tool_has_two_panes);
        return inflater.inflate(R.layout.fragment_community_notes_tool, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only on first creation; after a configuration change the child fragment manager restores
        // the master fragment itself, and adding another would stack a second list.
        if (savedInstanceState == null) {
            CommunityNotesToolMasterFragment masterFragment = CommunityNotesToolMasterFragment.newInstance();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.community_notes_tool_master_container, masterFragment)
                    .commit();
        }

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The title comes from this feature's entry in the product configuration, and the cast and
        // lookup expect that entry to exist.
        AppFeatureInfo featureInfo = (AppFeatureInfo) CommonLogosServices.getProductConfiguration().getAppFeatureInfoMap().get(AppFeature.COMMUNITY_NOTES);
        toolbar.setTitle(featureInfo.getTitle());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumed is true only when a child screen, such as single-pane details, was on
                // the child back stack.
                boolean consumed = false;
                if (getActivity() != null) {
                    consumed = getChildFragmentManager().popBackStackImmediate();
                }
                if (consumed) {
                    // Represents a child screen in the CommunityNotesTool
                    getActivity().setTitle(R.string.community_notes_title);
                } else {
                    // Represents the CommunityNotesTool
                    com.solvolio.commonlogos.CommonLogosServices.getScreenNavigator(getActivity()).goBack();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        TrackerUtility.sendView("/communityNotesTool");
    }

    /**
     * In dual-pane mode the detail fragment replaces whatever is in the details container and is
     * not pushed, so the navigation button leaves the tool instead of stepping back through
     * earlier selections.
     */
    public void openGroupDetails(Group group) {
        CommunityNotesToolDetailFragment detailFragment = CommunityNotesToolDetailFragment.newInstance(group.getName(), group.getToken());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
            .replace(m_dualPane ? R.id.community_notes_tool_details_container
                                : R.id.community_notes_tool_master_container,
                     detailFragment);
        
        // If not dual pane an added detail fragment should be popped if back button is pressed
        if (!m_dualPane)
            transaction.addToBackStack(null);

        transaction.commit();
    }
}
