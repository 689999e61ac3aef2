/*
 * Fans an owner's lifecycle, state-saving, configuration and menu events out to a list of
 * subscribed view models and tracks whether the owner is resumed or paused. Each handler first
 * calls verifyNotClosed and then walks a copy of the list, so callbacks and removals inside the
 * loop do not disturb the iteration.
 */
package com.solvolio.core.android;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.solvolio.core.utility.CloseableBase;

import java.util.ArrayList;
import java.util.List;

public final class ContextViewModelManager extends CloseableBase
{
    /**
     * Each entry pairs a view model with the key under which its saved state is stored.
     */
    private final List<ViewModelInfo> m_subscribed = new ArrayList<>();
    /**
     * Only onResume and onPause change this; before the first onResume it reports PRE_RESUMED.
     */
    private LifecycleState m_state = LifecycleState.PRE_RESUMED;

    public ContextViewModelManager() { }


    /**
     * Notifies the subscribed view models that the corresponding context is detaching
     * and unsubscribes them.
     */
    public void onContextDetach()
    {
        verifyNotClosed();

        // Each view model is notified first and then removed, so after this call none remain
        // subscribed.
        for (ViewModelInfo form : new ArrayList<>(m_subscribed))
        {
            form.viewModel.onContextDetach();
            m_subscribed.remove(form);
        }
    }

    public enum LifecycleState { PRE_RESUMED, RESUMED, PAUSED }

    public LifecycleState getState()
    {
        return m_state;
    }

    public void onDestroyView()
    {
        verifyNotClosed();

        for (ViewModelInfo form : new ArrayList<>(m_subscribed))
        {
            form.viewModel.onDestroyView();
        }
    }

    public void onResume()
    {
        verifyNotClosed();

        m_state = LifecycleState.RESUMED;

        for (ViewModelInfo form : new ArrayList<>(m_subscribed))
        {
            form.viewModel.onResume();
        }
    }

    public void onSaveInstanceState(Bundle outState)
    {
        verifyNotClosed();

        for (ViewModelInfo form : new ArrayList<>(m_subscribed))
        {
            // Each view model writes into its own fresh Bundle, which is nested in outState under
            // that model's key, so models cannot overwrite each other's values.
            Bundle bundle = new Bundle();
            form.viewModel.onSaveInstanceState(bundle);
            outState.putBundle(form.bundleKey, bundle);
        }
    }

    public void onConfigurationChanged(Configuration configuration)
    {
        verifyNotClosed();

        for (ViewModelInfo form : new ArrayList<>(m_subscribed))
        {
            form.viewModel.onConfigurationChanged(configuration);
        }
    }

    public void onPause()
    {
        verifyNotClosed();

        m_state = LifecycleState.PAUSED;

        for (ViewModelInfo form : new ArrayList<>(m_subscribed))
        {
            form.viewModel.onPause();
        }
    }

    @Override
    public void close()
    {
        // Closing goes through onClose, so view models are closed before the base class is.
        onClose();
    }

    @SuppressLint("IndirectSuperCall")
    public void onClose()
    {
        verifyNotClosed();

        for (ViewModelInfo form : new ArrayList<>(m_subscribed))
        {
            form.viewModel.onClose();
            m_subscribed.remove(form);
        }

        // The base close runs only after every view model has been closed and removed.
        super.close();
    }

    public boolean onMenuItemSelected(MenuItem item)
    {
        verifyNotClosed();

        // Models are asked in list order, and the first that handles the item stops the search;
        // false means no model handled it.
        for (ViewModelInfo form : new ArrayList<>(m_subscribed))
        {
            if (form.viewModel.onMenuItemSelected(item))
            {
                return true;
            }
        }

        return false;
    }

    private static class ViewModelInfo
    {
        public StandardViewModel viewModel;
        public String bundleKey;
    }
}
