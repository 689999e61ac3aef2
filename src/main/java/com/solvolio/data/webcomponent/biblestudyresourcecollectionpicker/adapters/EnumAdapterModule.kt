/*
 * Supplies Moshi adapters for the picker's four enums, each built with EnumJsonAdapter so that a
 * JSON string matching no constant decodes to that enum's unknown constant instead of raising an
 * error. The methods are independent and share no state.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.AsyncCollectionPickerSectionKind
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.CollectionPickerKind
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionKind
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemCollectionKind
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Has no fields, so instances carry no state and each call builds a fresh adapter.
 */
class EnumAdapterModule {
    /**
     * JvmName pins the JVM-level method name to this exact string, module suffix included, in
     * place of the name Kotlin would generate for an internal function.
     */
    @JvmName("provideCollectionPickerKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideCollectionPickerKindAdapter() =
        EnumJsonAdapter
            .create(CollectionPickerKind::class.java)
            .withUnknownFallback(CollectionPickerKind.unknown)

    /**
     * For example, a kind string that names no ResourceCollectionKind constant decodes to
     * ResourceCollectionKind.unknown.
     */
    @JvmName("provideResourceCollectionKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideResourceCollectionKindAdapter() =
        EnumJsonAdapter
            .create(ResourceCollectionKind::class.java)
            .withUnknownFallback(ResourceCollectionKind.unknown)

    @JvmName("provideSystemCollectionKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideSystemCollectionKindAdapter() =
        EnumJsonAdapter
            .create(SystemCollectionKind::class.java)
            .withUnknownFallback(SystemCollectionKind.unknown)

    @JvmName("provideAsyncCollectionPickerSectionKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideAsyncCollectionPickerSectionKindAdapter() =
        EnumJsonAdapter
            .create(AsyncCollectionPickerSectionKind::class.java)
            .withUnknownFallback(AsyncCollectionPickerSectionKind.unknown)
}
