/*
 * Base type for a titled set of references that subclasses supply through getReferences. It turns
 * those references into a saved form joined by separator, a localized display form joined by "; ",
 * and back from saved strings through the data type manager. Equality, ordering and hashing all
 * rest on the rendered display string, so two ranges whose references render the same text are
 * equal even if their saved forms differ. The item ID stays at Integer.MAX_VALUE until setItemId
 * is called.
 */
package com.solvolio.commonlogos.search;

import android.util.Log;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.datatypes.IDataTypeReference;

import java.util.List;
import java.util.stream.Collectors;

public abstract class ReferenceRange implements Comparable<ReferenceRange>
{
    /**
     * Shared by every instance and reassignable; joinReferenceRanges puts it between saved
     * strings, so changing it alters the joined form of all ranges at once.
     */
    public static String separator = " ";

    private int m_itemID = Integer.MAX_VALUE;

    public int getItemID()
    {
        return m_itemID;
    }

    public void setItemId(int id)
    {
        m_itemID = id;
    }

    public abstract boolean isUserDefined();

    /**
     * Returns null, not an empty string, when there are no references or the list is null.
     * Otherwise it returns the saved strings joined by separator: two references saving as A and B
     * give "A B". String::valueOf turns a null saved string into "null".
     */
    public String joinReferenceRanges()
    {
        List<String> refStrings = getReferenceStringList();
        return refStrings.isEmpty() ? null :
                refStrings.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }

    /**
     * Keeps list order, one entry per reference; a null reference list yields an empty list rather
     * than null.
     */
    public List<String> getReferenceStringList()
    {
        List<String> refStrings = Lists.newArrayList();
        List<? extends IDataTypeReference> references = getReferences();

        if (references != null)
        {
            for (IDataTypeReference ref : references)
            {
                refStrings.add(ref.saveToString());
            }
        }

        return refStrings;
    }

    /**
     * Renders each reference in the current locale and joins the non-empty results with "; ",
     * dropping null or empty renderings. A null list gives "". Because compareTo, equals and
     * hashCode use this string, their results depend on the current locale.
     */
    public String getRenderedReferences()
    {
        List<String> localizedStringsList = Lists.newArrayList();
        List<? extends IDataTypeReference> references = getReferences();

        if (references == null)
        {
            return "";
        }

        for (IDataTypeReference ref : references)
        {
            String localizedString = ref.renderCurrentLocalePlainTextMedium();
            if (!Strings.isNullOrEmpty(localizedString))
            {
                localizedStringsList.add(localizedString);
            }
        }
        return StringUtility.join(localizedStringsList, "; ");
    }

    /**
     * Strings that fail to load are logged and dropped, so the result can be shorter than the
     * input; a null input gives an empty list.
     */
    public static List<? extends IDataTypeReference> convertToReferenceArray(
            List<String> refStrings)
    {
        if (refStrings == null)
        {
            return Lists.newArrayListWithCapacity(0);
        }

        List<IDataTypeReference> references = Lists.newArrayListWithCapacity(refStrings.size());

        for (String refString : refStrings)
        {
            IDataTypeReference ref = LogosServices.getDataTypeManager(
                            ApplicationUtility.getApplicationContext())
                    .tryLoadReference(refString);
            if (ref != null)
            {
                references.add(ref);
            }
            else
            {
                Log.e("ReferenceRange", "Failed to load reference for " + refString);
            }
        }

        return references;
    }

    @Override
    public String toString()
    {
        // Shows the subclass's display title, not the references.
        return getDisplayableTitle();
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }

        if (this == other)
        {
            return true;
        }

        if (!(other instanceof ReferenceRange))
        {
            return false;
        }

        ReferenceRange o = (ReferenceRange) other;
        return compareTo(o) == 0;
    }

    /**
     * A null other makes this the greater. A range whose list is null sorts after one that has a
     * list. Two ranges with lists compare their rendered strings lexically, so "a; b" against "b"
     * is negative. Two null lists compare as 0.
     */
    @Override
    public int compareTo(ReferenceRange other) {
        if (other == null) {
            return 1;
        }

        if (getReferences() == null && other.getReferences() != null) {
            return 1;
        }

        if (getReferences() != null && other.getReferences() == null) {
            return -1;
        }

        if (getReferences() != null) {
            return getRenderedReferences().compareTo(other.getRenderedReferences());
        }

        return 0;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same string compareTo uses, so ranges that compare equal hash alike; a null
        // list hashes "".
        return getRenderedReferences().hashCode();
    }

    /**
     * May return null; each method above treats null as having no references.
     */
    public abstract List<? extends IDataTypeReference> getReferences();

    public abstract void setTitle(String title);

    public abstract String getTitle();

    public abstract String getDisplayableTitle();
}
