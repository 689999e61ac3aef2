/*
 * Pairs the shared initialization data with component data of any type T.
 */
package com.lansavio.componenthostutility

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class InteropInitializationDataDto<T>(
    val commonInitializationData: CommonInitializationDataDto,
    val componentInitializationData: T
)
