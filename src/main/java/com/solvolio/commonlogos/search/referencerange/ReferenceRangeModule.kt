/*
 * Declares an empty Hilt module in the singleton component; it provides no bindings.
 */
package com.solvolio.commonlogos.search.referencerange

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
abstract class ReferenceRangeModule {
}
