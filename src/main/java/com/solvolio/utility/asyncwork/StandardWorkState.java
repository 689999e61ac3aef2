/*
 * Holds cancellation as a plain boolean field that cancel sets and isCancelled returns. Nothing
 * ever clears the field.
 */
package com.solvolio.utility.asyncwork;

public final class StandardWorkState extends WorkState
{
    private boolean m_isCancelled;

    @Override
    public boolean isCancelled()
    {
        return m_isCancelled;
    }

    @Override
    public void cancel()
    {
        m_isCancelled = true;
    }
}
