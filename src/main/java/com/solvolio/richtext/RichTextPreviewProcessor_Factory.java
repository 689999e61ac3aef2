/*
 * Creates RichTextPreviewProcessor instances for dagger: get() pulls a data type manager and a
 * resource rich text serializer from their providers on each call and passes them to newInstance,
 * which calls the constructor directly.
 */
package com.solvolio.richtext;

import com.solvolio.commonlogos.ResourceRichTextSerializer;
import com.solvolio.datatypes.IDataTypeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RichTextPreviewProcessor_Factory implements Factory<RichTextPreviewProcessor> {
  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<ResourceRichTextSerializer> richTextSerializerProvider;

  @Override
  public RichTextPreviewProcessor get() {
    return newInstance(dataTypeManagerProvider.get(), richTextSerializerProvider.get());
  }

  public static RichTextPreviewProcessor newInstance(IDataTypeManager dataTypeManager,
      ResourceRichTextSerializer richTextSerializer) {
    return new RichTextPreviewProcessor(dataTypeManager, richTextSerializer);
  }
}
