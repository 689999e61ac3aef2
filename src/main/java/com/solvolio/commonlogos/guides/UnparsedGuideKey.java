/*
 * Guide key holding raw query text that could not be parsed as a reference, saved under Text.
 * create builds an empty instance through the private constructor and fills it with load, while
 * the public constructor takes the text directly.
 */
package com.solvolio.commonlogos.guides;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.data.infrastructure.HashCodeUtility;

public final class UnparsedGuideKey extends GuideKey
{
    @Nullable
    private String m_text;

    @NonNull
    public static UnparsedGuideKey create(@NonNull ParametersDictionary parameters)
    {
        UnparsedGuideKey unparsedGuideKey = new UnparsedGuideKey();
        unparsedGuideKey.load(parameters);
        return unparsedGuideKey;
    }

    /**
     * Unlike loading, this accepts null text; render and saveCore then use an empty string.
     */
    public UnparsedGuideKey(String text)
    {
        super("Unparsed");
        m_text = text;
    }

    @Nullable
    public String getText()
    {
        return m_text;
    }

    @NonNull
    @Override
    public String render()
    {
        return (m_text != null) ? m_text : "";
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (o == null || !UnparsedGuideKey.class.equals(o.getClass()))
        {
            return false;
        }
        UnparsedGuideKey that = (UnparsedGuideKey)o;
        return Objects.equal(m_text, that.m_text);
    }

    @Override
    public int hashCode()
    {
        return HashCodeUtility.getHashCode(m_text);
    }

    @Override
    protected void loadCore(@NonNull ParametersDictionary parametersDictionary)
    {
        // A null Text value fails checkNotNull with NullPointerException.
        m_text = parametersDictionary.get("Text");
        Preconditions.checkNotNull(m_text);
    }

    @Override
    protected void saveCore(@NonNull ParametersDictionary parametersDictionary)
    {
        // Null text is written as an empty string, so the Text entry is always present.
        parametersDictionary.put("Text", (m_text != null) ? m_text : "");
    }

    /**
     * Used only by create, which sets the text through load.
     */
    private UnparsedGuideKey()
    {
        super("Unparsed");
    }
}
