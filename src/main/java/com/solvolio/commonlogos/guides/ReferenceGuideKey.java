/*
 * Guide key naming a passage through a data type reference, which is saved under the Reference
 * field. It is built either from a reference already in hand or from a dictionary through load.
 * Keys compare and render by that reference alone.
 */
package com.solvolio.commonlogos.guides;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;

import java.util.Objects;

public final class ReferenceGuideKey extends GuideKey
{
    /**
     * Used only to turn the saved string back into a reference when loading.
     */
    @NonNull
    private final IDataTypeManager m_dataTypeManager;

    @Nullable
    private IDataTypeReference m_reference;

    public ReferenceGuideKey(@NonNull IDataTypeReference reference, @NonNull IDataTypeManager dataTypeManager)
    {
        super("Reference");
        // A null reference throws NullPointerException here.
        m_reference = Objects.requireNonNull(reference);
        m_dataTypeManager = dataTypeManager;
    }

    public ReferenceGuideKey(@NonNull ParametersDictionary parametersDictionary, @NonNull IDataTypeManager dataTypeManager)
    {
        super("Reference");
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
        else if (o == null || !ReferenceGuideKey.class.equals(o.getClass()))
        {
            return false;
        }
        ReferenceGuideKey that = (ReferenceGuideKey)o;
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
        // If tryLoadReference gives null, requireNonNull throws NullPointerException, so a key
        // loaded here always has a reference.
        m_reference = Objects.requireNonNull(m_dataTypeManager.tryLoadReference(parametersDictionary.get("Reference")));
    }

    @Override
    protected void saveCore(@NonNull ParametersDictionary parametersDictionary)
    {
        parametersDictionary.put("Reference", m_reference.saveToString());
    }
}
