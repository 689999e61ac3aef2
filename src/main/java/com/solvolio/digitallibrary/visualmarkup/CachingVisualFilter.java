/*
 * Base for visual filters that load data in the background, cache it, and raise a change
 * notification when the cache changes. A subclass calls loadDataAsync. That method moves to the
 * main thread, lets onPreLoadDataAsync adjust or reject the params given the work already queued,
 * and submits a work unit to this instance's queued runner. The unit calls loadDataCore with its
 * work state and passes the result to cacheDataCore. It calls raiseChanged only when the unit was
 * not cancelled and cacheDataCore returns true. onDataModified, cancel and close all cancel every
 * queued unit.
 */
package com.solvolio.digitallibrary.visualmarkup;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solvolio.utility.asyncwork.AsyncWorkUnit;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.utility.asyncwork.WorkState;

import java.util.List;

public abstract class CachingVisualFilter<TLoadDataParams, TLoadDataResult> extends VisualFilter {
    private static final Handler s_uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Runner owned by this filter instance; cancelAll on it discards both running and queued
     * loads.
     */
    private QueuedAsyncTaskRunner<CachingVisualFilterAsyncWorkUnit> m_runner = QueuedAsyncTaskRunner.create("CachingVisualFilterRunner");

    protected abstract TLoadDataResult loadDataCore(TLoadDataParams params, WorkState workState);

    protected abstract boolean cacheDataCore(TLoadDataParams params, TLoadDataResult result);

    /**
     * Cancels pending loads, whose results could predate the modification, and then raises a
     * change. It does nothing once the filter is closed.
     */
    protected void onDataModified() {
        if (isClosed()) {
            return;
        }

        m_runner.cancelAll();
        raiseChanged();
    }

    /**
     * Hook that runs on the main thread before submission. Return null to skip the load;
     * queuedWork exposes each pending unit's params via getParams, for example to drop duplicates.
     * The default submits params unchanged.
     */
    protected TLoadDataParams onPreLoadDataAsync(TLoadDataParams params, List<CachingVisualFilterAsyncWorkUnit> queuedWork) {
        return params;
    }

    @Override
    public void close() {
        super.close();
        cancel();
    }

    public void cancel() {
        m_runner.cancelAll();
    }

    protected final void loadDataAsync(TLoadDataParams params) {
        // Posting to the main looper means the closed check, the hook and the submit all happen
        // there, in posting order.
        s_uiHandler.post(() -> {
            if (isClosed()) {
                return;
            }

            TLoadDataParams finalParams = onPreLoadDataAsync(params, m_runner.getCurrentAndQueuedWork());
            
            if (finalParams == null) {
                return;
            }

            m_runner.submit(new CachingVisualFilterAsyncWorkUnit(finalParams) {
                @Override
                protected TLoadDataResult doInBackground() {
                    return CachingVisualFilter.this.loadDataCore(finalParams, getWorkState());
                }

                @Override
                protected void onPostExecute(TLoadDataResult result) {
                    if (CachingVisualFilter.this.isClosed()) {
                        return;
                    }

                    // A cancelled unit's result is never cached. raiseChanged fires only when
                    // cacheDataCore reports that it stored something.
                    if (!getWorkState().isCancelled() && CachingVisualFilter.this.cacheDataCore(finalParams, result)) {
                        Log.d("CachingVisualFilter", "loadDataAsync calling raiseChanged() after finishing work");
                        CachingVisualFilter.this.raiseChanged();
                    }
                }

                @Override
                public String toString() {
                    return "LoadDataAsync";
                }
            });
        });
    }

    /**
     * Work unit that keeps its load params so that onPreLoadDataAsync can inspect current and
     * queued work.
     */
    protected abstract class CachingVisualFilterAsyncWorkUnit extends AsyncWorkUnit<TLoadDataResult> {
        private final TLoadDataParams m_params;

        public CachingVisualFilterAsyncWorkUnit(TLoadDataParams params) {
            m_params = params;
        }

        public TLoadDataParams getParams() {
            return m_params;
        }
    }
}
