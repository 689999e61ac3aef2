/*
 * Fans out a host's lifecycle callbacks to subscribed StandardViewModel instances, each paired
 * with the key its saved state is stored under. m_state records whether the host was last resumed
 * or paused, so a view model that subscribes while the host is resumed gets onResume at once.
 * Every dispatch loops over a copy of the list, so a view model may subscribe or unsubscribe
 * inside a callback without disturbing the loop. onContextDetach and onClose also empty the list,
 * and close routes to onClose.
 */
package com.solvolio.utility.android;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.solvolio.utility.CloseableBase;

import java.util.ArrayList;
import java.util.List;

/**
 * This class dispatches context lifecycle events to its subscribed view models.
 */
public final class ContextViewModelManager extends CloseableBase
{
    private static class ViewModelInfo
    {
        public String bundleKey;
        public StandardViewModel viewModel;
    }

    public enum LifecycleState
    {
        PRE_RESUMED,
        RESUMED,
        PAUSED
    }

    /**
     * Subscription order is dispatch order, which decides who gets the first chance in
     * onMenuItemSelected.
     */
    private final List<ViewModelInfo> m_subscribed = new ArrayList<ViewModelInfo>();
    /**
     * It starts as PRE_RESUMED, and only onResume and onPause change it.
     */
    private LifecycleState m_state = LifecycleState.PRE_RESUMED;

    /**
     * Subscribes a view model that has already been created (and had its view created) to the
     * lifecycle callbacks that follow, resuming it at once if this context is resumed; its state
     * is saved under bundleKey.
     */
    public void subscribeToPostCreationLifecycleCallbacks(StandardViewModel viewModel, String bundleKey)
    {
        verifyNotClosed();

        ViewModelInfo info = new ViewModelInfo();
        info.viewModel = viewModel;
        info.bundleKey = bundleKey;
        m_subscribed.add(info);
        if (m_state == LifecycleState.RESUMED)
            viewModel.onResume();
    }

    public void unsubscribeFromLifecycleCallbacks(StandardViewModel viewModel)
    {
        verifyNotClosed();

        // Compares by identity and removes every entry for this instance, including duplicates.
        for (ViewModelInfo info : new ArrayList<ViewModelInfo>(m_subscribed))
        {
            if (info.viewModel == viewModel)
                m_subscribed.remove(info);
        }
    }

    public void onResume()
    {
        verifyNotClosed();
        m_state = LifecycleState.RESUMED;

        for (ViewModelInfo viewModel : new ArrayList<ViewModelInfo>(m_subscribed))
            viewModel.viewModel.onResume();
    }

    public void onSaveInstanceState(Bundle outState)
    {
        verifyNotClosed();

        for (ViewModelInfo viewModel : new ArrayList<ViewModelInfo>(m_subscribed))
        {
            Bundle bundle = new Bundle();
            viewModel.viewModel.onSaveInstanceState(bundle);
            // Each view model gets a fresh bundle; if two share a key, the later one's bundle
            // replaces the earlier one in outState.
            outState.putBundle(viewModel.bundleKey, bundle);
        }
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        verifyNotClosed();

        for (ViewModelInfo viewModel : new ArrayList<ViewModelInfo>(m_subscribed))
            viewModel.viewModel.onConfigurationChanged(newConfig);
    }

    public void onPause()
    {
        verifyNotClosed();
        m_state = LifecycleState.PAUSED;
        for (ViewModelInfo viewModel : new ArrayList<ViewModelInfo>(m_subscribed))
            viewModel.viewModel.onPause();
    }

    public void onDestroyView()
    {
        verifyNotClosed();

        for (ViewModelInfo viewModel : new ArrayList<ViewModelInfo>(m_subscribed))
            viewModel.viewModel.onDestroyView();
    }

    public void onContextDetach()
    {
        verifyNotClosed();

        for (ViewModelInfo viewModel : new ArrayList<ViewModelInfo>(m_subscribed))
        {
            viewModel.viewModel.onContextDetach();
            // Each entry is removed right after its own callback, so if a view model throws, the
            // entries after it stay subscribed.
            m_subscribed.remove(viewModel);
        }
    }

    @Override
    public void close()
    {
        onClose();
    }

    public void onClose()
    {
        verifyNotClosed();

        for (ViewModelInfo viewModel : new ArrayList<ViewModelInfo>(m_subscribed))
        {
            viewModel.viewModel.onClose();
            m_subscribed.remove(viewModel);
        }

        super.close();
    }

    public boolean onMenuItemSelected(MenuItem item)
    {
        verifyNotClosed();

        for (ViewModelInfo viewModel : new ArrayList<ViewModelInfo>(m_subscribed))
        {
            // The first view model to return true consumes the item, and the rest are not asked.
            if (viewModel.viewModel.onMenuItemSelected(item))
                return true;
        }
        return false;
    }

    public LifecycleState getState()
    {
        return m_state;
    }
}
