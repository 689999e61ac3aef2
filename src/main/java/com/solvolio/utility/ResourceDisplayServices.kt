/*
 * Declares every service a resource display view model may pull from one provider: user and
 * license state, library catalog and key links, history, documents and sync notifications, reading
 * plans, visual filters, settings with their defaults, reference detection and rich text
 * serialization. Each is a function, so an implementation chooses whether to return shared or new
 * instances.
 */
package com.solvolio.utility

import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.IUserManager
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.documents.DocumentCreator
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IReferenceDetector
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager
import com.solvolio.richtext.RichTextSerializer

/**
 * Provides all the services and data objects necessary for all view models that serve resource onscreen display.
 */
interface ResourceDisplayServices {
    fun userManager(): IUserManager
    fun licenseManager(): ILicenseManager
    fun libraryCatalog(): ILibraryCatalog
    fun keyLinkManager(): IKeyLinkManager
    fun historyRepository(): HistoryRepository
    fun documentCreator(): DocumentCreator
    fun documentSyncChangeNotifier(): DocumentSyncChangeNotifier
    fun readingPlansRepository(): ReadingPlansRepository
    fun visualFilterManager(): VisualFilterManager
    fun settingsModel(): SettingsModel
    fun defaultSettingsModel(): DefaultSettingsModel
    fun referenceDetector(): IReferenceDetector
    /**
     * Two serializers are offered: one for resource rich text and a general rich text one.
     */
    fun resourceRichTextSerializer(): ResourceRichTextSerializer
    fun richTextSerializer(): RichTextSerializer
}
