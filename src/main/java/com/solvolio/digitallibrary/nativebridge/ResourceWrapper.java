/*
 * Exposes an opened Resource to native code in two ways. It lists one milestone index for each
 * milestone data type the catalog reports, and it returns the rich text for an indexed text range.
 */
package com.solvolio.digitallibrary.nativebridge;

import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceMilestoneIndex;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.web.LibraryService;
import com.solvolio.utility.asyncwork.WorkState;

import lansavio.digitallibrarynative.resources.IMilestoneIndex;
import lansavio.digitallibrarynative.resources.IResource;
import lansavio.digitallibrarynative.resources.TextRange;

import java.util.ArrayList;
import java.util.Collection;

public final class ResourceWrapper implements IResource {
    public ResourceWrapper(Resource resource,
                           IDataTypeManager dataTypeManager,
                           ILibraryCatalog libraryCatalog,
                           LibraryService libraryService) {
        m_resource = resource;
        m_dataTypeManager = dataTypeManager;
        m_libraryCatalog = libraryCatalog;
        m_service = libraryService;
    }

    @Override
    public Collection<IMilestoneIndex> getMilestoneIndexes() {
        Collection<IMilestoneIndex> indexes = new ArrayList<IMilestoneIndex>();

        // Fetched once and shared by every data type. When it is present, each data type gets a
        // LocalMilestoneIndex; otherwise each falls back to LibApiMilestoneIndexWrapper, which
        // asks the library service. A resource with no milestone data types gives an empty
        // collection.
        ResourceMilestoneIndex localMilestoneIndex = m_resource.getLocalMilestoneIndex();
        for (String datatype : m_libraryCatalog.getMilestoneDataTypes(m_resource.getResourceId())) {
            if (localMilestoneIndex != null)
                indexes.add(new LocalMilestoneIndex(datatype, localMilestoneIndex, m_dataTypeManager));
            else 
            	indexes.add(new LibApiMilestoneIndexWrapper(datatype, m_resource.getResourceId(), m_service));
        }


        return indexes;
    }


    @Override
    public String richTextInRange(TextRange range) {
        // Both range fields are narrowed to int by the casts, and WorkState.NONE is passed for
        // both calls.
        ResourceTextRange textRange =
                m_resource.createTextRangeFromIndexedOffset((int) range.IndexedOffset, (int)range.IndexedLength, WorkState.NONE);
        // A range the resource cannot create gives an empty string rather than null.
        return textRange != null ? textRange.getRichTextContent(WorkState.NONE) : "";
    }

    private final Resource m_resource;
    private final IDataTypeManager m_dataTypeManager;
    private final ILibraryCatalog m_libraryCatalog;
    private final LibraryService m_service;
}
