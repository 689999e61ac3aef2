/*
 * Holds an immutable set of ResourceField values that says which properties are wanted, with
 * shared instances for common selections. Instances never change after construction: union returns
 * a new set, and equality and hashing depend only on membership.
 */
package com.solvolio.digitallibrary;

import com.solvolio.data.infrastructure.HashCodeUtility;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ResourceFieldSet {

    /**
     * The no-argument varargs call yields an empty set.
     */
    public final static ResourceFieldSet NONE = new ResourceFieldSet();
    public final static ResourceFieldSet RESOURCE_ID = new ResourceFieldSet(ResourceField.RESOURCE_ID);
    public final static ResourceFieldSet ALL_FIELDS = new ResourceFieldSet(ResourceField.values());
    public final static ResourceFieldSet ALL_TITLES
            = new ResourceFieldSet(ResourceField.RESOURCE_ID,
                                   ResourceField.TITLE,
                                   ResourceField.CUSTOM_TITLE,
                                   ResourceField.ABBREVIATED_TITLE,
                                   ResourceField.CUSTOM_ABBREVIATED_TITLE);

    final Set<ResourceField> m_fields;

    public ResourceFieldSet(ResourceField... fields)
    {
        this(Arrays.asList(fields));
    }

    public ResourceFieldSet(Collection<ResourceField> fields)
    {
        // A null collection becomes the empty set. Otherwise the input is copied, so later changes
        // to the caller's collection do not leak in, and duplicates collapse.
        m_fields = (fields == null ? Collections.<ResourceField>emptySet() : Collections.unmodifiableSet(new HashSet<>(fields)));
    }

    /**
     * The returned view is unmodifiable, so any attempt to change it throws
     * UnsupportedOperationException.
     */
    public Set<ResourceField> getFields()
    {
        return m_fields;
    }

    public boolean hasField(ResourceField field)
    {
        return m_fields.contains(field);
    }

    /**
     * A null array throws IllegalArgumentException. Fields already present are ignored, so
     * RESOURCE_ID.union(ResourceField.TITLE, ResourceField.RESOURCE_ID) has two fields, and this
     * set is left unchanged.
     */
    public ResourceFieldSet union(ResourceField... fields)
    {
        if (fields == null)
        {
            throw new IllegalArgumentException("fields");
        }

        Set<ResourceField> clone = new HashSet<>(m_fields);
        for (ResourceField field : fields)
        {
            clone.add(field);
        }

        return new ResourceFieldSet(clone);
    }

    public int getFieldCount()
    {
        return m_fields.size();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (!(o instanceof ResourceFieldSet))
        {
            return false;
        }
        else
        {
            ResourceFieldSet rfs = (ResourceFieldSet)o;
            if (m_fields == null)
            {
                return rfs.m_fields == null;
            }
            else
            {
                // Equal sizes plus containsAll means the two sets have the same members,
                // regardless of order.
                return rfs.m_fields != null
                       && m_fields.size() == rfs.m_fields.size()
                       && m_fields.containsAll(rfs.m_fields);
            }
        }
    }

    @Override
    public int hashCode()
    {
        // An empty set hashes to 0. Enum hash codes are identity-based, so the value differs
        // between runs and must not be stored.
        if (m_fields != null && !m_fields.isEmpty())
        {
            int[] hashCodes = new int[m_fields.size()];
            int i = 0;
            for (ResourceField f : m_fields)
            {
                hashCodes[i++] = f.hashCode();
            }

            return HashCodeUtility.combineHashCodes(hashCodes);
        }
        else
        {
            return 0;
        }
    }
}
