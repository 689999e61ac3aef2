package com.solvolio.utility.android;

/**
 * The Loader manager identifies loaders using unique ids, so each is initialized only once.
 */
public final class LoaderConstants {
    private static int s_currentLoaderId = 100;

    private LoaderConstants() {
        // Nothing to do.
    }

    /**
     * Returns a loader id that is unique within this app, then increments the counter.
     * @return Loader id
     */
    public static int getUniqueLoaderId() {
        // Post-increment: the first call returns 100, the next 101, and so on.
        return s_currentLoaderId ++;
    }
}
