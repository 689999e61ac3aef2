/*
 * Callback that receives loaded document infos together with groups keyed by string.
 */
package com.solvolio.commonlogos.documents

import com.solvolio.documents.contracts.accounts.Group

interface IDocumentLoaderListener {
    fun loadDocuments(documentInfos: List<IDocumentInfo>, groups: Map<String, Group>)
}
