/*
 * An app command named Document that opens a document in the workspace, found either by title or
 * by id within a document kind. loadCore fills the three fields from parameters. executeCore
 * resolves the document through the document manager, rebuilds a parameter string from the
 * document it found, and then either updates a similar worksheet section or adds a new one. The
 * document kind comes from the parameter with the empty key, and saveCore writes only Id and
 * title.
 */
package com.solvolio.utility.navigation

import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors

class DocumentAppCommand(
    private var id: String? = null,
    private var title: String? = null,
    private var documentKindName: String? = null,
) : AppCommand("Document") {

    override fun loadCore(parameters: ParametersDictionary) {
        id = parameters["Id"]
        title = parameters["title"]
        // replace removes every occurrence of logos4:, not only a leading one, so logos4:X becomes
        // X.
        documentKindName = parameters[""]?.replace("logos4:", "")
    }

    override fun saveCore(parameters: ParametersDictionary) {
        id?.let { parameters["Id"] = it }
        title?.let { parameters["title"] = it }
        Log.d(TAG, "The documentKindName parameter does not get saved, but it is loaded in loadCore.")
    }

    override suspend fun executeCore() {
        // The property is copied to a local so that the null check smart-casts, since the property
        // is a mutable var.
        val documentKindName = this.documentKindName
        if (documentKindName == null) {
            val exception = IllegalStateException("Cannot execute with null documentKindName")
            Log.w(TAG, exception.message ?: "")
            CrashUtility.reportCaughtException(exception)
            return
        }

        val documentInfo = findDocumentInfo()
        if (documentInfo == null) {
            Log.w(
                TAG,
                "Cannot find a document with title $title and document kind $documentKindName"
            )
            return
        }

        val workspaceManager = EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            CommonLogosServices::class.java
        ).workspaceManager()

        val parametersDictionary = ParametersDictionary()
        // The parameters are rebuilt from the resolved document, so the section receives the
        // document's own id and title rather than the loaded values.
        parametersDictionary[""] = documentKindName
        parametersDictionary["Id"] = documentInfo.documentId
        parametersDictionary["title"] = documentInfo.title
        val params = parametersDictionary.toString()

        // A similar existing section is reused and navigated to instead of adding a duplicate.
        val existingSection = workspaceManager.findSimilarWorksheetSection(params)
        if (existingSection != null) {
            workspaceManager.updateAndGoToSection(existingSection, params)
        } else {
            workspaceManager.addSection(params)
        }
    }

    /**
     * && binds tighter than ||, so this is true with a non-empty id alone, or with both kind and
     * title non-empty; executeCore still returns early when the kind is null.
     */
    override suspend fun canExecute(): Boolean = !id.isNullOrEmpty() || !documentKindName.isNullOrEmpty() && !title.isNullOrEmpty()

    private fun findDocumentInfo(): IDocumentInfo? {
        val documentManager = LogosServices.getDocumentManager(ApplicationUtility.getApplicationContext()) ?: return null
        if (documentKindName == null) {
            return null
        }
        val documentKind = documentManager.getDocumentKind(documentKindName!!) ?: return null
        // Title takes precedence over id when both are set.
        return if (!title.isNullOrEmpty()) {
            documentManager.findDocumentInfo(title, null, documentKind)
        } else if (!id.isNullOrEmpty()) {
            // The id is turned into a full key. For a kind named K, id 42 becomes Document:K:42,
            // while an id already starting with Document:K: is used unchanged.
            val documentInfoKey =
                if (id!!.startsWith("Document:${documentKind.name}:")) id else "Document:${documentKind.name}:$id"
            documentManager.getDocumentInfo(documentInfoKey)
        } else {
            null
        }
    }

    companion object {
        private const val TAG = "DocumentAppCommand"
    }
}
