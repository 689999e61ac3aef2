/*
 * Base fragment for panels hosted in a ReadingFragment. It forwards title, subtitle, resource and
 * edit-text updates to the parent's reading action bar and tracks screen orientation, so
 * onOrientationChanged runs only on a real rotation. It also receives activity results from a
 * shared flow while its view is started. The workspace manager, control service and settings model
 * fields are set from outside by the members injector. attachViewToBottomNav owns a single padding
 * subscription, which is replaced on each call and released in onDestroyView. Subclasses hook in
 * through onCreatePaneOptionsMenu, onOrientationChanged and getReferenceForNavigation.
 */
package com.solvolio.commonlogos.reading;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.app.ActivityResultData;
import com.solvolio.commonlogos.app.MainActivityFlow;
import com.solvolio.commonlogos.reading.actionbar.IReadingActionBarEditTextListener;
import com.solvolio.commonlogos.reading.actionbar.ReadingActionBar;
import com.solvolio.commonlogos.resourcedisplay.IReadingPanelFragment;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.subscription.Subscription;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceControlService;

import kotlin.Unit;

public abstract class ReadingPanelFragment extends Hilt_ReadingPanelFragment implements IReadingPanelFragment  {

    private static String TAG = "ReadingPanelFragment";

    public WorkspaceControlService controlService;
    public IWorkspaceManager workspaceManager;

    protected DefaultSettingsModel settingsModel;

    private Subscription bottomPaddingSubscription;

    private int m_orientation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records the starting orientation so that onConfigurationChanged can tell a rotation from
        // other configuration changes.
        m_orientation = getResources().getConfiguration().orientation;
        
        // Tied to the view lifecycle, collection runs only while the view is at least STARTED, so
        // results never reach a stopped or destroyed panel view.
        FlowUtilitiesKt.observeLatestInLifecycle(
            MainActivityFlow.INSTANCE.getActivityResultFlow(),
            getViewLifecycleOwner(),
            Lifecycle.State.STARTED,
            (activityResultData, continuation) -> {
                handleActivityResult(activityResultData);
                return Unit.INSTANCE;
            }
        );

        return null;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Builds the pane's menu after state restore. The base hook is empty, so subclasses decide
        // what it adds.
        onCreatePaneOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the subscription taken in attachViewToBottomNav, so the control service stops
        // adjusting this view once it is destroyed.
        if (bottomPaddingSubscription != null) {
            bottomPaddingSubscription.unsubscribe();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged()");

        super.onConfigurationChanged(newConfig);

        // Check if device is rotated from the last known value.
        if (newConfig.orientation != m_orientation) { // Screen rotation
            Log.d(TAG, "Screen rotation from " + m_orientation + " to " + newConfig.orientation);
            // Stored before the hook runs, so a later rotation back to the old orientation is also
            // detected.
            m_orientation = newConfig.orientation;

            onOrientationChanged();
        }
    }

    @Override
    public ReadingFragment getParent() {
        // Every action bar helper below relies on this cast. A ClassCastException is thrown if the
        // parent is another fragment type.
        return (ReadingFragment) getParentFragment();
    }

    protected ReadingActionBar getPaneActionBar() {
        return getParent().getReadingActionBar();
    }

    protected void setTitle(String title) {
        setTitle(title, null);
    }

    protected void setTitle(String title, String subtitle) {
        getParent().getReadingActionBar().setTitle(title, subtitle);
    }

    protected void setSubtitle(String subtitle) {
        getParent().getReadingActionBar().setSubtitle(subtitle);
    }

    protected String getSubtitle() {
        return getParent().getReadingActionBar().getSubtitle();
    }

    protected void setContextForMinimizedToolbar(String context) {
        getParent().getReadingActionBar().setContextForMinimizedToolbar(context);
    }

    protected void setResource(String resourceId, String version) {
        getParent().getReadingActionBar().setResource(resourceId, version);
    }

    protected void setPaneActionBarEditTextListener(IReadingActionBarEditTextListener listener) {
        getParent().getReadingActionBar().setActionBarEditTextListener(listener);
    }

    @SuppressWarnings("WeakerAccess")
    protected int getActionBarHeight() {
        // Leaves the parent's top panel padding out of the bar's measured height. For example, a
        // 120 px bar with 24 px of padding gives 96.
        return getParent().getReadingActionBar().getHeight() - getParent().getPanelTopPadding();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    protected void attachViewToBottomNav(String worksheetSectionId) {
        // Drops any earlier subscription first, so repeated calls never leave two padding
        // subscriptions active.
        if (bottomPaddingSubscription != null) {
            bottomPaddingSubscription.unsubscribe();
            bottomPaddingSubscription = null;
        }

        View view = getView();

        // Without a view there is nothing to pad, and the subscription field stays null.
        if (view == null) {
            return;
        }
        
        // A section on top needs no room for the workspace control, so its bottom padding is
        // cleared directly and no subscription is kept.
        if (workspaceManager.isWorksheetSectionOnTop(worksheetSectionId)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
        }
        else {
            // getDimension returns a float pixel size, and the cast truncates it toward zero.
            int bottomPadding = (int)view.getResources().getDimension(R.dimen.workspaceControlHeightExcludingShadow);

            bottomPaddingSubscription = controlService.attachContent(view, 0, bottomPadding, null);
        }
    }

    protected void onCreatePaneOptionsMenu() {
    }

    protected void onOrientationChanged() {
    }

    /**
     * Base panels offer no reference. Subclasses override this to supply one.
     */
    public IBibleReference getReferenceForNavigation() {
        return null;
    }

    private void handleActivityResult(ActivityResultData activityResultData) {
        // Only results whose data URI has the logosres scheme and whose caller id matches the
        // parent's worksheet section are handled, so results meant for other panels are ignored.
        if ("logosres".equals(activityResultData.getDataUriScheme())) {
            if (getParent().getWorksheetSectionId().equals(activityResultData.getCallerId())) {
                // Hands the result to the Fragment onActivityResult callback, where subclasses can
                // handle it.
                onActivityResult(
                    activityResultData.getRequestCode(),
                    activityResultData.getResultCode(),
                    activityResultData.getData());
            }
        }
    }

}
