/*
 * Hosts the presentation settings screen as a master/detail layout and swaps its child fragments
 * in response to their callbacks. A resource flag read in onCreateView chooses the layout. With
 * two panes, details go into a separate detail pane; with one pane, details replace the master and
 * go on the back stack. Back navigation first pops the child back stack and only then defers to
 * the ScreenNavigator. While resumed, it watches the app settings, so turning off presentation
 * following clears the detail pane in the two-pane layout.
 */
package com.solvolio.commonlogos.proclaim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvolio.account.promotion.lockedfeatures.LockedFeature;
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.PresentationDetailsFragment;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.app.IBackButtonListener;
import com.solvolio.commonlogos.signals.ProclaimGroupManager;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.utility.navigation.ScreenNavigator;

import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public final class PresentationSettingsFragment extends Hilt_PresentationSettingsFragment
    implements IBackButtonListener, PresentationSettingsMasterFragment.PresentationSettingItemListener, PresentationGroupListener, PresentationSelectedListener,PresentationGroupSearchFragment.PresentationGroupSearchResultListener
{
    /**
     * True for the two-pane layout; read from resources on every onCreateView, so it follows the
     * current configuration.
     */
    private boolean m_dualPane;

    /**
     * The injected fields are package-visible so the members injector can assign them directly.
     */
    @Inject
    SettingsModel m_settingsModel;
    @Inject
    ScreenNavigator m_screenNavigator;
    @Inject
    AccountsRepository m_accountsRepository;

    /**
     * Registered only while resumed; reacts only to the FOLLOW_PRESENTATIONS key, and only when
     * its new value is false.
     */
    private final DefaultSettingsModel.OnAppSettingsChangedListener m_appSettingsChangedListener = new DefaultSettingsModel.OnAppSettingsChangedListener()
    {
        @Override
        public void onAppSettingsChanged(String key)
        {
            if ("FOLLOW_PRESENTATIONS".equals(key) && !m_settingsModel.getFollowPresentations()) //$NON-NLS-1$
                hideSecondPane();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        m_dualPane = getResources().getBoolean(R.bool.presentations_has_two_panes);
        return inflater.inflate(R.layout.presentations_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // After recreation the child fragment manager restores the master fragment itself, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null)
        {
            PresentationSettingsMasterFragment masterFragment = PresentationSettingsMasterFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.master_pane, masterFragment).commit();
        }

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(AppFeature.PRESENTATIONS.getTitleId());
        // The toolbar's navigation button uses the same pop-then-navigate order as goBack.
        toolbar.setNavigationOnClickListener(v -> goBack());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        TrackerUtility.sendView("/presentations"); //$NON-NLS-1$
    }

    @Override
    public void onResume()
    {
        super.onResume();

        m_settingsModel.addOnAppSettingsChangedListener(m_appSettingsChangedListener);
        // Settings may have changed while paused, when the listener was not registered, so the
        // current value is checked again here.
        if (!m_settingsModel.getFollowPresentations())
            hideSecondPane();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        m_settingsModel.removeOnAppSettingsChangedListener(m_appSettingsChangedListener);
    }

    @Override
    public CompletableFuture<Boolean> onBackPressed()
    {
        // Reports true only when a child fragment was popped; when detached from the activity it
        // reports false without using the child manager.
        return CompletableFuture.completedFuture(getActivity() != null && getChildFragmentManager().popBackStackImmediate());
    }

    @Override
    public boolean onBackLongPressed()
    {
        // Long presses are never handled here.
        return false;
    }

    private boolean goBack()
    {
        // A popped child back-stack entry counts as handled; otherwise navigation leaves this
        // screen through the ScreenNavigator.
        if (getActivity() != null && getChildFragmentManager().popBackStackImmediate())
            return true;

        return m_screenNavigator.goBack();
    }

    // region PresentationSettingItemListener
    @Override
    public void onYourProclaimGroupsSelected()
    {
        // Signed-out users get the locked-feature screen instead of their group list.
        if (m_accountsRepository.isAuthenticated())
            showDetailFragment(PresentationGroupListFragment.newInstance());
        else
            // show the locked feature screen for church presentations
            m_screenNavigator.navigate(new LockedFeatureScreen(LockedFeature.CHURCH_PRESENTATIONS, "Settings")); //$NON-NLS-1$
    }

    @Override
    public void onNearbyGroupsSelected()
    {
        showDetailFragment(PresentationNearbyGroupsFragment.newInstance());
    }

    @Override
    public void onActivePresentationSelected(String accessCode, int eventId)
    {
        showDetailFragment(PresentationDetailsFragment.newInstance(accessCode, eventId));
    }
    // endregion

    // region PresentationSelectedListener
    @Override
    public void onPresentationSelected(String accessCode, int eventId)
    {
        showSecondLevelDetailFragment(PresentationDetailsFragment.newInstance(accessCode, eventId));
    }
    // endregion

    // region PresentationGroupListener
    @Override
    public void onGroupSelected(String groupId, String name)
    {
        showSecondLevelDetailFragment(PresentationGroupDetailsFragment.newInstance(groupId, name));
    }

    @Override
    public void onGroupSearchSelected()
    {
        showSecondLevelDetailFragment(PresentationGroupSearchFragment.newInstance());
    }

    @Override
    public void onGroupDetailsClosed()
    {
        // Closing group details is treated as a back press; its result is ignored because the pop
        // happens immediately.
        onBackPressed();
    }
    // endregion PresentationGroupListener

    // region PresentationGroupSearchResultListener
    @Override
    public void onSearchResultClicked(long groupId)
    {
        // The chosen group is added to auto-follow before the search screen is popped off.
        ProclaimGroupManager.getInstance().addAutoFollowGroupId(Long.toString(groupId));
        onBackPressed();
    }
    // endregion

    private void showDetailFragment(Fragment fragment)
    {
        // With two panes, the detail replaces the detail pane with no back-stack entry, so
        // choosing another item just swaps it. With one pane, it replaces the master, and back
        // returns to the master.
        FragmentTransaction transaction = getChildFragmentManager()
            .beginTransaction()
            .replace(m_dualPane ? R.id.detail_pane : R.id.master_pane, fragment);
        if (!m_dualPane)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showSecondLevelDetailFragment(Fragment fragment)
    {
        // Second-level screens always get a back-stack entry in either layout, so back returns to
        // whatever the pane showed before.
        getChildFragmentManager()
            .beginTransaction()
            .replace(m_dualPane ? R.id.detail_pane : R.id.master_pane, fragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .addToBackStack(null)
            .commit();
    }

    private void hideSecondPane()
    {
        // With one pane the details share the master pane, so there is no separate pane to hide.
        if (!m_dualPane)
            return;

        // One pop removes the latest back-stack entry; a first-level detail, which has no
        // back-stack entry, is then removed directly.
        getChildFragmentManager().popBackStackImmediate();

        Fragment fragmentDetail = getChildFragmentManager().findFragmentById(R.id.detail_pane);
        if (fragmentDetail != null)
            getChildFragmentManager().beginTransaction().remove(fragmentDetail).commit();
    }
}
