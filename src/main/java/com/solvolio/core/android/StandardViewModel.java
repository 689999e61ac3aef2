/*
 * Abstract base for view models driven by a host's lifecycle. Each lifecycle entry point is final:
 * it first calls verifyNotClosed, then runs both the nested ContextViewModelManager and a
 * protected *Core hook that subclasses override. On resume the own hook runs before the children.
 * For pause, save, configuration change, destroy-view, detach and close, the children run first.
 * Attaching may wrap the context in a theme, and detaching or closing drops the context and
 * inflater references.
 */
package com.solvolio.core.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvolio.core.utility.CloseableBase;

public abstract class StandardViewModel
    extends CloseableBase
    implements ISimpleRetainedContextViewModel
{

    /**
     * Receives every forwarded lifecycle callback, so nested view models follow this one's
     * lifecycle.
     */
    private final ContextViewModelManager m_viewModelManager = new ContextViewModelManager();

    private Context m_context;
    private LayoutInflater m_layoutInflater;
    private View m_view;
    /**
     * Zero means no theme override. Any other value means m_context is a ContextThemeWrapper
     * around the host context.
     */
    private int m_themeResId;

    @Nullable
    public Context getContext()
    {
        return m_context;
    }

    @Nullable
    public LayoutInflater getLayoutInflater()
    {
        // Requires an attached context, because an uncached inflater is looked up from m_context,
        // which is null before attach and after detach or close.
        if (m_layoutInflater == null)
        {
            m_layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return m_layoutInflater;
    }

    public View getView()
    {
        return m_view;
    }

    @Override
    public final void onContextAttach(@NonNull Context context)
    {
        onContextAttach(context, 0);
    }

    @Override
    public final void onContextAttach(@NonNull Context context, int themeResId)
    {
        verifyNotClosed();

        m_themeResId = themeResId;
        // For example, attaching with a style resource id wraps the context, so resources and
        // inflated views resolve attributes against that theme.
        if (m_themeResId != 0)
        {
            m_context = new ContextThemeWrapper(context, m_themeResId);
        }
        else
        {
            m_context = context;
        }

        onContextAttachCore(m_context);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        verifyNotClosed();

        onCreateCore(savedInstanceState);
    }

    @Override
    public final void onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState)
    {
        verifyNotClosed();

        // Avoid forcing inflater, since it likely has the desired
        // context so don't replace it if it has the right context.
        if (m_themeResId == 0)
        {
            // With a theme set, the host inflater is ignored. getLayoutInflater then returns the
            // cached inflater, or one derived from the themed context.
            m_layoutInflater = inflater;
        }

        onCreateViewCore(getLayoutInflater(), container, savedInstanceState);
    }

    @Override
    public final void onResume()
    {
        verifyNotClosed();

        // The own hook runs before the children here, the reverse of onPause, so teardown mirrors
        // setup.
        onResumeCore();
        m_viewModelManager.onResume();
    }

    @Override
    public final void onSaveInstanceState(@Nullable Bundle outState)
    {
        verifyNotClosed();

        // Nested view models write into outState before this one's hook.
        m_viewModelManager.onSaveInstanceState(outState);
        onSaveInstanceStateCore(outState);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        verifyNotClosed();

        m_viewModelManager.onConfigurationChanged(newConfig);
        onConfigurationChangedCore(newConfig);
    }

    @Override
    public final void onPause()
    {
        verifyNotClosed();

        m_viewModelManager.onPause();
        onPauseCore();
    }

    @Override
    public final void onDestroyView()
    {
        verifyNotClosed();

        m_viewModelManager.onDestroyView();
        onDestroyViewCore();
        // Detaches the view from its parent before dropping the reference, so the view is not left
        // inside the old container.
        if(m_view != null && m_view.getParent() != null)
            ((ViewGroup) m_view.getParent()).removeView(m_view);
        m_view = null;
    }

    @Override
    public final void onContextDetach()
    {
        verifyNotClosed();

        // Children detach first. The context and inflater are then cleared, so a later
        // getLayoutInflater needs a new attach.
        m_viewModelManager.onContextDetach();        
        onContextDetachCore();

        m_context = null;
        m_layoutInflater = null;
    }

    @Override
    public final void close()
    {
        // Both close and onClose run the same teardown.
        onClose();
    }

    @SuppressLint("IndirectSuperCall")
    @Override
    public final void onClose()
    {
        verifyNotClosed();

        m_viewModelManager.onClose();
        onCloseCore();

        m_context = null;
        m_layoutInflater = null;

        // The base close runs only after the children and the hook have closed and the references
        // are cleared.
        super.close();
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item)
    {
        verifyNotClosed();

        // Short-circuit: if any nested view model handles the item, onMenuItemSelectedCore is not
        // called.
        return m_viewModelManager.onMenuItemSelected(item) || onMenuItemSelectedCore(item);
    }

    protected final void setView(@Nullable View view, @NonNull ViewGroup container)
    {
        // The view is added to the container at once. The container must be non-null.
        m_view = view;
        container.addView(m_view);
    }

    protected final void setView(int layoutId, @NonNull ViewGroup container)
    {
        if (container == null)
        {
            throw new IllegalArgumentException("container");
        }

        LayoutInflater layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates against the themed m_context with attachToRoot false, so the container supplies
        // layout params while setView does the actual adding.
        View inflatedView = layoutInflater.inflate(layoutId, container, false);
        setView(inflatedView, container);
    }

    protected void onCloseCore()
    {
    }

    protected void onConfigurationChangedCore(@NonNull Configuration newConfig)
    {
    }

    protected void onContextAttachCore(@NonNull Context context)
    {
    }

    protected void onContextDetachCore()
    {
    }

    protected void onCreateCore(@Nullable Bundle savedInstanceState)
    {
    }

    protected void onCreateViewCore(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState)
    {
    }

    protected void onDestroyViewCore()
    {
    }

    protected boolean onMenuItemSelectedCore(@NonNull MenuItem item)
    {
        // False means the item was not handled, so the host can keep dispatching it.
        return false;
    }

    protected void onPauseCore()
    {
    }

    protected void onResumeCore()
    {
    }

    protected void onSaveInstanceStateCore(@Nullable Bundle outState)
    {
    }

}
