/*
 * Registers Moshi enum adapters for SermonViewMode and SermonEditorInteropError with Dagger. Each
 * provider adds one entry to a map keyed by EnumAdapterKey.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.squareup.moshi.adapters.EnumJsonAdapter
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class EnumAdapterModule {

  @Provides
  @IntoMap
  @JvmName("provideSermonViewModeAdapter\$CommonLogos_release")
  @EnumAdapterKey
  internal fun provideSermonViewModeAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(SermonViewMode::class.java)

  @Provides
  @IntoMap
  @JvmName("provideSermonEditorInteropErrorAdapter\$CommonLogos_release")
  @EnumAdapterKey
  internal fun provideSermonEditorInteropErrorAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(SermonEditorInteropError::class.java)
}
