/*
 * Opens resources for native code. A null or empty id, or an open that fails, gives null.
 * Otherwise the opened Resource is wrapped in a ResourceWrapper that shares this object's data
 * type manager, catalog and library service.
 */
package com.solvolio.digitallibrary.nativebridge;

import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.web.LibraryService;

import lansavio.digitallibrarynative.IResourceManager;
import lansavio.digitallibrarynative.resources.IResource;

public final class ResourceManagerWrapper implements IResourceManager {

    public ResourceManagerWrapper(IOpenResourceHelper openHelper,
                                  IDataTypeManager dataTypeManager,
                                  ILibraryCatalog libraryCatalog,
                                  LibraryService libraryService) {
        m_openResourceHelper = openHelper;
        m_dataTypeManager = dataTypeManager;
        m_libraryCatalog = libraryCatalog;
        m_service = libraryService;
    }

    @Override
    public IResource open(String resourceId) {
        // The empty-id check means the open helper is never called for a null or empty id.
        Resource resource = resourceId != null && resourceId.length() != 0
                            ? m_openResourceHelper.openResource(resourceId)
                            : null;
        if (resource == null)
            return null;

        return new ResourceWrapper(resource, m_dataTypeManager, m_libraryCatalog, m_service);
    }

    private final IOpenResourceHelper m_openResourceHelper;
    private final IDataTypeManager m_dataTypeManager;
    private final ILibraryCatalog m_libraryCatalog;
    private final LibraryService m_service;
}
