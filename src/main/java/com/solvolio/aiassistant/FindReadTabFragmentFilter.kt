/*
 * Matches only WorkspaceFragment instances; null and every other type give false.
 */
package com.solvolio.aiassistant

import com.solvolio.workspace.WorkspaceFragment

private object FindReadTabFragmentFilter : (Any?) -> Boolean {
    override fun invoke(fragment: Any?): Boolean {
        return fragment is WorkspaceFragment
    }
}
