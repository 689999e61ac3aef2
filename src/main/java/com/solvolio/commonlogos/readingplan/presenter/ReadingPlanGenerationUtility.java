/*
 * Starts collaboration on a reading plan only after a sync pass has finished. The method starts a
 * sync or reuses one already running, then registers a listener on the shared sync manager. When
 * the manager reports Idle or Error, the listener waits, tries the collaboration call, reports the
 * result and unregisters itself.
 */
package com.solvolio.commonlogos.readingplan.presenter;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.data.sync.client.StateChangedListener;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.sync.client.SyncManagerState;

import java.util.function.Consumer;

public final class ReadingPlanGenerationUtility
{
    /**
     * Returns at once, and onFinished runs later from the listener. maxAttempts caps the
     * startCollaboration calls, so a value of zero or less gives onFinished false without any
     * call.
     */
    public static void startCollaboration(final String readingPlanId,
                                          final int groupId,
                                          final int maxAttempts,
                                          final Consumer<Boolean> onFinished)
    {
        final SyncManagerBase syncManager = CommonLogosServices.getSyncManager();
        // Idle or Error means no sync is running, so a new one is started. Any other state means a
        // pass is already in progress and is reused.
        boolean syncAlreadyStarted = !isSyncIdleOrError(syncManager.getState());
        if (!syncAlreadyStarted)
        {
            syncManager.syncNow();
        }

        syncManager.addOnStateChangedListener(new StateChangedListener()
        {
            // Allows only one extra sync, so the next Idle or Error state goes on to collaboration
            // instead of restarting again.
            private boolean m_hasRestartedSync = false;

            @Override
            public void stateChanged(SyncManagerState syncManagerState)
            {
                // Other states are ignored, and the listener stays registered until a finishing
                // state arrives.
                if (!isSyncIdleOrError(syncManagerState))
                    return;

                // If a sync was already running when this method was called, run it once more
                // so that the newly generated plan gets synced.
                if (syncAlreadyStarted && !m_hasRestartedSync)
                {
                    m_hasRestartedSync = true;
                    syncManager.syncNow();
                    return;
                }
                else
                {
                    try
                    {
                        Thread.sleep(TimeUtility.secondsToMilliseconds(5));
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                    boolean collaborationStarted = false;
                    // Stops at the first true result; with maxAttempts 3 and success on the second
                    // call, only two calls are made.
                    for (int i = 0; !collaborationStarted && i < maxAttempts; i++)
                    {
                        collaborationStarted = CommonLogosServices.getReadingPlanManager()
                                .startCollaboration(readingPlanId, String.valueOf(groupId));
                    }

                    onFinished.accept(collaborationStarted);
                    // Removing the listener after the callback means its work runs only once.
                    syncManager.removeOnStateChangedListener(this);
                }
            }
        });
    }

    private static boolean isSyncIdleOrError(SyncManagerState state)
    {
        return state == SyncManagerState.Idle ||
                state == SyncManagerState.Error;
    }
}
