/*
 * Supplies the ObjectMapper built by the SerializationModule singleton; get calls the static
 * jackson method, and a null result fails the not-null check.
 */
package com.solvolio.data.infrastructure.json;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SerializationModule_JacksonFactory implements Factory<ObjectMapper> {
  @Override
  public ObjectMapper get() {
    return jackson();
  }

  public static ObjectMapper jackson() {
    return Preconditions.checkNotNullFromProvides(SerializationModule.INSTANCE.jackson());
  }
}
