/*
 * Hosts the history screen: a master list fragment in R.id.history_master_container and a
 * HistoryDetailFragment for a chosen resource. Whether one or two panes are used depends on a
 * boolean resource. Its toolbar is also written by the detail fragment, which is why goBack
 * restores the main title after popping. A resource id given to newInstance is applied once in
 * onResume, where it selects that item in the master list and opens its details, and is then
 * cleared. The injected workspace manager opens a chosen entry.
 */
package com.solvolio.commonlogos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.history.HistoryItem;
import com.solvolio.utility.StringUtility;
import com.solvolio.workspace.IWorkspaceManager;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class HistoryFragment extends Hilt_HistoryFragment {

    /**
     * Read from resources in onCreateView; it decides which container receives the details and
     * whether that step is added to the back stack.
     */
    private boolean m_dualPane;
    private Toolbar m_toolbar;
    private String m_resourceId;

    @Inject
    IWorkspaceManager workspaceManager;

    public static HistoryFragment newInstance(String resourceId) {
        HistoryFragment fragment = new HistoryFragment();

        Bundle args = new Bundle();
        args.putString("ResourceId", resourceId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_dualPane = getResources().getBoolean(R.bool.history_has_two_panes);
        // Relies on the arguments that newInstance always sets.
        m_resourceId = getArguments().getString("ResourceId");

        View view = inflater.inflate(R.layout.history_model_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The master is added only on first creation, because after re-creation the child fragment
        // manager restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            final HistoryMasterFragment fragment = HistoryMasterFragment.newInstance();
            getChildFragmentManager().
                    beginTransaction().
                    add(R.id.history_master_container, fragment).commit();
        }

        m_toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        m_toolbar.setNavigationOnClickListener(navigationView -> goBack());
        setMainTitle();
    }

    @Override
    public void onStart() {
        super.onStart();

        TrackerUtility.sendView("/history");
    }

    @Override
    public void onResume() {
        super.onResume();

        // One-shot: the id is cleared so that later resumes do not reopen the same details.
        if (!StringUtility.isNullOrEmpty(m_resourceId)) {
            setSelectedItem(m_resourceId);
        }
        m_resourceId = null;
    }

    public boolean goBack() {
        // Popping succeeds only when a detail step was pushed, which happens in single-pane mode;
        // the main title then replaces the detail title. Otherwise the whole screen is left. The
        // method always returns true.
        if (getActivity() != null && getChildFragmentManager().popBackStackImmediate()) {
            setMainTitle();
        } else {
            CommonLogosServices.getScreenNavigator(getActivity()).goBack();
        }
        return true;
    }

    public void openHistoryDetails(String resourceId) {
        HistoryDetailFragment detailsFragment = HistoryDetailFragment.newInstance(resourceId);

        FragmentManager fragmentManager = getChildFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // In single-pane mode, the details replace the master and are added to the back stack so
        // that back returns to the list. In dual-pane mode, they fill the details container and
        // are not recorded.
        fragmentTransaction.replace(m_dualPane ? R.id.history_details_container : R.id.history_master_container, detailsFragment);
        if (!m_dualPane) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    public void navigateToEntry(HistoryItem historyItem) {
        // Leaves the history screen first, then routes the entry's reading arguments through the
        // workspace manager with OpenLocation.SIMILAR.
        CommonLogosServices.getScreenNavigator(getActivity()).goBack();

        workspaceManager.route(historyItem.getSourceItem().getReadingFeatureArguments(), OpenLocation.SIMILAR, false, null);
    }

    private void setSelectedItem(String resourceId) {
        // Acts only while a master fragment occupies the container; once single-pane details have
        // replaced it, nothing is selected or opened.
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.history_master_container);
        if (fragment instanceof HistoryMasterFragment) {
            ((HistoryMasterFragment)fragment).setSelectedItem(resourceId);

            openHistoryDetails(resourceId);
        }
    }

    private void setMainTitle() {
        m_toolbar.setTitle(AppFeature.HISTORY.getTitleId());
    }
}
