package com.solvolio.data.infrastructure.json

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.net.URI
import java.util.Date

object SerializationModule {
  fun provideMoshi(
    providers: @JvmSuppressWildcards Map<Class<out Enum<*>>, @JvmSuppressWildcards EnumJsonAdapter<out Enum<*>>>,
    jsonAdapterFactories: @JvmSuppressWildcards Set<JsonAdapter.Factory>
  ): Moshi {
    // Moshi checks adapters in the order they were added, so these take precedence over the
    // injected factories below.
    val builder = Moshi.Builder()
      .add(BigDecimalAdapter())
      .add(Date::class.java, Rfc3339DateJsonAdapter())
      .add(URI::class.java, UriJsonAdapter.nullSafe())
      .add(ExceptionAdapter())
      .add(AmplitudeBaseEventAdapter())
      .add(IntThenDoubleAnyAdapterFactory())
      .add(Unit::class.java, UnitJsonAdapter)
      .add(NullIfFalseAdapterFactory())
    for ((kls, adapter) in providers) {
      // nullSafe maps JSON null to null before the enum adapter sees it.
      builder.add(kls, adapter.nullSafe())
    }
    for (factory in jsonAdapterFactories) {
      builder.add(factory)
    }
    // Added after the other registered factories so it only handles types none of them claim.
    builder.add(JavaMPrefixNamingAdapterFactory())
    return builder.build()
  }

  /**
   * A Jackson mapper that knows Kotlin classes, for callers that read JSON with Jackson.
   */
  fun jackson(): ObjectMapper = jacksonObjectMapper()
}
