package com.solvolio.commonlogos.reporting;

/**
 * Told when the app is about to crash on an uncaught exception, before the crash is reported.
 */
public interface OnCrashingListener {
    void onCrashing();
}
