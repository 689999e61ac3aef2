/*
 * Builds resource-list providers, either from typed arguments or from a saved parameter set,
 * giving each the shared catalog plus only the services its kind needs. The workspace manager is
 * held as a Provider and fetched with get() only when an Open provider is built. newProvider picks
 * the kind from the value under the empty key, which save writes as the provider's name, then
 * calls load so the new provider restores its title and subclass state.
 */
package com.solvolio.commonlogos.resourcelistprovider

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.mobileservicesapi.client.MobileServicesClient
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.workspace.IWorkspaceManager
import javax.inject.Provider

class ResourceListProviderFactory(
    private val keyLinkManager: IKeyLinkManager,
    private val libraryCatalog: ILibraryCatalog,
    private val mobileServicesClient: MobileServicesClient,
    private val workspaceManager: Provider<IWorkspaceManager>) : IResourceListProviderFactory {
    override fun newAllProvider(resourceType: CommonResourceType?, localizedTitle: String?) = ResourceListAllProvider(keyLinkManager, libraryCatalog, resourceType, localizedTitle)
    override fun newCollectionProvider(collectionId: String, resourceType: CommonResourceType?) = ResourceListCollectionProvider(libraryCatalog, mobileServicesClient, collectionId, resourceType)
    override fun newOpenProvider(resourceType: CommonResourceType?, localizedTitle: String?) = ResourceListOpenProvider(libraryCatalog, workspaceManager.get(), resourceType, localizedTitle)
    override fun newSingleProvider(resourceId: String, localizedTitle: String?) = ResourceListSingleProvider(libraryCatalog, resourceId, localizedTitle)
    override fun newTopBibleProvider() = ResourceListTopBibleProvider.newTopBibleProvider(keyLinkManager, libraryCatalog)
    override fun newTopBiblesProvider() = ResourceListTopBibleProvider.newTopBiblesProvider(keyLinkManager, libraryCatalog)

    override fun newProvider(parameters: ParametersDictionary) : ResourceListProvider {
        // "AllVisible", "All" and any other or missing name all yield an All provider; "Top" goes
        // through the top-Bible factory method.
        val resourceListProvider : ResourceListProvider = when (parameters[""]) {
            "Single" -> ResourceListSingleProvider(libraryCatalog, parameters)
            "AllVisible" -> ResourceListAllProvider(keyLinkManager, libraryCatalog, parameters)
            "All" -> ResourceListAllProvider(keyLinkManager, libraryCatalog, parameters)
            "Top" -> ResourceListTopBibleProvider.newTopProvider(keyLinkManager, libraryCatalog, parameters)
            "Open" -> ResourceListOpenProvider(libraryCatalog, workspaceManager.get(), parameters)
            "Collection" -> ResourceListCollectionProvider(libraryCatalog, mobileServicesClient, parameters)
            else -> ResourceListAllProvider(keyLinkManager, libraryCatalog, parameters)
        }
        // load runs for every kind after construction, even those whose constructors already
        // received the parameters.
        resourceListProvider.load(parameters)

        return resourceListProvider
    }
}
