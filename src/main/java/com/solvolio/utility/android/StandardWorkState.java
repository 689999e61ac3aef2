package com.solvolio.utility.android;

import com.solvolio.utility.asyncwork.WorkState;

/**
 * Implements a work state that can be used for most scenarios.
 */
public final class StandardWorkState extends WorkState {

    //region Fields

    private boolean m_isCancelled;

    //endregion

    //region Public Methods

    @Override
    public void cancel() {
        this.m_isCancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return this.m_isCancelled;
    }

    //endregion
}
