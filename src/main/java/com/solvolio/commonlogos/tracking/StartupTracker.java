package com.solvolio.commonlogos.tracking;

/**
 * Told when app start-up has finished, that is when the first resource is on screen.
 */
public interface StartupTracker {
    void startupCompleted(String firstResourceId);
}
