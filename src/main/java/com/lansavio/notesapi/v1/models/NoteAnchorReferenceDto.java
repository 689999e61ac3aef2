/*
 * Anchor detail holding one raw string; the Builder sets it, and build passes it to the
 * constructor, null if never set.
 */
package com.lansavio.notesapi.v1.models;

public class NoteAnchorReferenceDto {
    private String raw;

    public NoteAnchorReferenceDto(String raw) {
        this.raw = raw;
    }

    public String getRaw() {
        return raw;
    }




    public static class Builder {
        public String getRaw() {
            return raw;
        }
        public void setRaw(String raw) {
            this.raw = raw;
        }


        private String raw = null;

        public NoteAnchorReferenceDto build() {
            return new NoteAnchorReferenceDto(getRaw());
        }
    }

}
