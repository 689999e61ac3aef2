/*
 * Guide key naming a topic through a data type reference. The reference is saved under the ref
 * field, not the Reference field used by ReferenceGuideKey. Like the reference key, it is built
 * from a reference or loaded from a dictionary, and it compares and renders by that reference
 * alone.
 */
package com.solvolio.commonlogos.guides;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;

import java.util.Objects;

public final class TopicGuideKey extends GuideKey
{
    /**
     * Used only to turn the saved string back into a reference when loading.
     */
    @NonNull
    private final IDataTypeManager m_dataTypeManager;

    @Nullable
    private IDataTypeReference m_reference;

    public TopicGuideKey(@NonNull IDataTypeReference reference, @NonNull IDataTypeManager dataTypeManager)
    {
        super("Topic");
        // A null reference throws NullPointerException here.
        m_reference = Objects.requireNonNull(reference);
        m_dataTypeManager = dataTypeManager;
    }

    public TopicGuideKey(@NonNull ParametersDictionary parametersDictionary, @NonNull IDataTypeManager dataTypeManager)
    {
        super("Topic");
        // Assigned before load, since loadCore reads through it.
        m_dataTypeManager = dataTypeManager;
        load(parametersDictionary);
    }

    @Nullable
    public IDataTypeReference getReference()
    {
        return m_reference;
    }

    @NonNull
    @Override
    public String render()
    {
        return (m_reference != null) ? m_reference.renderCurrentLocalePlainText() : "";
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (o == null || !TopicGuideKey.class.equals(o.getClass()))
        {
            return false;
        }
        TopicGuideKey that = (TopicGuideKey)o;
        return Objects.equals(m_reference, that.m_reference);
    }

    @Override
    public int hashCode()
    {
        return HashCodeUtility.getHashCode(m_reference);
    }

    @Override
    protected void loadCore(@NonNull ParametersDictionary parametersDictionary)
    {
        // A value that tryLoadReference cannot turn into a reference ends in NullPointerException
        // from requireNonNull.
        m_reference = Objects.requireNonNull(m_dataTypeManager.tryLoadReference(parametersDictionary.get("ref")));
    }

    @Override
    protected void saveCore(@NonNull ParametersDictionary parametersDictionary)
    {
        parametersDictionary.put("ref", m_reference.saveToString());
    }
}
