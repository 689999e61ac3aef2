package com.solvolio.commonlogos.readingplan

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiInteropBindings
import com.squareup.moshi.Moshi

/**
 * The reading plans API bindings in the form LogosInterop registers request handlers. A request
 * without arguments is passed on as the JSON literal null, which the bindings report as a request
 * they cannot decode.
 */
fun Map<String, suspend (String) -> Result<String>>.asRequestHandlers(): Map<String, suspend (String?) -> Result<String?>> =
    mapValues { (_, binding) ->
        val handler: suspend (String?) -> Result<String?> = { data -> binding(data ?: "null") }
        handler
    }

/**
 * The request handler for one host-api method of [ReadingPlansApiInteropBindings], such as
 * "FindBiblesAsync".
 */
fun ReadingPlansApiClient.apiHandler(moshi: Moshi, methodName: String): suspend (String?) -> Result<String?> =
    ReadingPlansApiInteropBindings.create(this, moshi).asRequestHandlers().getValue(methodName)
