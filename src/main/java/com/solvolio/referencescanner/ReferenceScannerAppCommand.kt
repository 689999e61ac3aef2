/*
 * Describes opening the reference scanner result for one photo and its references. Running it
 * hands the command's saved string form to the workspace manager, and loadCore and saveCore use
 * the same keys, so a command can be restored from what it saved.
 */
package com.solvolio.referencescanner

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.navigation.AppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager

class ReferenceScannerAppCommand(
    private val workspaceManager: IWorkspaceManager,
    private val screenNavigator: ScreenNavigator,
    var photoPath: String,
    var references: List<String>,
) : AppCommand("ReferenceScanner") {

    override suspend fun executeCore() {
        workspaceManager.navigateOrAddSection(save().toString())
    }

    override fun loadCore(parameters: ParametersDictionary) {
        parameters["CaptureFileLocation"]?.let { photoPath = it }
        // A missing key leaves the current list unchanged; "A;B" loads as ["A", "B"], so a
        // reference that contains a semicolon does not come back as it was saved.
        parameters["ReferenceScannerReferences"]?.let { references = it.split(";") }
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters.put("", "ReferenceScannerResult")
        parameters.put("CaptureFileLocation", photoPath)
        parameters.put("ReferenceScannerReferences", references.joinToString(";"))
    }

    /**
     * Equality and hashCode use only photoPath and references, never the injected workspace
     * manager or navigator.
     */
    override fun equals(other: Any?): Boolean = other is ReferenceScannerAppCommand && photoPath == other.photoPath && references == other.references

    override fun hashCode(): Int = photoPath.hashCode() * references.hashCode()

    fun interface Factory {
        fun create(photoPath: String, references: List<String>): ReferenceScannerAppCommand
    }
}
