/*
 * Answers milestone-index lookups by asking the library service where one reference falls in one
 * resource. ResourceWrapper uses this class when the resource has no local milestone index. A null
 * result, a non-empty error, or a missing position, reference or text range all give the empty
 * range (0, 0), so callers never receive null.
 */
package com.solvolio.digitallibrary.nativebridge;

import com.google.common.collect.Iterables;
import com.solvolio.digitallibrary.web.LibraryService;

import lansavio.digitallibrarynative.resources.IMilestoneIndex;
import lansavio.digitallibrarynative.resources.TextRange;

import java.util.Arrays;

/**
 * Implementation of management through server API
 * This is used to obtain text indexing information for resources lacking local indexes from the library service
 */
public final class LibApiMilestoneIndexWrapper implements IMilestoneIndex {


    LibApiMilestoneIndexWrapper(String datatype, String resourceId, LibraryService libraryService) {
        m_datatype = datatype;
        m_resourceId = resourceId;
        m_service = libraryService;
    }

    @Override
    public String getDatatype() {
        return m_datatype;
    }

    @Override
    public TextRange textRangeForDatatypeReference(String datatypeReference) {
        // Sends a one-element list; from each nested reply list only the first entry is read.
        LibraryService.LibApiResourcePositionActionResult result = m_service.findPositionsForDatatypeReferences(Arrays.asList(datatypeReference), m_resourceId);
        // Since && binds tighter than ||, an error counts only when it is non-null and non-empty,
        // and an empty error string is treated as success.
        if (result == null || result.error != null && !result.error.isEmpty())
            return new TextRange(0,0);

        LibraryService.LibApiResourcePositionInformation position = Iterables.getFirst(result.positions, null);
        if (position == null)
            return new TextRange(0,0);

        LibraryService.LibApiResourcePositionDataTypeReference reference = Iterables.getFirst(position.references, null);
        if (reference == null)
            return new TextRange(0,0);

        LibraryService.LibApiResourcePositionTextRange r = Iterables.getFirst(reference.textRanges, null);
        if (r == null)
            return new TextRange(0, 0);

        return new TextRange(r.indexedOffset, r.indexedLength);
    }

    private final String m_datatype;
    private final String m_resourceId;
    private final LibraryService m_service;
}
