/*
 * Decides whether parallel books can be offered, judging from the data types and languages of a
 * resource's milestone indexes.
 */
package com.solvolio.commonlogos.resourcedisplay

import com.solvolio.datatypes.IDataType
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.web.MilestoneIndex

object ParallelBooksSupport {

    private val dataTypeBlackList = setOf("biblio")
    private val dataTypeWhiteList = setOf("bk")

    fun isParallelBooksSupported(dataTypeManager: IDataTypeManager, milestoneIndexes: List<MilestoneIndex>): Boolean {
        if (milestoneIndexes.isEmpty()) {
            return false
        }
        // True once any index qualifies. An index without a data type is judged by its language
        // alone.
        return milestoneIndexes.any {
            val dataType = it.dataType?.let { dataTypeManager.getDataType(it) }
            isParallelBooksSupported(dataType, it.language)
        }
    }

    fun isParallelBooksSupported(dataType: IDataType?, milestoneLanguage: String?): Boolean {
        // && binds tighter than ||, so a whitelisted name such as "bk" passes even if it is
        // generic or hidden. Otherwise the type must be non-generic, not hidden and not "biblio".
        // Any non-null language makes the result true regardless.
        val supportedByDataType = dataType != null && (!dataType.isGeneric && !dataTypeBlackList.contains(dataType.name) &&
                !dataType.isHidden || dataTypeWhiteList.contains(dataType.name))
        val isParallelBooksByMilestoneIndex = milestoneLanguage != null

        return supportedByDataType || isParallelBooksByMilestoneIndex
    }
}
