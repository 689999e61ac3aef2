package com.solvolio.utility;

/**
 * Receives the progress of a long operation, from 0.0 to 1.0.
 */
public interface ProgressListener {
    void onProgress(float progress);
}
