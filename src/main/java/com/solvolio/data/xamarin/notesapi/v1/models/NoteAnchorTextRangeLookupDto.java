/*
 * Holds the lookup part of a text-range anchor: version, offset, length and reference, set through
 * the constructor and read back through getters. The nested Builder gathers the same four values
 * with setters, and build() hands them to the constructor. The result can be passed to
 * NoteAnchorTextRangeDto.Builder.setLookup.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteAnchorTextRangeLookupDto {
    private String m_version;
    private Integer m_offset;
    private Integer m_length;
    private String m_reference;

    /**
     * Takes arguments in the order version, offset, length, reference and stores them unchecked.
     * Offset and length are boxed Integers, so null is accepted for either.
     */
    public NoteAnchorTextRangeLookupDto(
        String version,
        Integer offset,
        Integer length,
        String reference
    ) {
        m_version = version;
        m_offset = offset;
        m_length = length;
        m_reference = reference;
    }

    public Integer getLength() {
        return m_length;
    }

    public Integer getOffset() {
        return m_offset;
    }

    public String getReference() {
        return m_reference;
    }

    public String getVersion() {
        return m_version;
    }

    public static class Builder {
        private String m_version;
        private Integer m_offset;
        private Integer m_length;
        private String m_reference;

        public Builder() {
            m_version = null;
            m_offset = null;
            m_length = null;
            m_reference = null;
        }

        /**
         * Each call makes a fresh object from the current builder values, and any field never set
         * comes through as null.
         */
        public NoteAnchorTextRangeLookupDto build() {
            return new NoteAnchorTextRangeLookupDto(
                getVersion(),
                getOffset(),
                getLength(),
                getReference()
            );
        }

        public Integer getLength() {
            return m_length;
        }

        public Integer getOffset() {
            return m_offset;
        }

        public String getReference() {
            return m_reference;
        }

        public String getVersion() {
            return m_version;
        }

        public void setLength(Integer length) {
            m_length = length;
        }

        public void setOffset(Integer offset) {
            m_offset = offset;
        }

        public void setReference(String reference) {
            m_reference = reference;
        }

        public void setVersion(String version) {
            m_version = version;
        }
    }
}
