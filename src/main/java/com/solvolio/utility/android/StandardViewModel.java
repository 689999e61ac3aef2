/*
 * Base for scene view models that mirror the Fragment lifecycle through final entry points; each
 * one first calls verifyNotClosed, then runs the subclass Core hook and forwards the event to a
 * ContextViewModelManager of child view models. Attach stores a possibly themed Context that later
 * lifecycle steps and inflation rely on. onDestroyView drops the view, and onContextDetach and
 * onClose drop the context and inflater. close simply routes to onClose.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solvolio.core.android.ISimpleRetainedContextViewModel;
import com.solvolio.utility.CloseableBase;

/**
 * Acts as a base class for view models that take care of overall
 * management of views within a scene.
 */
public abstract class StandardViewModel
        extends CloseableBase
        implements ISimpleRetainedContextViewModel {

    //region Fields

    private final ContextViewModelManager m_viewModelManager =
            new ContextViewModelManager();
    /**
     * Zero means no theme overlay; any other value marks that a themed context wrapper is in use.
     */
    private int m_themeResId;
    private Context m_context;
    private LayoutInflater m_layoutInflater;
    private View m_view;

    //endregion

    //region Public Methods

    /**
     * Gets the {@link LayoutInflater} associated with this view model.
     */
    public LayoutInflater getLayoutInflater() {
        // Lazily fetched from m_context, so this needs an attached context; after onContextDetach
        // or onClose, m_context is null again.
        if (m_layoutInflater == null) {
            m_layoutInflater = (LayoutInflater) m_context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        return m_layoutInflater;
    }

    //endregion

    //region ISimpleRetainedContextViewModel Methods

    // This corresponds to Fragment.onAttached.
    @Override
    public final void onContextAttach(Context context) {
        // The plain overload attaches with no theme, passing 0 so the context is used as it is.
        onContextAttach(context, 0);
    }

    public final void onContextAttach(Context context, int themeResId) {
        verifyNotClosed();

        m_themeResId = themeResId;
        // Wrapping the context in a ContextThemeWrapper makes views inflated through it pick up
        // the given theme on top of the host's.
        if (themeResId != 0) {
            m_context = new ContextThemeWrapper(context, themeResId);
        } else {
            m_context = context;
        }

        onContextAttachCore(m_context);
    }

    // This corresponds to Fragment.onCreateInternal (i.e. onCreate).
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        verifyNotClosed();

        onCreateCore(savedInstanceState);
    }

    // This corresponds to Fragment.onCreateView.
    @Override
    public final void onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        verifyNotClosed();

        // The host's inflater is only adopted when there is no theme; with a theme,
        // getLayoutInflater instead fetches one from the themed context so inflated layouts use
        // that theme.
        if (m_themeResId == 0) {
            m_layoutInflater = inflater;
        }

        onCreateViewCore(getLayoutInflater(), container, savedInstanceState);
    }

    // This corresponds to Fragment.onResume.
    @Override
    public final void onResume() {
        verifyNotClosed();

        // On resume this model's own hook runs before its children, while pause, save,
        // configuration change, destroy-view, detach and close all notify the children first.
        onResumeCore();
        m_viewModelManager.onResume();
    }

    // This corresponds to Fragment.onSaveInstanceState.
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        verifyNotClosed();

        m_viewModelManager.onSaveInstanceState(outState);
        onSaveInstanceStateCore(outState);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        verifyNotClosed();

        m_viewModelManager.onConfigurationChanged(newConfig);
        onConfigurationChangedCore(newConfig);
    }

    // This corresponds to Fragment.onPause.
    @Override
    public final void onPause() {
        verifyNotClosed();

        m_viewModelManager.onPause();
        onPauseCore();
    }

    // This corresponds to Fragment.onDestroyView.
    @Override
    public final void onDestroyView() {
        verifyNotClosed();

        // Children release their views before this model's own hook runs, and the view is detached
        // from its parent only after both.
        m_viewModelManager.onDestroyView();
        onDestroyViewCore();

        // Remove the view from its container in case it is used again.
        if (m_view != null && m_view.getParent() != null) {
            ((ViewGroup) m_view.getParent()).removeView(m_view);
        }

        // getView returns null from here until setView is called again, typically in the next
        // onCreateViewCore.
        m_view = null;
    }

    // This corresponds to Fragment.onDetach.
    @Override
    public final void onContextDetach() {
        verifyNotClosed();

        m_viewModelManager.onContextDetach();
        onContextDetachCore();

        // Clearing both means any later use of getLayoutInflater or setView(int, ...) before the
        // next attach would dereference a null context.
        m_context = null;
        m_layoutInflater = null;
    }

    @Override
    public final void close() {
        // Both close paths end in onClose, so the closing work runs in one place.
        onClose();
    }

    // This corresponds to Fragment.onDestroy.
    @Override
    public final void onClose() {
        verifyNotClosed();

        m_viewModelManager.onClose();
        onCloseCore();

        m_context = null;
        m_layoutInflater = null;

        // The base close runs last, after children and the subclass have released their resources.
        super.close();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        verifyNotClosed();

        // Children get the first chance at the menu item; once one reports it handled, this
        // model's own hook is skipped.
        if (m_viewModelManager.onMenuItemSelected(menuItem)) {
            return true;
        }

        return onMenuItemSelectedCore(menuItem);
    }

    //endregion

    //region Protected Methods

    protected void onContextAttachCore(Context context) {
    }

    protected void onCreateCore(@Nullable Bundle savedInstanceState) {
    }

    protected void onCreateViewCore(
            LayoutInflater inflater,
            ViewGroup container,
            @Nullable Bundle savedInstanceState) {
    }

    protected void onSaveInstanceStateCore(Bundle outState) {
    }

    protected void onConfigurationChangedCore(Configuration newConfig) {
    }

    protected void onResumeCore() {
    }

    protected void onPauseCore() {
    }

    /**
     * Records the view so getView and onDestroyView can find it, then adds it to the container;
     * the container must not be null.
     */
    protected final void setView(View view, ViewGroup container) {
        m_view = view;
        container.addView(view);
    }

    /**
     * The explicit null check matters because inflation below uses attachToRoot false, and the
     * container is then needed for addView.
     */
    protected final void setView(int viewResId, ViewGroup container) {
        if (container == null) {
            throw new IllegalArgumentException("container");
        }

        // Inflates through m_context, which is the themed wrapper when a theme was given, so this
        // overload also needs an attached context.
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        setView(inflater.inflate(viewResId, container, false), container);
    }

    protected void onDestroyViewCore() {
    }

    protected void onContextDetachCore() {
    }

    protected void onCloseCore() {
    }

    protected boolean onMenuItemSelectedCore(MenuItem menuItem) {
        return false;
    }

    //endregion

    //region Property Accessors

    public Context getContext() {
        // Returns the themed wrapper when a theme was given at attach, and null before attach or
        // after detach or close.
        return m_context;
    }

    /**
     * Gets the view if one was set (typically, from onCreateView).
     */
    public View getView() {
        return m_view;
    }

    public ContextViewModelManager getViewModelManager() {
        return m_viewModelManager;
    }

    //endregion
}
