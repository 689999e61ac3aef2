/*
 * Forwards lifecycle events to an OurAppLifecycleObserver: ON_START calls onEnterForeground,
 * ON_STOP calls onEnterBackground, and other events do nothing.
 */
package com.solvolio.commonlogos.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * A generated adapter to know what a Component contains
 */
public class OurAppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final OurAppLifecycleObserver mReceiver;

    OurAppLifecycleObserver_LifecycleAdapter(OurAppLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The catch-all pass has no handlers here, so it returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger the call always goes through; with one, approveCall can refuse a
            // repeat call of the same method.
            if (!hasLogger || logger.approveCall("onEnterForeground", 1)) {
                mReceiver.onEnterForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onEnterBackground", 1)) {
                mReceiver.onEnterBackground();
            }
            return;
        }
    }
}
