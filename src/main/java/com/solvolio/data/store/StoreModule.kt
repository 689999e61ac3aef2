/*
 * Wires the store layer for Dagger. It builds the Play Billing client with GooglePurchaseListener
 * as its update listener and enables pending one-time purchases. It exposes GoogleStoreRepository
 * as AppStoreRepository only when Play services are available. PurchaseAuthority and
 * PurchaseProcessor both resolve to the same GooglePurchaseListener binding, and the retry
 * worker's schedule is added to a map keyed by worker class.
 */
package com.solvolio.data.store

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.solvolio.data.infrastructure.workmanager.WorkSchedule
import com.solvolio.data.infrastructure.workmanager.WorkerKey
import com.solvolio.data.store.google.GooglePurchaseListener
import com.solvolio.data.store.google.GoogleStoreRepository
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class StoreModule {
    @Provides
    fun provideBillingClient(
        context: Context,
        listener: GooglePurchaseListener, // As this is our implementation of PurchasesUpdatedListener
        pendingPurchasesParams: PendingPurchasesParams // Needed for one-time products
    ): BillingClient {
        // The listener receives the client's purchase updates, and the params from
        // providePendingPurchasesParams must be supplied before build.
        return BillingClient.newBuilder(context).setListener(listener)
            .enablePendingPurchases(pendingPurchasesParams)
            .build()
    }

    @Provides
    fun provideRepository(
        context: Context,
        googleStoreRepository: GoogleStoreRepository
    ): AppStoreRepository? {
        // On devices without Play services this returns null, so every consumer of
        // AppStoreRepository must handle a missing store.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            return googleStoreRepository
        } else {
            return null
        }
    }

    @Provides
    fun providePendingPurchasesParams(): PendingPurchasesParams {
        return PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()
    }

    @JvmName("bindPurchaseRetrySchedule\$store_release")
    @Provides
    @IntoMap
    @WorkerKey(PurchaseRetryWorker::class)
    internal fun bindPurchaseRetrySchedule(schedule: PurchaseRetryWorker.Schedule): WorkSchedule {
        return schedule
    }

    /**
     * Binds the concrete LogosStoreRepo to its interface.
     */
    @Provides
    fun provideProductRepository(productRepository: LogosStoreRepo): LogosStoreRepository {
        return productRepository
    }

    @Provides
    fun providePurchaseAuthority(googlePurchaseListener: GooglePurchaseListener): PurchaseAuthority {
        return googlePurchaseListener
    }

    /**
     * Purchases retried by the worker reach the same listener that receives live billing updates.
     */
    @Provides
    fun providePurchaseProcessor(googlePurchaseListener: GooglePurchaseListener): PurchaseProcessor {
        return googlePurchaseListener
    }
}
