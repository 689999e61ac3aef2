/*
 * Dagger factory whose get() takes the IDataTypeManager from its provider and builds a serializer
 * through the public constructor, so each result is read-only and knows only the built-in
 * elements.
 */
package com.solvolio.richtext;

import com.solvolio.datatypes.IDataTypeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RichTextSerializer_Factory implements Factory<RichTextSerializer> {
  private Provider<IDataTypeManager> dataTypeManagerProvider;

  @Override
  public RichTextSerializer get() {
    return newInstance(dataTypeManagerProvider.get());
  }

  public static RichTextSerializer newInstance(IDataTypeManager dataTypeManager) {
    return new RichTextSerializer(dataTypeManager);
  }
}
