package com.solvolio.datatypes;

import java.util.Locale;

/**
 * Base for per-locale data that concrete data types extend; it holds only the locale.
 */
public abstract class JavaDataTypeLocaleInfo
{
    /**
     * Gets the locale of this locale info.
     * @return The locale of this locale info.
     */
    public Locale getLocale()
    {
        return m_locale;
    }

    public JavaDataTypeLocaleInfo(Locale locale)
    {
        m_locale = locale;
    }

    private final Locale m_locale;
}
