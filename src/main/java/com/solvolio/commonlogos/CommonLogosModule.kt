/*
 * Provides the Moshi adapter factory for interop initialization data to dependency injection.
 */
package com.solvolio.commonlogos

import com.lansavio.componenthostutility.InteropInitializationDataDtoAdapterFactory
import com.squareup.moshi.JsonAdapter
import dagger.Provides

object CommonLogosModule {
    @Provides
    fun provideInteropInitializationDataDtoAdapterFactory(): JsonAdapter.Factory =
        InteropInitializationDataDtoAdapterFactory()
}
