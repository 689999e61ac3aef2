/*
 * Adapts a WorkspaceManager into a plain String-to-Unit callback for insights panel changes.
 */
package com.solvolio.workspace.model

/**
 * Forwards insights panel changes to [WorkspaceManager.dispatchInsightsPanelChanged].
 */
internal class InsightsPanelChangedCallback(private val receiver: WorkspaceManager) : (String) -> Unit {
    override fun invoke(panel: String) {
        receiver.dispatchInsightsPanelChanged(panel)
    }
}
