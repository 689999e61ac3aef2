/*
 * Static wrapper for StatFs.getAvailableBlocksLong, marked for API 18, where that method first
 * appears.
 */
package com.solvolio.utility.android;

import android.annotation.TargetApi;
import android.os.StatFs;

@TargetApi(18)
public final class JellyBeanMR2Utility {
    private JellyBeanMR2Utility() {
        // Not instantiable
    }

    public static long getAvailableBlocksLong(StatFs stat) {
        return stat.getAvailableBlocksLong();
    }
}
