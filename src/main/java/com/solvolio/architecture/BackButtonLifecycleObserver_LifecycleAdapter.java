/*
 * Dispatches lifecycle events to a BackButtonLifecycleObserver: ON_RESUME calls its resume and
 * ON_PAUSE calls its pause, while other events and any-event dispatches do nothing.
 */
package com.solvolio.architecture;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BackButtonLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final BackButtonLifecycleObserver mReceiver;

    BackButtonLifecycleObserver_LifecycleAdapter(BackButtonLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // With a logger, each call is made only if the logger approves that method name with call
        // type 1; without one, every matching call is made.
        boolean hasLogger = logger != null;
        // This receiver reacts only to specific events.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("resume", 1)) {
                this.mReceiver.resume();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("pause", 1)) {
                this.mReceiver.pause();
            }
        }
    }
}
