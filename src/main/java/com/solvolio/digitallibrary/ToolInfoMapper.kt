/*
 * Produces a ToolInfo from settings parameters through a suspending call.
 */
package com.solvolio.digitallibrary

import com.solvolio.core.utility.collections.ParametersDictionary

interface ToolInfoMapper {
    suspend fun getToolInfo(settings: ParametersDictionary): ToolInfo
}
