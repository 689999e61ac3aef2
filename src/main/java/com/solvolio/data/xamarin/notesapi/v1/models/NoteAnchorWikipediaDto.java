/*
 * Holds an anchor made of an id, a version and an integer offset and length, set through the
 * constructor and read through getters. The nested Builder collects these four values through void
 * setters, and build() copies them into a new object in constructor order.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteAnchorWikipediaDto {
    private String m_id;
    private String m_version;
    private Integer m_offset;
    private Integer m_length;

    /**
     * Stores the four arguments as given. No check ties offset and length together, so a negative
     * or null value passes through unchanged.
     */
    public NoteAnchorWikipediaDto(
        String id,
        String version,
        Integer offset,
        Integer length
    ) {
        m_id = id;
        m_version = version;
        m_offset = offset;
        m_length = length;
    }

    public String getId() {
        return m_id;
    }

    public Integer getLength() {
        return m_length;
    }

    public Integer getOffset() {
        return m_offset;
    }

    public String getVersion() {
        return m_version;
    }

    public static class Builder {
        private String m_id;
        private String m_version;
        private Integer m_offset;
        private Integer m_length;

        /**
         * All four fields start null, so a built object has values only for the setters called
         * before build().
         */
        public Builder() {
            m_id = null;
            m_version = null;
            m_offset = null;
            m_length = null;
        }

        public NoteAnchorWikipediaDto build() {
            return new NoteAnchorWikipediaDto(
                getId(),
                getVersion(),
                getOffset(),
                getLength()
            );
        }

        public String getId() {
            return m_id;
        }

        public Integer getLength() {
            return m_length;
        }

        public Integer getOffset() {
            return m_offset;
        }

        public String getVersion() {
            return m_version;
        }

        public void setId(String id) {
            m_id = id;
        }

        public void setLength(Integer length) {
            m_length = length;
        }

        public void setOffset(Integer offset) {
            m_offset = offset;
        }

        public void setVersion(String version) {
            m_version = version;
        }
    }
}
