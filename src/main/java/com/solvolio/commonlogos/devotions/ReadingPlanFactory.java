/*
 * Holds creation-step state for building a reading plan: a title resource id and option strings
 * for the current step, plus a callback stored to run when loading finishes.
 */
package com.solvolio.commonlogos.devotions;

import java.util.List;

public final class ReadingPlanFactory
{
    public void setFinishedLoadingCallback(Runnable runnable)
    {
        m_finishedLoadingCallback = runnable;
    }

    public int getTitleResourceIdForCurrentCreationState()
    {
        return m_titleResourceIdForCreationState;
    }

    public List<String> getOptionsForCreationState()
    {
        return m_optionsForCreationState;
    }

    private List<String> m_optionsForCreationState;
    private int m_titleResourceIdForCreationState;
    private Runnable m_finishedLoadingCallback;
}
