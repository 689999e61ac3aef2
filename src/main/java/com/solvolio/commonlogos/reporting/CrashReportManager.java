/*
 * Extends CrashReportManagerBase with crash-reporting operations: setup from a Context, attaching
 * a user id and key-value pairs, logging and warnings that take an int priority and a tag,
 * reporting Throwables, and registering listeners told when a crash happens.
 */
package com.solvolio.commonlogos.reporting;

import android.content.Context;

public interface CrashReportManager extends CrashReportManagerBase {
    void initialize(Context context);

    void setUserId(String userId);
    void setKeyValuePair(String key, String value);
    void logMessage(int priority, String tag, String message);
    
    void reportException(Throwable throwable);
    void reportWarning(int priority, String tag, String message);
    void addOnCrashingListener(OnCrashingListener onCrashingListener);
}
