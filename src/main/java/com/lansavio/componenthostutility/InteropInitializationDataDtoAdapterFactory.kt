/*
 * A Moshi factory that supplies an adapter for InteropInitializationDataDto<T> when the request
 * has no annotations and exactly one type argument, and builds the adapter from that argument.
 */
package com.lansavio.componenthostutility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class InteropInitializationDataDtoAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        if (Types.getRawType(type) != InteropInitializationDataDto::class.java) return null

        // A raw request without type arguments is declined because the component type would be
        // unknown.
        val parameterizedType = type as? ParameterizedType ?: return null
        val typeArguments = parameterizedType.actualTypeArguments
        if (typeArguments.size != 1) return null

        // The single type argument is the component initialization data type
        val valueType = typeArguments[0]

        // T is erased to Any here; the component adapter is resolved from valueType at runtime,
        // and nullSafe() passes nulls through.
        return InteropInitializationDataDtoAdapter<Any>(moshi, valueType).nullSafe()
    }
}
