/*
 * Pairs a text range with the markup to draw over it. Closing the pair closes only the markup; the
 * text range is kept as given and is not released here.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.utility.UsedByNative;

import java.io.Closeable;

@UsedByNative
public final class ResourceMarkupTextRange implements Closeable
{
    public ResourceMarkupTextRange(
        ResourceTextRange textRange,
        ResourceMarkup markup)
    {
        m_textRange = textRange;
        m_markup = markup;
    }

    @Override
    public void close()
    {
        // The markup must be non-null, or close throws NullPointerException.
        m_markup.close();
    }

    public ResourceTextRange getTextRange() {
        return m_textRange;
    }

    public ResourceMarkup getMarkup() {
        return m_markup;
    }

    private static native boolean nativeClassInit();

    static
    {
        if (!nativeClassInit())
        {
            throw new IllegalStateException("failed to init native code.");
        }
    }

    private ResourceTextRange m_textRange;
    private ResourceMarkup m_markup;
}
