package com.solvolio.digitallibrary.visualmarkup;

import android.content.Context;

/**
 * For well-known markup. Specified with a single string resource ID containing the name.
 */
public class VisualMarkupSystemStyle extends VisualMarkupNamedStyle
{
    private final ResourceMarkup m_resourceMarkup;
    private final int m_title;

    /**
     * The title is a string resource id, resolved on each getPlainTitle call.
     */
    VisualMarkupSystemStyle(VisualMarkupNamedStyleCategory category, String name, int title, ResourceMarkup resourceMarkup)
    {
        super(category, name);
        m_resourceMarkup = resourceMarkup;
        m_title = title;
    }

    @Override
    public String getPlainTitle(Context context)
    {
        return context.getString(m_title);
    }

    @Override
    public String getStylePath()
    {
        return getName();
    }

    @Override
    public ResourceMarkup getResourceMarkup()
    {
        // Each call returns a new wrapper sharing the owned native handle. Closing one wrapper
        // leaves the handle and the other wrappers intact.
        if (m_resourceMarkup == null)
            return null;
        else
        {
            // Hand out a wrapper whose close() does not free the shared native markup.
            return new SystemMarkup(m_resourceMarkup);
        }
    }

    /**
     * Returns the owned markup itself rather than a wrapper.
     */
    public ResourceMarkup getPrivateMarkup()
    {
        // Callers must not close this: it is the markup every wrapper shares, and finalize closes
        // it.
        return m_resourceMarkup;
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Only the owned markup is closed here, when the style is collected.
        if (m_resourceMarkup != null)
            m_resourceMarkup.close();
    }

    private static class SystemMarkup extends ResourceMarkup
    {
        private ResourceMarkup m_wrappedMarkup;

        public SystemMarkup(ResourceMarkup wrappedMarkup)
        {
            m_wrappedMarkup = wrappedMarkup;
            m_nativeMarkup = wrappedMarkup.m_nativeMarkup;
        }

        @Override
        public void close()
        {
            // The base close is not called, so only this wrapper's handle is cleared and the
            // shared one stays open.
            m_nativeMarkup = 0;
            m_wrappedMarkup = null;
        }
    }
}
