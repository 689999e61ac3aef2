/*
 * Supplies a Moshi EnumJsonAdapter for DayOfWeek, tagged with EnumAdapterKey. JvmName fixes the
 * JVM name of this internal function.
 */
package com.solvolio.data.xamarin.readingplansapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.xamarin.readingplansapi.models.DayOfWeek
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule() {
  @JvmName("provideDayOfWeekAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideDayOfWeekAdapter(
  ): EnumJsonAdapter<*> = EnumJsonAdapter.create(DayOfWeek::class.java)
}
