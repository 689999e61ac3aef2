/*
 * Anchor detail pairing headword text with a language string; the Builder sets each value, and
 * build hands both to the constructor without checks, so either may be null.
 */
package com.lansavio.notesapi.v1.models;

public class NoteAnchorHeadwordDto {
    private String text;
    private String language;

    /**
     * Both parameters are Strings, so swapping text and language compiles silently; the builder's
     * named setters avoid that.
     */
    public NoteAnchorHeadwordDto(String text, String language) {
        this.text = text;
        this.language = language;
    }

    public String getText() {
        return text;
    }


    public String getLanguage() {
        return language;
    }




    public static class Builder {
        public String getText() {
            return text;
        }
        public void setText(String text) {
            this.text = text;
        }

        public String getLanguage() {
            return language;
        }
        public void setLanguage(String language) {
            this.language = language;
        }


        private String text = null;
        private String language = null;

        public NoteAnchorHeadwordDto build() {
            return new NoteAnchorHeadwordDto(getText(), getLanguage());
        }
    }

}
