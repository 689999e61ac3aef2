/*
 * Defines the cancellation contract, which is also marked for use from native code. Loading the
 * class first obtains the native library instance and then runs nativeClassInit, throwing a
 * RuntimeException if that reports failure.
 */
package com.solvolio.utility.asyncwork;

import com.solvolio.core.utility.IWorkState;
import com.solvolio.digitallibrary.LogosCoreJniLibrary;
import com.solvolio.utility.UsedByNative;

@UsedByNative
public abstract class WorkState implements IWorkState {
    static {
        LogosCoreJniLibrary.getInstance();
        if (!nativeClassInit()) {
            throw new RuntimeException("native init failed");
        }
    }

    private static native boolean nativeClassInit();

    public abstract boolean isCancelled();

    public abstract void cancel();

    /**
     * Shared state that is never cancelled. Its cancel does nothing, so it suits work that needs
     * no cancellation.
     */
    public static final WorkState NONE = new WorkState() {
        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public void cancel() {
            // Do nothing here.
        }
    };
}
