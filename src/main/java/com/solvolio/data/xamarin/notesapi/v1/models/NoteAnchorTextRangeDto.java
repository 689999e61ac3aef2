/*
 * Holds one text-range anchor as seven values: resource id, version, offset, length, saved, a
 * nested lookup object and input id. The constructor sets them once, and the outer class has only
 * getters. The nested Builder collects the same seven values through setters, so callers fill only
 * what they have, and build() hands them to the constructor.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteAnchorTextRangeDto {
    private String m_resourceId;
    private String m_version;
    private Integer m_offset;
    private Integer m_length;
    private String m_saved;
    private NoteAnchorTextRangeLookupDto m_lookup;
    private String m_inputId;

    /**
     * Stores each argument as given without checks. Any of them may be null, and the lookup object
     * is kept by reference rather than copied.
     */
    public NoteAnchorTextRangeDto(
        String resourceId,
        String version,
        Integer offset,
        Integer length,
        String saved,
        NoteAnchorTextRangeLookupDto lookup,
        String inputId
    ) {
        m_resourceId = resourceId;
        m_version = version;
        m_offset = offset;
        m_length = length;
        m_saved = saved;
        m_lookup = lookup;
        m_inputId = inputId;
    }

    public String getInputId() {
        return m_inputId;
    }

    public Integer getLength() {
        return m_length;
    }

    public NoteAnchorTextRangeLookupDto getLookup() {
        return m_lookup;
    }

    public Integer getOffset() {
        return m_offset;
    }

    public String getResourceId() {
        return m_resourceId;
    }

    public String getSaved() {
        return m_saved;
    }

    public String getVersion() {
        return m_version;
    }

    /**
     * Mutable collector for the seven fields. Setters return void, so each one is a separate
     * statement and cannot be chained. A builder can be reused: each build() call makes a new
     * object from the values current at that moment.
     */
    public static class Builder {
        private String m_resourceId;
        private String m_version;
        private Integer m_offset;
        private Integer m_length;
        private String m_saved;
        private NoteAnchorTextRangeLookupDto m_lookup;
        private String m_inputId;

        /**
         * Every field starts null, so any field that is never set reaches the built object as
         * null.
         */
        public Builder() {
            m_resourceId = null;
            m_version = null;
            m_offset = null;
            m_length = null;
            m_saved = null;
            m_lookup = null;
            m_inputId = null;
        }

        /**
         * Arguments follow the constructor's order: resourceId, version, offset, length, saved,
         * lookup, inputId. Reordering them would silently swap same-typed values such as
         * resourceId and version, and the code would still compile.
         */
        public NoteAnchorTextRangeDto build() {
            return new NoteAnchorTextRangeDto(
                getResourceId(),
                getVersion(),
                getOffset(),
                getLength(),
                getSaved(),
                getLookup(),
                getInputId()
            );
        }

        public String getInputId() {
            return m_inputId;
        }

        public Integer getLength() {
            return m_length;
        }

        public NoteAnchorTextRangeLookupDto getLookup() {
            return m_lookup;
        }

        public Integer getOffset() {
            return m_offset;
        }

        public String getResourceId() {
            return m_resourceId;
        }

        public String getSaved() {
            return m_saved;
        }

        public String getVersion() {
            return m_version;
        }

        public void setInputId(String inputId) {
            m_inputId = inputId;
        }

        public void setLength(Integer length) {
            m_length = length;
        }

        public void setLookup(NoteAnchorTextRangeLookupDto lookup) {
            m_lookup = lookup;
        }

        public void setOffset(Integer offset) {
            m_offset = offset;
        }

        public void setResourceId(String resourceId) {
            m_resourceId = resourceId;
        }

        public void setSaved(String saved) {
            m_saved = saved;
        }

        public void setVersion(String version) {
            m_version = version;
        }
    }
}
