package com.solvolio.commonlogos.resourcecollections

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * [ResourceCollectionsModule] is a Dagger Hilt module that provides bindings for the
 * [ResourceCollections] singleton instance.
 */
@Module
@InstallIn(SingletonComponent::class)
class ResourceCollectionsModule {

    /**
     * Not scoped, so each injection calls getInstance and gets whatever instance it returns.
     */
    @Provides
    fun provideResourceCollections(): ResourceCollections = ResourceCollectionsManager.getInstance()
}
