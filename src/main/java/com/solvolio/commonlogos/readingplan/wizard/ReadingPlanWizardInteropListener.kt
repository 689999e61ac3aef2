/*
 * Contract a host implements to feed preselected resource, template and mode options into the
 * wizard and receive its events. Only the members without defaults must be implemented:
 * preselectedResource, opening a document, the subscription page, the permission request and modal
 * title updates.
 */
package com.solvolio.commonlogos.readingplan.wizard

interface ReadingPlanWizardInteropListener {
    val preselectedResource: WizardPreselectedResourceDto?
    val preselectedTemplate: WizardPreselectedTemplateDto? get() = null
    val changeReadingDaysMode: ChangeReadingDaysModeOptionsDto? get() = null
    val changeGoalsMode: ChangeGoalsModeOptionsDto? get() = null
    val useNotificationMode: UseNotificationModeOptionsDto? get() = null
    fun onCloseWizardAndOpenDocument(documentId: String)
    /**
     * Adjustment and dismissal default to no-ops, so hosts may ignore them.
     */
    fun onReadingPlanAdjusted() {}
    fun openSubscriptionPage(uiLocations: List<String>)
    suspend fun requestNotificationPermission(): Boolean
    fun onUpdateModalTitle(title: String)
    fun onWizardDismissed() {}
}
