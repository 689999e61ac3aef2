/*
 * Holds the lookup data for a text-range anchor (version, offset, length and reference) as four
 * nullable values fixed at construction. A nested Builder gathers them by setter and passes them
 * by position to the constructor in build(). NoteAnchorTextRangeDto embeds an instance of this
 * type as its lookup field.
 */
package com.lansavio.notesapi.v1.models;

/**
 * The original lookup the note anchor was based on.
 **/
public class NoteAnchorTextRangeLookupDto {
    private String m_version;
    private Integer m_offset;
    private Integer m_length;
    private String m_reference;

    /**
     * Parameter order is version, offset, length, reference, and build() relies on it; reordering
     * here without changing build() would still compile but would swap the two Strings or the two
     * Integers.
     */
    public NoteAnchorTextRangeLookupDto(String version, Integer offset, Integer length, String reference) {
        m_version = version;
        m_offset = offset;
        m_length = length;
        m_reference = reference;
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
     * Gets the lookup reference.
     **/
    public String getReference() {
        return m_reference;
    }

    /**
     * All fields default to null, and no setter validates its input.
     */
    public static class Builder {
        private String m_version = null;
        private Integer m_offset = null;
        private Integer m_length = null;
        private String m_reference = null;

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
         * Gets the lookup reference.
         **/
        public String getReference() {
            return m_reference;
        }

        public void setReference(String reference) {
            m_reference = reference;
        }

        /**
         * Each call returns a new object built from the field values current at that moment.
         */
        public NoteAnchorTextRangeLookupDto build() {
            return new NoteAnchorTextRangeLookupDto(getVersion(), getOffset(), getLength(), getReference());
        }
    }
}
