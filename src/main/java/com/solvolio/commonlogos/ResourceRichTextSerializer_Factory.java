/*
 * Dagger-style factory for ResourceRichTextSerializer: get() takes a data type manager from its
 * provider, and newInstance passes it to the constructor, giving a new serializer on each call.
 */
package com.solvolio.commonlogos;

import com.solvolio.datatypes.IDataTypeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResourceRichTextSerializer_Factory implements Factory<ResourceRichTextSerializer> {

    private Provider<IDataTypeManager> dataTypeManagerProvider;

    @Override
    public ResourceRichTextSerializer get() {
        return newInstance(dataTypeManagerProvider.get());
    }

    public static ResourceRichTextSerializer newInstance(IDataTypeManager dataTypeManager) {
        return new ResourceRichTextSerializer(dataTypeManager);
    }
}
