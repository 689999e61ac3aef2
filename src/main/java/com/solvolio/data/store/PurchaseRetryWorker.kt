/*
 * Periodically re-fetches purchases still pending in the Google store and hands them back to the
 * purchase processor, marked as not user-initiated. It finishes with success when nothing is
 * pending or processing succeeds, and returns retry when fetching or processing fails. The nested
 * Schedule pairs the assisted Factory with timing values: a one-hour period, a ten-minute flex
 * window and a flag for running on UI startup. The work-manager setup reads these to create and
 * enqueue the worker.
 */
package com.solvolio.data.store

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.infrastructure.workmanager.AssistedWorkerFactory
import com.solvolio.data.infrastructure.workmanager.WorkSchedule
import com.solvolio.data.store.google.GoogleStoreRepository
import com.solvolio.data.store.models.StoreResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PurchaseRetryWorker @AssistedInject constructor(
    @Assisted workerParameters: WorkerParameters,
    context: Context,
    private val storeRepository: GoogleStoreRepository,
    private val purchaseProcessor: PurchaseProcessor,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoroutineWorker(context, workerParameters) {

    /**
     * The whole body runs on the injected IO dispatcher, and the value of the when expression
     * becomes the worker's Result.
     */
    override suspend fun doWork(): Result = withContext(ioDispatcher) {
        when (val result = storeRepository.getPendingPurchases()) {
            is StoreResult.Success -> {
                // An empty pending list counts as success, so the processor is not called and no
                // retry is requested.
                if (result.value.isNotEmpty()) {
                    // Order IDs are gathered only for the log lines.
                    val orderIds = result.value.map { it.orderId }
                    Log.i(TAG, "Retrying purchases: $orderIds")
                    // Passing false sets isUserInitiated, so the processor knows this call comes
                    // from the retry path and not from a user purchase.
                    val success = purchaseProcessor.processPurchases(result.value, false)
                    if (success) {
                        Log.i(TAG, "Successfully processed purchases: $orderIds")
                        Result.success()
                    } else {
                        Log.i(TAG, "Failed to process purchases: $orderIds")
                        // Returning retry asks WorkManager to run this work again under its
                        // backoff policy instead of dropping the purchases.
                        Result.retry()
                    }
                } else {
                    Log.i(TAG, "No pending purchases to retry")
                    Result.success()
                }
            }

            else -> {
                // Any StoreResult other than Success lands here and is treated as temporary, so
                // the fetch is retried later.
                Log.i(TAG, "Failed to get pending purchases: $result")
                Result.retry()
            }
        }
    }

    @AssistedFactory
    interface Factory : AssistedWorkerFactory

    /**
     * The schedule carries the factory, which links this timing to the worker it creates.
     */
    class Schedule(override val factory: Factory) : WorkSchedule() {
        override val runOnUIStartup: Boolean = true
        override val periodicInterval: Duration = Duration.ofHours(1)
        override val flexInterval: Duration = Duration.ofMinutes(10)
    }

    private companion object {
        private val TAG = PurchaseRetryWorker::class.simpleName
    }
}
