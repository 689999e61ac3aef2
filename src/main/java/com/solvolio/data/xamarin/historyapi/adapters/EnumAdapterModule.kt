/*
 * Supplies Moshi EnumJsonAdapter instances for the NavigationDirection and AddStrategy enums, each
 * built from the enum class and tagged with EnumAdapterKey.
 */
package com.solvolio.data.xamarin.historyapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.xamarin.historyapi.models.AddStrategy
import com.solvolio.data.xamarin.historyapi.models.NavigationDirection
import com.squareup.moshi.adapters.EnumJsonAdapter

// You need to explicitly add all adapters for any enums used in the models.
class EnumAdapterModule {
    /**
     * JvmName sets the JVM name of this internal function explicitly, and the AddStrategy provider
     * below follows the same pattern.
     */
    @JvmName("provideNavigationDirectionAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideNavigationDirectionAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(NavigationDirection::class.java)

    @JvmName("provideAddStrategyAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideAddStrategyAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(AddStrategy::class.java)

}
