package com.solvolio.digitallibrary.visualmarkup;

import com.google.common.collect.Lists;
import com.solvolio.core.utility.CloseableBase;
import com.solvolio.digitallibrary.ResourceDisplay;

import java.util.List;

/** Represents a filter that modifies displayed resource(s) in some way.
 */
public abstract class VisualFilter extends CloseableBase
{
    /** Whether a Ribbon option should appear in the UI for this filter. */
    protected boolean isMarginRibbonEnabled = false;

    private final List<Runnable> m_changedListeners = Lists.newArrayList();

    /**
     * Only stores the flag; changed listeners are not raised.
     */
    public final void setMarginRibbonEnabled(boolean isMarginRibbonEnabled)
    {
        this.isMarginRibbonEnabled = isMarginRibbonEnabled;
    }

    public final void addChangedListener(Runnable changedListener)
    {
        m_changedListeners.add(changedListener);
    }

    public final void removeChangedListener(Runnable changedListener)
    {
        m_changedListeners.remove(changedListener);
    }

    protected VisualFilter()
    {
    }

    /**
     * Calls each changed listener in registration order; adding or removing a listener from inside
     * one breaks the loop over this ArrayList.
     */
    public final void raiseChanged()
    {
        for (Runnable listener : m_changedListeners)
            listener.run();
    }

    /** Hook called before markup is generated for the given display; does nothing by default.
     */
    public void preGenerateMarkupForTarget(ResourceDisplay target)
    {
    }

    /** Inserts or removes markup for the given target.
     */
    public abstract void generateMarkupForTarget(ResourceMarkupTarget target);

    /** The lane of this filter in the margin ribbon, or null if it has none.
     */
    public Integer getMarginRibbonLane()
    {
        return null;
    }
}
