/*
 * Builds Moshi enum adapters for six assistant-panel enums, each set so that a JSON string naming
 * no constant decodes to that enum's unknown constant instead of failing. Every provider is marked
 * with EnumAdapterKey and calls EnumJsonAdapter.create followed by withUnknownFallback, so each
 * call returns a new adapter. None of the providers depend on one another, so the call order does
 * not matter.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.webcomponent.aiassistantpanel.models.AccessLevel
import com.solvolio.data.webcomponent.aiassistantpanel.models.AppActionKind
import com.solvolio.data.webcomponent.aiassistantpanel.models.AssistantMode
import com.solvolio.data.webcomponent.aiassistantpanel.models.RichTextFlowDirection
import com.solvolio.data.webcomponent.aiassistantpanel.models.CollectionKind
import com.solvolio.data.webcomponent.aiassistantpanel.models.PanelActionKind
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {
  /**
   * For example, a kind string that names no AppActionKind constant reads back as
   * AppActionKind.unknown rather than throwing. JvmName pins the JVM name of this internal
   * function, and the same pattern repeats in the providers below.
   */
  @JvmName("provideAppActionKindAdapter\$webcomponent_release")
  @EnumAdapterKey
  internal fun provideAppActionKindAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(AppActionKind::class.java).withUnknownFallback(
      AppActionKind.unknown,
    )
  @JvmName("provideRichTextFlowDirectionAdapter\$webcomponent_release")
  @EnumAdapterKey
  internal fun provideRichTextFlowDirectionAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(RichTextFlowDirection::class.java).withUnknownFallback(
      RichTextFlowDirection.unknown,
    )
  @JvmName("provideAssistantModeAdapter\$webcomponent_release")
  @EnumAdapterKey
  internal fun provideAssistantModeAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(AssistantMode::class.java).withUnknownFallback(
      AssistantMode.unknown,
    )
  @JvmName("provideAccessLevelAdapter\$webcomponent_release")
  @EnumAdapterKey
  internal fun provideAccessLevelAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(AccessLevel::class.java).withUnknownFallback(
      AccessLevel.unknown,
    )

  /**
   * The adapters for CollectionKind and PanelActionKind follow the same rule: each enum supplies
   * its own unknown constant as the fallback.
   */
  @JvmName("provideCollectionKindAdapter\$webcomponent_release")
  @EnumAdapterKey
  internal fun provideCollectionKindAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(CollectionKind::class.java).withUnknownFallback(CollectionKind.unknown)

  @JvmName("providePanelActionKindAdapter\$webcomponent_release")
  @EnumAdapterKey
  internal fun providePanelActionKindAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(PanelActionKind::class.java).withUnknownFallback(PanelActionKind.unknown)
}
