/*
 * Hilt entry point in the singleton component, letting callers fetch its Moshi without constructor
 * injection.
 */
package com.solvolio.data.infrastructure.json

import com.squareup.moshi.Moshi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SerializationServices {
  fun moshi(): Moshi
}
