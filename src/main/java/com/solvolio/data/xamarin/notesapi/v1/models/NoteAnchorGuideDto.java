/*
 * Holds the guide part of a note anchor as a section string plus an info value typed Object. It is
 * built either directly or through a Builder whose build passes section, then info.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteAnchorGuideDto {
    public static class Builder {
        private String m_section;
        private Object m_info;

        public NoteAnchorGuideDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.NoteAnchorGuideDto(getSection(), getInfo());
        }

        public Object getInfo() {
            return m_info;
        }

        public String getSection() {
            return m_section;
        }

        public void setInfo(Object info) {
            m_info = info ;
        }

        public void setSection(String section) {
            m_section = section ;
        }
    }

    public NoteAnchorGuideDto(String section, Object info) {
        m_section = section ;
        m_info = info ;
    }

    private String m_section;
    /**
     * Declared as Object, so any value, including null, is stored and returned without conversion.
     */
    private Object m_info;

    public Object getInfo() {
        return m_info;
    }

    public String getSection() {
        return m_section;
    }
}
