package com.solvolio.commonlogos;

import android.content.IntentFilter;

/**
 * The local broadcast that announces data updated outside sync (library, licenses, settings).
 */
public final class DataUpdateUtility {

    public static final String ACTION_NON_SYNC_UPDATE = "com.solvolio.commonlogos.NonSyncUpdate";

    /**
     * A filter for the non-sync update broadcast, for LocalBroadcastManager receivers.
     */
    public static IntentFilter getNonSyncUpdateIntentFilter() {
        return new IntentFilter(ACTION_NON_SYNC_UPDATE);
    }

    private DataUpdateUtility() {
    }
}
