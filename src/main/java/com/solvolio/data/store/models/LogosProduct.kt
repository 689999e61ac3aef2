/*
 * Holds one product's id together with the resource id and version it points to.
 */
package com.solvolio.data.store.models

data class LogosProduct(
    val id: String,
    val resourceId: String,
    val resourceVersion: String,
)
