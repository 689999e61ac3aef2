/*
 * Callbacks from the AI assistant's web interop to the native app. The suspend members return
 * data: context sources, labels, and the kebab menu action. The others trigger navigation, open
 * panels or pickers, or signal that interop is ready or navigation has happened.
 */
package com.solvolio.aiassistant

import android.view.View

import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.ContextSourceDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.solvolio.utility.navigation.Screen

interface IAiAssistantInteropReceiver {
    suspend fun getAvailableContextSources(): List<ContextSourceDto>
    /**
     * A null label means no label was produced for the attachment.
     */
    suspend fun getContextSourceLabel(attachment: LibraryTextRangeDto): String?
    fun navigateTo(screen: Screen)
    fun onInteropReady()
    fun onNavigated()
    fun openDocumentsToolPanel()
    fun openUserAccountPanel()
    fun openNativeCollectionPicker(currentCollection: ResourceCollectionDto?)
    /**
     * The anchor is nullable, so implementations must cope with having no anchor view.
     */
    suspend fun openKebabMenu(menuAnchor: View?)
    fun openSignInPage()
    fun openSubscriptionPage(featureId: String?)
    fun openHelpCenterPanel()
}
