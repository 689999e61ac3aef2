/*
 * Wraps one raw reference string, stored and returned unchanged.
 */
package com.solvolio.digitallibrary.web;

public class NotesReferenceDto {
    private String m_raw;

    public String getRaw() {
        return m_raw;
    }

    public void setRaw(String raw) {
        m_raw = raw;
    }
}
