package com.lansavio.notesapi.v1.models;

/**
 * Contains information about the associated Wiki article.
 **/
public class NoteAnchorWikipediaDto {
    private String m_id;
    private String m_version;
    private Integer m_offset;
    private Integer m_length;

    /**
     * id and version are both Strings, and offset and length are both Integers, so the compiler
     * misses a swap within either pair. build() must pass them in this order.
     */
    public NoteAnchorWikipediaDto(String id, String version, Integer offset, Integer length) {
        m_id = id;
        m_version = version;
        m_offset = offset;
        m_length = length;
    }

    /**
     * Identifies the Wiki article associated with the note.
     **/
    public String getId() {
        return m_id;
    }

    /**
     * Gets the version for the Wiki article.
     **/
    public String getVersion() {
        return m_version;
    }

    /**
     * Gets the offset.
     **/
    public Integer getOffset() {
        // Boxed and null when unset. Compare offsets with equals, not ==. Only values from -128 to
        // 127 are cached, so two offsets of 1000 are usually separate objects and differ under ==.
        return m_offset;
    }

    /**
     * Gets the length.
     **/
    public Integer getLength() {
        return m_length;
    }

    public static class Builder {
        private String m_id = null;
        private String m_version = null;
        private Integer m_offset = null;
        private Integer m_length = null;

        /**
         * Identifies the Wiki article associated with the note.
         **/
        public String getId() {
            return m_id;
        }

        public void setId(String id) {
            m_id = id;
        }

        /**
         * Gets the version for the Wiki article.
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

        public NoteAnchorWikipediaDto build() {
            return new NoteAnchorWikipediaDto(getId(), getVersion(), getOffset(), getLength());
        }
    }
}
