/*
 * Carries a text-range anchor as seven nullable values that are set once in the constructor and,
 * through the public methods, can only be read afterwards. The nested Builder collects the same
 * values by setter and hands them to the constructor in build(). Because the lookup field holds a
 * NoteAnchorTextRangeLookupDto, a full anchor is made by building the lookup first and passing it
 * to setLookup.
 */
package com.lansavio.notesapi.v1.models;

/**
 * The text range anchor information.
 **/
public class NoteAnchorTextRangeDto {
    private String m_resourceId;
    private String m_version;
    /**
     * Offset and length are boxed Integers, so null means not given; no range or sign check is
     * made here, e.g. an offset of -1 is stored as is.
     */
    private Integer m_offset;
    private Integer m_length;
    private String m_saved;
    private NoteAnchorTextRangeLookupDto m_lookup;
    private String m_inputId;

    /**
     * Arguments are stored in the order given with no null checks; an object such as lookup is
     * kept as the same reference, not copied.
     */
    public NoteAnchorTextRangeDto(String resourceId, String version, Integer offset, Integer length, String saved, NoteAnchorTextRangeLookupDto lookup, String inputId) {
        m_resourceId = resourceId;
        m_version = version;
        m_offset = offset;
        m_length = length;
        m_saved = saved;
        m_lookup = lookup;
        m_inputId = inputId;
    }

    /**
     * Gets the resourceId.
     **/
    public String getResourceId() {
        return m_resourceId;
    }

    /**
     * Gets the version.
     **/
    public String getVersion() {
        return m_version;
    }

    /**
     * Gets the offset.
     **/
    public Integer getOffset() {
        return m_offset;
    }

    /**
     * Gets the length.
     **/
    public Integer getLength() {
        return m_length;
    }

    /**
     * Gets the saved text.
     **/
    public String getSaved() {
        return m_saved;
    }

    /**
     * Gets the lookup.
     **/
    public NoteAnchorTextRangeLookupDto getLookup() {
        return m_lookup;
    }

    /**
     * Gets the inputId.
     **/
    public String getInputId() {
        return m_inputId;
    }

    /**
     * Each field starts as null, so any setter left uncalled yields a null in the built object.
     */
    public static class Builder {
        private String m_resourceId = null;
        private String m_version = null;
        private Integer m_offset = null;
        private Integer m_length = null;
        private String m_saved = null;
        private NoteAnchorTextRangeLookupDto m_lookup = null;
        private String m_inputId = null;

        /**
         * Gets the resourceId.
         **/
        public String getResourceId() {
            return m_resourceId;
        }

        public void setResourceId(String resourceId) {
            m_resourceId = resourceId;
        }

        /**
         * Gets the version.
         **/
        public String getVersion() {
            return m_version;
        }

        public void setVersion(String version) {
            m_version = version;
        }

        /**
         * Gets the offset.
         **/
        public Integer getOffset() {
            return m_offset;
        }

        public void setOffset(Integer offset) {
            m_offset = offset;
        }

        /**
         * Gets the length.
         **/
        public Integer getLength() {
            return m_length;
        }

        public void setLength(Integer length) {
            m_length = length;
        }

        /**
         * Gets the saved text.
         **/
        public String getSaved() {
            return m_saved;
        }

        public void setSaved(String saved) {
            m_saved = saved;
        }

        /**
         * Gets the lookup.
         **/
        public NoteAnchorTextRangeLookupDto getLookup() {
            return m_lookup;
        }

        public void setLookup(NoteAnchorTextRangeLookupDto lookup) {
            m_lookup = lookup;
        }

        /**
         * Gets the inputId.
         **/
        public String getInputId() {
            return m_inputId;
        }

        public void setInputId(String inputId) {
            m_inputId = inputId;
        }

        /**
         * Reads every field through its getter at call time, so the builder can be changed and
         * built again; each call makes a new instance, and two builds share the same lookup object
         * unless it was replaced in between.
         */
        public NoteAnchorTextRangeDto build() {
            return new NoteAnchorTextRangeDto(getResourceId(), getVersion(), getOffset(), getLength(), getSaved(), getLookup(), getInputId());
        }
    }
}
