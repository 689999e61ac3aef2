/*
 * Holds the outcome of a key link: either an error code with no range, or a text range paired with
 * KeyLinkError.SUCCESS.
 */
package com.solvolio.digitallibrary;

public final class KeyLinkResult {
    private final KeyLinkError m_error;
    private final ResourceTextRange m_range;

    public KeyLinkResult(KeyLinkError error) {
        m_error = error;
        m_range = null;
    }

    public KeyLinkResult(ResourceTextRange range) {
        m_range = range;
        m_error = KeyLinkError.SUCCESS;
    }

    public ResourceTextRange getTextRange(){ return m_range; }

    public KeyLinkError getError() { return m_error; }
}
