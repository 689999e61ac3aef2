/*
 * Supplies a Moshi adapter factory that returns the null-safe License adapter for License types,
 * and returns null for every other type so Moshi looks elsewhere.
 */
package com.solvolio.digitallibrary.web

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

object LibraryAdaptersModule {
    fun provideLicenseAdapterFactory(): JsonAdapter.Factory {
        return JsonAdapter.Factory { type, _, _ ->
            if (Types.getRawType(type) == License::class.java) {
                LicenseJsonAdapter.nullSafe()
            } else null
        }
    }
}
