/*
 * Base for filters that turn an element list into a new list: execute rejects a null list with
 * IllegalArgumentException, then delegates to executeCore.
 */
package com.solvolio.richtext.filters;

import com.solvolio.richtext.RichTextElement;

import java.util.List;

public abstract class RichTextFilter
{
    protected abstract List<RichTextElement> executeCore(List<RichTextElement> richText);

    public List<RichTextElement> execute(List<RichTextElement> richText)
    {
        if (richText == null)
            throw new IllegalArgumentException("richText");

        return executeCore(richText);
    }

    protected RichTextFilter()
    {
    }
}
