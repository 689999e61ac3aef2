/*
 * Answers native milestone lookups from a resource's locally stored milestone index. The reference
 * string is parsed through the data type manager, the local index gives the matching text range,
 * and its indexed offset and length are returned. An unparsable reference or a missing range gives
 * (0, 0). The data type passed to the constructor is only reported by getDatatype and plays no
 * part in the lookup.
 */
package com.solvolio.digitallibrary.nativebridge;

import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.ResourceMilestoneIndex;
import com.solvolio.digitallibrary.ResourceTextRange;

import lansavio.digitallibrarynative.resources.IMilestoneIndex;
import lansavio.digitallibrarynative.resources.TextRange;

/* Implementation of milestone index that is backed by local resource milestone indexes
 * This is a wrapper around the java milestone index.
 */
public final class LocalMilestoneIndex implements IMilestoneIndex {
    public LocalMilestoneIndex(String datatype, ResourceMilestoneIndex milestoneIndex, IDataTypeManager dataTypeManager) {
        m_dataType = datatype;
        m_localIndex = milestoneIndex;
        m_dataTypeManager = dataTypeManager;
    }

    @Override
    public String getDatatype() {
        return m_dataType;
    }

    @Override
    public TextRange textRangeForDatatypeReference(String reference) {
        IDataTypeReference dataTypeReference = m_dataTypeManager.tryLoadReference(reference);
        if (dataTypeReference == null)
            return new TextRange(0, 0);

        ResourceTextRange range = m_localIndex.getMilestoneTextRange(dataTypeReference, false);
        if (range == null)
            return new TextRange(0, 0);

        return new TextRange(range.getIndexedOffset(), range.getIndexedLength());
    }

    private final String m_dataType;
    private final ResourceMilestoneIndex m_localIndex;
    private final IDataTypeManager m_dataTypeManager;
}
