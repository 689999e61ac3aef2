/*
 * Pairs an id with a version string, both set once through the constructor or through Builder.
 */
package com.lansavio.notesapi.v1.models;

public class NotesResourceDto {
    private String m_id;
    private String m_version;

    public NotesResourceDto(String id, String version) {
        m_id = id;
        m_version = version;
    }

    public String getId() {
        return m_id;
    }

    public String getVersion() {
        return m_version;
    }

    /**
     * Starts with both values null; build() can be called again and again, each time making a new
     * object from the values set so far.
     */
    public static class Builder {

        private String m_id = null;
        private String m_version = null;

        public String getId() {
            return m_id;
        }
        public void setId(String id) {
            m_id = id;
        }

        public String getVersion() {
            return m_version;
        }
        public void setVersion(String version) {
            m_version = version;
        }

        public NotesResourceDto build() {
            return new NotesResourceDto(getId(), getVersion());
        }
    }
}
