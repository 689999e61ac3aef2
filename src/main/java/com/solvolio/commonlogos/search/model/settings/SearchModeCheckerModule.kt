/*
 * Hilt module installed in the singleton component; its body declares no bindings.
 */
package com.solvolio.commonlogos.search.model.settings

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
@Suppress(
    "AbstractClassCanBeConcreteCall",
    "AbstractClassCanBeInterface"
)
abstract class SearchModeCheckerModule
