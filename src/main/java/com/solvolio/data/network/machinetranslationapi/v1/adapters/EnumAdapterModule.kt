/*
 * Supplies one Moshi EnumJsonAdapter for each of six machine translation enums, each method marked
 * with EnumAdapterKey. Every adapter decodes a JSON string that matches no constant as that enum's
 * unknown constant instead of throwing, so values the client does not know still parse.
 */
package com.solvolio.data.network.machinetranslationapi.v1.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.machinetranslationapi.v1.models.AppFamily
import com.solvolio.data.network.machinetranslationapi.v1.models.ErrorKind
import com.solvolio.data.network.machinetranslationapi.v1.models.ErrorLevel
import com.solvolio.data.network.machinetranslationapi.v1.models.SummarizeErrorKind
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslationMode
import com.solvolio.data.network.machinetranslationapi.v1.models.UITheme
import com.squareup.moshi.adapters.EnumJsonAdapter

public class EnumAdapterModule {
  /**
   * To cover another enum, add a method of the same shape; the fallback constant must belong to
   * the class passed to create, or the adapter's type and fallback disagree.
   */
  @EnumAdapterKey
  internal fun provideSummarizeErrorKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(SummarizeErrorKind::class.java).withUnknownFallback(SummarizeErrorKind.unknown)

  @EnumAdapterKey
  internal fun provideTranslationModeAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(TranslationMode::class.java).withUnknownFallback(TranslationMode.unknown)

  @EnumAdapterKey
  internal fun provideUIThemeAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(UITheme::class.java).withUnknownFallback(UITheme.unknown)

  @EnumAdapterKey
  internal fun provideErrorKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(ErrorKind::class.java).withUnknownFallback(ErrorKind.unknown)

  @EnumAdapterKey
  internal fun provideErrorLevelAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(ErrorLevel::class.java).withUnknownFallback(ErrorLevel.unknown)

  @EnumAdapterKey
  internal fun provideAppFamilyAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(AppFamily::class.java).withUnknownFallback(AppFamily.unknown)
}
