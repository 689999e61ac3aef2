/*
 * Wraps a map so get, put, putAll, remove and containsKey first lowercase the key with a fixed
 * locale, making keys that differ only in case share one entry. Every other Map operation is
 * forwarded unchanged by ForwardingMap through delegate(), so keySet and entrySet show the stored
 * lowercase keys.
 */
package com.solvolio.utility;

import com.google.common.collect.ForwardingMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//==============================================================================

/// A {@code Map<String, V>} wrapper that is case-insensitive for string keys.
public class CaseInsensitiveKeyMap<V> extends ForwardingMap<String, V>
{
    //==============================================================================

    private final Locale m_locale;
    /**
     * Used as given, not copied: entries already in a supplied map keep their case and get cannot
     * find them unless they are already lowercase.
     */
    private final Map<String, V> m_delegate;

    //==============================================================================
    public CaseInsensitiveKeyMap(Locale locale) { this(locale, new HashMap<String, V>()); }
    //==============================================================================
    public CaseInsensitiveKeyMap(Locale locale, Map<String, V> delegate)
    {
        m_locale = locale;
        m_delegate = delegate;
    }

    //============================================================================
    @Override
    public V get(Object key) { return m_delegate.get(toLowerCase(key)); }
    //============================================================================
    @Override
    public void putAll(Map<? extends String, ? extends V> map)
    {
        // A null or empty map goes straight to the delegate, so the delegate's own rules for that
        // input apply.
        if (map == null || map.isEmpty())
            m_delegate.putAll(map);
        else
        {
            for (Entry<? extends String, ? extends V> entry : map.entrySet())
                m_delegate.put(toLowerCase(entry.getKey()), entry.getValue());
        }
    }

    //============================================================================
    @Override
    public V remove(Object key) { return m_delegate.remove(toLowerCase(key)); }
    //============================================================================
    @Override
    public boolean containsKey(Object key) { return m_delegate.containsKey(toLowerCase(key)); }
    //============================================================================
    @Override
    public V put(String key, V value) { return m_delegate.put(toLowerCase(key), value); }

    //============================================================================
    private String toLowerCase(Object object)
    {
        // Any key object is matched by its toString text, and null stays null; the locale matters
        // because lowercasing rules differ between languages.
        return object == null ? null : object.toString().toLowerCase(m_locale);
    }

    //============================================================================
    @Override
    protected Map<String, V> delegate() { return m_delegate; }
}
