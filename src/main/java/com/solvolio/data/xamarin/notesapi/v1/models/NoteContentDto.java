/*
 * Holds a note's content as one rich-text string. The Builder's setRichText value is passed to the
 * constructor by build(), and if it was never set the built object holds null.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteContentDto {
    private String m_richText;

    public NoteContentDto(
        String richText
    ) {
        m_richText = richText;
    }

    public String getRichText() {
        return m_richText;
    }

    public static class Builder {
        private String m_richText;

        public Builder() {
            m_richText = null;
        }

        public NoteContentDto build() {
            return new NoteContentDto(
                getRichText()
            );
        }

        public String getRichText() {
            return m_richText;
        }

        public void setRichText(String richText) {
            m_richText = richText;
        }
    }
}
