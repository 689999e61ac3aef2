/*
 * Runs the given action on the first close only and then forgets it; close is synchronized, so
 * concurrent calls cannot run it twice.
 */
package com.solvolio.utility;

import java.io.Closeable;

public class Scope implements Closeable
{
    public Scope(Runnable action)
    {
        m_action = action;
    }

    @Override
    public synchronized void close()
    {
        if (m_action != null)
        {
            m_action.run();
            m_action = null;
        }
    }

    private Runnable m_action;
}
