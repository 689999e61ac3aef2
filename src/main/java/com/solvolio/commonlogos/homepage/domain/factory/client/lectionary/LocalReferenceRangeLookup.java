/*
 * Resolves a datatype reference string to a text range in a local resource milestone index. The
 * datatype manager parses the string, the index maps the parsed reference to a resource text
 * range, and that range's indexed offset and length become the returned TextRange. If either step
 * fails, the result is an empty range at offset 0 rather than null. getDatatype returns the index
 * id given at construction.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client.lectionary;

import com.solvolio.data.library.models.TextRange;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.ResourceMilestoneIndex;
import com.solvolio.digitallibrary.ResourceTextRange;

public final class LocalReferenceRangeLookup implements IReferenceRangeLookup {
    private final String m_dataType;
    private final ResourceMilestoneIndex m_localIndex;
    private final IDataTypeManager m_dataTypeManager;

    public LocalReferenceRangeLookup(String indexId, ResourceMilestoneIndex localIndex, IDataTypeManager dataTypeManager) {
        m_dataType = indexId;
        m_localIndex = localIndex;
        m_dataTypeManager = dataTypeManager;
    }

    @Override
    public TextRange textRangeForDatatypeReference(String reference) {
        // The same (0,0) value is returned for a parse failure and for a missing milestone, so
        // callers cannot tell these apart from a genuine zero-length range at offset 0.
        TextRange emptyRange = new TextRange(0,0);

        IDataTypeReference dataTypeReference = m_dataTypeManager.tryLoadReference(reference);
        if (dataTypeReference == null)
            return emptyRange;

        ResourceTextRange resourceTextRange = m_localIndex.getMilestoneTextRange(dataTypeReference, false);
        if (resourceTextRange == null)
            return emptyRange;

        return new TextRange(resourceTextRange.getIndexedOffset(), resourceTextRange.getIndexedLength());
    }

    @Override
    public String getDatatype() {
        return m_dataType;
    }
}
