/*
 * Starts collaboration on a reading plan with a group once syncing has settled. If no sync is
 * running, one is started. A listener then waits for the sync manager to reach Idle or Error,
 * calls the manager's startCollaboration up to maxAttempts times, reports the result and removes
 * itself. If a sync was already running at call time, one extra sync is run first, so
 * collaboration follows a sync that began after the call.
 */
package com.solvolio.commonlogos.devotions;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.data.sync.client.StateChangedListener;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.sync.client.SyncManagerState;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.utility.TimeUtility;

public final class ReadingPlanGenerationUtility {

    public static void startCollaboration(final String readingPlanId, final int groupId,
                                          final int maxAttempts, final RunnableOfT<Boolean> onFinishedCallback) {
        SyncManagerBase syncManager = CommonLogosServices.getSyncManager();

        boolean syncAlreadyStarted = !isSyncIdleOrError(syncManager.getState());
        if (!syncAlreadyStarted) {
            syncManager.syncNow();
        }

        syncManager.addOnStateChangedListener(new StateChangedListener() {

            private boolean m_hasRestartedSync;

            @Override
            public void stateChanged(final SyncManagerState state) {
                if (isSyncIdleOrError(state)) {
                    if (syncAlreadyStarted && !m_hasRestartedSync) {
                        // A sync was already running when we started; run one more sync before collaborating.
                        m_hasRestartedSync = true;
                        syncManager.syncNow();
                        return;
                    }

                    // Blocks whichever thread delivers the state change for five seconds. An
                    // interruption is printed and the attempts go ahead anyway.
                    try {
                        // Wait a little before starting the collaboration.
                        Thread.sleep(TimeUtility.secondsToMilliseconds(5));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    boolean success = false;
                    // Stops at the first success. For example, with maxAttempts 3, results of
                    // false, false, true make three calls and report true. A maxAttempts of zero
                    // or less makes no calls and reports false.
                    for (int i = 0; !success && i < maxAttempts; i++) {
                        success = CommonLogosServices.getReadingPlanManager().startCollaboration(readingPlanId, String.valueOf(groupId));
                    }
                    onFinishedCallback.run(success);
                    syncManager.removeOnStateChangedListener(this);
                }
            }
        });
    }

    private static boolean isSyncIdleOrError(SyncManagerState state) {
        return state == SyncManagerState.Idle || state == SyncManagerState.Error;
    }
}
