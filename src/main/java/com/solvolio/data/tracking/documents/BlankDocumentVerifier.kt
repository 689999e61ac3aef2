/*
 * Claims documents by runtime type and reports, as a Result, whether one is blank.
 */
package com.solvolio.data.tracking.documents

interface BlankDocumentVerifier<T> {
    val documentKind: String
    fun supportsDocument(document: Any): Boolean
    suspend fun isDocumentBlank(document: T): Result<Boolean>
}
