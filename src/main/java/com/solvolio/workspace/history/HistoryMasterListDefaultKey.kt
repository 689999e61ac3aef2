/*
 * Key lambda that always returns null, whatever row it receives.
 */
package com.solvolio.workspace.history

private object HistoryMasterListDefaultKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
