/*
 * Signals an invalid or rejected sync item. When built from a SyncError, it takes that error's
 * message and keeps the error for getSyncError; otherwise that getter returns null.
 */
package com.solvolio.sync;

public class SyncItemException extends Exception {
    private SyncError m_syncError;

    public SyncItemException() {
    }

    public SyncItemException(String message) {
        super(message);
    }

    public SyncItemException(String message, RuntimeException innerException) {
        super(message, innerException);
    }

    public SyncItemException(SyncError from) {
        super(from.getErrorMessage());
        m_syncError = from;
    }

    public final SyncError getSyncError() {
        return m_syncError;
    }
}
