package com.solvolio.commonlogos.reporting;

import android.content.Context;

/**
 * What the application needs of a crash report manager at start-up: initializing it once the
 * application context exists.
 */
public interface CrashReportManagerBase {
    void initialize(Context context);
}
