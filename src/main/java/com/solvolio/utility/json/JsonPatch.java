package com.solvolio.utility.json;

/** A list of changes to be applied to a JSON tree, or the result of applying a patch. */
public final class JsonPatch {
    private Integer m_byteCountSaved;

    /**
     * Boxed, so this may return null; unboxing it unchecked throws NullPointerException.
     */
    public Integer getByteCountSaved() { return m_byteCountSaved; }
}
