/*
 * Carries a photo path, its references and optional navigation arguments to the reference scanner
 * reading panel. toParametersDictionary writes the same keys the app command saves, and create
 * reads them back, so the arguments survive being stored in a dictionary; equality covers all
 * three values.
 */
package com.solvolio.referencescanner

import com.solvolio.commonlogos.reading.ReadingPanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.core.utility.collections.ParametersDictionary

class ReferenceScannerPanelArguments(
    val photoPath: String,
    val references: List<String>,
    override var panelNavigationArguments: ReadingPanelNavigationArguments?,
) : ReadingPanelArguments(panelNavigationArguments) {
    fun toParametersDictionary(): ParametersDictionary {
        val dictionary = ParametersDictionary()
        dictionary.put("", "ReferenceScannerResult")
        dictionary.put("CaptureFileLocation", photoPath)
        // An empty list is written as an empty string, which create turns back into an empty list.
        dictionary.put("ReferenceScannerReferences", references.joinToString(";"))
        return dictionary
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReferenceScannerPanelArguments) return false

        if (photoPath != other.photoPath) return false
        if (references != other.references) return false
        if (panelNavigationArguments != other.panelNavigationArguments) return false

        return true
    }

    /**
     * Because panelNavigationArguments is a var that takes part in this hash, changing it moves an
     * instance that already sits in a hash-based collection to a different hash.
     */
    override fun hashCode(): Int {
        var result = photoPath.hashCode()
        result = 31 * result + references.hashCode()
        result = 31 * result + (panelNavigationArguments?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ReferenceScannerPanelArguments(photoPath=$photoPath, references=$references, panelNavigationArguments=$panelNavigationArguments)"

    companion object {
        /**
         * Missing keys give an empty path and no references, and empty segments are dropped, so
         * "A;;B" yields ["A", "B"] and "" yields an empty list.
         */
        fun create(parameters: ParametersDictionary, panelNavigationArguments: ReadingPanelNavigationArguments? = null): ReferenceScannerPanelArguments {
            return ReferenceScannerPanelArguments(
                parameters["CaptureFileLocation"] ?: "",
                parameters["ReferenceScannerReferences"]?.split(";")?.filter { it.isNotEmpty() } ?: listOf(),
                panelNavigationArguments,
            )
        }
    }
}
