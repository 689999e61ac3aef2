/*
 * Declares accessors a presenter uses to get its services from one provider: authentication and
 * credentials, per-account key-value storage, settings, a notes visual filter, the library catalog
 * and key links, reference detection, and rich text serialization. The interface only declares
 * getters, so the implementation decides which instances they return.
 */
package com.solvolio.utility.injection

import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore
import com.solvolio.data.accounts.models.Consumer
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IReferenceDetector
import com.solvolio.digitallibrary.visualmarkup.notes.NotesToolVisualFilter
import com.solvolio.richtext.RichTextSerializer

/**
 * Provides easy access to static instances of services a Presenter might need.
 */
interface ResourceDisplayServices {
    fun authenticationAuthority(): AuthenticationAuthority
    @Consumer
    fun consumerCredentials(): Credentials
    fun accountKeyValueStore(): AccountKeyValueStore

    fun settingsModel(): SettingsModel
    fun defaultSettingsModel(): DefaultSettingsModel

    fun notesVisualFilter(): NotesToolVisualFilter

    fun libraryCatalog(): ILibraryCatalog
    fun keyLinkManager(): IKeyLinkManager

    fun referenceDetector(): IReferenceDetector
    /**
     * Two serializers are exposed, a general rich text one and a resource-specific one, each with
     * its own accessor.
     */
    fun richTextSerializer(): RichTextSerializer
    fun resourceRichTextSerializer(): ResourceRichTextSerializer
}
