/*
 * Anchor detail naming a guide section plus an untyped info value; its Builder collects both, and
 * build passes them to the constructor, null where unset.
 */
package com.lansavio.notesapi.v1.models;

public class NoteAnchorGuideDto {
    private String section;
    /**
     * Typed as Object, so any value fits, and readers must check its type before casting.
     */
    private Object info;

    public NoteAnchorGuideDto(String section, Object info) {
        this.section = section;
        this.info = info;
    }

    public String getSection() {
        return section;
    }


    public Object getInfo() {
        return info;
    }




    public static class Builder {
        public String getSection() {
            return section;
        }
        public void setSection(String section) {
            this.section = section;
        }

        public Object getInfo() {
            return info;
        }
        public void setInfo(Object info) {
            this.info = info;
        }


        private String section = null;
        private Object info = null;

        public NoteAnchorGuideDto build() {
            return new NoteAnchorGuideDto(getSection(), getInfo());
        }
    }

}
