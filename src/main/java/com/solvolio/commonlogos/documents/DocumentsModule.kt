/*
 * Hilt module that gives the whole app one shared IDotNetDocumentKindProvider, created by
 * DotNetInstantiator from the interface's class.
 */
package com.solvolio.commonlogos.documents

import com.solvolio.dotnet.DotNetInstantiator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DocumentsModule {
    @Provides
    @Singleton
    fun provideDocumentKindProvider(): IDotNetDocumentKindProvider =
        DotNetInstantiator.getInstance().instantiate(IDotNetDocumentKindProvider::class.java)
}
